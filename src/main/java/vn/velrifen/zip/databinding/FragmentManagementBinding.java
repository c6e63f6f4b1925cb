/*
 * Inflates or wraps the fragment_management layout and keeps typed references to a deselect-all
 * text view, a list, the toolbar binding and a selected-count text view. inflate produces the root
 * and hands it to bind. bind resolves the four children by id in order and throws a
 * NullPointerException naming the first that is absent. If all are present, it builds the holder
 * through the private constructor.
 */
package vn.velrifen.zip.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import vn.velrifen.zip.R;

public final class FragmentManagementBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatTextView btnDeselectAll;

  @NonNull
  public final RecyclerView rcvManagement;

  /**
   * Exposes the toolbar through ToolbarCommonBinding, not as a plain view.
   */
  @NonNull
  public final ToolbarCommonBinding toolBar;

  @NonNull
  public final AppCompatTextView tvNumberItemSelected;

  private FragmentManagementBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatTextView btnDeselectAll, @NonNull RecyclerView rcvManagement,
      @NonNull ToolbarCommonBinding toolBar, @NonNull AppCompatTextView tvNumberItemSelected) {
    this.rootView = rootView;
    this.btnDeselectAll = btnDeselectAll;
    this.rcvManagement = rcvManagement;
    this.toolBar = toolBar;
    this.tvNumberItemSelected = tvNumberItemSelected;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentManagementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentManagementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs layout params here; attaching waits for attachToParent, and a true
    // flag with a null parent fails in addView.
    View root = inflater.inflate(R.layout.fragment_management, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentManagementBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Order is btnDeselectAll, rcvManagement, toolBar, tvNumberItemSelected; with both of the last
    // two absent, toolBar is reported.
    missingId: {
      id = R.id.btnDeselectAll;
      AppCompatTextView btnDeselectAll = rootView.findViewById(id);
      if (btnDeselectAll == null) {
        break missingId;
      }

      id = R.id.rcvManagement;
      RecyclerView rcvManagement = rootView.findViewById(id);
      if (rcvManagement == null) {
        break missingId;
      }

      id = R.id.toolBar;
      View toolBar = rootView.findViewById(id);
      if (toolBar == null) {
        break missingId;
      }
      // The toolbar is wrapped before tvNumberItemSelected is checked, so
      // ToolbarCommonBinding.bind has already run when a later lookup fails and the method throws.
      ToolbarCommonBinding binding_toolBar = ToolbarCommonBinding.bind(toolBar);

      id = R.id.tvNumberItemSelected;
      AppCompatTextView tvNumberItemSelected = rootView.findViewById(id);
      if (tvNumberItemSelected == null) {
        break missingId;
      }

      // A root that is not a LinearLayoutCompat passes all lookups and then throws
      // ClassCastException here.
      return new FragmentManagementBinding((LinearLayoutCompat) rootView, btnDeselectAll,
          rcvManagement, binding_toolBar, tvNumberItemSelected);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
