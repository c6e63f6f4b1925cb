/*
 * Binds the hint row layout used for extract names: a FrameLayout root holding one text view. bind
 * exposes the root twice, as the private rootView and the public root field, and finds only
 * tvHintExtractName by id.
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

public final class LayoutHintExtractNameBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The same object as the view getRoot returns.
   */
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final AppCompatTextView tvHintExtractName;

  private LayoutHintExtractNameBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout root,
      @NonNull AppCompatTextView tvHintExtractName) {
    this.rootView = rootView;
    this.root = root;
    this.tvHintExtractName = tvHintExtractName;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutHintExtractNameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutHintExtractNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_hint_extract_name, parent, false);
    // With attachToParent true, parent must be non-null, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutHintExtractNameBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is cast, not looked up, so it cannot be reported missing. A non-FrameLayout root
      // throws ClassCastException before any id is tried.
      FrameLayout root = (FrameLayout) rootView;

      // This is the only id lookup, so it is the only id the exception below can name.
      id = R.id.tvHintExtractName;
      AppCompatTextView tvHintExtractName = rootView.findViewById(id);
      if (tvHintExtractName == null) {
        break missingId;
      }

      return new LayoutHintExtractNameBinding((FrameLayout) rootView, root, tvHintExtractName);
    }
    // Reached only when tvHintExtractName is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
