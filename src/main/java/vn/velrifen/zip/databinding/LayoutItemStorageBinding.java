/*
 * Binds a storage item row whose root is a LinearLayout. It holds an inner container, a horizontal
 * scroll view and a nested header binding. bind finds each part by id and wraps the header's
 * subtree with ItemHeaderStorageBinding.bind, so the header's own views are reached through that
 * binding and not through this class.
 */
package vn.velrifen.zip.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import vn.velrifen.zip.R;

public final class LayoutItemStorageBinding implements ViewBinding {
  /**
   * The underscore keeps this private root apart from the public field named rootView. getRoot
   * returns this LinearLayout, not the nested binding.
   */
  @NonNull
  private final LinearLayout rootView_;

  @NonNull
  public final LinearLayout llItemStorage;

  /**
   * Despite its name, this is a nested binding over the subtree whose id is R.id.rootView, not the
   * root of this layout.
   */
  @NonNull
  public final ItemHeaderStorageBinding rootView;

  @NonNull
  public final HorizontalScrollView scrollView;

  private LayoutItemStorageBinding(@NonNull LinearLayout rootView_,
      @NonNull LinearLayout llItemStorage, @NonNull ItemHeaderStorageBinding rootView,
      @NonNull HorizontalScrollView scrollView) {
    this.rootView_ = rootView_;
    this.llItemStorage = llItemStorage;
    this.rootView = rootView;
    this.scrollView = scrollView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static LayoutItemStorageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutItemStorageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_item_storage, parent, false);
    // With attachToParent true, parent must be non-null, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutItemStorageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.llItemStorage;
      LinearLayout llItemStorage = rootView.findViewById(id);
      if (llItemStorage == null) {
        break missingId;
      }

      id = R.id.rootView;
      // Named rootView1 because the parameter already uses rootView. Only the header subtree's
      // presence is checked here before it is bound.
      View rootView1 = rootView.findViewById(id);
      if (rootView1 == null) {
        break missingId;
      }
      // Binding happens only after the header view was found, and before scrollView is looked up.
      // A problem inside the header's own binding comes from that call, not from the missing-id
      // path below.
      ItemHeaderStorageBinding binding_rootView1 = ItemHeaderStorageBinding.bind(rootView1);

      id = R.id.scrollView;
      HorizontalScrollView scrollView = rootView.findViewById(id);
      if (scrollView == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a root of another type throws ClassCastException
      // after all three parts were bound.
      return new LayoutItemStorageBinding((LinearLayout) rootView, llItemStorage, binding_rootView1,
          scrollView);
    }
    // Reached only through a break, so id is llItemStorage, rootView or scrollView, whichever was
    // absent first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
