/*
 * Inflates or wraps the fragment_introduction layout and keeps typed references to its image and
 * text view. inflate produces the root and passes it to bind. bind checks the image first, then
 * the text, and throws a NullPointerException naming whichever id is absent first. Only when both
 * are present does it cast the root to LinearLayout and build the holder.
 */
package vn.velrifen.zip.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import vn.velrifen.zip.R;

public final class FragmentIntroductionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView imgIntroduction;

  @NonNull
  public final TextView tvIntroduction;

  private FragmentIntroductionBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView imgIntroduction, @NonNull TextView tvIntroduction) {
    this.rootView = rootView;
    this.imgIntroduction = imgIntroduction;
    this.tvIntroduction = tvIntroduction;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentIntroductionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentIntroductionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to derive layout params; attaching depends on attachToParent, which
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_introduction, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentIntroductionBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // If both views are absent, the message names imgIntroduction, since it is checked first.
    missingId: {
      id = R.id.imgIntroduction;
      AppCompatImageView imgIntroduction = rootView.findViewById(id);
      if (imgIntroduction == null) {
        break missingId;
      }

      id = R.id.tvIntroduction;
      TextView tvIntroduction = rootView.findViewById(id);
      if (tvIntroduction == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails here with a ClassCastException, after both lookups
      // have passed.
      return new FragmentIntroductionBinding((LinearLayout) rootView, imgIntroduction,
          tvIntroduction);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
