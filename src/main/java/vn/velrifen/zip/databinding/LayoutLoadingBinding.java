/*
 * Binds the loading overlay layout: a FrameLayout root that doubles as the public container field,
 * plus a single ProgressBar child. inflate creates the view tree and bind checks that the
 * ProgressBar is present before building the instance.
 */
package vn.velrifen.zip.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import vn.velrifen.zip.R;

public final class LayoutLoadingBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final ProgressBar loading;

  private LayoutLoadingBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout container,
      @NonNull ProgressBar loading) {
    this.rootView = rootView;
    this.container = container;
    this.loading = loading;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent without attaching lets the inflater derive layout params from it; attaching
    // happens separately below and needs parent to be non-null.
    View root = inflater.inflate(R.layout.layout_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLoadingBinding bind(@NonNull View rootView) {
    // The root view itself is the container.
    int id;
    missingId: {
      // No lookup happens for container, so a root of the wrong type fails here with
      // ClassCastException rather than with the missing-view message.
      FrameLayout container = (FrameLayout) rootView;

      id = R.id.loading;
      ProgressBar loading = rootView.findViewById(id);
      if (loading == null) {
        break missingId;
      }

      // rootView and container are the same object, so changes made through either field affect
      // both.
      return new LayoutLoadingBinding((FrameLayout) rootView, container, loading);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
