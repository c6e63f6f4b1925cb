/*
 * Gives typed access to the introduction layout: a LinearLayout root holding a ViewPager2, a
 * CircleIndicator3, a skip label and a get-started button. Both inflate overloads create the view
 * unattached, attach it only on request, and finish in bind. bind resolves the four children in a
 * fixed order and throws on the first one that is missing, naming its id.
 */
package vn.velrifen.zip.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import me.relex.circleindicator.CircleIndicator3;

import vn.velrifen.zip.R;

public final class ActivityIntroductionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton btnGetStarted;

  @NonNull
  public final CircleIndicator3 indicator;

  @NonNull
  public final AppCompatTextView tvSkip;

  @NonNull
  public final ViewPager2 vpIntroduction;

  private ActivityIntroductionBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton btnGetStarted, @NonNull CircleIndicator3 indicator,
      @NonNull AppCompatTextView tvSkip, @NonNull ViewPager2 vpIntroduction) {
    this.rootView = rootView;
    this.btnGetStarted = btnGetStarted;
    this.indicator = indicator;
    this.tvSkip = tvSkip;
    this.vpIntroduction = vpIntroduction;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityIntroductionBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent, leaving the caller to attach the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityIntroductionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only to size the layout params; attachToRoot is false, so the inflated
    // top view comes back and is not yet in any hierarchy.
    View root = inflater.inflate(R.layout.activity_introduction, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityIntroductionBinding bind(@NonNull View rootView) {
    // The id of the view being looked up is kept so a missing one can be reported.
    int id;
    // Before each lookup, id is set to that view's id, so a break leaves the id that failed;
    // lookups after the first failure are skipped.
    missingId: {
      id = R.id.btnGetStarted;
      AppCompatButton btnGetStarted = rootView.findViewById(id);
      if (btnGetStarted == null) {
        break missingId;
      }

      id = R.id.indicator;
      CircleIndicator3 indicator = rootView.findViewById(id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.tvSkip;
      AppCompatTextView tvSkip = rootView.findViewById(id);
      if (tvSkip == null) {
        break missingId;
      }

      id = R.id.vpIntroduction;
      ViewPager2 vpIntroduction = rootView.findViewById(id);
      if (vpIntroduction == null) {
        break missingId;
      }

      // Reached only when all four views were found; the cast requires the layout's top view to be
      // a LinearLayout.
      return new ActivityIntroductionBinding((LinearLayout) rootView, btnGetStarted, indicator,
          tvSkip, vpIntroduction);
    }
    // The numeric id is turned into its resource name so the error message shows which view is
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
