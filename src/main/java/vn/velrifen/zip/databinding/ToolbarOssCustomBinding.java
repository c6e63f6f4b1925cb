/*
 * Binds a custom action bar layout whose ConstraintLayout root is exposed both as the private root
 * and as the public actionBar, with one title text view inside. bind needs a single lookup for the
 * title; the container comes from casting the root.
 */
package vn.velrifen.zip.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import vn.velrifen.zip.R;

public final class ToolbarOssCustomBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout actionBar;

  @NonNull
  public final AppCompatTextView actionBarTitle;

  private ToolbarOssCustomBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout actionBar, @NonNull AppCompatTextView actionBarTitle) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.actionBarTitle = actionBarTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarOssCustomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarOssCustomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation keeps the returned view as the new root, which bind relies on; attaching
    // happens only through the addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.toolbar_oss_custom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarOssCustomBinding bind(@NonNull View rootView) {
    // The root view itself is the action bar.
    int id;
    missingId: {
      // Cast before any lookup, so a root of the wrong type throws ClassCastException and never
      // reaches the missing-view message.
      ConstraintLayout actionBar = (ConstraintLayout) rootView;

      // The only id checked, so the missing-view message from this class always names
      // action_bar_title.
      id = R.id.action_bar_title;
      AppCompatTextView actionBarTitle = rootView.findViewById(id);
      if (actionBarTitle == null) {
        break missingId;
      }

      return new ToolbarOssCustomBinding((ConstraintLayout) rootView, actionBar, actionBarTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
