/*
 * Inflates or wraps the fragment_main layout, whose root is itself a StateFrameLayout, and keeps
 * typed references to its two lists, a linear container, a text view and a NativeSmallView. bind
 * uses the root directly as containerState, so that field and getRoot return the same object. It
 * then resolves the remaining children by id in order and throws a NullPointerException naming the
 * first that is absent.
 */
package vn.velrifen.zip.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.belrizo.native_advance.NativeSmallView;

import vn.velrifen.zip.R;
import vn.velrifen.zip.presentation.widget.state.StateFrameLayout;

public final class FragmentMainBinding implements ViewBinding {
  /**
   * The root is stored under rootView_ because the public name rootView belongs to the child
   * LinearLayoutCompat with id rootView, not to the root.
   */
  @NonNull
  private final StateFrameLayout rootView_;

  @NonNull
  public final StateFrameLayout containerState;

  @NonNull
  public final RecyclerView recyclerFile;

  @NonNull
  public final RecyclerView recyclerRecentFile;

  /**
   * This is a child found by id inside the root, not the root returned by getRoot.
   */
  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatTextView tvAllSupportFile;

  @NonNull
  public final NativeSmallView viewAds;

  private FragmentMainBinding(@NonNull StateFrameLayout rootView_,
      @NonNull StateFrameLayout containerState, @NonNull RecyclerView recyclerFile,
      @NonNull RecyclerView recyclerRecentFile, @NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatTextView tvAllSupportFile, @NonNull NativeSmallView viewAds) {
    this.rootView_ = rootView_;
    this.containerState = containerState;
    this.recyclerFile = recyclerFile;
    this.recyclerRecentFile = recyclerRecentFile;
    this.rootView = rootView;
    this.tvAllSupportFile = tvAllSupportFile;
    this.viewAds = viewAds;
  }

  @Override
  @NonNull
  public StateFrameLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMainBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // containerState is not looked up; the root is cast to StateFrameLayout, so a root of
      // another type throws ClassCastException at once rather than reaching the missing-view
      // message.
      StateFrameLayout containerState = (StateFrameLayout) rootView;

      id = R.id.recyclerFile;
      RecyclerView recyclerFile = rootView.findViewById(id);
      if (recyclerFile == null) {
        break missingId;
      }

      id = R.id.recyclerRecentFile;
      RecyclerView recyclerRecentFile = rootView.findViewById(id);
      if (recyclerRecentFile == null) {
        break missingId;
      }

      // In this method the parameter rootView is the whole root and the local rootView_ is the
      // child LinearLayoutCompat, the reverse of the field names.
      id = R.id.rootView;
      LinearLayoutCompat rootView_ = rootView.findViewById(id);
      if (rootView_ == null) {
        break missingId;
      }

      id = R.id.tvAllSupportFile;
      AppCompatTextView tvAllSupportFile = rootView.findViewById(id);
      if (tvAllSupportFile == null) {
        break missingId;
      }

      id = R.id.viewAds;
      NativeSmallView viewAds = rootView.findViewById(id);
      if (viewAds == null) {
        break missingId;
      }

      // The root is cast a second time for the first argument, so getRoot and containerState refer
      // to the same StateFrameLayout.
      return new FragmentMainBinding((StateFrameLayout) rootView, containerState, recyclerFile,
          recyclerRecentFile, rootView_, tvAllSupportFile, viewAds);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
