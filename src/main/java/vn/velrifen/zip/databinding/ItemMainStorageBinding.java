/*
 * Binds R.layout.item_main_storage, a ConstraintLayout root holding one AppCompatImageView and two
 * AppCompatTextViews, into one object whose public final fields point at those children. inflate
 * builds the tree and hands it to bind, and bind can also be called directly on a view that
 * already exists. Either way each child is found once, and the object only refers to that same
 * view tree.
 */
package vn.velrifen.zip.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import vn.velrifen.zip.R;

public final class ItemMainStorageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView iconFolder;

  @NonNull
  public final AppCompatTextView tvFolderName;

  @NonNull
  public final AppCompatTextView tvNumberItems;

  private ItemMainStorageBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView iconFolder, @NonNull AppCompatTextView tvFolderName,
      @NonNull AppCompatTextView tvNumberItems) {
    this.rootView = rootView;
    this.iconFolder = iconFolder;
    this.tvFolderName = tvFolderName;
    this.tvNumberItems = tvNumberItems;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMainStorageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMainStorageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while forcing attach to false still lets the inflater build layout params
    // for the parent's type; attaching is done by hand afterwards, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_main_storage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMainStorageBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Lookups run in a fixed order and stop at the first null, so only one missing id is reported:
    // if iconFolder is found but tvFolderName is not, id still holds R.id.tvFolderName at the
    // break and that name goes into the message.
    missingId: {
      id = R.id.iconFolder;
      AppCompatImageView iconFolder = rootView.findViewById(id);
      if (iconFolder == null) {
        break missingId;
      }

      id = R.id.tvFolderName;
      AppCompatTextView tvFolderName = rootView.findViewById(id);
      if (tvFolderName == null) {
        break missingId;
      }

      id = R.id.tvNumberItems;
      AppCompatTextView tvNumberItems = rootView.findViewById(id);
      if (tvNumberItems == null) {
        break missingId;
      }

      return new ItemMainStorageBinding((ConstraintLayout) rootView, iconFolder, tvFolderName,
          tvNumberItems);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
