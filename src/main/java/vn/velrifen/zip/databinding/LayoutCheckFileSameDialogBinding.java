/*
 * Binds R.layout.layout_check_file_same_dialog, a FrameLayout root with a RecyclerView and three
 * AppCompatTextViews, into a holder whose public final fields give direct access to them. inflate
 * builds the tree and calls bind. bind resolves btnCompress, recyclerFile, tvOk and
 * tvTitleFileName in that order and throws on the first that is missing.
 */
package vn.velrifen.zip.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import vn.velrifen.zip.R;

public final class LayoutCheckFileSameDialogBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatTextView btnCompress;

  /**
   * Only the RecyclerView itself is held; no adapter or layout manager is set here, so the caller
   * must supply them before it can show items.
   */
  @NonNull
  public final RecyclerView recyclerFile;

  @NonNull
  public final AppCompatTextView tvOk;

  @NonNull
  public final AppCompatTextView tvTitleFileName;

  private LayoutCheckFileSameDialogBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatTextView btnCompress, @NonNull RecyclerView recyclerFile,
      @NonNull AppCompatTextView tvOk, @NonNull AppCompatTextView tvTitleFileName) {
    this.rootView = rootView;
    this.btnCompress = btnCompress;
    this.recyclerFile = recyclerFile;
    this.tvOk = tvOk;
    this.tvTitleFileName = tvTitleFileName;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCheckFileSameDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent, so no parent's layout params are built for the root and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCheckFileSameDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_check_file_same_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCheckFileSameDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Every path out of this block either returns a new binding or breaks to the throw below, so
    // the message always uses the id of the lookup that just failed.
    missingId: {
      id = R.id.btnCompress;
      AppCompatTextView btnCompress = rootView.findViewById(id);
      if (btnCompress == null) {
        break missingId;
      }

      id = R.id.recyclerFile;
      RecyclerView recyclerFile = rootView.findViewById(id);
      if (recyclerFile == null) {
        break missingId;
      }

      id = R.id.tvOk;
      AppCompatTextView tvOk = rootView.findViewById(id);
      if (tvOk == null) {
        break missingId;
      }

      id = R.id.tvTitleFileName;
      AppCompatTextView tvTitleFileName = rootView.findViewById(id);
      if (tvTitleFileName == null) {
        break missingId;
      }

      return new LayoutCheckFileSameDialogBinding((FrameLayout) rootView, btnCompress, recyclerFile,
          tvOk, tvTitleFileName);
    }
    // A layout lacking tvOk, for example, breaks with id equal to R.id.tvOk, and the message reads
    // the fixed prefix followed by that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
