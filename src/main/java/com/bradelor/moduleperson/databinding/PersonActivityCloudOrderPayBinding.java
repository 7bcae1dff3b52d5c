/*
 * Gives typed access to the 39 child views of the person_activity_cloud_order_pay layout and its
 * LinearLayout root, so callers reach them as fields instead of by id. inflate turns the layout
 * into a view tree and passes the root to bind. bind looks each view up by id in a fixed order and
 * then either builds the binding through the private constructor or throws, naming the first id it
 * could not find. Every field is final and set once, so a binding always points at the tree it was
 * bound to.
 */
package com.bradelor.moduleperson.databinding;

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

import com.bradelor.moduleperson.R;

public final class PersonActivityCloudOrderPayBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, typed LinearLayout because bind casts the
   * passed view to that type.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Fields are declared in alphabetical order of name, the same order used by the constructor
   * parameters and by the lookups in bind. This is the first of four groups with the same shape:
   * an ImageView ending in ChooseIv, a TextView ending in DetailTv, a LinearLayout, and a label
   * TextView.
   */
  @NonNull
  public final ImageView alipayChooseIv;

  @NonNull
  public final TextView alipayDetailTv;

  @NonNull
  public final LinearLayout alipayLl;

  @NonNull
  public final TextView alipayTv;

  @NonNull
  public final TextView bindDevice;

  /**
   * Typed TextView rather than Button, so only TextView methods are available on it; payBtn is the
   * one field typed Button.
   */
  @NonNull
  public final TextView cancelBtn;

  @NonNull
  public final TextView deviceNameTv;

  @NonNull
  public final TextView eseeidTv;

  @NonNull
  public final ImageView goodsIv;

  @NonNull
  public final TextView goodsNameTv;

  @NonNull
  public final LinearLayout operateBarLl;

  /**
   * Several values come in pairs, a bare name such as orderCount and a twin ending in Tv. Both are
   * plain TextViews, and the binding tells them apart only by their ids.
   */
  @NonNull
  public final TextView orderCount;

  @NonNull
  public final TextView orderCountTv;

  @NonNull
  public final LinearLayout orderDetailLl;

  @NonNull
  public final TextView orderNum;

  @NonNull
  public final TextView orderNumTv;

  @NonNull
  public final TextView orderPrice;

  @NonNull
  public final TextView orderPriceTv;

  @NonNull
  public final Button payBtn;

  @NonNull
  public final TextView payPriceTv;

  @NonNull
  public final ImageView paypalChooseIv;

  @NonNull
  public final TextView paypalDetailTv;

  @NonNull
  public final LinearLayout paypalPayLl;

  @NonNull
  public final TextView paypalTv;

  @NonNull
  public final TextView recordKeep;

  @NonNull
  public final TextView recordKeepTv;

  @NonNull
  public final LinearLayout reloadLl;

  @NonNull
  public final TextView reloadTv;

  @NonNull
  public final TextView serviceLength;

  @NonNull
  public final TextView serviceLengthTv;

  @NonNull
  public final ImageView stripeChooseIv;

  @NonNull
  public final TextView stripeDetailTv;

  @NonNull
  public final LinearLayout stripePayLl;

  @NonNull
  public final TextView stripeTv;

  @NonNull
  public final TextView totalTv;

  @NonNull
  public final ImageView wechatChooseIv;

  @NonNull
  public final TextView wechatDetailTv;

  @NonNull
  public final LinearLayout wechatPayLl;

  @NonNull
  public final TextView wechatTv;

  /**
   * Private, so instances come only from bind, which guarantees every argument is a non-null view
   * found under the root. The argument order must match the call in bind exactly, because many
   * neighbours share the TextView type and a swap would still compile.
   */
  private PersonActivityCloudOrderPayBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView alipayChooseIv, @NonNull TextView alipayDetailTv,
      @NonNull LinearLayout alipayLl, @NonNull TextView alipayTv, @NonNull TextView bindDevice,
      @NonNull TextView cancelBtn, @NonNull TextView deviceNameTv, @NonNull TextView eseeidTv,
      @NonNull ImageView goodsIv, @NonNull TextView goodsNameTv,
      @NonNull LinearLayout operateBarLl, @NonNull TextView orderCount,
      @NonNull TextView orderCountTv, @NonNull LinearLayout orderDetailLl,
      @NonNull TextView orderNum, @NonNull TextView orderNumTv, @NonNull TextView orderPrice,
      @NonNull TextView orderPriceTv, @NonNull Button payBtn, @NonNull TextView payPriceTv,
      @NonNull ImageView paypalChooseIv, @NonNull TextView paypalDetailTv,
      @NonNull LinearLayout paypalPayLl, @NonNull TextView paypalTv, @NonNull TextView recordKeep,
      @NonNull TextView recordKeepTv, @NonNull LinearLayout reloadLl, @NonNull TextView reloadTv,
      @NonNull TextView serviceLength, @NonNull TextView serviceLengthTv,
      @NonNull ImageView stripeChooseIv, @NonNull TextView stripeDetailTv,
      @NonNull LinearLayout stripePayLl, @NonNull TextView stripeTv, @NonNull TextView totalTv,
      @NonNull ImageView wechatChooseIv, @NonNull TextView wechatDetailTv,
      @NonNull LinearLayout wechatPayLl, @NonNull TextView wechatTv) {
    this.rootView = rootView;
    this.alipayChooseIv = alipayChooseIv;
    this.alipayDetailTv = alipayDetailTv;
    this.alipayLl = alipayLl;
    this.alipayTv = alipayTv;
    this.bindDevice = bindDevice;
    this.cancelBtn = cancelBtn;
    this.deviceNameTv = deviceNameTv;
    this.eseeidTv = eseeidTv;
    this.goodsIv = goodsIv;
    this.goodsNameTv = goodsNameTv;
    this.operateBarLl = operateBarLl;
    this.orderCount = orderCount;
    this.orderCountTv = orderCountTv;
    this.orderDetailLl = orderDetailLl;
    this.orderNum = orderNum;
    this.orderNumTv = orderNumTv;
    this.orderPrice = orderPrice;
    this.orderPriceTv = orderPriceTv;
    this.payBtn = payBtn;
    this.payPriceTv = payPriceTv;
    this.paypalChooseIv = paypalChooseIv;
    this.paypalDetailTv = paypalDetailTv;
    this.paypalPayLl = paypalPayLl;
    this.paypalTv = paypalTv;
    this.recordKeep = recordKeep;
    this.recordKeepTv = recordKeepTv;
    this.reloadLl = reloadLl;
    this.reloadTv = reloadTv;
    this.serviceLength = serviceLength;
    this.serviceLengthTv = serviceLengthTv;
    this.stripeChooseIv = stripeChooseIv;
    this.stripeDetailTv = stripeDetailTv;
    this.stripePayLl = stripePayLl;
    this.stripeTv = stripeTv;
    this.totalTv = totalTv;
    this.wechatChooseIv = wechatChooseIv;
    this.wechatDetailTv = wechatDetailTv;
    this.wechatPayLl = wechatPayLl;
    this.wechatTv = wechatTv;
  }

  /**
   * Returns the same LinearLayout that bind received, so passing it to setContentView shows
   * exactly the bound tree.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PersonActivityCloudOrderPayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PersonActivityCloudOrderPayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false makes the call return the layout root rather than parent, which bind
    // needs. Attaching happens separately via addView, so parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.person_activity_cloud_order_pay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PersonActivityCloudOrderPayBinding bind(@NonNull View rootView) {
    // Each lookup stores its id so the first missing view can be reported below.
    int id;
    missingId: {
      // Lookups stop at the first failure, so a layout missing several views reports only the
      // earliest one in this order. For example, if both goods_iv and total_tv are absent, the
      // message names goods_iv.
      id = R.id.alipay_choose_iv;
      ImageView alipayChooseIv = ViewBindings.findChildViewById(rootView, id);
      if (alipayChooseIv == null) {
        break missingId;
      }

      id = R.id.alipay_detail_tv;
      TextView alipayDetailTv = ViewBindings.findChildViewById(rootView, id);
      if (alipayDetailTv == null) {
        break missingId;
      }

      id = R.id.alipay_ll;
      LinearLayout alipayLl = ViewBindings.findChildViewById(rootView, id);
      if (alipayLl == null) {
        break missingId;
      }

      id = R.id.alipay_tv;
      TextView alipayTv = ViewBindings.findChildViewById(rootView, id);
      if (alipayTv == null) {
        break missingId;
      }

      id = R.id.bind_device;
      TextView bindDevice = ViewBindings.findChildViewById(rootView, id);
      if (bindDevice == null) {
        break missingId;
      }

      id = R.id.cancel_btn;
      TextView cancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (cancelBtn == null) {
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

      id = R.id.goods_iv;
      ImageView goodsIv = ViewBindings.findChildViewById(rootView, id);
      if (goodsIv == null) {
        break missingId;
      }

      id = R.id.goods_name_tv;
      TextView goodsNameTv = ViewBindings.findChildViewById(rootView, id);
      if (goodsNameTv == null) {
        break missingId;
      }

      id = R.id.operate_bar_ll;
      LinearLayout operateBarLl = ViewBindings.findChildViewById(rootView, id);
      if (operateBarLl == null) {
        break missingId;
      }

      id = R.id.order_count;
      TextView orderCount = ViewBindings.findChildViewById(rootView, id);
      if (orderCount == null) {
        break missingId;
      }

      id = R.id.order_count_tv;
      TextView orderCountTv = ViewBindings.findChildViewById(rootView, id);
      if (orderCountTv == null) {
        break missingId;
      }

      id = R.id.order_detail_ll;
      LinearLayout orderDetailLl = ViewBindings.findChildViewById(rootView, id);
      if (orderDetailLl == null) {
        break missingId;
      }

      id = R.id.order_num;
      TextView orderNum = ViewBindings.findChildViewById(rootView, id);
      if (orderNum == null) {
        break missingId;
      }

      id = R.id.order_num_tv;
      TextView orderNumTv = ViewBindings.findChildViewById(rootView, id);
      if (orderNumTv == null) {
        break missingId;
      }

      id = R.id.order_price;
      TextView orderPrice = ViewBindings.findChildViewById(rootView, id);
      if (orderPrice == null) {
        break missingId;
      }

      id = R.id.order_price_tv;
      TextView orderPriceTv = ViewBindings.findChildViewById(rootView, id);
      if (orderPriceTv == null) {
        break missingId;
      }

      // As with every lookup, the declared type must match the layout's view. For pay_btn that
      // means a Button or subclass; otherwise the generic result fails its implicit cast with
      // ClassCastException on this line.
      id = R.id.pay_btn;
      Button payBtn = ViewBindings.findChildViewById(rootView, id);
      if (payBtn == null) {
        break missingId;
      }

      id = R.id.pay_price_tv;
      TextView payPriceTv = ViewBindings.findChildViewById(rootView, id);
      if (payPriceTv == null) {
        break missingId;
      }

      id = R.id.paypal_choose_iv;
      ImageView paypalChooseIv = ViewBindings.findChildViewById(rootView, id);
      if (paypalChooseIv == null) {
        break missingId;
      }

      id = R.id.paypal_detail_tv;
      TextView paypalDetailTv = ViewBindings.findChildViewById(rootView, id);
      if (paypalDetailTv == null) {
        break missingId;
      }

      id = R.id.paypal_pay_ll;
      LinearLayout paypalPayLl = ViewBindings.findChildViewById(rootView, id);
      if (paypalPayLl == null) {
        break missingId;
      }

      id = R.id.paypal_tv;
      TextView paypalTv = ViewBindings.findChildViewById(rootView, id);
      if (paypalTv == null) {
        break missingId;
      }

      id = R.id.record_keep;
      TextView recordKeep = ViewBindings.findChildViewById(rootView, id);
      if (recordKeep == null) {
        break missingId;
      }

      id = R.id.record_keep_tv;
      TextView recordKeepTv = ViewBindings.findChildViewById(rootView, id);
      if (recordKeepTv == null) {
        break missingId;
      }

      id = R.id.reload_ll;
      LinearLayout reloadLl = ViewBindings.findChildViewById(rootView, id);
      if (reloadLl == null) {
        break missingId;
      }

      id = R.id.reload_tv;
      TextView reloadTv = ViewBindings.findChildViewById(rootView, id);
      if (reloadTv == null) {
        break missingId;
      }

      id = R.id.service_length;
      TextView serviceLength = ViewBindings.findChildViewById(rootView, id);
      if (serviceLength == null) {
        break missingId;
      }

      id = R.id.service_length_tv;
      TextView serviceLengthTv = ViewBindings.findChildViewById(rootView, id);
      if (serviceLengthTv == null) {
        break missingId;
      }

      id = R.id.stripe_choose_iv;
      ImageView stripeChooseIv = ViewBindings.findChildViewById(rootView, id);
      if (stripeChooseIv == null) {
        break missingId;
      }

      id = R.id.stripe_detail_tv;
      TextView stripeDetailTv = ViewBindings.findChildViewById(rootView, id);
      if (stripeDetailTv == null) {
        break missingId;
      }

      id = R.id.stripe_pay_ll;
      LinearLayout stripePayLl = ViewBindings.findChildViewById(rootView, id);
      if (stripePayLl == null) {
        break missingId;
      }

      id = R.id.stripe_tv;
      TextView stripeTv = ViewBindings.findChildViewById(rootView, id);
      if (stripeTv == null) {
        break missingId;
      }

      id = R.id.total_tv;
      TextView totalTv = ViewBindings.findChildViewById(rootView, id);
      if (totalTv == null) {
        break missingId;
      }

      id = R.id.wechat_choose_iv;
      ImageView wechatChooseIv = ViewBindings.findChildViewById(rootView, id);
      if (wechatChooseIv == null) {
        break missingId;
      }

      id = R.id.wechat_detail_tv;
      TextView wechatDetailTv = ViewBindings.findChildViewById(rootView, id);
      if (wechatDetailTv == null) {
        break missingId;
      }

      id = R.id.wechat_pay_ll;
      LinearLayout wechatPayLl = ViewBindings.findChildViewById(rootView, id);
      if (wechatPayLl == null) {
        break missingId;
      }

      // Once this last check passes, all 39 locals are non-null, which is what lets the
      // constructor's NonNull parameters hold.
      id = R.id.wechat_tv;
      TextView wechatTv = ViewBindings.findChildViewById(rootView, id);
      if (wechatTv == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; a different root type throws
      // ClassCastException here even though every child was found.
      return new PersonActivityCloudOrderPayBinding((LinearLayout) rootView, alipayChooseIv,
          alipayDetailTv, alipayLl, alipayTv, bindDevice, cancelBtn, deviceNameTv, eseeidTv,
          goodsIv, goodsNameTv, operateBarLl, orderCount, orderCountTv, orderDetailLl, orderNum,
          orderNumTv, orderPrice, orderPriceTv, payBtn, payPriceTv, paypalChooseIv, paypalDetailTv,
          paypalPayLl, paypalTv, recordKeep, recordKeepTv, reloadLl, reloadTv, serviceLength,
          serviceLengthTv, stripeChooseIv, stripeDetailTv, stripePayLl, stripeTv, totalTv,
          wechatChooseIv, wechatDetailTv, wechatPayLl, wechatTv);
    }
    // Reached only through a break, so id holds the resource whose lookup failed. getResourceName
    // gives the package:type/entry form, so a missing total_tv yields a message ending in
    // id/total_tv.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never hold a binding with some fields
    // unset.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
