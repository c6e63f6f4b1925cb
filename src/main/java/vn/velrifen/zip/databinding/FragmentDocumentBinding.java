/*
 * Inflates or wraps the fragment_document layout, giving typed access to its state container,
 * document list and toolbar binding. bind resolves the children by id in a fixed order and fails
 * on the first absent one with a NullPointerException carrying its resource name. The static
 * inflate overloads only produce the root view and hand it to bind, so lookup rules live in one
 * place.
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

public final class FragmentDocumentBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final StateFrameLayout containerState;

  @NonNull
  public final RecyclerView recyclerDocument;

  /**
   * Holds the toolbar wrapped by ToolbarCommonBinding, built only after the toolbar view was
   * found.
   */
  @NonNull
  public final ToolbarCommonBinding toolBar;

  private FragmentDocumentBinding(@NonNull LinearLayoutCompat rootView,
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
  public static FragmentDocumentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDocumentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never told to attach; with attachToParent true, parent must be non-null or
    // addView throws.
    View root = inflater.inflate(R.layout.fragment_document, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDocumentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each step sets id before its lookup, so after a break, id holds exactly the id that failed.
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

      // Casting the root happens only after all lookups succeed; a root that is not a
      // LinearLayoutCompat throws ClassCastException here.
      return new FragmentDocumentBinding((LinearLayoutCompat) rootView, containerState,
          recyclerDocument, binding_toolBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
