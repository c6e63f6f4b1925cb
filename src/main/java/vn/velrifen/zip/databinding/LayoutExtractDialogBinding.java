/*
 * Gives callers fixed references to the extract dialog's views. Both inflate overloads build the
 * tree from the extract dialog layout and hand its root to bind. bind finds ten child views by id,
 * in declaration order, and passes them with the root to the private constructor. All fields are
 * final, so an instance stays tied to one inflated tree.
 */
package vn.velrifen.zip.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import vn.velrifen.zip.R;

public final class LayoutExtractDialogBinding implements ViewBinding {
  /**
   * The top-level view, exposed only through getRoot.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatRadioButton btnAskBeforeOver;

  @NonNull
  public final AppCompatTextView btnExtract;

  @NonNull
  public final AppCompatRadioButton btnOverWithoutPrompt;

  @NonNull
  public final AppCompatRadioButton btnSkipSettingFiles;

  @NonNull
  public final AppCompatCheckBox checkExtractToThisFolder;

  @NonNull
  public final AppCompatEditText edtName;

  @NonNull
  public final AppCompatEditText edtPass;

  /**
   * Looked up separately from the three radio buttons above, so it is a field of its own and is
   * not reached through them.
   */
  @NonNull
  public final RadioGroup groupType;

  @NonNull
  public final RecyclerView recyclerHint;

  @NonNull
  public final AppCompatTextView tvTitleFileName;

  /**
   * Only bind calls this, after every lookup has succeeded, so no argument is null.
   */
  private LayoutExtractDialogBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatRadioButton btnAskBeforeOver, @NonNull AppCompatTextView btnExtract,
      @NonNull AppCompatRadioButton btnOverWithoutPrompt,
      @NonNull AppCompatRadioButton btnSkipSettingFiles,
      @NonNull AppCompatCheckBox checkExtractToThisFolder, @NonNull AppCompatEditText edtName,
      @NonNull AppCompatEditText edtPass, @NonNull RadioGroup groupType,
      @NonNull RecyclerView recyclerHint, @NonNull AppCompatTextView tvTitleFileName) {
    this.rootView = rootView;
    this.btnAskBeforeOver = btnAskBeforeOver;
    this.btnExtract = btnExtract;
    this.btnOverWithoutPrompt = btnOverWithoutPrompt;
    this.btnSkipSettingFiles = btnSkipSettingFiles;
    this.checkExtractToThisFolder = checkExtractToThisFolder;
    this.edtName = edtName;
    this.edtPass = edtPass;
    this.groupType = groupType;
    this.recyclerHint = recyclerHint;
    this.tvTitleFileName = tvTitleFileName;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutExtractDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutExtractDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but attach set to false lets the parent shape the root's layout
    // params while bind still gets the layout's own root.
    View root = inflater.inflate(R.layout.layout_extract_dialog, parent, false);
    // parent must be non-null when attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutExtractDialogBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this labelled block leaves id holding the id that was just tried; it is used
    // below to build the message.
    missingId: {
      id = R.id.btnAskBeforeOver;
      AppCompatRadioButton btnAskBeforeOver = rootView.findViewById(id);
      if (btnAskBeforeOver == null) {
        break missingId;
      }

      id = R.id.btnExtract;
      AppCompatTextView btnExtract = rootView.findViewById(id);
      if (btnExtract == null) {
        break missingId;
      }

      id = R.id.btnOverWithoutPrompt;
      AppCompatRadioButton btnOverWithoutPrompt = rootView.findViewById(id);
      if (btnOverWithoutPrompt == null) {
        break missingId;
      }

      id = R.id.btnSkipSettingFiles;
      AppCompatRadioButton btnSkipSettingFiles = rootView.findViewById(id);
      if (btnSkipSettingFiles == null) {
        break missingId;
      }

      id = R.id.checkExtractToThisFolder;
      AppCompatCheckBox checkExtractToThisFolder = rootView.findViewById(id);
      if (checkExtractToThisFolder == null) {
        break missingId;
      }

      id = R.id.edtName;
      AppCompatEditText edtName = rootView.findViewById(id);
      if (edtName == null) {
        break missingId;
      }

      id = R.id.edtPass;
      AppCompatEditText edtPass = rootView.findViewById(id);
      if (edtPass == null) {
        break missingId;
      }

      id = R.id.groupType;
      RadioGroup groupType = rootView.findViewById(id);
      if (groupType == null) {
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

      // A root that is not a FrameLayout throws ClassCastException here, after every child was
      // found.
      return new LayoutExtractDialogBinding((FrameLayout) rootView, btnAskBeforeOver, btnExtract,
          btnOverWithoutPrompt, btnSkipSettingFiles, checkExtractToThisFolder, edtName, edtPass,
          groupType, recyclerHint, tvTitleFileName);
    }
    // Reached only through a break, so id is the missing view's id, and getResourceName gives its
    // full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
