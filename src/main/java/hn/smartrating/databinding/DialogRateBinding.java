/*
 * Binds the dialog_rate layout's later and rate buttons, image, two labels and star rating bar to
 * final fields, so the dialog code needs no lookups of its own. Inflation always funnels into
 * bind, which checks every view in a fixed order and fails on the first one missing. A successful
 * bind returns a binding whose fields all refer to views under one root.
 */
package hn.smartrating.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RatingBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import hn.smartrating.R;

public final class DialogRateBinding implements ViewBinding {
  /**
   * Exposed as a FrameLayout through getRoot. The value comes from casting the bound root, so the
   * layout's top element decides whether binding succeeds.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayoutCompat btnLater;

  @NonNull
  public final AppCompatButton btnRate;

  @NonNull
  public final AppCompatImageView imgRating;

  @NonNull
  public final AppCompatTextView lblContent;

  @NonNull
  public final AppCompatTextView lblTitle;

  @NonNull
  public final RatingBar rbStars;

  private DialogRateBinding(@NonNull FrameLayout rootView, @NonNull LinearLayoutCompat btnLater,
      @NonNull AppCompatButton btnRate, @NonNull AppCompatImageView imgRating,
      @NonNull AppCompatTextView lblContent, @NonNull AppCompatTextView lblTitle,
      @NonNull RatingBar rbStars) {
    this.rootView = rootView;
    this.btnLater = btnLater;
    this.btnRate = btnRate;
    this.imgRating = imgRating;
    this.lblContent = lblContent;
    this.lblTitle = lblTitle;
    this.rbStars = rbStars;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRateBinding inflate(@NonNull LayoutInflater inflater) {
    // This is shorthand for a detached root inflated without a container, so its root layout
    // attributes have nothing to resolve against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached and then calling addView lets parent supply layout params without the
    // inflater attaching the view itself. A null parent together with attachToParent true fails at
    // addView.
    View root = inflater.inflate(R.layout.dialog_rate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRateBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Six lookups run in sequence inside this labeled block. A null result jumps past the return,
    // for example a missing rb_stars leaves id = R.id.rb_stars after the first five views were
    // found.
    missingId: {
      id = R.id.btn_later;
      LinearLayoutCompat btnLater = (LinearLayoutCompat) rootView.findViewById(id);
      if (btnLater == null) {
        break missingId;
      }

      id = R.id.btn_rate;
      AppCompatButton btnRate = (AppCompatButton) rootView.findViewById(id);
      if (btnRate == null) {
        break missingId;
      }

      id = R.id.img_rating;
      AppCompatImageView imgRating = (AppCompatImageView) rootView.findViewById(id);
      if (imgRating == null) {
        break missingId;
      }

      id = R.id.lbl_content;
      AppCompatTextView lblContent = (AppCompatTextView) rootView.findViewById(id);
      if (lblContent == null) {
        break missingId;
      }

      id = R.id.lbl_title;
      AppCompatTextView lblTitle = (AppCompatTextView) rootView.findViewById(id);
      if (lblTitle == null) {
        break missingId;
      }

      id = R.id.rb_stars;
      RatingBar rbStars = (RatingBar) rootView.findViewById(id);
      if (rbStars == null) {
        break missingId;
      }

      // This is the only successful exit, and it requires a FrameLayout root. Each findViewById
      // cast above also requires the view with that id to have the declared class.
      return new DialogRateBinding((FrameLayout) rootView, btnLater, btnRate, imgRating, lblContent,
          lblTitle, rbStars);
    }
    // getResourceName gives the readable name for whichever id failed, and it is reported as a
    // NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
