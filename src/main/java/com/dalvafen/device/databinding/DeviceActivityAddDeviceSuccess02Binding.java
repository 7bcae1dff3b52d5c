/*
 * Holds typed references to the views of the device_activity_add_device_success_02 layout, so
 * callers reach them as fields instead of repeated id lookups. Either inflate overload builds the
 * view tree and hands its root to bind. bind looks up each required child in a fixed order and
 * only then calls the private constructor. A missing child stops binding with a
 * NullPointerException naming that child's resource, so a returned instance has every field set.
 * The root must be a LinearLayout, because bind casts it.
 */
package com.dalvafen.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalvafen.device.R;
import com.dalvafen.device.widget.FlowLayout;

public final class DeviceActivityAddDeviceSuccess02Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FlowLayout commonNickFl;

  @NonNull
  public final TextView examNickTv;

  @NonNull
  public final EditText nickEdt;

  @NonNull
  public final TextView nickTv;

  @NonNull
  public final TextView testTv;

  /**
   * Only bind calls this, after every lookup has succeeded; the final fields keep these views for
   * the life of the binding.
   */
  private DeviceActivityAddDeviceSuccess02Binding(@NonNull LinearLayout rootView,
      @NonNull FlowLayout commonNickFl, @NonNull TextView examNickTv, @NonNull EditText nickEdt,
      @NonNull TextView nickTv, @NonNull TextView testTv) {
    this.rootView = rootView;
    this.commonNickFl = commonNickFl;
    this.examNickTv = examNickTv;
    this.nickEdt = nickEdt;
    this.nickTv = nickTv;
    this.testTv = testTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceActivityAddDeviceSuccess02Binding inflate(
      @NonNull LayoutInflater inflater) {
    // A null parent with attachToParent false leaves the new root detached, with no layout params
    // taken from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceActivityAddDeviceSuccess02Binding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, so inflate returns the layout's own top view
    // rather than the parent, and the explicit addView below does the attaching.
    View root = inflater.inflate(R.layout.device_activity_add_device_success_02, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceActivityAddDeviceSuccess02Binding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each step stores the id before its lookup, so a break leaves id naming the view not found:
    // with common_nick_fl present but exam_nick_tv absent, the message names exam_nick_tv and
    // later views are never checked.
    missingId: {
      id = R.id.common_nick_fl;
      FlowLayout commonNickFl = ViewBindings.findChildViewById(rootView, id);
      if (commonNickFl == null) {
        break missingId;
      }

      id = R.id.exam_nick_tv;
      TextView examNickTv = ViewBindings.findChildViewById(rootView, id);
      if (examNickTv == null) {
        break missingId;
      }

      id = R.id.nick_edt;
      EditText nickEdt = ViewBindings.findChildViewById(rootView, id);
      if (nickEdt == null) {
        break missingId;
      }

      id = R.id.nick_tv;
      TextView nickTv = ViewBindings.findChildViewById(rootView, id);
      if (nickTv == null) {
        break missingId;
      }

      id = R.id.test_tv;
      TextView testTv = ViewBindings.findChildViewById(rootView, id);
      if (testTv == null) {
        break missingId;
      }

      return new DeviceActivityAddDeviceSuccess02Binding((LinearLayout) rootView, commonNickFl,
          examNickTv, nickEdt, nickTv, testTv);
    }
    // getResourceName turns the int id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
