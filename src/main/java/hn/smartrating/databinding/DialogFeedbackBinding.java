/*
 * Holds typed references to the views of the dialog_feedback layout, so callers reach its buttons,
 * image, title and text field without their own lookups. Both inflate overloads inflate the layout
 * and pass the root to bind, which finds each view by id and builds the binding. bind can also
 * wrap a view that was inflated elsewhere.
 */
package hn.smartrating.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import hn.smartrating.R;

public final class DialogFeedbackBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which narrows the interface's View return type
   * to FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayoutCompat btnLater;

  @NonNull
  public final AppCompatButton btnSend;

  @NonNull
  public final AppCompatImageView imgFeedback;

  @NonNull
  public final AppCompatTextView lblTitle;

  @NonNull
  public final AppCompatEditText txtFeedback;

  private DialogFeedbackBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayoutCompat btnLater, @NonNull AppCompatButton btnSend,
      @NonNull AppCompatImageView imgFeedback, @NonNull AppCompatTextView lblTitle,
      @NonNull AppCompatEditText txtFeedback) {
    this.rootView = rootView;
    this.btnLater = btnLater;
    this.btnSend = btnSend;
    this.imgFeedback = imgFeedback;
    this.lblTitle = lblTitle;
    this.txtFeedback = txtFeedback;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout attributes are not resolved against a container, and the
    // root stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and adding the view below keeps parent's layout params on the root while
    // attachToParent alone decides attachment. parent must be non-null whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.dialog_feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFeedbackBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // The first null breaks out with id still set to that view. For example, a layout without
    // btn_send leaves id = R.id.btn_send and skips the later lookups.
    missingId: {
      id = R.id.btn_later;
      LinearLayoutCompat btnLater = (LinearLayoutCompat) rootView.findViewById(id);
      if (btnLater == null) {
        break missingId;
      }

      id = R.id.btn_send;
      AppCompatButton btnSend = (AppCompatButton) rootView.findViewById(id);
      if (btnSend == null) {
        break missingId;
      }

      id = R.id.img_feedback;
      AppCompatImageView imgFeedback = (AppCompatImageView) rootView.findViewById(id);
      if (imgFeedback == null) {
        break missingId;
      }

      id = R.id.lbl_title;
      AppCompatTextView lblTitle = (AppCompatTextView) rootView.findViewById(id);
      if (lblTitle == null) {
        break missingId;
      }

      id = R.id.txt_feedback;
      AppCompatEditText txtFeedback = (AppCompatEditText) rootView.findViewById(id);
      if (txtFeedback == null) {
        break missingId;
      }

      // The layout's root must be a FrameLayout, or this cast throws ClassCastException instead of
      // the missing-view error.
      return new DialogFeedbackBinding((FrameLayout) rootView, btnLater, btnSend, imgFeedback,
          lblTitle, txtFeedback);
    }
    // This is reached only by a break, and it turns the numeric id into its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
