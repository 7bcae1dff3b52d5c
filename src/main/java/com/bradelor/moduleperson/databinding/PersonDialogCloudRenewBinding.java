/*
 * Binds the cloud-renew dialog layout, a LinearLayout root, to nineteen typed child views: ten
 * TextViews, two LinearLayouts, two JARecyclerViews, two ImageViews, two FrameLayouts and one
 * Button. Either inflate overload reads the layout and passes its root to bind. bind looks up the
 * children one by one in a fixed order and calls the private constructor only when all nineteen
 * are found, so every field of an instance is non-null. The first absent id ends the search and is
 * named in a NullPointerException.
 */
package com.bradelor.moduleperson.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bradelor.moduleperson.R;
import com.bravora.commonutils.weight.JARecyclerView;

public final class PersonDialogCloudRenewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView amountTv;

  @NonNull
  public final TextView buyCountTv;

  @NonNull
  public final LinearLayout channelLl;

  /**
   * The lookup in bind is assigned to this declared type, so a view of another class at
   * channel_recyclerview makes that assignment throw ClassCastException.
   */
  @NonNull
  public final JARecyclerView channelRecyclerview;

  @NonNull
  public final ImageView cloudIv;

  @NonNull
  public final TextView cloudNameTv;

  @NonNull
  public final Button comfirmBtn;

  /**
   * minusFl and minusIv are two distinct required ids, while plusFl has no matching ImageView
   * field.
   */
  @NonNull
  public final FrameLayout minusFl;

  @NonNull
  public final ImageView minusIv;

  @NonNull
  public final TextView originPriceTv;

  @NonNull
  public final FrameLayout plusFl;

  @NonNull
  public final JARecyclerView renewRecyclerview;

  @NonNull
  public final TextView retensionTv;

  @NonNull
  public final TextView selectChannelTv;

  @NonNull
  public final TextView selectServiceLengthTv;

  @NonNull
  public final LinearLayout selectTimeLl;

  @NonNull
  public final TextView serviceLengthTv;

  @NonNull
  public final TextView totalPriceTv;

  @NonNull
  public final TextView unitPriceTv;

  /**
   * Ten of the parameters are TextViews, so swapping two arguments still compiles but silently
   * mislabels fields. Parameters follow the alphabetical order of the field names, the same order
   * bind uses in its call.
   */
  private PersonDialogCloudRenewBinding(@NonNull LinearLayout rootView,
      @NonNull TextView amountTv, @NonNull TextView buyCountTv, @NonNull LinearLayout channelLl,
      @NonNull JARecyclerView channelRecyclerview, @NonNull ImageView cloudIv,
      @NonNull TextView cloudNameTv, @NonNull Button comfirmBtn, @NonNull FrameLayout minusFl,
      @NonNull ImageView minusIv, @NonNull TextView originPriceTv, @NonNull FrameLayout plusFl,
      @NonNull JARecyclerView renewRecyclerview, @NonNull TextView retensionTv,
      @NonNull TextView selectChannelTv, @NonNull TextView selectServiceLengthTv,
      @NonNull LinearLayout selectTimeLl, @NonNull TextView serviceLengthTv,
      @NonNull TextView totalPriceTv, @NonNull TextView unitPriceTv) {
    this.rootView = rootView;
    this.amountTv = amountTv;
    this.buyCountTv = buyCountTv;
    this.channelLl = channelLl;
    this.channelRecyclerview = channelRecyclerview;
    this.cloudIv = cloudIv;
    this.cloudNameTv = cloudNameTv;
    this.comfirmBtn = comfirmBtn;
    this.minusFl = minusFl;
    this.minusIv = minusIv;
    this.originPriceTv = originPriceTv;
    this.plusFl = plusFl;
    this.renewRecyclerview = renewRecyclerview;
    this.retensionTv = retensionTv;
    this.selectChannelTv = selectChannelTv;
    this.selectServiceLengthTv = selectServiceLengthTv;
    this.selectTimeLl = selectTimeLl;
    this.serviceLengthTv = serviceLengthTv;
    this.totalPriceTv = totalPriceTv;
    this.unitPriceTv = unitPriceTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PersonDialogCloudRenewBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached, with no container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PersonDialogCloudRenewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The addView after inflation handles attachToParent, not the inflater, so a true flag needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.person_dialog_cloud_renew, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PersonDialogCloudRenewBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is named in the exception below.
    int id;
    missingId: {
      // Checks run alphabetically by field name, so if both amount_tv and unit_price_tv are
      // absent, only amount_tv is reported.
      id = R.id.amount_tv;
      TextView amountTv = ViewBindings.findChildViewById(rootView, id);
      if (amountTv == null) {
        break missingId;
      }

      id = R.id.buy_count_tv;
      TextView buyCountTv = ViewBindings.findChildViewById(rootView, id);
      if (buyCountTv == null) {
        break missingId;
      }

      id = R.id.channel_ll;
      LinearLayout channelLl = ViewBindings.findChildViewById(rootView, id);
      if (channelLl == null) {
        break missingId;
      }

      id = R.id.channel_recyclerview;
      JARecyclerView channelRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (channelRecyclerview == null) {
        break missingId;
      }

      id = R.id.cloud_iv;
      ImageView cloudIv = ViewBindings.findChildViewById(rootView, id);
      if (cloudIv == null) {
        break missingId;
      }

      id = R.id.cloud_name_tv;
      TextView cloudNameTv = ViewBindings.findChildViewById(rootView, id);
      if (cloudNameTv == null) {
        break missingId;
      }

      id = R.id.comfirm_btn;
      // The Button type matters: a view of another class under comfirm_btn makes this assignment
      // throw ClassCastException instead of reaching the missing-view message.
      Button comfirmBtn = ViewBindings.findChildViewById(rootView, id);
      if (comfirmBtn == null) {
        break missingId;
      }

      id = R.id.minus_fl;
      FrameLayout minusFl = ViewBindings.findChildViewById(rootView, id);
      if (minusFl == null) {
        break missingId;
      }

      id = R.id.minus_iv;
      ImageView minusIv = ViewBindings.findChildViewById(rootView, id);
      if (minusIv == null) {
        break missingId;
      }

      id = R.id.origin_price_tv;
      TextView originPriceTv = ViewBindings.findChildViewById(rootView, id);
      if (originPriceTv == null) {
        break missingId;
      }

      id = R.id.plus_fl;
      FrameLayout plusFl = ViewBindings.findChildViewById(rootView, id);
      if (plusFl == null) {
        break missingId;
      }

      id = R.id.renew_recyclerview;
      JARecyclerView renewRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (renewRecyclerview == null) {
        break missingId;
      }

      id = R.id.retension_tv;
      TextView retensionTv = ViewBindings.findChildViewById(rootView, id);
      if (retensionTv == null) {
        break missingId;
      }

      id = R.id.select_channel_tv;
      TextView selectChannelTv = ViewBindings.findChildViewById(rootView, id);
      if (selectChannelTv == null) {
        break missingId;
      }

      id = R.id.select_service_length_tv;
      TextView selectServiceLengthTv = ViewBindings.findChildViewById(rootView, id);
      if (selectServiceLengthTv == null) {
        break missingId;
      }

      id = R.id.select_time_ll;
      LinearLayout selectTimeLl = ViewBindings.findChildViewById(rootView, id);
      if (selectTimeLl == null) {
        break missingId;
      }

      id = R.id.service_length_tv;
      TextView serviceLengthTv = ViewBindings.findChildViewById(rootView, id);
      if (serviceLengthTv == null) {
        break missingId;
      }

      id = R.id.total_price_tv;
      TextView totalPriceTv = ViewBindings.findChildViewById(rootView, id);
      if (totalPriceTv == null) {
        break missingId;
      }

      id = R.id.unit_price_tv;
      TextView unitPriceTv = ViewBindings.findChildViewById(rootView, id);
      if (unitPriceTv == null) {
        break missingId;
      }

      // Reached only after all nineteen lookups succeed, and the root must itself be a
      // LinearLayout for the cast.
      return new PersonDialogCloudRenewBinding((LinearLayout) rootView, amountTv, buyCountTv,
          channelLl, channelRecyclerview, cloudIv, cloudNameTv, comfirmBtn, minusFl, minusIv,
          originPriceTv, plusFl, renewRecyclerview, retensionTv, selectChannelTv,
          selectServiceLengthTv, selectTimeLl, serviceLengthTv, totalPriceTv, unitPriceTv);
    }
    // Example: if every view up to plus_fl is found and renew_recyclerview is missing, id holds
    // R.id.renew_recyclerview here and the checks after it never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
