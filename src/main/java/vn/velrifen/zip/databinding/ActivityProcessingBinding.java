/*
 * Binds the processing screen: a background-run button, a progress bar, progress and file-name
 * text, a title, the toolbar and a NativeMediumView. bind checks seven IDs in declaration order
 * and wraps the toolbar view in its own binding. It builds the object only after all of them have
 * been found. A missing view raises a NullPointerException that names the first absent ID, so a
 * layout edit that drops or renames one of these IDs fails as soon as the screen is bound, not
 * later when a field is used.
 */
package vn.velrifen.zip.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.belrizo.native_advance.NativeMediumView;

import vn.velrifen.zip.R;

public final class ActivityProcessingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatButton btnRunBackground;

  @NonNull
  public final ProgressBar prgProcessing;

  @NonNull
  public final ToolbarCommonBinding toolBar;

  @NonNull
  public final AppCompatTextView tvCurrentProgress;

  @NonNull
  public final AppCompatTextView tvFileNameProcessing;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final NativeMediumView viewAds;

  private ActivityProcessingBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatButton btnRunBackground, @NonNull ProgressBar prgProcessing,
      @NonNull ToolbarCommonBinding toolBar, @NonNull AppCompatTextView tvCurrentProgress,
      @NonNull AppCompatTextView tvFileNameProcessing, @NonNull AppCompatTextView tvTitle,
      @NonNull NativeMediumView viewAds) {
    this.rootView = rootView;
    this.btnRunBackground = btnRunBackground;
    this.prgProcessing = prgProcessing;
    this.toolBar = toolBar;
    this.tvCurrentProgress = tvCurrentProgress;
    this.tvFileNameProcessing = tvFileNameProcessing;
    this.tvTitle = tvTitle;
    this.viewAds = viewAds;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityProcessingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityProcessingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false and adding the view by hand keeps the root's
    // parent-derived layout params, and lets bind run on the same view whether or not it was
    // attached.
    View root = inflater.inflate(R.layout.activity_processing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityProcessingBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every lookup so that, after a break, it names exactly the view that
    // was missing; for instance, a missing tvTitle leaves id at R.id.tvTitle after five successful
    // lookups.
    missingId: {
      id = R.id.btnRunBackground;
      AppCompatButton btnRunBackground = rootView.findViewById(id);
      if (btnRunBackground == null) {
        break missingId;
      }

      id = R.id.prgProcessing;
      ProgressBar prgProcessing = rootView.findViewById(id);
      if (prgProcessing == null) {
        break missingId;
      }

      id = R.id.toolBar;
      View toolBar = rootView.findViewById(id);
      if (toolBar == null) {
        break missingId;
      }
      // ToolbarCommonBinding.bind is called only once the toolbar view is known to be non-null.
      ToolbarCommonBinding binding_toolBar = ToolbarCommonBinding.bind(toolBar);

      id = R.id.tvCurrentProgress;
      AppCompatTextView tvCurrentProgress = rootView.findViewById(id);
      if (tvCurrentProgress == null) {
        break missingId;
      }

      id = R.id.tvFileNameProcessing;
      AppCompatTextView tvFileNameProcessing = rootView.findViewById(id);
      if (tvFileNameProcessing == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AppCompatTextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.viewAds;
      NativeMediumView viewAds = rootView.findViewById(id);
      if (viewAds == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout, otherwise a ClassCastException
      // is thrown.
      return new ActivityProcessingBinding((RelativeLayout) rootView, btnRunBackground,
          prgProcessing, binding_toolBar, tvCurrentProgress, tvFileNameProcessing, tvTitle,
          viewAds);
    }
    // getResourceName converts the failing numeric ID into its package:type/entry name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
