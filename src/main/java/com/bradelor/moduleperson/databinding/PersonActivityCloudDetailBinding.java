/*
 * Holds the twenty-one views of the cloud-detail layout plus its RelativeLayout root: seventeen
 * TextViews, an ImageView, a Button, a LinearLayout and a FrameLayout. The inflate overloads
 * produce a root view and pass it to bind. bind resolves the children one id at a time in
 * declaration order and builds the holder through the private constructor only when every one is
 * present. Any absent id stops binding with a NullPointerException carrying that id's resource
 * name. A layout edit that drops or renames one of these views therefore fails at bind time rather
 * than when the field is first used.
 */
package com.bradelor.moduleperson.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bradelor.moduleperson.R;

public final class PersonActivityCloudDetailBinding implements ViewBinding {
  /**
   * Typed as RelativeLayout because bind casts the passed root to it, and getRoot returns this
   * narrower type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView areaTv;

  @NonNull
  public final TextView bindDevice;

  @NonNull
  public final LinearLayout bottomLl;

  @NonNull
  public final TextView cloudArea;

  @NonNull
  public final ImageView cloudIv;

  @NonNull
  public final TextView cloudLengthTv;

  @NonNull
  public final TextView cloudMsgRdo;

  @NonNull
  public final TextView cloudNameTv;

  @NonNull
  public final TextView deviceNameTv;

  @NonNull
  public final TextView eseeidTv;

  @NonNull
  public final TextView goodsName;

  @NonNull
  public final TextView goodsNameTv;

  @NonNull
  public final TextView keepTime;

  @NonNull
  public final TextView keepTimeTv;

  @NonNull
  public final TextView remainTv;

  @NonNull
  public final Button renewBtn;

  @NonNull
  public final TextView serviceLength;

  @NonNull
  public final FrameLayout uploadNoticeFl;

  @NonNull
  public final TextView uploadNoticeTv;

  @NonNull
  public final TextView validate;

  @NonNull
  public final TextView validateTv;

  /**
   * Argument order must match the call in bind. Many TextView parameters sit side by side there,
   * so a swap would still compile and silently bind the wrong views.
   */
  private PersonActivityCloudDetailBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView areaTv, @NonNull TextView bindDevice, @NonNull LinearLayout bottomLl,
      @NonNull TextView cloudArea, @NonNull ImageView cloudIv, @NonNull TextView cloudLengthTv,
      @NonNull TextView cloudMsgRdo, @NonNull TextView cloudNameTv, @NonNull TextView deviceNameTv,
      @NonNull TextView eseeidTv, @NonNull TextView goodsName, @NonNull TextView goodsNameTv,
      @NonNull TextView keepTime, @NonNull TextView keepTimeTv, @NonNull TextView remainTv,
      @NonNull Button renewBtn, @NonNull TextView serviceLength,
      @NonNull FrameLayout uploadNoticeFl, @NonNull TextView uploadNoticeTv,
      @NonNull TextView validate, @NonNull TextView validateTv) {
    this.rootView = rootView;
    this.areaTv = areaTv;
    this.bindDevice = bindDevice;
    this.bottomLl = bottomLl;
    this.cloudArea = cloudArea;
    this.cloudIv = cloudIv;
    this.cloudLengthTv = cloudLengthTv;
    this.cloudMsgRdo = cloudMsgRdo;
    this.cloudNameTv = cloudNameTv;
    this.deviceNameTv = deviceNameTv;
    this.eseeidTv = eseeidTv;
    this.goodsName = goodsName;
    this.goodsNameTv = goodsNameTv;
    this.keepTime = keepTime;
    this.keepTimeTv = keepTimeTv;
    this.remainTv = remainTv;
    this.renewBtn = renewBtn;
    this.serviceLength = serviceLength;
    this.uploadNoticeFl = uploadNoticeFl;
    this.uploadNoticeTv = uploadNoticeTv;
    this.validate = validate;
    this.validateTv = validateTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PersonActivityCloudDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the root detached, so the caller must add getRoot() to a
    // view hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PersonActivityCloudDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false here keeps the inflater from attaching, so the attachToParent branch below is the
    // only place the root gets added. Passing true with a null parent throws NullPointerException
    // at addView.
    View root = inflater.inflate(R.layout.person_activity_cloud_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PersonActivityCloudDetailBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported by its resource name.
    int id;
    // Lookups run top to bottom. The first null jumps past the return to the error code below,
    // leaving id set to the view that was not found.
    missingId: {
      id = R.id.area_tv;
      TextView areaTv = ViewBindings.findChildViewById(rootView, id);
      if (areaTv == null) {
        break missingId;
      }

      // Ids are checked in alphabetical order of their names. With both bind_device and cloud_iv
      // absent, bind_device is the one reported.
      id = R.id.bind_device;
      TextView bindDevice = ViewBindings.findChildViewById(rootView, id);
      if (bindDevice == null) {
        break missingId;
      }

      id = R.id.bottom_ll;
      LinearLayout bottomLl = ViewBindings.findChildViewById(rootView, id);
      if (bottomLl == null) {
        break missingId;
      }

      id = R.id.cloud_area;
      TextView cloudArea = ViewBindings.findChildViewById(rootView, id);
      if (cloudArea == null) {
        break missingId;
      }

      id = R.id.cloud_iv;
      // The ImageView is found by id like the text views. A different view class under cloud_iv
      // causes ClassCastException on this assignment instead of a break.
      ImageView cloudIv = ViewBindings.findChildViewById(rootView, id);
      if (cloudIv == null) {
        break missingId;
      }

      id = R.id.cloud_length_tv;
      TextView cloudLengthTv = ViewBindings.findChildViewById(rootView, id);
      if (cloudLengthTv == null) {
        break missingId;
      }

      id = R.id.cloud_msg_rdo;
      TextView cloudMsgRdo = ViewBindings.findChildViewById(rootView, id);
      if (cloudMsgRdo == null) {
        break missingId;
      }

      id = R.id.cloud_name_tv;
      TextView cloudNameTv = ViewBindings.findChildViewById(rootView, id);
      if (cloudNameTv == null) {
        break missingId;
      }

      id = R.id.device_name_tv;
      TextView deviceNameTv = ViewBindings.findChildViewById(rootView, id);
      if (deviceNameTv == null) {
        break missingId;
      }

      id = R.id.eseeid_tv;
      TextView eseeidTv = ViewBindings.findChildViewById(rootView, id);
      if (eseeidTv == null) {
        break missingId;
      }

      id = R.id.goods_name;
      TextView goodsName = ViewBindings.findChildViewById(rootView, id);
      if (goodsName == null) {
        break missingId;
      }

      id = R.id.goods_name_tv;
      TextView goodsNameTv = ViewBindings.findChildViewById(rootView, id);
      if (goodsNameTv == null) {
        break missingId;
      }

      id = R.id.keep_time;
      TextView keepTime = ViewBindings.findChildViewById(rootView, id);
      if (keepTime == null) {
        break missingId;
      }

      id = R.id.keep_time_tv;
      TextView keepTimeTv = ViewBindings.findChildViewById(rootView, id);
      if (keepTimeTv == null) {
        break missingId;
      }

      id = R.id.remain_tv;
      TextView remainTv = ViewBindings.findChildViewById(rootView, id);
      if (remainTv == null) {
        break missingId;
      }

      id = R.id.renew_btn;
      Button renewBtn = ViewBindings.findChildViewById(rootView, id);
      if (renewBtn == null) {
        break missingId;
      }

      id = R.id.service_length;
      TextView serviceLength = ViewBindings.findChildViewById(rootView, id);
      if (serviceLength == null) {
        break missingId;
      }

      id = R.id.upload_notice_fl;
      // uploadNoticeFl and uploadNoticeTv are each looked up from rootView separately, so both are
      // required whatever their nesting in the layout.
      FrameLayout uploadNoticeFl = ViewBindings.findChildViewById(rootView, id);
      if (uploadNoticeFl == null) {
        break missingId;
      }

      id = R.id.upload_notice_tv;
      TextView uploadNoticeTv = ViewBindings.findChildViewById(rootView, id);
      if (uploadNoticeTv == null) {
        break missingId;
      }

      id = R.id.validate;
      TextView validate = ViewBindings.findChildViewById(rootView, id);
      if (validate == null) {
        break missingId;
      }

      id = R.id.validate_tv;
      TextView validateTv = ViewBindings.findChildViewById(rootView, id);
      if (validateTv == null) {
        break missingId;
      }

      // Reached only when all twenty-one lookups returned non-null, which is what lets every field
      // keep its NonNull annotation. The root must also be a RelativeLayout for this cast to
      // succeed.
      return new PersonActivityCloudDetailBinding((RelativeLayout) rootView, areaTv, bindDevice,
          bottomLl, cloudArea, cloudIv, cloudLengthTv, cloudMsgRdo, cloudNameTv, deviceNameTv,
          eseeidTv, goodsName, goodsNameTv, keepTime, keepTimeTv, remainTv, renewBtn, serviceLength,
          uploadNoticeFl, uploadNoticeTv, validate, validateTv);
    }
    // The name comes from the root's Resources. The message shows the readable resource name
    // rather than the raw integer id.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never need to null-check the returned
    // holder.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
