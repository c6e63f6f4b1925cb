/*
 * Contract for reading a label and a timeout, each computed from an Android Context.
 */
package adinfo;

import android.content.Context;

public interface ContextValueProvider {
  String getLabel(Context context);

  long getTimeout(Context context);
}
