/*
 * Inflates or wraps the fragment_compressed layout and keeps typed references to its state
 * container, list and included toolbar, so callers need no repeated view lookups. Both inflate
 * overloads lead into bind. bind finds each required child by id, stops at the first one that is
 * absent and throws a NullPointerException naming it. Otherwise it builds the holder through the
 * private constructor, whose final fields never change afterwards.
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

public final class FragmentCompressedBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final StateFrameLayout containerState;

  @NonNull
  public final RecyclerView recyclerDocument;

  /**
   * The included toolbar is exposed through its own binding, not as a raw view.
   */
  @NonNull
  public final ToolbarCommonBinding toolBar;

  private FragmentCompressedBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull StateFrameLayout containerState, @NonNull RecyclerView recyclerDocument,
      @NonNull ToolbarCommonBinding toolBar) {
    this.rootView = rootView;
    this.containerState = containerState;
    this.recyclerDocument = recyclerDocument;
    this.toolBar = toolBar;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCompressedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCompressedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params suited to it, while false leaves
    // attaching to the attachToParent flag alone. A true flag with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_compressed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCompressedBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Lookups run in the order below, so if recyclerDocument and toolBar are both absent, the
    // message names recyclerDocument.
    missingId: {
      id = R.id.containerState;
      StateFrameLayout containerState = rootView.findViewById(id);
      if (containerState == null) {
        break missingId;
      }

      id = R.id.recyclerDocument;
      RecyclerView recyclerDocument = rootView.findViewById(id);
      if (recyclerDocument == null) {
        break missingId;
      }

      id = R.id.toolBar;
      View toolBar = rootView.findViewById(id);
      if (toolBar == null) {
        break missingId;
      }
      ToolbarCommonBinding binding_toolBar = ToolbarCommonBinding.bind(toolBar);

      // The root must be a LinearLayoutCompat; any other root type passes every lookup and then
      // fails here with a ClassCastException.
      return new FragmentCompressedBinding((LinearLayoutCompat) rootView, containerState,
          recyclerDocument, binding_toolBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
