/*
 * Inflates or wraps the permission screen layout and exposes its seven required child views as
 * final fields. Both inflate overloads end in bind, which looks up each view by ID in a fixed
 * order. It builds the object only after every lookup has succeeded. The first missing ID stops it
 * with an exception that names that ID. Callers use getRoot to get the RelativeLayout to pass to
 * setContentView or to a parent container.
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

public final class ActivityPermissionBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatButton btnAccept;

  @NonNull
  public final AppCompatImageView imgLogo;

  @NonNull
  public final AppCompatTextView lblConfirm;

  @NonNull
  public final AppCompatTextView lblTitle;

  @NonNull
  public final AppCompatTextView tvContent;

  @NonNull
  public final AppCompatTextView tvPrivacyPolicy;

  @NonNull
  public final NativeMediumView viewAds;

  private ActivityPermissionBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatButton btnAccept, @NonNull AppCompatImageView imgLogo,
      @NonNull AppCompatTextView lblConfirm, @NonNull AppCompatTextView lblTitle,
      @NonNull AppCompatTextView tvContent, @NonNull AppCompatTextView tvPrivacyPolicy,
      @NonNull NativeMediumView viewAds) {
    this.rootView = rootView;
    this.btnAccept = btnAccept;
    this.imgLogo = imgLogo;
    this.lblConfirm = lblConfirm;
    this.lblTitle = lblTitle;
    this.tvContent = tvContent;
    this.tvPrivacyPolicy = tvPrivacyPolicy;
    this.viewAds = viewAds;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPermissionBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attachment, the root gets no parent-derived layout params until a
    // caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params that suit it; attaching is
    // done separately below, so the same root reaches bind either way.
    View root = inflater.inflate(R.layout.activity_permission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPermissionBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets each failed lookup jump straight to the error path with id still
    // holding the ID that failed; for example, if btnAccept and imgLogo are found but lbl_confirm
    // is not, id equals R.id.lbl_confirm when the block is left.
    missingId: {
      id = R.id.btnAccept;
      AppCompatButton btnAccept = rootView.findViewById(id);
      if (btnAccept == null) {
        break missingId;
      }

      id = R.id.img_logo;
      AppCompatImageView imgLogo = rootView.findViewById(id);
      if (imgLogo == null) {
        break missingId;
      }

      id = R.id.lbl_confirm;
      AppCompatTextView lblConfirm = rootView.findViewById(id);
      if (lblConfirm == null) {
        break missingId;
      }

      id = R.id.lbl_title;
      AppCompatTextView lblTitle = rootView.findViewById(id);
      if (lblTitle == null) {
        break missingId;
      }

      id = R.id.tvContent;
      AppCompatTextView tvContent = rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tvPrivacyPolicy;
      AppCompatTextView tvPrivacyPolicy = rootView.findViewById(id);
      if (tvPrivacyPolicy == null) {
        break missingId;
      }

      id = R.id.viewAds;
      NativeMediumView viewAds = rootView.findViewById(id);
      if (viewAds == null) {
        break missingId;
      }

      // Reached only when all seven lookups returned non-null; the cast requires the layout's root
      // to be a RelativeLayout, otherwise a ClassCastException is thrown.
      return new ActivityPermissionBinding((RelativeLayout) rootView, btnAccept, imgLogo,
          lblConfirm, lblTitle, tvContent, tvPrivacyPolicy, viewAds);
    }
    // getResourceName turns the numeric ID into its package:type/entry name, so the exception
    // message identifies the layout entry rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
