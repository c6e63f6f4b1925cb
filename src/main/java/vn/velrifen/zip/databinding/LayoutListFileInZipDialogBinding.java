/*
 * Binds the dialog that lists entries inside an archive. inflate builds the tree from the list
 * dialog layout, and bind finds the extract button, the list's RecyclerView and the title by id.
 * The binding holds them in final fields for the caller.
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

public final class LayoutListFileInZipDialogBinding implements ViewBinding {
  /**
   * The top-level view, exposed only through getRoot.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatTextView btnExtract;

  @NonNull
  public final RecyclerView recyclerFile;

  @NonNull
  public final AppCompatTextView tvTitleFileName;

  /**
   * Called only from bind, after all three lookups have succeeded.
   */
  private LayoutListFileInZipDialogBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatTextView btnExtract, @NonNull RecyclerView recyclerFile,
      @NonNull AppCompatTextView tvTitleFileName) {
    this.rootView = rootView;
    this.btnExtract = btnExtract;
    this.recyclerFile = recyclerFile;
    this.tvTitleFileName = tvTitleFileName;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutListFileInZipDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutListFileInZipDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so it can supply layout params, and attach stays false so bind
    // gets the layout's own root, not the parent.
    View root = inflater.inflate(R.layout.layout_list_file_in_zip_dialog, parent, false);
    // parent must be non-null when attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutListFileInZipDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btnExtract;
      AppCompatTextView btnExtract = rootView.findViewById(id);
      if (btnExtract == null) {
        break missingId;
      }

      id = R.id.recyclerFile;
      RecyclerView recyclerFile = rootView.findViewById(id);
      if (recyclerFile == null) {
        break missingId;
      }

      id = R.id.tvTitleFileName;
      AppCompatTextView tvTitleFileName = rootView.findViewById(id);
      if (tvTitleFileName == null) {
        break missingId;
      }

      // A root that is not a FrameLayout throws ClassCastException at this cast.
      return new LayoutListFileInZipDialogBinding((FrameLayout) rootView, btnExtract, recyclerFile,
          tvTitleFileName);
    }
    // Reached only through a break, so id still holds the missing child's id, which
    // getResourceName turns into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
