/*
 * Inflates or wraps the fragment_video layout and gives typed access to its state container, video
 * list and toolbar binding. The inflate overloads build the root and delegate to bind. bind checks
 * the children by id in order and throws a NullPointerException naming the first absent one. When
 * all are found, it casts the root and fills the final fields through the private constructor.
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

public final class FragmentVideoBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final StateFrameLayout containerState;

  @NonNull
  public final RecyclerView recyclerVideo;

  /**
   * Holds the toolbar as a ToolbarCommonBinding made from the toolBar view.
   */
  @NonNull
  public final ToolbarCommonBinding toolBar;

  private FragmentVideoBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull StateFrameLayout containerState, @NonNull RecyclerView recyclerVideo,
      @NonNull ToolbarCommonBinding toolBar) {
    this.rootView = rootView;
    this.containerState = containerState;
    this.recyclerVideo = recyclerVideo;
    this.toolBar = toolBar;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater receives parent for layout params but never attaches; addView runs only when
    // attachToParent is true and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVideoBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Checks run containerState, recyclerVideo, toolBar; the first failure stops the rest.
    missingId: {
      id = R.id.containerState;
      StateFrameLayout containerState = rootView.findViewById(id);
      if (containerState == null) {
        break missingId;
      }

      id = R.id.recyclerVideo;
      RecyclerView recyclerVideo = rootView.findViewById(id);
      if (recyclerVideo == null) {
        break missingId;
      }

      id = R.id.toolBar;
      View toolBar = rootView.findViewById(id);
      if (toolBar == null) {
        break missingId;
      }
      ToolbarCommonBinding binding_toolBar = ToolbarCommonBinding.bind(toolBar);

      // A root of any type other than LinearLayoutCompat throws ClassCastException here, after
      // every lookup has passed.
      return new FragmentVideoBinding((LinearLayoutCompat) rootView, containerState, recyclerVideo,
          binding_toolBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
