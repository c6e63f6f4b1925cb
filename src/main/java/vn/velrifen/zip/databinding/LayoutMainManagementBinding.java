/*
 * Holds typed references to a ConstraintLayout-rooted management bar with five image actions
 * (compress, delete, extract, rename, share), a management text button and a selected-count label.
 * Callers get an instance through inflate, which creates the views and hands the root to bind, or
 * by calling bind on an existing view tree. bind resolves all seven children in declaration order
 * and never builds a partial binding: the first absent id ends the search and is reported by
 * resource name.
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

public final class LayoutMainManagementBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView bottomBarCompress;

  @NonNull
  public final AppCompatImageView bottomBarDelete;

  @NonNull
  public final AppCompatImageView bottomBarExtract;

  @NonNull
  public final AppCompatImageView bottomBarRename;

  @NonNull
  public final AppCompatImageView bottomBarShare;

  @NonNull
  public final AppCompatTextView btnManagement;

  @NonNull
  public final AppCompatTextView tvNumberItemSelected;

  /**
   * Only reachable from bind, so each field is non-null once an instance exists.
   */
  private LayoutMainManagementBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView bottomBarCompress, @NonNull AppCompatImageView bottomBarDelete,
      @NonNull AppCompatImageView bottomBarExtract, @NonNull AppCompatImageView bottomBarRename,
      @NonNull AppCompatImageView bottomBarShare, @NonNull AppCompatTextView btnManagement,
      @NonNull AppCompatTextView tvNumberItemSelected) {
    this.rootView = rootView;
    this.bottomBarCompress = bottomBarCompress;
    this.bottomBarDelete = bottomBarDelete;
    this.bottomBarExtract = bottomBarExtract;
    this.bottomBarRename = bottomBarRename;
    this.bottomBarShare = bottomBarShare;
    this.btnManagement = btnManagement;
    this.tvNumberItemSelected = tvNumberItemSelected;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMainManagementBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent: the root gets no container-derived layout params and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMainManagementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is fixed at false so the single addView below does the attaching; with
    // attachToParent true, a null parent throws NullPointerException there.
    View root = inflater.inflate(R.layout.layout_main_management, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMainManagementBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id and report it.
    int id;
    // The search order matters only for the message: if both bottomBarDelete and btnManagement are
    // absent, bottomBarDelete is reported because it is checked first.
    missingId: {
      id = R.id.bottomBarCompress;
      AppCompatImageView bottomBarCompress = rootView.findViewById(id);
      if (bottomBarCompress == null) {
        break missingId;
      }

      id = R.id.bottomBarDelete;
      AppCompatImageView bottomBarDelete = rootView.findViewById(id);
      if (bottomBarDelete == null) {
        break missingId;
      }

      id = R.id.bottomBarExtract;
      AppCompatImageView bottomBarExtract = rootView.findViewById(id);
      if (bottomBarExtract == null) {
        break missingId;
      }

      id = R.id.bottomBarRename;
      AppCompatImageView bottomBarRename = rootView.findViewById(id);
      if (bottomBarRename == null) {
        break missingId;
      }

      id = R.id.bottomBarShare;
      AppCompatImageView bottomBarShare = rootView.findViewById(id);
      if (bottomBarShare == null) {
        break missingId;
      }

      id = R.id.btnManagement;
      AppCompatTextView btnManagement = rootView.findViewById(id);
      if (btnManagement == null) {
        break missingId;
      }

      id = R.id.tvNumberItemSelected;
      AppCompatTextView tvNumberItemSelected = rootView.findViewById(id);
      if (tvNumberItemSelected == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout, even when every child
      // lookup succeeded.
      return new LayoutMainManagementBinding((ConstraintLayout) rootView, bottomBarCompress,
          bottomBarDelete, bottomBarExtract, bottomBarRename, bottomBarShare, btnManagement,
          tvNumberItemSelected);
    }
    // getResourceName turns the numeric id into its full package:type/entry name for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
