/*
 * Inflates or wraps the fragment_storage layout and keeps typed references to its state container,
 * two lists and the toolbar binding. inflate produces the root and passes it to bind. bind looks
 * up containerState, recyclerPathStorage, recyclerStorage and toolBar in that order, breaking out
 * at the first absent one. The method then throws a NullPointerException naming that id. Otherwise
 * it builds the holder through the private constructor.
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

public final class FragmentStorageBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final StateFrameLayout containerState;

  /**
   * A second list, separate from recyclerStorage, with its own id recyclerPathStorage.
   */
  @NonNull
  public final RecyclerView recyclerPathStorage;

  /**
   * The other list; both must exist in the layout, or bind fails before construction.
   */
  @NonNull
  public final RecyclerView recyclerStorage;

  @NonNull
  public final ToolbarCommonBinding toolBar;

  private FragmentStorageBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull StateFrameLayout containerState, @NonNull RecyclerView recyclerPathStorage,
      @NonNull RecyclerView recyclerStorage, @NonNull ToolbarCommonBinding toolBar) {
    this.rootView = rootView;
    this.containerState = containerState;
    this.recyclerPathStorage = recyclerPathStorage;
    this.recyclerStorage = recyclerStorage;
    this.toolBar = toolBar;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStorageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStorageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; attachToParent alone decides attachment, and
    // requires a non-null parent when true.
    View root = inflater.inflate(R.layout.fragment_storage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStorageBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // If both lists are absent, recyclerPathStorage is reported, since it is checked first.
    missingId: {
      id = R.id.containerState;
      StateFrameLayout containerState = rootView.findViewById(id);
      if (containerState == null) {
        break missingId;
      }

      id = R.id.recyclerPathStorage;
      RecyclerView recyclerPathStorage = rootView.findViewById(id);
      if (recyclerPathStorage == null) {
        break missingId;
      }

      id = R.id.recyclerStorage;
      RecyclerView recyclerStorage = rootView.findViewById(id);
      if (recyclerStorage == null) {
        break missingId;
      }

      id = R.id.toolBar;
      View toolBar = rootView.findViewById(id);
      if (toolBar == null) {
        break missingId;
      }
      ToolbarCommonBinding binding_toolBar = ToolbarCommonBinding.bind(toolBar);

      // The two lists are passed in lookup order, matching the constructor parameters; a root that
      // is not a LinearLayoutCompat throws ClassCastException here.
      return new FragmentStorageBinding((LinearLayoutCompat) rootView, containerState,
          recyclerPathStorage, recyclerStorage, binding_toolBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
