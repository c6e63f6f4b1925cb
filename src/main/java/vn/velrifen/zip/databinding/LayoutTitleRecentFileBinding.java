/*
 * Binds the recent-file title row: a ConstraintLayout root exposed twice, as the private root and
 * as the public llTitleRecentFile, plus a show-all text button. bind looks up only the button by
 * id; the title container needs no lookup because it is the root itself.
 */
package vn.velrifen.zip.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import vn.velrifen.zip.R;

public final class LayoutTitleRecentFileBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView btnShowAll;

  @NonNull
  public final ConstraintLayout llTitleRecentFile;

  private LayoutTitleRecentFileBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView btnShowAll, @NonNull ConstraintLayout llTitleRecentFile) {
    this.rootView = rootView;
    this.btnShowAll = btnShowAll;
    this.llTitleRecentFile = llTitleRecentFile;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTitleRecentFileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTitleRecentFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Deferring attachment keeps the returned view as the inflated root, which bind requires;
    // attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.layout_title_recent_file, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTitleRecentFileBinding bind(@NonNull View rootView) {
    // The root view itself is llTitleRecentFile.
    int id;
    missingId: {
      // This is the only lookup, so any missing-view exception from this class can only name
      // btnShowAll.
      id = R.id.btnShowAll;
      AppCompatTextView btnShowAll = rootView.findViewById(id);
      if (btnShowAll == null) {
        break missingId;
      }

      // Both casts target the same object; a root of any other type throws ClassCastException
      // after the button lookup has already passed.
      ConstraintLayout llTitleRecentFile = (ConstraintLayout) rootView;

      return new LayoutTitleRecentFileBinding((ConstraintLayout) rootView, btnShowAll,
          llTitleRecentFile);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
