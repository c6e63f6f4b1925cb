/*
 * Binds the rename dialog, which exposes a rename control, a filename EditText, a not-empty label
 * and a title under a FrameLayout root. bind resolves btnRename, edtFileName, lbl_not_empty and
 * tvRenameTitle in that order. It builds the binding only when all four exist.
 */
package vn.velrifen.zip.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import vn.velrifen.zip.R;

public final class DialogRenameBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatTextView btnRename;

  @NonNull
  public final AppCompatEditText edtFileName;

  @NonNull
  public final AppCompatTextView lblNotEmpty;

  @NonNull
  public final AppCompatTextView tvRenameTitle;

  private DialogRenameBinding(@NonNull FrameLayout rootView, @NonNull AppCompatTextView btnRename,
      @NonNull AppCompatEditText edtFileName, @NonNull AppCompatTextView lblNotEmpty,
      @NonNull AppCompatTextView tvRenameTitle) {
    this.rootView = rootView;
    this.btnRename = btnRename;
    this.edtFileName = edtFileName;
    this.lblNotEmpty = lblNotEmpty;
    this.tvRenameTitle = tvRenameTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRenameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRenameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs layout params here; adding the root to it happens on the next lines,
    // so the root comes back bound whether or not it was attached.
    View root = inflater.inflate(R.layout.dialog_rename, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRenameBinding bind(@NonNull View rootView) {
    int id;
    // id holds the ID of the lookup most recently attempted, so a break reports exactly the view
    // that failed; with edtFileName missing, the checks stop right after btnRename succeeds, and
    // id is R.id.edtFileName.
    missingId: {
      id = R.id.btnRename;
      AppCompatTextView btnRename = rootView.findViewById(id);
      if (btnRename == null) {
        break missingId;
      }

      id = R.id.edtFileName;
      AppCompatEditText edtFileName = rootView.findViewById(id);
      if (edtFileName == null) {
        break missingId;
      }

      id = R.id.lbl_not_empty;
      AppCompatTextView lblNotEmpty = rootView.findViewById(id);
      if (lblNotEmpty == null) {
        break missingId;
      }

      id = R.id.tvRenameTitle;
      AppCompatTextView tvRenameTitle = rootView.findViewById(id);
      if (tvRenameTitle == null) {
        break missingId;
      }

      // The cast requires the layout root to be a FrameLayout, otherwise a ClassCastException is
      // thrown.
      return new DialogRenameBinding((FrameLayout) rootView, btnRename, edtFileName, lblNotEmpty,
          tvRenameTitle);
    }
    // Reached only through a break; getResourceName turns the failing ID into package:type/entry
    // text for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
