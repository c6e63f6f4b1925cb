/*
 * Gives typed access to the congratulation layout, whose RelativeLayout root also serves as
 * rootLayout. The toolbar is exposed as its own nested ToolbarCommonBinding, and the ad slot as a
 * NativeMediumView. inflate always creates the layout unattached, optionally adds it to the
 * parent, and then hands it to bind. bind checks the required children in order and throws on the
 * first one missing. Otherwise it builds the binding, whose references stay fixed for its
 * lifetime.
 */
package vn.velrifen.zip.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.belrizo.native_advance.NativeMediumView;

import vn.velrifen.zip.R;

public final class ActivityCongratulationBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatButton btnBackToHome;

  @NonNull
  public final AppCompatImageView iconCongratulation;

  /**
   * Not a separate child: bind fills this with the same object as the root.
   */
  @NonNull
  public final RelativeLayout rootLayout;

  /**
   * A nested binding over the included toolbar view, so its own children are reached through
   * toolBar and not through this class.
   */
  @NonNull
  public final ToolbarCommonBinding toolBar;

  @NonNull
  public final AppCompatTextView tvCongratulation;

  @NonNull
  public final AppCompatTextView tvCongratulationContent;

  @NonNull
  public final NativeMediumView viewAds;

  private ActivityCongratulationBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatButton btnBackToHome, @NonNull AppCompatImageView iconCongratulation,
      @NonNull RelativeLayout rootLayout, @NonNull ToolbarCommonBinding toolBar,
      @NonNull AppCompatTextView tvCongratulation,
      @NonNull AppCompatTextView tvCongratulationContent, @NonNull NativeMediumView viewAds) {
    this.rootView = rootView;
    this.btnBackToHome = btnBackToHome;
    this.iconCongratulation = iconCongratulation;
    this.rootLayout = rootLayout;
    this.toolBar = toolBar;
    this.tvCongratulation = tvCongratulation;
    this.tvCongratulationContent = tvCongratulationContent;
    this.viewAds = viewAds;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCongratulationBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCongratulationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's own top view, which bind then treats
    // as the root; attaching, when asked for, is done by the explicit addView below.
    View root = inflater.inflate(R.layout.activity_congratulation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCongratulationBinding bind(@NonNull View rootView) {
    // The id of the view being looked up is kept so a missing one can be reported.
    int id;
    // id is set before each lookup, so when a lookup breaks out of the block, id names the view
    // that was not found.
    missingId: {
      id = R.id.btnBackToHome;
      AppCompatButton btnBackToHome = rootView.findViewById(id);
      if (btnBackToHome == null) {
        break missingId;
      }

      id = R.id.iconCongratulation;
      AppCompatImageView iconCongratulation = rootView.findViewById(id);
      if (iconCongratulation == null) {
        break missingId;
      }

      // The root needs no lookup and so never updates id; a root that is not a RelativeLayout
      // fails here with a ClassCastException.
      RelativeLayout rootLayout = (RelativeLayout) rootView;

      id = R.id.toolBar;
      View toolBar = rootView.findViewById(id);
      if (toolBar == null) {
        break missingId;
      }
      // Binding the included toolbar checks that layout's own required children, so a view missing
      // inside it is reported by ToolbarCommonBinding and not by this block.
      ToolbarCommonBinding binding_toolBar = ToolbarCommonBinding.bind(toolBar);

      id = R.id.tvCongratulation;
      AppCompatTextView tvCongratulation = rootView.findViewById(id);
      if (tvCongratulation == null) {
        break missingId;
      }

      id = R.id.tvCongratulationContent;
      AppCompatTextView tvCongratulationContent = rootView.findViewById(id);
      if (tvCongratulationContent == null) {
        break missingId;
      }

      id = R.id.viewAds;
      NativeMediumView viewAds = rootView.findViewById(id);
      if (viewAds == null) {
        break missingId;
      }

      // rootView and rootLayout are passed as the same object, so getRoot() and rootLayout refer
      // to one view.
      return new ActivityCongratulationBinding((RelativeLayout) rootView, btnBackToHome,
          iconCongratulation, rootLayout, binding_toolBar, tvCongratulation,
          tvCongratulationContent, viewAds);
    }
    // The failing id is turned into its resource name so that the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
