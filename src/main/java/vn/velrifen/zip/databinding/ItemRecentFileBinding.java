/*
 * Binds R.layout.item_recent_file, a ConstraintLayout root with seven required children: a plain
 * View, an AppCompatImageView, a SquaredImageView, a CardView and three AppCompatTextViews.
 * inflate creates the tree and passes it to bind. bind resolves the children in a fixed order,
 * stops at the first absent id, and hands them all to the private constructor. Callers then read
 * the children through the public final fields and the root through getRoot.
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

public final class ItemRecentFileBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed only as View, so callers get just the View API, such as click listeners, whatever class
   * the layout's element actually is.
   */
  @NonNull
  public final View btnOpenFile;

  @NonNull
  public final AppCompatImageView iconCheckbox;

  @NonNull
  public final SquaredImageView iconRecentFile;

  @NonNull
  public final AppCompatTextView lblSize;

  @NonNull
  public final CardView llIconRecentFile;

  @NonNull
  public final AppCompatTextView tvCreatedDateRecentFile;

  @NonNull
  public final AppCompatTextView tvNameRecentFile;

  private ItemRecentFileBinding(@NonNull ConstraintLayout rootView, @NonNull View btnOpenFile,
      @NonNull AppCompatImageView iconCheckbox, @NonNull SquaredImageView iconRecentFile,
      @NonNull AppCompatTextView lblSize, @NonNull CardView llIconRecentFile,
      @NonNull AppCompatTextView tvCreatedDateRecentFile,
      @NonNull AppCompatTextView tvNameRecentFile) {
    this.rootView = rootView;
    this.btnOpenFile = btnOpenFile;
    this.iconCheckbox = iconCheckbox;
    this.iconRecentFile = iconRecentFile;
    this.lblSize = lblSize;
    this.llIconRecentFile = llIconRecentFile;
    this.tvCreatedDateRecentFile = tvCreatedDateRecentFile;
    this.tvNameRecentFile = tvNameRecentFile;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRecentFileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRecentFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_recent_file, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRecentFileBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      // Ids written with underscores, btn_open_file and lbl_size, are held in the camelCase fields
      // btnOpenFile and lblSize.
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

      id = R.id.iconRecentFile;
      SquaredImageView iconRecentFile = rootView.findViewById(id);
      if (iconRecentFile == null) {
        break missingId;
      }

      id = R.id.lbl_size;
      AppCompatTextView lblSize = rootView.findViewById(id);
      if (lblSize == null) {
        break missingId;
      }

      // findViewById searches the root and all its descendants, so these lookups work however deep
      // each child sits; if two views share an id, the first match found is used.
      id = R.id.llIconRecentFile;
      CardView llIconRecentFile = rootView.findViewById(id);
      if (llIconRecentFile == null) {
        break missingId;
      }

      id = R.id.tvCreatedDateRecentFile;
      AppCompatTextView tvCreatedDateRecentFile = rootView.findViewById(id);
      if (tvCreatedDateRecentFile == null) {
        break missingId;
      }

      id = R.id.tvNameRecentFile;
      AppCompatTextView tvNameRecentFile = rootView.findViewById(id);
      if (tvNameRecentFile == null) {
        break missingId;
      }

      return new ItemRecentFileBinding((ConstraintLayout) rootView, btnOpenFile, iconCheckbox,
          iconRecentFile, lblSize, llIconRecentFile, tvCreatedDateRecentFile, tvNameRecentFile);
    }
    // Reached only through a break; with seven lookups, a layout missing only tvNameRecentFile
    // passes the first six checks and reports that last id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
