/*
 * Binds the error-state layout. inflate builds the tree from the error layout, and bind finds the
 * retry button and the message text by id. The root ConstraintLayout is also exposed as the public
 * container field, next to those two children, and the private root is returned by getRoot.
 */
package vn.velrifen.zip.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import vn.velrifen.zip.R;

public final class LayoutErrorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView btnRetry;

  /**
   * The same object as the root returned by getRoot.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final AppCompatTextView tvMessage;

  private LayoutErrorBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView btnRetry, @NonNull ConstraintLayout container,
      @NonNull AppCompatTextView tvMessage) {
    this.rootView = rootView;
    this.btnRetry = btnRetry;
    this.container = container;
    this.tvMessage = tvMessage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_error, parent, false);
    // With attachToParent true, parent must be non-null; the view is inflated unattached first and
    // added here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutErrorBinding bind(@NonNull View rootView) {
    int id;
    // A missing btnRetry or tvMessage breaks out with id still holding that view's id, which is
    // then turned into its resource name for the exception.
    missingId: {
      id = R.id.btnRetry;
      AppCompatTextView btnRetry = rootView.findViewById(id);
      if (btnRetry == null) {
        break missingId;
      }

      // container is the root itself, cast rather than looked up, so it needs no id and can never
      // be reported missing. A root of another type throws ClassCastException here, before
      // tvMessage is tried.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.tvMessage;
      AppCompatTextView tvMessage = rootView.findViewById(id);
      if (tvMessage == null) {
        break missingId;
      }

      // The root appears twice, as the private root and as container.
      return new LayoutErrorBinding((ConstraintLayout) rootView, btnRetry, container, tvMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
