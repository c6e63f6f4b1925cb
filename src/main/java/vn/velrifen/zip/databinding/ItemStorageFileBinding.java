/*
 * Binds R.layout.item_storage_file, a ConstraintLayout root with eight required children: a plain
 * View, an AppCompatImageView, two SquaredImageViews, a CardView and three AppCompatTextViews.
 * Every instance comes from bind, called either directly on an existing view or from inflate after
 * the tree is built. bind checks each child in turn and fails fast on the first absent one. The
 * resulting object only holds references, so it reflects the live views and updates nothing
 * itself.
 */
package vn.velrifen.zip.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import vn.velrifen.zip.R;
import vn.velrifen.zip.presentation.widget.view.SquaredImageView;

public final class ItemStorageFileBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View btnOpenFile;

  @NonNull
  public final AppCompatImageView iconCheckbox;

  @NonNull
  public final SquaredImageView iconFile;

  /**
   * A second SquaredImageView next to iconFile; both ids are required, so the layout must declare
   * each of them or bind throws.
   */
  @NonNull
  public final SquaredImageView iconFileOther;

  @NonNull
  public final AppCompatTextView lblSize;

  @NonNull
  public final CardView llIconFile;

  @NonNull
  public final AppCompatTextView tvCreatedDate;

  @NonNull
  public final AppCompatTextView tvNameFile;

  private ItemStorageFileBinding(@NonNull ConstraintLayout rootView, @NonNull View btnOpenFile,
      @NonNull AppCompatImageView iconCheckbox, @NonNull SquaredImageView iconFile,
      @NonNull SquaredImageView iconFileOther, @NonNull AppCompatTextView lblSize,
      @NonNull CardView llIconFile, @NonNull AppCompatTextView tvCreatedDate,
      @NonNull AppCompatTextView tvNameFile) {
    this.rootView = rootView;
    this.btnOpenFile = btnOpenFile;
    this.iconCheckbox = iconCheckbox;
    this.iconFile = iconFile;
    this.iconFileOther = iconFileOther;
    this.lblSize = lblSize;
    this.llIconFile = llIconFile;
    this.tvCreatedDate = tvCreatedDate;
    this.tvNameFile = tvNameFile;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStorageFileBinding inflate(@NonNull LayoutInflater inflater) {
    // Useful where no container exists yet; the caller must add getRoot() to a parent itself
    // before it is displayed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemStorageFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_storage_file, parent, false);
    // attachToParent true with a null parent throws NullPointerException here, after inflation has
    // already happened.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStorageFileBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Eight checks run in sequence; with iconFileOther absent, for example, the first three
    // succeed, id is set to R.id.iconFileOther, the null check breaks out, and the thrown message
    // carries that id's resource name.
    missingId: {
      id = R.id.btn_open_file;
      View btnOpenFile = rootView.findViewById(id);
      if (btnOpenFile == null) {
        break missingId;
      }

      id = R.id.iconCheckbox;
      AppCompatImageView iconCheckbox = rootView.findViewById(id);
      if (iconCheckbox == null) {
        break missingId;
      }

      id = R.id.iconFile;
      SquaredImageView iconFile = rootView.findViewById(id);
      if (iconFile == null) {
        break missingId;
      }

      id = R.id.iconFileOther;
      SquaredImageView iconFileOther = rootView.findViewById(id);
      if (iconFileOther == null) {
        break missingId;
      }

      id = R.id.lbl_size;
      AppCompatTextView lblSize = rootView.findViewById(id);
      if (lblSize == null) {
        break missingId;
      }

      id = R.id.llIconFile;
      CardView llIconFile = rootView.findViewById(id);
      if (llIconFile == null) {
        break missingId;
      }

      id = R.id.tvCreatedDate;
      AppCompatTextView tvCreatedDate = rootView.findViewById(id);
      if (tvCreatedDate == null) {
        break missingId;
      }

      id = R.id.tvNameFile;
      AppCompatTextView tvNameFile = rootView.findViewById(id);
      if (tvNameFile == null) {
        break missingId;
      }

      // Arguments must match the constructor's order; iconFile and iconFileOther share a type, as
      // do the three text views, so swapping them would still compile but wire the wrong views.
      return new ItemStorageFileBinding((ConstraintLayout) rootView, btnOpenFile, iconCheckbox,
          iconFile, iconFileOther, lblSize, llIconFile, tvCreatedDate, tvNameFile);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
