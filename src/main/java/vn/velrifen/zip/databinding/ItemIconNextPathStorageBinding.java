/*
 * Gives typed access to the item_icon_next_path_storage layout, a FrameLayout containing one image
 * view, iconPath. inflate builds the layout and hands its root to bind, which finds iconPath by id
 * or throws NullPointerException naming that id.
 */
package vn.velrifen.zip.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import vn.velrifen.zip.R;

public final class ItemIconNextPathStorageBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView iconPath;

  private ItemIconNextPathStorageBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatImageView iconPath) {
    this.rootView = rootView;
    this.iconPath = iconPath;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemIconNextPathStorageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemIconNextPathStorageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only for layout params; false keeps the returned view the FrameLayout root
    // that bind casts.
    View root = inflater.inflate(R.layout.item_icon_next_path_storage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemIconNextPathStorageBinding bind(@NonNull View rootView) {
    // Looks up the required view; if missing, it is reported by its id.
    int id;
    missingId: {
      id = R.id.iconPath;
      AppCompatImageView iconPath = rootView.findViewById(id);
      if (iconPath == null) {
        break missingId;
      }

      // Casting to FrameLayout throws ClassCastException if the layout root is another type.
      return new ItemIconNextPathStorageBinding((FrameLayout) rootView, iconPath);
    }
    // Only R.id.iconPath can be in id here, so the message always names iconPath.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
