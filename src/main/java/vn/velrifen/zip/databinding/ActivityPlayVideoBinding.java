/*
 * Binds the video playback layout, a toolbar and a VideoView under a LinearLayoutCompat root.
 * inflate forwards to bind, which resolves the toolbar first, wraps it in its own binding, then
 * finds the VideoView. Any missing ID ends in an exception that names it.
 */
package vn.velrifen.zip.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import vn.velrifen.zip.R;

public final class ActivityPlayVideoBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final ToolbarCommonBinding toolBar;

  @NonNull
  public final VideoView videoView;

  private ActivityPlayVideoBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull ToolbarCommonBinding toolBar, @NonNull VideoView videoView) {
    this.rootView = rootView;
    this.toolBar = toolBar;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPlayVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPlayVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_play_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPlayVideoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.toolBar;
      // The toolbar is fetched as a plain View because it is not stored directly; it is passed to
      // ToolbarCommonBinding.bind, and only that nested binding is kept in the toolBar field.
      View toolBar = rootView.findViewById(id);
      if (toolBar == null) {
        break missingId;
      }
      ToolbarCommonBinding binding_toolBar = ToolbarCommonBinding.bind(toolBar);

      id = R.id.videoView;
      VideoView videoView = rootView.findViewById(id);
      if (videoView == null) {
        break missingId;
      }

      // Reached only if both lookups succeeded; the cast assumes the layout root is a
      // LinearLayoutCompat and throws ClassCastException otherwise.
      return new ActivityPlayVideoBinding((LinearLayoutCompat) rootView, binding_toolBar, videoView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
