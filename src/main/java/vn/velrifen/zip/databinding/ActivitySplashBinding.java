/*
 * Binds the splash layout, which exposes an image, two text labels and a progress bar under a
 * RelativeLayout root. bind looks up img_zip, lbl_content_splash, lbl_title and prb_splash in that
 * order. It returns a binding only if none of them is null.
 */
package vn.velrifen.zip.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import vn.velrifen.zip.R;

public final class ActivitySplashBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView imgZip;

  @NonNull
  public final AppCompatTextView lblContentSplash;

  @NonNull
  public final AppCompatTextView lblTitle;

  @NonNull
  public final ProgressBar prbSplash;

  private ActivitySplashBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView imgZip, @NonNull AppCompatTextView lblContentSplash,
      @NonNull AppCompatTextView lblTitle, @NonNull ProgressBar prbSplash) {
    this.rootView = rootView;
    this.imgZip = imgZip;
    this.lblContentSplash = lblContentSplash;
    this.lblTitle = lblTitle;
    this.prbSplash = prbSplash;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When a parent is given, it is used for layout params; the root is added to it separately,
    // and only if attachToParent is true.
    View root = inflater.inflate(R.layout.activity_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplashBinding bind(@NonNull View rootView) {
    int id;
    // Each break leaves the labelled block with id set to the last ID tried, which is the one that
    // was not found; if only prb_splash is missing, the first three lookups succeed and id ends as
    // R.id.prb_splash.
    missingId: {
      id = R.id.img_zip;
      AppCompatImageView imgZip = rootView.findViewById(id);
      if (imgZip == null) {
        break missingId;
      }

      id = R.id.lbl_content_splash;
      AppCompatTextView lblContentSplash = rootView.findViewById(id);
      if (lblContentSplash == null) {
        break missingId;
      }

      id = R.id.lbl_title;
      AppCompatTextView lblTitle = rootView.findViewById(id);
      if (lblTitle == null) {
        break missingId;
      }

      id = R.id.prb_splash;
      ProgressBar prbSplash = rootView.findViewById(id);
      if (prbSplash == null) {
        break missingId;
      }

      // Reached only after all four lookups succeed; a root of any type other than RelativeLayout
      // makes this cast throw ClassCastException.
      return new ActivitySplashBinding((RelativeLayout) rootView, imgZip, lblContentSplash, lblTitle,
          prbSplash);
    }
    // The numeric ID is converted to its resource name, in package:type/entry form, for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
