/*
 * Wraps the inflated list-of-selected-files layout in an object holding typed references to its
 * root LinearLayout and five child views, so callers reach them without repeated lookups. Both
 * inflate overloads lead into bind, the only caller of the constructor. bind looks up each child
 * by id in a fixed order and builds an instance only when all five are found. Once built, the
 * references are final and never change.
 */
package vn.velrifen.zip.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import vn.velrifen.zip.R;

public final class LayoutListFileSelectedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView btnManagement;

  @NonNull
  public final AppCompatImageView iconArrowTop;

  @NonNull
  public final LinearLayout llArrow;

  @NonNull
  public final RecyclerView recyclerFileSelected;

  @NonNull
  public final AppCompatTextView tvNumberItemSelected;

  /**
   * Private so every instance passes through bind's checks; it stores views already resolved there
   * without validating them again.
   */
  private LayoutListFileSelectedBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView btnManagement, @NonNull AppCompatImageView iconArrowTop,
      @NonNull LinearLayout llArrow, @NonNull RecyclerView recyclerFileSelected,
      @NonNull AppCompatTextView tvNumberItemSelected) {
    this.rootView = rootView;
    this.btnManagement = btnManagement;
    this.iconArrowTop = iconArrowTop;
    this.llArrow = llArrow;
    this.recyclerFileSelected = recyclerFileSelected;
    this.tvNumberItemSelected = tvNumberItemSelected;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutListFileSelectedBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no container-derived layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutListFileSelectedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so parent only supplies layout params here; with
    // attachToParent true and a null parent, addView below throws NullPointerException.
    View root = inflater.inflate(R.layout.layout_list_file_selected, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutListFileSelectedBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id and report it.
    int id;
    // id holds the lookup being tried, so after a break it names exactly the absent view: if
    // btnManagement and iconArrowTop are found but llArrow is not, the message names llArrow.
    missingId: {
      id = R.id.btnManagement;
      AppCompatTextView btnManagement = rootView.findViewById(id);
      if (btnManagement == null) {
        break missingId;
      }

      id = R.id.iconArrowTop;
      AppCompatImageView iconArrowTop = rootView.findViewById(id);
      if (iconArrowTop == null) {
        break missingId;
      }

      id = R.id.llArrow;
      LinearLayout llArrow = rootView.findViewById(id);
      if (llArrow == null) {
        break missingId;
      }

      id = R.id.recyclerFileSelected;
      RecyclerView recyclerFileSelected = rootView.findViewById(id);
      if (recyclerFileSelected == null) {
        break missingId;
      }

      id = R.id.tvNumberItemSelected;
      AppCompatTextView tvNumberItemSelected = rootView.findViewById(id);
      if (tvNumberItemSelected == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here even when all five
      // children exist.
      return new LayoutListFileSelectedBinding((LinearLayout) rootView, btnManagement,
          iconArrowTop, llArrow, recyclerFileSelected, tvNumberItemSelected);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
