/*
 * Gives typed access to the main screen layout, whose DrawerLayout root also serves as
 * drawerLayout. It holds an app bar, a toolbar, a fragment container, a navigation view, and a
 * bottom action bar wrapped in its own nested binding. Both inflate overloads create the view
 * unattached and finish in bind. bind checks each required child in order, binds the included
 * action bar on the way, and throws a NullPointerException naming the first id it cannot find.
 * When every lookup succeeds, it returns a binding whose references never change.
 */
package vn.velrifen.zip.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.navigation.NavigationView;

import vn.velrifen.zip.R;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  /**
   * The same object as the root; bind fills it by casting rootView, not by a lookup.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final AppCompatImageView iconOpenDrawer;

  @NonNull
  public final AppCompatImageView imgInapp;

  /**
   * A nested binding over the included bottom bar, built inside bind, so that bar's own children
   * are reached through it.
   */
  @NonNull
  public final ViewBottomTabNavigationBinding layoutAction;

  @NonNull
  public final NavigationView nvView;

  @NonNull
  public final ConstraintLayout toolBar;

  @NonNull
  public final AppCompatTextView tvAppName;

  @NonNull
  public final AppCompatTextView tvPremium;

  private ActivityMainBinding(@NonNull DrawerLayout rootView, @NonNull AppBarLayout appBarLayout,
      @NonNull DrawerLayout drawerLayout, @NonNull FrameLayout fragmentContainer,
      @NonNull AppCompatImageView iconOpenDrawer, @NonNull AppCompatImageView imgInapp,
      @NonNull ViewBottomTabNavigationBinding layoutAction, @NonNull NavigationView nvView,
      @NonNull ConstraintLayout toolBar, @NonNull AppCompatTextView tvAppName,
      @NonNull AppCompatTextView tvPremium) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.drawerLayout = drawerLayout;
    this.fragmentContainer = fragmentContainer;
    this.iconOpenDrawer = iconOpenDrawer;
    this.imgInapp = imgInapp;
    this.layoutAction = layoutAction;
    this.nvView = nvView;
    this.toolBar = toolBar;
    this.tvAppName = tvAppName;
    this.tvPremium = tvPremium;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the layout's own DrawerLayout top view, ready
    // for bind.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // The id of the view being looked up is kept so a missing one can be reported.
    int id;
    // Each step sets id before its lookup, so a break leaves id naming the view that was missing.
    missingId: {
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = rootView.findViewById(id);
      if (appBarLayout == null) {
        break missingId;
      }

      // The root is cast and not looked up, so id is not updated here; a root that is not a
      // DrawerLayout throws a ClassCastException.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.fragmentContainer;
      FrameLayout fragmentContainer = rootView.findViewById(id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.iconOpenDrawer;
      AppCompatImageView iconOpenDrawer = rootView.findViewById(id);
      if (iconOpenDrawer == null) {
        break missingId;
      }

      // The resource id is named img_inapp while the field is imgInapp; a rename on either side
      // has to keep this lookup in step with the layout.
      id = R.id.img_inapp;
      AppCompatImageView imgInapp = rootView.findViewById(id);
      if (imgInapp == null) {
        break missingId;
      }

      id = R.id.layoutAction;
      View layoutAction = rootView.findViewById(id);
      if (layoutAction == null) {
        break missingId;
      }
      // Binding the included bar checks its own children as well, so a failure inside it comes
      // from ViewBottomTabNavigationBinding.bind and not from this block.
      ViewBottomTabNavigationBinding binding_layoutAction = ViewBottomTabNavigationBinding.bind(layoutAction);

      id = R.id.nvView;
      NavigationView nvView = rootView.findViewById(id);
      if (nvView == null) {
        break missingId;
      }

      id = R.id.toolBar;
      ConstraintLayout toolBar = rootView.findViewById(id);
      if (toolBar == null) {
        break missingId;
      }

      id = R.id.tvAppName;
      AppCompatTextView tvAppName = rootView.findViewById(id);
      if (tvAppName == null) {
        break missingId;
      }

      // Like img_inapp, this resource id in snake_case maps to the camelCase field tvPremium.
      id = R.id.tv_premium;
      AppCompatTextView tvPremium = rootView.findViewById(id);
      if (tvPremium == null) {
        break missingId;
      }

      // rootView and drawerLayout are passed as the same object, so getRoot() and drawerLayout
      // refer to one view.
      return new ActivityMainBinding((DrawerLayout) rootView, appBarLayout, drawerLayout,
          fragmentContainer, iconOpenDrawer, imgInapp, binding_layoutAction, nvView, toolBar,
          tvAppName, tvPremium);
    }
    // The failing id is turned into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
