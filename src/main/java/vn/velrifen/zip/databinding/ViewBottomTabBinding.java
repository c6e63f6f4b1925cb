/*
 * Binds a bottom tab item whose views are inflated straight into a parent the caller supplies, so
 * the binding's root is that parent rather than a new view. The parent must exist before
 * inflation; bind then finds the tab icon and tab name among its descendants.
 */
package vn.velrifen.zip.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import vn.velrifen.zip.R;

public final class ViewBottomTabBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatImageView imvTabIcon;

  @NonNull
  public final AppCompatTextView tvTabName;

  private ViewBottomTabBinding(@NonNull View rootView, @NonNull AppCompatImageView imvTabIcon,
      @NonNull AppCompatTextView tvTabName) {
    this.rootView = rootView;
    this.imvTabIcon = imvTabIcon;
    this.tvTabName = tvTabName;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * No parentless overload exists, because the inflated views become children of parent.
   */
  @NonNull
  public static ViewBottomTabBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to parent, so the layout's views are added to it directly.
    inflater.inflate(R.layout.view_bottom_tab, parent);
    // Binding the parent instead of the inflater's return value makes getRoot return the caller's
    // own ViewGroup.
    return bind(parent);
  }

  @NonNull
  public static ViewBottomTabBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id and report it.
    int id;
    missingId: {
      id = R.id.imvTabIcon;
      AppCompatImageView imvTabIcon = rootView.findViewById(id);
      if (imvTabIcon == null) {
        break missingId;
      }

      id = R.id.tvTabName;
      AppCompatTextView tvTabName = rootView.findViewById(id);
      if (tvTabName == null) {
        break missingId;
      }

      // rootView is kept as a plain View with no cast, so any view containing both ids can be
      // bound.
      return new ViewBottomTabBinding(rootView, imvTabIcon, tvTabName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
