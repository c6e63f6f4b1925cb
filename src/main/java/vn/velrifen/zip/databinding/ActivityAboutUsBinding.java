/*
 * Gives typed access to the about-us layout: its ConstraintLayout root and six child views. Both
 * inflate overloads end in bind, and bind can also be called directly on a view that was already
 * inflated. bind looks up each child by id in a fixed order and stops at the first one that is
 * absent, throwing a NullPointerException that names that id. When every lookup succeeds, it casts
 * the root and builds a binding whose fields never change afterward.
 */
package vn.velrifen.zip.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import vn.velrifen.zip.R;

public final class ActivityAboutUsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView btnBack;

  @NonNull
  public final RelativeLayout btnSend;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final View imgAboutUs;

  @NonNull
  public final LinearLayout relContent;

  @NonNull
  public final AppCompatTextView tvVersion;

  private ActivityAboutUsBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView btnBack, @NonNull RelativeLayout btnSend,
      @NonNull Guideline guideline, @NonNull View imgAboutUs, @NonNull LinearLayout relContent,
      @NonNull AppCompatTextView tvVersion) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnSend = btnSend;
    this.guideline = guideline;
    this.imgAboutUs = imgAboutUs;
    this.relContent = relContent;
    this.tvVersion = tvVersion;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAboutUsBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attaching, so the caller must add the returned
    // root to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAboutUsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached, so the returned view is the layout's own top view
    // and not the parent; the parent only supplies layout params, and attaching happens separately
    // below.
    View root = inflater.inflate(R.layout.activity_about_us, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAboutUsBinding bind(@NonNull View rootView) {
    // The id of the view being looked up is kept so a missing one can be reported.
    int id;
    // Every step sets id before its lookup, so a break leaves id holding exactly the view that
    // failed; later views are not checked.
    missingId: {
      id = R.id.btnBack;
      AppCompatImageView btnBack = rootView.findViewById(id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnSend;
      RelativeLayout btnSend = rootView.findViewById(id);
      if (btnSend == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = rootView.findViewById(id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.imgAboutUs;
      View imgAboutUs = rootView.findViewById(id);
      if (imgAboutUs == null) {
        break missingId;
      }

      id = R.id.relContent;
      LinearLayout relContent = rootView.findViewById(id);
      if (relContent == null) {
        break missingId;
      }

      id = R.id.tvVersion;
      AppCompatTextView tvVersion = rootView.findViewById(id);
      if (tvVersion == null) {
        break missingId;
      }

      // Reached only when all six lookups found a view; the cast requires the layout's top view to
      // be a ConstraintLayout.
      return new ActivityAboutUsBinding((ConstraintLayout) rootView, btnBack, btnSend, guideline,
          imgAboutUs, relContent, tvVersion);
    }
    // getResourceName turns the failing numeric id into its readable resource name, so the message
    // does not show a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
