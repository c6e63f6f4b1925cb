// Stand-in for the com.belrizo ads SDK, which is not served: the view binding of its layout
// hn_native_small_ad (a <merge> layout, so inflate takes the parent), as NativeSmallView uses it.
package com.belrizo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.belrizo.R;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.ads.nativead.NativeAdView;

public final class HnNativeSmallAdBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final NativeAdView nativeAdView;

  @NonNull
  public final TextView primaryView;

  @NonNull
  public final TextView secondaryView;

  @NonNull
  public final TextView tertiaryView;

  @NonNull
  public final Button callToActionView;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final RatingBar ratingBar;

  @NonNull
  public final ShimmerFrameLayout viewPlaceholder;

  private HnNativeSmallAdBinding(@NonNull View rootView, @NonNull NativeAdView nativeAdView,
      @NonNull TextView primaryView, @NonNull TextView secondaryView,
      @NonNull TextView tertiaryView, @NonNull Button callToActionView,
      @NonNull ImageView iconView, @NonNull RatingBar ratingBar,
      @NonNull ShimmerFrameLayout viewPlaceholder) {
    this.rootView = rootView;
    this.nativeAdView = nativeAdView;
    this.primaryView = primaryView;
    this.secondaryView = secondaryView;
    this.tertiaryView = tertiaryView;
    this.callToActionView = callToActionView;
    this.iconView = iconView;
    this.ratingBar = ratingBar;
    this.viewPlaceholder = viewPlaceholder;
  }

  /** The root is the parent the layout was merged into. */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static HnNativeSmallAdBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.hn_native_small_ad, parent, true);
    return bind(parent);
  }

  /**
   * bind is private in this stub, whereas generated view bindings make bind(View) public so a
   * layout that is already inflated can be bound.
   */
  @NonNull
  private static HnNativeSmallAdBinding bind(@NonNull View rootView) {
    return new HnNativeSmallAdBinding(rootView,
        find(rootView, R.id.nativeAdView),
        find(rootView, R.id.primaryView),
        find(rootView, R.id.secondaryView),
        find(rootView, R.id.tertiaryView),
        find(rootView, R.id.callToActionView),
        find(rootView, R.id.iconView),
        find(rootView, R.id.ratingBar),
        find(rootView, R.id.viewPlaceholder));
  }

  @NonNull
  private static <T extends View> T find(@NonNull View rootView, int id) {
    T view = rootView.findViewById(id);
    if (view == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return view;
  }
}
