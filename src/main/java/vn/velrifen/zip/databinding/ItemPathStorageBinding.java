/*
 * Binds R.layout.item_path_storage, whose FrameLayout root holds a single AppCompatTextView with
 * id tvPathName. inflate creates the tree and passes it to bind, which resolves the text view once
 * and stores it together with the root.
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

public final class ItemPathStorageBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatTextView tvPathName;

  private ItemPathStorageBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatTextView tvPathName) {
    this.rootView = rootView;
    this.tvPathName = tvPathName;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPathStorageBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater cannot build layout params for the root, so the root's
    // layout_ attributes are not applied until a container adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPathStorageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_path_storage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPathStorageBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.tvPathName;
      AppCompatTextView tvPathName = rootView.findViewById(id);
      if (tvPathName == null) {
        break missingId;
      }

      return new ItemPathStorageBinding((FrameLayout) rootView, tvPathName);
    }
    // getResourceName turns the failing id into its full resource name; it throws
    // Resources.NotFoundException itself if the id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
