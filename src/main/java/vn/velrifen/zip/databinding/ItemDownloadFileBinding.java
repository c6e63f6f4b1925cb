/*
 * Gives typed access to the item_download_file layout through seven public view fields: an
 * open-file view, a checkbox icon, a file icon with its card, and name, size and date text. Either
 * inflate overload builds the layout and passes the root to bind, and bind alone can wrap an
 * already inflated view. bind returns a binding only once every child is found; otherwise it
 * throws NullPointerException naming the first missing id.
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

public final class ItemDownloadFileBinding implements ViewBinding {
  /**
   * Exposed only through getRoot, whose return type is narrowed to ConstraintLayout so callers
   * need no cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View btnOpenFile;

  @NonNull
  public final AppCompatImageView iconCheckbox;

  @NonNull
  public final SquaredImageView iconFile;

  @NonNull
  public final AppCompatTextView lblSize;

  @NonNull
  public final CardView llIconFile;

  @NonNull
  public final AppCompatTextView tvCreatedDate;

  @NonNull
  public final AppCompatTextView tvNameFile;

  private ItemDownloadFileBinding(@NonNull ConstraintLayout rootView, @NonNull View btnOpenFile,
      @NonNull AppCompatImageView iconCheckbox, @NonNull SquaredImageView iconFile,
      @NonNull AppCompatTextView lblSize, @NonNull CardView llIconFile,
      @NonNull AppCompatTextView tvCreatedDate, @NonNull AppCompatTextView tvNameFile) {
    this.rootView = rootView;
    this.btnOpenFile = btnOpenFile;
    this.iconCheckbox = iconCheckbox;
    this.iconFile = iconFile;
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
  public static ItemDownloadFileBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent: the root gets no layout params from a container, and the
    // caller must attach it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDownloadFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_download_file, parent, false);
    // Attaching here instead of through the inflater keeps the return value the item root. A null
    // parent with attachToParent true throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDownloadFileBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one is reported by its id.
    int id;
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

      // Uses the snake_case id lbl_size for the lblSize field, so the id in the XML must stay
      // lbl_size for this reference to resolve.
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

      // The cast throws ClassCastException if the layout root is not a ConstraintLayout.
      return new ItemDownloadFileBinding((ConstraintLayout) rootView, btnOpenFile, iconCheckbox,
          iconFile, lblSize, llIconFile, tvCreatedDate, tvNameFile);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
