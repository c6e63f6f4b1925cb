/*
 * Gives typed access to the item_check_file_same layout: a file icon, its card, a remove icon, and
 * two text views for name and path. inflate creates the layout and passes its root to bind. bind
 * finds each child by id in field order and returns the binding, or throws NullPointerException
 * naming the first id it cannot find. The root must be a ConstraintLayout, or the cast in bind
 * throws ClassCastException.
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

public final class ItemCheckFileSameBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SquaredImageView iconFile;

  @NonNull
  public final AppCompatImageView iconRemove;

  @NonNull
  public final CardView llIconFile;

  @NonNull
  public final AppCompatTextView tvFileName;

  @NonNull
  public final AppCompatTextView tvPath;

  private ItemCheckFileSameBinding(@NonNull ConstraintLayout rootView,
      @NonNull SquaredImageView iconFile, @NonNull AppCompatImageView iconRemove,
      @NonNull CardView llIconFile, @NonNull AppCompatTextView tvFileName,
      @NonNull AppCompatTextView tvPath) {
    this.rootView = rootView;
    this.iconFile = iconFile;
    this.iconRemove = iconRemove;
    this.llIconFile = llIconFile;
    this.tvFileName = tvFileName;
    this.tvPath = tvPath;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCheckFileSameBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached root: with no parent, the inflater has nothing to derive layout params
    // from, so the caller must add the view to a parent itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCheckFileSameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is needed even when attaching, because inflate with true would return parent instead
    // of the item root, and bind would then search the wrong view.
    View root = inflater.inflate(R.layout.item_check_file_same, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCheckFileSameBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.iconFile;
      SquaredImageView iconFile = rootView.findViewById(id);
      if (iconFile == null) {
        break missingId;
      }

      id = R.id.iconRemove;
      AppCompatImageView iconRemove = rootView.findViewById(id);
      if (iconRemove == null) {
        break missingId;
      }

      id = R.id.llIconFile;
      CardView llIconFile = rootView.findViewById(id);
      if (llIconFile == null) {
        break missingId;
      }

      id = R.id.tvFileName;
      AppCompatTextView tvFileName = rootView.findViewById(id);
      if (tvFileName == null) {
        break missingId;
      }

      id = R.id.tvPath;
      AppCompatTextView tvPath = rootView.findViewById(id);
      if (tvPath == null) {
        break missingId;
      }

      return new ItemCheckFileSameBinding((ConstraintLayout) rootView, iconFile, iconRemove,
          llIconFile, tvFileName, tvPath);
    }
    // This line is reached only through a break, so id is the first lookup that returned null;
    // getResourceName turns it into the full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
