/*
 * Wraps the device_activity_add_reset layout in a holder of typed view references. Both inflate
 * methods build the view tree and pass it to bind. bind looks up one Button, four TextViews and
 * one ImageView by id and stores them in public final fields. The holder keeps no other state, so
 * callers read those fields after construction and use getRoot as the content view.
 */
package com.dalvafen.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalvafen.device.R;

public final class DeviceActivityAddResetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button okBtn;

  @NonNull
  public final TextView prompt1Tv;

  @NonNull
  public final TextView prompt2Tv;

  @NonNull
  public final TextView prompt3Tv;

  @NonNull
  public final TextView prompt4Tv;

  @NonNull
  public final ImageView resetIv;

  private DeviceActivityAddResetBinding(@NonNull LinearLayout rootView, @NonNull Button okBtn,
      @NonNull TextView prompt1Tv, @NonNull TextView prompt2Tv, @NonNull TextView prompt3Tv,
      @NonNull TextView prompt4Tv, @NonNull ImageView resetIv) {
    this.rootView = rootView;
    this.okBtn = okBtn;
    this.prompt1Tv = prompt1Tv;
    this.prompt2Tv = prompt2Tv;
    this.prompt3Tv = prompt3Tv;
    this.prompt4Tv = prompt4Tv;
    this.resetIv = resetIv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceActivityAddResetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceActivityAddResetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so the parent only supplies layout parameters; attaching
    // happens below, and only when asked, so a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.device_activity_add_reset, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceActivityAddResetBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup stores its id before searching, so a break leaves id holding the first id that
    // was not found. For example, if prompt3_tv is absent, the lookups for ok_btn, prompt1_tv and
    // prompt2_tv succeed, the fourth breaks, and the message names prompt3_tv.
    missingId: {
      id = R.id.ok_btn;
      Button okBtn = ViewBindings.findChildViewById(rootView, id);
      if (okBtn == null) {
        break missingId;
      }

      id = R.id.prompt1_tv;
      TextView prompt1Tv = ViewBindings.findChildViewById(rootView, id);
      if (prompt1Tv == null) {
        break missingId;
      }

      id = R.id.prompt2_tv;
      TextView prompt2Tv = ViewBindings.findChildViewById(rootView, id);
      if (prompt2Tv == null) {
        break missingId;
      }

      id = R.id.prompt3_tv;
      TextView prompt3Tv = ViewBindings.findChildViewById(rootView, id);
      if (prompt3Tv == null) {
        break missingId;
      }

      id = R.id.prompt4_tv;
      TextView prompt4Tv = ViewBindings.findChildViewById(rootView, id);
      if (prompt4Tv == null) {
        break missingId;
      }

      id = R.id.reset_iv;
      ImageView resetIv = ViewBindings.findChildViewById(rootView, id);
      if (resetIv == null) {
        break missingId;
      }

      // Reached only when all six views were found. The cast assumes the layout's root is a
      // LinearLayout and throws ClassCastException otherwise.
      return new DeviceActivityAddResetBinding((LinearLayout) rootView, okBtn, prompt1Tv,
          prompt2Tv, prompt3Tv, prompt4Tv, resetIv);
    }
    // getResourceName turns the numeric id into its package:type/entry form, so the error shows a
    // readable name rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
