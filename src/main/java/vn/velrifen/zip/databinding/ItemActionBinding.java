/*
 * Inflates or wraps the item_action layout, whose root ConstraintLayout serves both as the root
 * and as actionDelete, alongside the iconDelete image. inflate produces the root and passes it to
 * bind. With only one lookup, bind throws directly instead of breaking out of a labelled block.
 */
package vn.velrifen.zip.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import vn.velrifen.zip.R;

public final class ItemActionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The same object as rootView, so getRoot and actionDelete return one view.
   */
  @NonNull
  public final ConstraintLayout actionDelete;

  @NonNull
  public final AppCompatImageView iconDelete;

  private ItemActionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout actionDelete, @NonNull AppCompatImageView iconDelete) {
    this.rootView = rootView;
    this.actionDelete = actionDelete;
    this.iconDelete = iconDelete;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemActionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attaching happens when attachToParent is true, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.item_action, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemActionBinding bind(@NonNull View rootView) {
    // Casting first means a root that is not a ConstraintLayout throws ClassCastException before
    // iconDelete is looked up.
    ConstraintLayout actionDelete = (ConstraintLayout) rootView;

    int id = R.id.iconDelete;
    AppCompatImageView iconDelete = rootView.findViewById(id);
    if (iconDelete == null) {
      // getResourceName turns the id into its readable name for the message.
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    return new ItemActionBinding((ConstraintLayout) rootView, actionDelete, iconDelete);
  }
}
