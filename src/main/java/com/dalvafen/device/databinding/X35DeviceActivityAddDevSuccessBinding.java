/*
 * Gives typed access to a layout with a LinearLayout root holding an image, two text views, an
 * editable text field and a project FlowLayout. Both inflate methods and direct callers go through
 * bind, which looks up the five children in a fixed order. bind returns an instance only when all
 * of them are present and of the declared types. Since every field is final and assigned once, the
 * binding stays tied to the one view tree given to bind.
 */
package com.dalvafen.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalvafen.device.R;
import com.dalvafen.device.widget.FlowLayout;

public final class X35DeviceActivityAddDevSuccessBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView closeIv;

  @NonNull
  public final AppCompatTextView completeTv;

  @NonNull
  public final AppCompatEditText nickEdt;

  @NonNull
  public final AppCompatTextView titleTv;

  @NonNull
  public final FlowLayout usualFl;

  /**
   * Private; reached only from bind with checked, non-null views.
   */
  private X35DeviceActivityAddDevSuccessBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView closeIv, @NonNull AppCompatTextView completeTv,
      @NonNull AppCompatEditText nickEdt, @NonNull AppCompatTextView titleTv,
      @NonNull FlowLayout usualFl) {
    this.rootView = rootView;
    this.closeIv = closeIv;
    this.completeTv = completeTv;
    this.nickEdt = nickEdt;
    this.titleTv = titleTv;
    this.usualFl = usualFl;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static X35DeviceActivityAddDevSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, leaving placement to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static X35DeviceActivityAddDevSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater returns the new root because attachToRoot is false. The manual addView that
    // follows needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.x35_device_activity_add_dev_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static X35DeviceActivityAddDevSuccessBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // id is assigned ahead of every search so the break leaves the ID of the missing view, for
      // example R.id.nick_edt when close_iv and complete_tv exist but the edit field does not.
      id = R.id.close_iv;
      AppCompatImageView closeIv = ViewBindings.findChildViewById(rootView, id);
      if (closeIv == null) {
        break missingId;
      }

      id = R.id.complete_tv;
      AppCompatTextView completeTv = ViewBindings.findChildViewById(rootView, id);
      if (completeTv == null) {
        break missingId;
      }

      id = R.id.nick_edt;
      AppCompatEditText nickEdt = ViewBindings.findChildViewById(rootView, id);
      if (nickEdt == null) {
        break missingId;
      }

      id = R.id.title_tv;
      AppCompatTextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      id = R.id.usual_fl;
      // The assignment casts the found view to FlowLayout, so a view with this ID of another class
      // throws ClassCastException instead of being reported as missing.
      FlowLayout usualFl = ViewBindings.findChildViewById(rootView, id);
      if (usualFl == null) {
        break missingId;
      }

      // The root is cast to LinearLayout directly, with no lookup.
      return new X35DeviceActivityAddDevSuccessBinding((LinearLayout) rootView, closeIv, completeTv,
          nickEdt, titleTv, usualFl);
    }
    // Reached only through a break; the first absent view in lookup order is the one named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
