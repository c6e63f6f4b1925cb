/*
 * Wraps the item_header_storage layout; its FrameLayout root is the only view the binding exposes,
 * so bind performs no child lookups.
 */
package vn.velrifen.zip.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import vn.velrifen.zip.R;

public final class ItemHeaderStorageBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private ItemHeaderStorageBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHeaderStorageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHeaderStorageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The returned view is the FrameLayout root because attaching is done separately through
    // addView, which throws if parent is null.
    View root = inflater.inflate(R.layout.item_header_storage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHeaderStorageBinding bind(@NonNull View rootView) {
    // A null rootView is reported by name here; a non-FrameLayout root throws ClassCastException
    // at the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ItemHeaderStorageBinding((FrameLayout) rootView);
  }
}
