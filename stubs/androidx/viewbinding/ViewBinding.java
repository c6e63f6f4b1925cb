// Stand-in for androidx.viewbinding:viewbinding, which Maven Central does not serve: the interface
// the binding classes implement.
package androidx.viewbinding;

import android.view.View;

import androidx.annotation.NonNull;

public interface ViewBinding {

    @NonNull
    View getRoot();
}
