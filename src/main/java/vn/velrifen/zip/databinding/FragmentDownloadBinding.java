/*
 * Inflates or wraps the fragment_download layout and holds its state container, download list and
 * toolbar binding in final fields. Either inflate overload produces the root and passes it to
 * bind. bind looks up the children by id, one at a time, and throws a NullPointerException naming
 * the first that is absent. When every child is present, it casts the root and hands everything to
 * the private constructor.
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

public final class FragmentDownloadBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final StateFrameLayout containerState;

  /**
   * The list here is found by the id rcvDownload, unlike the sibling screens that use
   * recycler-prefixed ids.
   */
  @NonNull
  public final RecyclerView rcvDownload;

  @NonNull
  public final ToolbarCommonBinding toolBar;

  private FragmentDownloadBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull StateFrameLayout containerState, @NonNull RecyclerView rcvDownload,
      @NonNull ToolbarCommonBinding toolBar) {
    this.rootView = rootView;
    this.containerState = containerState;
    this.rcvDownload = rcvDownload;
    this.toolBar = toolBar;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDownloadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDownloadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the inflater the parent but false supplies fitting layout params without attaching;
    // attachment follows only when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_download, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDownloadBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Checks run containerState, rcvDownload, toolBar; if only toolBar is absent, the first two
    // lookups succeed and the message names toolBar.
    missingId: {
      id = R.id.containerState;
      StateFrameLayout containerState = rootView.findViewById(id);
      if (containerState == null) {
        break missingId;
      }

      id = R.id.rcvDownload;
      RecyclerView rcvDownload = rootView.findViewById(id);
      if (rcvDownload == null) {
        break missingId;
      }

      id = R.id.toolBar;
      View toolBar = rootView.findViewById(id);
      if (toolBar == null) {
        break missingId;
      }
      ToolbarCommonBinding binding_toolBar = ToolbarCommonBinding.bind(toolBar);

      return new FragmentDownloadBinding((LinearLayoutCompat) rootView, containerState, rcvDownload,
          binding_toolBar);
    }
    // getResourceName turns the numeric id into its full resource name, so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
