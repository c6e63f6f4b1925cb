/*
 * Binds the normal notification layout, keeping typed references to its RelativeLayout root, a
 * cancel text control, and three text views for title, content and current progress. inflate
 * builds the tree and bind resolves the four children by id, stopping at the first missing one;
 * only a complete set produces an instance.
 */
package vn.velrifen.zip.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import vn.velrifen.zip.R;

public final class LayoutNotificationNormalBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final TextView tvContentNotification;

  @NonNull
  public final TextView tvCurrentProgress;

  @NonNull
  public final TextView tvTitleNotification;

  /**
   * Stores views already resolved by bind; no checks are repeated here.
   */
  private LayoutNotificationNormalBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView btnCancel, @NonNull TextView tvContentNotification,
      @NonNull TextView tvCurrentProgress, @NonNull TextView tvTitleNotification) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.tvContentNotification = tvContentNotification;
    this.tvCurrentProgress = tvCurrentProgress;
    this.tvTitleNotification = tvTitleNotification;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNotificationNormalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNotificationNormalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When given, parent only shapes the root's layout params at this step; attachment is deferred
    // so bind receives the inflated root rather than the parent.
    View root = inflater.inflate(R.layout.layout_notification_normal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNotificationNormalBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id and report it.
    int id;
    // Lookups run in field order, so a layout lacking both tvCurrentProgress and
    // tvTitleNotification reports tvCurrentProgress.
    missingId: {
      id = R.id.btnCancel;
      TextView btnCancel = rootView.findViewById(id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.tvContentNotification;
      TextView tvContentNotification = rootView.findViewById(id);
      if (tvContentNotification == null) {
        break missingId;
      }

      id = R.id.tvCurrentProgress;
      TextView tvCurrentProgress = rootView.findViewById(id);
      if (tvCurrentProgress == null) {
        break missingId;
      }

      id = R.id.tvTitleNotification;
      TextView tvTitleNotification = rootView.findViewById(id);
      if (tvTitleNotification == null) {
        break missingId;
      }

      // A layout whose root is any other ViewGroup fails this cast with ClassCastException.
      return new LayoutNotificationNormalBinding((RelativeLayout) rootView, btnCancel,
          tvContentNotification, tvCurrentProgress, tvTitleNotification);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
