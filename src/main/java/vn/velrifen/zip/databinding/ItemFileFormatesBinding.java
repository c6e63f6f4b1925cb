/*
 * Gives typed access to the item_file_formates layout: an icon and a name text view under a
 * RelativeLayout root. inflate builds the layout and passes its root to bind. bind finds both
 * children by id and builds the binding, or throws NullPointerException naming the first absent
 * id.
 */
package vn.velrifen.zip.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import vn.velrifen.zip.R;

public final class ItemFileFormatesBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView imgIconFile;

  @NonNull
  public final AppCompatTextView tvNameFile;

  private ItemFileFormatesBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView imgIconFile, @NonNull AppCompatTextView tvNameFile) {
    this.rootView = rootView;
    this.imgIconFile = imgIconFile;
    this.tvNameFile = tvNameFile;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFileFormatesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFileFormatesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params for parent but still return
    // the item root, which bind needs; addView then does the attaching.
    View root = inflater.inflate(R.layout.item_file_formates, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFileFormatesBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.imgIconFile;
      AppCompatImageView imgIconFile = rootView.findViewById(id);
      if (imgIconFile == null) {
        break missingId;
      }

      id = R.id.tvNameFile;
      AppCompatTextView tvNameFile = rootView.findViewById(id);
      if (tvNameFile == null) {
        break missingId;
      }

      // Reached only when both lookups succeed; the cast throws ClassCastException if the root is
      // not a RelativeLayout.
      return new ItemFileFormatesBinding((RelativeLayout) rootView, imgIconFile, tvNameFile);
    }
    // If imgIconFile is missing, id is still R.id.imgIconFile, so the message names it and
    // tvNameFile is not searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
