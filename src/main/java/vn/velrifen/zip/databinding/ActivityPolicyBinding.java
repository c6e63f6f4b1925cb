/*
 * Binds the policy screen: a loading indicator, error text, a WebView and the toolbar, all under a
 * RelativeLayout root. bind runs its lookups in the order prgLoading, toolBar, tvError, wvPolicy
 * and stops at the first absent view. So only that first missing ID is reported, even if later
 * ones are also absent.
 */
package vn.velrifen.zip.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import vn.velrifen.zip.R;

public final class ActivityPolicyBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ProgressBar prgLoading;

  @NonNull
  public final ToolbarCommonBinding toolBar;

  @NonNull
  public final TextView tvError;

  @NonNull
  public final WebView wvPolicy;

  private ActivityPolicyBinding(@NonNull RelativeLayout rootView, @NonNull ProgressBar prgLoading,
      @NonNull ToolbarCommonBinding toolBar, @NonNull TextView tvError, @NonNull WebView wvPolicy) {
    this.rootView = rootView;
    this.prgLoading = prgLoading;
    this.toolBar = toolBar;
    this.tvError = tvError;
    this.wvPolicy = wvPolicy;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPolicyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPolicyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; the root is attached by addView below, and only when
    // requested.
    View root = inflater.inflate(R.layout.activity_policy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPolicyBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.prgLoading;
      ProgressBar prgLoading = rootView.findViewById(id);
      if (prgLoading == null) {
        break missingId;
      }

      id = R.id.toolBar;
      View toolBar = rootView.findViewById(id);
      if (toolBar == null) {
        break missingId;
      }
      // Stores a nested binding for the toolbar, so callers go through toolBar's own fields rather
      // than through this class for its children.
      ToolbarCommonBinding binding_toolBar = ToolbarCommonBinding.bind(toolBar);

      id = R.id.tvError;
      TextView tvError = rootView.findViewById(id);
      if (tvError == null) {
        break missingId;
      }

      id = R.id.wvPolicy;
      WebView wvPolicy = rootView.findViewById(id);
      if (wvPolicy == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout.
      return new ActivityPolicyBinding((RelativeLayout) rootView, prgLoading, binding_toolBar,
          tvError, wvPolicy);
    }
    // Reached only through a break; id then holds the ID that was not found, for example
    // R.id.tvError when prgLoading and the toolbar exist but the error text does not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
