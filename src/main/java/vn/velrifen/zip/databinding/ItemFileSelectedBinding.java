/*
 * Gives typed access to the item_file_selected layout: a file icon and its card, a remove control,
 * and text views for name and created date. inflate builds the layout and passes its root to bind,
 * which resolves the five children by id in field order and builds the binding. The first id that
 * is not found is reported in a NullPointerException, and a root that is not a ConstraintLayout
 * fails the cast.
 */
package vn.velrifen.zip.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import vn.velrifen.zip.R;
import vn.velrifen.zip.presentation.widget.view.SquaredImageView;

public final class ItemFileSelectedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SquaredImageView iconFile;

  /**
   * Declared as a text view, so the remove control takes text-view calls such as setText rather
   * than image calls.
   */
  @NonNull
  public final AppCompatTextView iconRemove;

  @NonNull
  public final CardView llIconFile;

  @NonNull
  public final AppCompatTextView tvCreatedDateFile;

  @NonNull
  public final AppCompatTextView tvFileName;

  private ItemFileSelectedBinding(@NonNull ConstraintLayout rootView,
      @NonNull SquaredImageView iconFile, @NonNull AppCompatTextView iconRemove,
      @NonNull CardView llIconFile, @NonNull AppCompatTextView tvCreatedDateFile,
      @NonNull AppCompatTextView tvFileName) {
    this.rootView = rootView;
    this.iconFile = iconFile;
    this.iconRemove = iconRemove;
    this.llIconFile = llIconFile;
    this.tvCreatedDateFile = tvCreatedDateFile;
    this.tvFileName = tvFileName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFileSelectedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFileSelectedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params without attaching, so bind always receives the item root.
    // addView attaches it when asked, and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_file_selected, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFileSelectedBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.iconFile;
      SquaredImageView iconFile = rootView.findViewById(id);
      if (iconFile == null) {
        break missingId;
      }

      // findViewById returns a generic type, so the view under iconRemove must be a text view; any
      // other view would throw ClassCastException on assignment.
      id = R.id.iconRemove;
      AppCompatTextView iconRemove = rootView.findViewById(id);
      if (iconRemove == null) {
        break missingId;
      }

      id = R.id.llIconFile;
      CardView llIconFile = rootView.findViewById(id);
      if (llIconFile == null) {
        break missingId;
      }

      id = R.id.tvCreatedDateFile;
      AppCompatTextView tvCreatedDateFile = rootView.findViewById(id);
      if (tvCreatedDateFile == null) {
        break missingId;
      }

      id = R.id.tvFileName;
      AppCompatTextView tvFileName = rootView.findViewById(id);
      if (tvFileName == null) {
        break missingId;
      }

      return new ItemFileSelectedBinding((ConstraintLayout) rootView, iconFile, iconRemove,
          llIconFile, tvCreatedDateFile, tvFileName);
    }
    // The break leaves id at the failed lookup, so getResourceName gives that id's name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
