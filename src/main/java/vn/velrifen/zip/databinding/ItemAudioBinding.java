/*
 * Gives typed access to the item_audio layout's checkbox icon, thumbnail and two text views, so
 * callers skip repeated lookups. Both inflate overloads create the layout and pass its root to
 * bind, which resolves each child by id and builds the instance. bind can also wrap a view that
 * was inflated elsewhere. A missing child ends binding with a NullPointerException naming its id,
 * and a root other than LinearLayoutCompat fails the cast.
 */
package vn.velrifen.zip.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import vn.velrifen.zip.R;
import vn.velrifen.zip.presentation.widget.view.SquaredImageView;

public final class ItemAudioBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatImageView iconCheckbox;

  @NonNull
  public final SquaredImageView thumbnail;

  @NonNull
  public final AppCompatTextView tvFileName;

  @NonNull
  public final AppCompatTextView tvTimeAudio;

  private ItemAudioBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatImageView iconCheckbox, @NonNull SquaredImageView thumbnail,
      @NonNull AppCompatTextView tvFileName, @NonNull AppCompatTextView tvTimeAudio) {
    this.rootView = rootView;
    this.iconCheckbox = iconCheckbox;
    this.thumbnail = thumbnail;
    this.tvFileName = tvFileName;
    this.tvTimeAudio = tvTimeAudio;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAudioBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAudioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build matching layout params, while false keeps the
    // returned view the item root instead of parent; addView below then attaches it. If
    // attachToParent is true and parent is null, addView throws NullPointerException.
    View root = inflater.inflate(R.layout.item_audio, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAudioBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.iconCheckbox;
      AppCompatImageView iconCheckbox = rootView.findViewById(id);
      if (iconCheckbox == null) {
        break missingId;
      }

      id = R.id.thumbnail;
      SquaredImageView thumbnail = rootView.findViewById(id);
      if (thumbnail == null) {
        break missingId;
      }

      id = R.id.tvFileName;
      AppCompatTextView tvFileName = rootView.findViewById(id);
      if (tvFileName == null) {
        break missingId;
      }

      id = R.id.tvTimeAudio;
      AppCompatTextView tvTimeAudio = rootView.findViewById(id);
      if (tvTimeAudio == null) {
        break missingId;
      }

      return new ItemAudioBinding((LinearLayoutCompat) rootView, iconCheckbox, thumbnail,
          tvFileName, tvTimeAudio);
    }
    // Example: if tvFileName is absent, id still holds R.id.tvFileName when break leaves the
    // block, so the message names it and tvTimeAudio is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
