/*
 * Inflates or wraps the fragment_photo layout and gives typed access to its state container, photo
 * list and toolbar binding. Both inflate paths create the root and call bind. bind finds each
 * child by id in a fixed order and throws a NullPointerException with the resource name of the
 * first one absent. With all present, it casts the root and stores everything in final fields.
 */
package vn.velrifen.zip.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import vn.velrifen.zip.R;
import vn.velrifen.zip.presentation.widget.state.StateFrameLayout;

public final class FragmentPhotoBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final StateFrameLayout containerState;

  @NonNull
  public final RecyclerView recyclerPhoto;

  /**
   * Built from the toolBar view by ToolbarCommonBinding.bind before construction.
   */
  @NonNull
  public final ToolbarCommonBinding toolBar;

  private FragmentPhotoBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull StateFrameLayout containerState, @NonNull RecyclerView recyclerPhoto,
      @NonNull ToolbarCommonBinding toolBar) {
    this.rootView = rootView;
    this.containerState = containerState;
    this.recyclerPhoto = recyclerPhoto;
    this.toolBar = toolBar;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Supplying parent with false gives layout params without attaching; attachToParent then
    // decides, and needs parent to be non-null when true.
    View root = inflater.inflate(R.layout.fragment_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPhotoBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // id is reassigned before each lookup, so a break leaves the failing id there; if
    // containerState is absent, neither later lookup runs.
    missingId: {
      id = R.id.containerState;
      StateFrameLayout containerState = rootView.findViewById(id);
      if (containerState == null) {
        break missingId;
      }

      id = R.id.recyclerPhoto;
      RecyclerView recyclerPhoto = rootView.findViewById(id);
      if (recyclerPhoto == null) {
        break missingId;
      }

      id = R.id.toolBar;
      View toolBar = rootView.findViewById(id);
      if (toolBar == null) {
        break missingId;
      }
      ToolbarCommonBinding binding_toolBar = ToolbarCommonBinding.bind(toolBar);

      // The root must be a LinearLayoutCompat, or this cast throws ClassCastException after all
      // lookups succeed.
      return new FragmentPhotoBinding((LinearLayoutCompat) rootView, containerState, recyclerPhoto,
          binding_toolBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
