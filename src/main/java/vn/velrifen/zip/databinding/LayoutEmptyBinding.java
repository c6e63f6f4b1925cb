/*
 * Binds the empty-state layout, whose root is itself the only view of interest, an
 * AppCompatTextView. There are no child lookups: inflate builds the view and bind only checks and
 * casts it.
 */
package vn.velrifen.zip.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import vn.velrifen.zip.R;

public final class LayoutEmptyBinding implements ViewBinding {
  @NonNull
  private final AppCompatTextView rootView;

  @NonNull
  public final AppCompatTextView container;

  private LayoutEmptyBinding(@NonNull AppCompatTextView rootView,
      @NonNull AppCompatTextView container) {
    this.rootView = rootView;
    this.container = container;
  }

  @Override
  @NonNull
  public AppCompatTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_empty, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must be non-null, because addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutEmptyBinding bind(@NonNull View rootView) {
    // This explicit null check stands in for the id lookups other bindings use. A null root fails
    // here with the message "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // container and the root are the same view object, so a change made through either field shows
    // in both. A root that is not an AppCompatTextView throws ClassCastException.
    AppCompatTextView container = (AppCompatTextView) rootView;

    return new LayoutEmptyBinding((AppCompatTextView) rootView, container);
  }
}
