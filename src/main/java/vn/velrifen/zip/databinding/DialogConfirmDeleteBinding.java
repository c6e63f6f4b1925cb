/*
 * Binds the delete-confirmation dialog layout: cancel and delete controls, both
 * AppCompatTextViews, and a message label inside a FrameLayout root. The inflate overloads hand
 * the inflated root to bind. bind resolves btn_cancel, btn_delete and lbl_delete_message in order
 * and throws a NullPointerException naming the first one that is missing.
 */
package vn.velrifen.zip.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import vn.velrifen.zip.R;

public final class DialogConfirmDeleteBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatTextView btnCancel;

  @NonNull
  public final AppCompatTextView btnDelete;

  @NonNull
  public final AppCompatTextView lblDeleteMessage;

  private DialogConfirmDeleteBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatTextView btnCancel, @NonNull AppCompatTextView btnDelete,
      @NonNull AppCompatTextView lblDeleteMessage) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnDelete = btnDelete;
    this.lblDeleteMessage = lblDeleteMessage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogConfirmDeleteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogConfirmDeleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The one-argument inflate reaches this line with a null parent, so no parent-specific layout
    // params are applied.
    View root = inflater.inflate(R.layout.dialog_confirm_delete, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogConfirmDeleteBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets every failed lookup share one error path; for example, if btn_delete
    // is absent, id is R.id.btn_delete when control leaves the block, and that resource name goes
    // into the message.
    missingId: {
      id = R.id.btn_cancel;
      AppCompatTextView btnCancel = rootView.findViewById(id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_delete;
      AppCompatTextView btnDelete = rootView.findViewById(id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.lbl_delete_message;
      AppCompatTextView lblDeleteMessage = rootView.findViewById(id);
      if (lblDeleteMessage == null) {
        break missingId;
      }

      // This cast succeeds only when the three views exist and the root is a FrameLayout.
      return new DialogConfirmDeleteBinding((FrameLayout) rootView, btnCancel, btnDelete,
          lblDeleteMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
