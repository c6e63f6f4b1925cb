/*
 * Binds the password prompt layout. inflate builds the tree and bind finds four children by id:
 * the confirm button, the password field, a message view and a title. It stores them with the root
 * in final fields, so callers can wire the button and read the entered text through one object.
 */
package vn.velrifen.zip.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import vn.velrifen.zip.R;

public final class LayoutInputPasswordBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatTextView btnInputPassword;

  @NonNull
  public final AppCompatEditText edtPassword;

  /**
   * Declared as a plain TextView rather than an AppCompat type, so only TextView methods are
   * available through this field without a cast.
   */
  @NonNull
  public final TextView message;

  @NonNull
  public final AppCompatTextView tvTitleFileName;

  /**
   * Called only from bind, once all four lookups have returned non-null views.
   */
  private LayoutInputPasswordBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatTextView btnInputPassword, @NonNull AppCompatEditText edtPassword,
      @NonNull TextView message, @NonNull AppCompatTextView tvTitleFileName) {
    this.rootView = rootView;
    this.btnInputPassword = btnInputPassword;
    this.edtPassword = edtPassword;
    this.message = message;
    this.tvTitleFileName = tvTitleFileName;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutInputPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutInputPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_input_password, parent, false);
    // parent must be non-null when attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutInputPasswordBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btnInputPassword;
      AppCompatTextView btnInputPassword = rootView.findViewById(id);
      if (btnInputPassword == null) {
        break missingId;
      }

      id = R.id.edtPassword;
      AppCompatEditText edtPassword = rootView.findViewById(id);
      if (edtPassword == null) {
        break missingId;
      }

      // The id here is the generic message name, so findViewById returns the first view with it
      // under the root; the layout decides which one that is.
      id = R.id.message;
      TextView message = rootView.findViewById(id);
      if (message == null) {
        break missingId;
      }

      id = R.id.tvTitleFileName;
      AppCompatTextView tvTitleFileName = rootView.findViewById(id);
      if (tvTitleFileName == null) {
        break missingId;
      }

      // A root that is not a FrameLayout throws ClassCastException here.
      return new LayoutInputPasswordBinding((FrameLayout) rootView, btnInputPassword, edtPassword,
          message, tvTitleFileName);
    }
    // Reached only through a break, so id names the view that was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
