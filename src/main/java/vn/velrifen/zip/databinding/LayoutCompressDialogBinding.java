/*
 * Gives callers fixed references to the compress dialog's views so they can read and change them
 * without repeated lookups. Both inflate overloads build the view tree from the compress dialog
 * layout and pass it to bind. bind finds fifteen child views by id and hands them with the root to
 * the private constructor. Every field is final, so one instance keeps pointing at the same views;
 * a new inflation needs a new instance.
 */
package vn.velrifen.zip.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import vn.velrifen.zip.R;

public final class LayoutCompressDialogBinding implements ViewBinding {
  /**
   * The top-level view of the bound tree, reachable only through getRoot.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatTextView btnCompress;

  @NonNull
  public final AppCompatRadioButton btnRar;

  @NonNull
  public final AppCompatRadioButton btnRar4x;

  @NonNull
  public final AppCompatRadioButton btnZip;

  @NonNull
  public final AppCompatTextView compressLevelTitle;

  @NonNull
  public final AppCompatEditText edtFileName;

  @NonNull
  public final AppCompatEditText edtPassword;

  @NonNull
  public final RadioGroup groupTypeFormat;

  @NonNull
  public final RadioGroup groupTypeLevel;

  @NonNull
  public final RadioButton radFast;

  @NonNull
  public final RadioButton radMax;

  @NonNull
  public final RadioButton radNormal;

  @NonNull
  public final RecyclerView recyclerHint;

  @NonNull
  public final AppCompatTextView tvTitleFileName;

  @NonNull
  public final AppCompatTextView tvTitlePassword;

  /**
   * Only bind calls this, and only after every lookup has succeeded, so none of these arguments is
   * null.
   */
  private LayoutCompressDialogBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatTextView btnCompress, @NonNull AppCompatRadioButton btnRar,
      @NonNull AppCompatRadioButton btnRar4x, @NonNull AppCompatRadioButton btnZip,
      @NonNull AppCompatTextView compressLevelTitle, @NonNull AppCompatEditText edtFileName,
      @NonNull AppCompatEditText edtPassword, @NonNull RadioGroup groupTypeFormat,
      @NonNull RadioGroup groupTypeLevel, @NonNull RadioButton radFast, @NonNull RadioButton radMax,
      @NonNull RadioButton radNormal, @NonNull RecyclerView recyclerHint,
      @NonNull AppCompatTextView tvTitleFileName, @NonNull AppCompatTextView tvTitlePassword) {
    this.rootView = rootView;
    this.btnCompress = btnCompress;
    this.btnRar = btnRar;
    this.btnRar4x = btnRar4x;
    this.btnZip = btnZip;
    this.compressLevelTitle = compressLevelTitle;
    this.edtFileName = edtFileName;
    this.edtPassword = edtPassword;
    this.groupTypeFormat = groupTypeFormat;
    this.groupTypeLevel = groupTypeLevel;
    this.radFast = radFast;
    this.radMax = radMax;
    this.radNormal = radNormal;
    this.recyclerHint = recyclerHint;
    this.tvTitleFileName = tvTitleFileName;
    this.tvTitlePassword = tvTitlePassword;
  }

  /**
   * Returns the same FrameLayout that bind received, not a copy or a re-lookup.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached anywhere.
   */
  @NonNull
  public static LayoutCompressDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCompressDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to the inflater. Passing the parent with false still lets it
    // supply layout params for the root, and bind receives the layout's own root instead of the
    // parent.
    View root = inflater.inflate(R.layout.layout_compress_dialog, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each required child by id in a fixed order, and the first one not found stops the
   * search. For example, a layout without edtPassword gets past the six earlier lookups, then
   * fails and reports the edtPassword resource name.
   */
  @NonNull
  public static LayoutCompressDialogBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labelled block and leaves id set to the id just tried.
    // Reaching the return inside means every lookup succeeded.
    missingId: {
      id = R.id.btnCompress;
      AppCompatTextView btnCompress = rootView.findViewById(id);
      if (btnCompress == null) {
        break missingId;
      }

      id = R.id.btnRar;
      AppCompatRadioButton btnRar = rootView.findViewById(id);
      if (btnRar == null) {
        break missingId;
      }

      id = R.id.btnRar4x;
      AppCompatRadioButton btnRar4x = rootView.findViewById(id);
      if (btnRar4x == null) {
        break missingId;
      }

      id = R.id.btnZip;
      AppCompatRadioButton btnZip = rootView.findViewById(id);
      if (btnZip == null) {
        break missingId;
      }

      id = R.id.compressLevelTitle;
      AppCompatTextView compressLevelTitle = rootView.findViewById(id);
      if (compressLevelTitle == null) {
        break missingId;
      }

      id = R.id.edtFileName;
      AppCompatEditText edtFileName = rootView.findViewById(id);
      if (edtFileName == null) {
        break missingId;
      }

      id = R.id.edtPassword;
      AppCompatEditText edtPassword = rootView.findViewById(id);
      if (edtPassword == null) {
        break missingId;
      }

      id = R.id.groupTypeFormat;
      RadioGroup groupTypeFormat = rootView.findViewById(id);
      if (groupTypeFormat == null) {
        break missingId;
      }

      id = R.id.groupTypeLevel;
      RadioGroup groupTypeLevel = rootView.findViewById(id);
      if (groupTypeLevel == null) {
        break missingId;
      }

      id = R.id.radFast;
      RadioButton radFast = rootView.findViewById(id);
      if (radFast == null) {
        break missingId;
      }

      id = R.id.radMax;
      RadioButton radMax = rootView.findViewById(id);
      if (radMax == null) {
        break missingId;
      }

      id = R.id.radNormal;
      RadioButton radNormal = rootView.findViewById(id);
      if (radNormal == null) {
        break missingId;
      }

      id = R.id.recyclerHint;
      RecyclerView recyclerHint = rootView.findViewById(id);
      if (recyclerHint == null) {
        break missingId;
      }

      id = R.id.tvTitleFileName;
      AppCompatTextView tvTitleFileName = rootView.findViewById(id);
      if (tvTitleFileName == null) {
        break missingId;
      }

      id = R.id.tvTitlePassword;
      AppCompatTextView tvTitlePassword = rootView.findViewById(id);
      if (tvTitlePassword == null) {
        break missingId;
      }

      // The root is cast to FrameLayout, so a root of another type throws ClassCastException, and
      // only after all fifteen children were found.
      return new LayoutCompressDialogBinding((FrameLayout) rootView, btnCompress, btnRar, btnRar4x,
          btnZip, compressLevelTitle, edtFileName, edtPassword, groupTypeFormat, groupTypeLevel,
          radFast, radMax, radNormal, recyclerHint, tvTitleFileName, tvTitlePassword);
    }
    // This line is reached only through a break, so id holds the missing view's id and
    // getResourceName turns it into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
