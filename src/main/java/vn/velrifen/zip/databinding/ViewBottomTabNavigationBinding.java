/*
 * Binds the bottom navigation bar: a LinearLayoutCompat root holding five BottomTabView actions
 * (compress, delete, extract, rename, share), a management text button and a selected-count label.
 * inflate creates the tree and bind then resolves all seven children by id in declaration order.
 * The first missing id stops the search and is reported by resource name, so a binding either
 * holds all seven views or is never created.
 */
package vn.velrifen.zip.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import vn.velrifen.zip.R;
import vn.velrifen.zip.presentation.widget.bottom_view.BottomTabView;

public final class ViewBottomTabNavigationBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final BottomTabView bottomBarCompress;

  @NonNull
  public final BottomTabView bottomBarDelete;

  @NonNull
  public final BottomTabView bottomBarExtract;

  @NonNull
  public final BottomTabView bottomBarRename;

  @NonNull
  public final BottomTabView bottomBarShare;

  @NonNull
  public final AppCompatTextView btnManagement;

  @NonNull
  public final AppCompatTextView tvNumberItemSelected;

  /**
   * Private so instances come only from bind; fields are assigned once and never reassigned.
   */
  private ViewBottomTabNavigationBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull BottomTabView bottomBarCompress, @NonNull BottomTabView bottomBarDelete,
      @NonNull BottomTabView bottomBarExtract, @NonNull BottomTabView bottomBarRename,
      @NonNull BottomTabView bottomBarShare, @NonNull AppCompatTextView btnManagement,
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
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewBottomTabNavigationBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewBottomTabNavigationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, so its return value is the new root that bind casts;
    // attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.view_bottom_tab_navigation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewBottomTabNavigationBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id and report it.
    int id;
    missingId: {
      id = R.id.bottomBarCompress;
      // The found view is assigned as a BottomTabView; if the view under this id has another type,
      // the assignment throws ClassCastException rather than the missing-view exception.
      BottomTabView bottomBarCompress = rootView.findViewById(id);
      if (bottomBarCompress == null) {
        break missingId;
      }

      id = R.id.bottomBarDelete;
      BottomTabView bottomBarDelete = rootView.findViewById(id);
      if (bottomBarDelete == null) {
        break missingId;
      }

      id = R.id.bottomBarExtract;
      BottomTabView bottomBarExtract = rootView.findViewById(id);
      if (bottomBarExtract == null) {
        break missingId;
      }

      id = R.id.bottomBarRename;
      BottomTabView bottomBarRename = rootView.findViewById(id);
      if (bottomBarRename == null) {
        break missingId;
      }

      id = R.id.bottomBarShare;
      BottomTabView bottomBarShare = rootView.findViewById(id);
      if (bottomBarShare == null) {
        break missingId;
      }

      id = R.id.btnManagement;
      AppCompatTextView btnManagement = rootView.findViewById(id);
      if (btnManagement == null) {
        break missingId;
      }

      // Last lookup: if only tvNumberItemSelected is absent, all six earlier views were found and
      // the message names this id.
      id = R.id.tvNumberItemSelected;
      AppCompatTextView tvNumberItemSelected = rootView.findViewById(id);
      if (tvNumberItemSelected == null) {
        break missingId;
      }

      // The root must be a LinearLayoutCompat, or this cast throws ClassCastException after all
      // lookups have succeeded.
      return new ViewBottomTabNavigationBinding((LinearLayoutCompat) rootView, bottomBarCompress,
          bottomBarDelete, bottomBarExtract, bottomBarRename, bottomBarShare, btnManagement,
          tvNumberItemSelected);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
