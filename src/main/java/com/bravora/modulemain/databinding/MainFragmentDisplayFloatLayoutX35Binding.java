/*
 * Binds the views of the main_fragment_display_float_layout_x35 layout to typed public fields, so
 * callers can reach its battery, channel, page, record status, signal, time, mobile data tip and
 * cloud transfer views without their own lookups. Callers get an instance from inflate, which
 * builds the view tree and hands its root to bind, or from bind directly with a root that is
 * already inflated. bind resolves each required id in a fixed order, stops at the first one it
 * cannot find and throws, so an instance exists only when every view was found. After that the
 * instance only holds references, and no method here changes the views.
 */
package com.bravora.modulemain.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lihang.ShadowLayout;
import com.bravora.commonutils.weight.BatteryView;
import com.bravora.modulemain.R;

public final class MainFragmentDisplayFloatLayoutX35Binding implements ViewBinding {
  /**
   * Top of the view tree, returned by getRoot. bind casts the view it receives to FrameLayout, so
   * a root of any other type fails with a ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView cancelMobileDataTipsIv;

  /**
   * Holds the binding object for the nested zoom layout, not a view. The view that bind found
   * under common_zoom is the root that binding was built from.
   */
  @NonNull
  public final ViewZoomLayoutBinding commonZoom;

  @NonNull
  public final LinearLayout display4gUseTooFastTisLl;

  @NonNull
  public final BatteryView displayFloatBatteryBv;

  @NonNull
  public final LinearLayout displayFloatBatteryLl;

  @NonNull
  public final TextView displayFloatBatteryTv;

  @NonNull
  public final LinearLayout displayFloatChnLl;

  @NonNull
  public final TextView displayFloatChnTv;

  @NonNull
  public final ImageView displayFloatFastIv;

  @NonNull
  public final LinearLayout displayFloatFastLl;

  /**
   * Same object as rootView: bind assigns the root here instead of looking up an id, so changes
   * made through this field and through getRoot() act on one FrameLayout.
   */
  @NonNull
  public final FrameLayout displayFloatFl;

  @NonNull
  public final LinearLayout displayFloatPageLl;

  @NonNull
  public final TextView displayFloatPageTv;

  @NonNull
  public final ImageView displayFloatPlayIv;

  @NonNull
  public final LinearLayout displayFloatRecordStatusLl;

  @NonNull
  public final TextView displayFloatRecordStatusTv;

  @NonNull
  public final View displayFloatRecordStatusV;

  @NonNull
  public final ImageView displayFloatSignalNumberIv;

  @NonNull
  public final LinearLayout displayFloatSignalNumberLl;

  @NonNull
  public final TextView displayFloatSignalNumberTv;

  @NonNull
  public final LinearLayout displayRecordTotalTimeLl;

  @NonNull
  public final TextView displayRecordTotalTimeTv;

  @NonNull
  public final LinearLayout displayTimebarMoveTimeLl;

  @NonNull
  public final TextView displayTimebarMoveTimeTv;

  @NonNull
  public final FrameLayout floatTipContainerFl;

  @NonNull
  public final AppCompatImageView mobileDataTipsIv;

  @NonNull
  public final LinearLayout mobileDataTipsLl;

  @NonNull
  public final AppCompatTextView mobileDataTipsTv;

  @NonNull
  public final AppCompatImageView transferCloudIv;

  @NonNull
  public final LinearLayout transferCloudLl;

  @NonNull
  public final ShadowLayout transferCloudSl;

  /**
   * Private, so instances come only from bind, which passes a non-null value for every parameter
   * once all lookups succeed; the constructor just stores them.
   */
  private MainFragmentDisplayFloatLayoutX35Binding(@NonNull FrameLayout rootView,
      @NonNull AppCompatImageView cancelMobileDataTipsIv, @NonNull ViewZoomLayoutBinding commonZoom,
      @NonNull LinearLayout display4gUseTooFastTisLl, @NonNull BatteryView displayFloatBatteryBv,
      @NonNull LinearLayout displayFloatBatteryLl, @NonNull TextView displayFloatBatteryTv,
      @NonNull LinearLayout displayFloatChnLl, @NonNull TextView displayFloatChnTv,
      @NonNull ImageView displayFloatFastIv, @NonNull LinearLayout displayFloatFastLl,
      @NonNull FrameLayout displayFloatFl, @NonNull LinearLayout displayFloatPageLl,
      @NonNull TextView displayFloatPageTv, @NonNull ImageView displayFloatPlayIv,
      @NonNull LinearLayout displayFloatRecordStatusLl,
      @NonNull TextView displayFloatRecordStatusTv, @NonNull View displayFloatRecordStatusV,
      @NonNull ImageView displayFloatSignalNumberIv,
      @NonNull LinearLayout displayFloatSignalNumberLl,
      @NonNull TextView displayFloatSignalNumberTv, @NonNull LinearLayout displayRecordTotalTimeLl,
      @NonNull TextView displayRecordTotalTimeTv, @NonNull LinearLayout displayTimebarMoveTimeLl,
      @NonNull TextView displayTimebarMoveTimeTv, @NonNull FrameLayout floatTipContainerFl,
      @NonNull AppCompatImageView mobileDataTipsIv, @NonNull LinearLayout mobileDataTipsLl,
      @NonNull AppCompatTextView mobileDataTipsTv, @NonNull AppCompatImageView transferCloudIv,
      @NonNull LinearLayout transferCloudLl, @NonNull ShadowLayout transferCloudSl) {
    this.rootView = rootView;
    this.cancelMobileDataTipsIv = cancelMobileDataTipsIv;
    this.commonZoom = commonZoom;
    this.display4gUseTooFastTisLl = display4gUseTooFastTisLl;
    this.displayFloatBatteryBv = displayFloatBatteryBv;
    this.displayFloatBatteryLl = displayFloatBatteryLl;
    this.displayFloatBatteryTv = displayFloatBatteryTv;
    this.displayFloatChnLl = displayFloatChnLl;
    this.displayFloatChnTv = displayFloatChnTv;
    this.displayFloatFastIv = displayFloatFastIv;
    this.displayFloatFastLl = displayFloatFastLl;
    this.displayFloatFl = displayFloatFl;
    this.displayFloatPageLl = displayFloatPageLl;
    this.displayFloatPageTv = displayFloatPageTv;
    this.displayFloatPlayIv = displayFloatPlayIv;
    this.displayFloatRecordStatusLl = displayFloatRecordStatusLl;
    this.displayFloatRecordStatusTv = displayFloatRecordStatusTv;
    this.displayFloatRecordStatusV = displayFloatRecordStatusV;
    this.displayFloatSignalNumberIv = displayFloatSignalNumberIv;
    this.displayFloatSignalNumberLl = displayFloatSignalNumberLl;
    this.displayFloatSignalNumberTv = displayFloatSignalNumberTv;
    this.displayRecordTotalTimeLl = displayRecordTotalTimeLl;
    this.displayRecordTotalTimeTv = displayRecordTotalTimeTv;
    this.displayTimebarMoveTimeLl = displayTimebarMoveTimeLl;
    this.displayTimebarMoveTimeTv = displayTimebarMoveTimeTv;
    this.floatTipContainerFl = floatTipContainerFl;
    this.mobileDataTipsIv = mobileDataTipsIv;
    this.mobileDataTipsLl = mobileDataTipsLl;
    this.mobileDataTipsTv = mobileDataTipsTv;
    this.transferCloudIv = transferCloudIv;
    this.transferCloudLl = transferCloudLl;
    this.transferCloudSl = transferCloudSl;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with a null parent, so the root gets no layout params from a container and is
   * returned detached; the caller must add it to a hierarchy itself.
   */
  @NonNull
  public static MainFragmentDisplayFloatLayoutX35Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainFragmentDisplayFloatLayoutX35Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, while parent is still passed so the root's layout
    // params are built for that container; attaching, if wanted, is done by hand below.
    View root = inflater.inflate(R.layout.main_fragment_display_float_layout_x35, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException; the root is appended as the parent's last child.
    if (attachToParent) {
      parent.addView(root);
    }
    // Lookups run after any attach, so a missing id throws from here with the root already added
    // to parent.
    return bind(root);
  }

  /**
   * Works on any view whose tree carries the expected ids, including one inflated elsewhere; it
   * inflates nothing and returns a new binding on every call, even for the same root.
   */
  @NonNull
  public static MainFragmentDisplayFloatLayoutX35Binding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be named in the exception.
    int id;
    // A failed lookup breaks out of this block with id still set to the id it could not find; the
    // return inside is reached only when every check passes, so falling past the block always
    // means a view was missing.
    missingId: {
      id = R.id.cancel_mobile_data_tips_iv;
      AppCompatImageView cancelMobileDataTipsIv = ViewBindings.findChildViewById(rootView, id);
      if (cancelMobileDataTipsIv == null) {
        break missingId;
      }

      id = R.id.common_zoom;
      View commonZoom = ViewBindings.findChildViewById(rootView, id);
      if (commonZoom == null) {
        break missingId;
      }
      // The nested zoom layout is bound as soon as its root is found, so whatever
      // ViewZoomLayoutBinding.bind does about its own children happens before the remaining ids
      // here are checked.
      ViewZoomLayoutBinding binding_commonZoom = ViewZoomLayoutBinding.bind(commonZoom);

      id = R.id.display_4g_use_too_fast_tis_ll;
      LinearLayout display4gUseTooFastTisLl = ViewBindings.findChildViewById(rootView, id);
      if (display4gUseTooFastTisLl == null) {
        break missingId;
      }

      id = R.id.display_float_battery_bv;
      BatteryView displayFloatBatteryBv = ViewBindings.findChildViewById(rootView, id);
      if (displayFloatBatteryBv == null) {
        break missingId;
      }

      id = R.id.display_float_battery_ll;
      LinearLayout displayFloatBatteryLl = ViewBindings.findChildViewById(rootView, id);
      if (displayFloatBatteryLl == null) {
        break missingId;
      }

      id = R.id.display_float_battery_tv;
      TextView displayFloatBatteryTv = ViewBindings.findChildViewById(rootView, id);
      if (displayFloatBatteryTv == null) {
        break missingId;
      }

      id = R.id.display_float_chn_ll;
      LinearLayout displayFloatChnLl = ViewBindings.findChildViewById(rootView, id);
      if (displayFloatChnLl == null) {
        break missingId;
      }

      id = R.id.display_float_chn_tv;
      TextView displayFloatChnTv = ViewBindings.findChildViewById(rootView, id);
      if (displayFloatChnTv == null) {
        break missingId;
      }

      id = R.id.display_float_fast_iv;
      ImageView displayFloatFastIv = ViewBindings.findChildViewById(rootView, id);
      if (displayFloatFastIv == null) {
        break missingId;
      }

      id = R.id.display_float_fast_ll;
      LinearLayout displayFloatFastLl = ViewBindings.findChildViewById(rootView, id);
      if (displayFloatFastLl == null) {
        break missingId;
      }

      // No id lookup here, so id keeps the value display_float_fast_ll; if the root is not a
      // FrameLayout, the cast throws ClassCastException instead of the missing-view error.
      FrameLayout displayFloatFl = (FrameLayout) rootView;

      id = R.id.display_float_page_ll;
      LinearLayout displayFloatPageLl = ViewBindings.findChildViewById(rootView, id);
      if (displayFloatPageLl == null) {
        break missingId;
      }

      id = R.id.display_float_page_tv;
      TextView displayFloatPageTv = ViewBindings.findChildViewById(rootView, id);
      if (displayFloatPageTv == null) {
        break missingId;
      }

      id = R.id.display_float_play_iv;
      ImageView displayFloatPlayIv = ViewBindings.findChildViewById(rootView, id);
      if (displayFloatPlayIv == null) {
        break missingId;
      }

      id = R.id.display_float_record_status_ll;
      LinearLayout displayFloatRecordStatusLl = ViewBindings.findChildViewById(rootView, id);
      if (displayFloatRecordStatusLl == null) {
        break missingId;
      }

      id = R.id.display_float_record_status_tv;
      TextView displayFloatRecordStatusTv = ViewBindings.findChildViewById(rootView, id);
      if (displayFloatRecordStatusTv == null) {
        break missingId;
      }

      id = R.id.display_float_record_status_v;
      View displayFloatRecordStatusV = ViewBindings.findChildViewById(rootView, id);
      if (displayFloatRecordStatusV == null) {
        break missingId;
      }

      id = R.id.display_float_signal_number_iv;
      ImageView displayFloatSignalNumberIv = ViewBindings.findChildViewById(rootView, id);
      if (displayFloatSignalNumberIv == null) {
        break missingId;
      }

      id = R.id.display_float_signal_number_ll;
      LinearLayout displayFloatSignalNumberLl = ViewBindings.findChildViewById(rootView, id);
      if (displayFloatSignalNumberLl == null) {
        break missingId;
      }

      id = R.id.display_float_signal_number_tv;
      TextView displayFloatSignalNumberTv = ViewBindings.findChildViewById(rootView, id);
      if (displayFloatSignalNumberTv == null) {
        break missingId;
      }

      id = R.id.display_record_total_time_ll;
      LinearLayout displayRecordTotalTimeLl = ViewBindings.findChildViewById(rootView, id);
      if (displayRecordTotalTimeLl == null) {
        break missingId;
      }

      id = R.id.display_record_total_time_tv;
      TextView displayRecordTotalTimeTv = ViewBindings.findChildViewById(rootView, id);
      if (displayRecordTotalTimeTv == null) {
        break missingId;
      }

      id = R.id.display_timebar_move_time_ll;
      LinearLayout displayTimebarMoveTimeLl = ViewBindings.findChildViewById(rootView, id);
      if (displayTimebarMoveTimeLl == null) {
        break missingId;
      }

      id = R.id.display_timebar_move_time_tv;
      TextView displayTimebarMoveTimeTv = ViewBindings.findChildViewById(rootView, id);
      if (displayTimebarMoveTimeTv == null) {
        break missingId;
      }

      id = R.id.float_tip_container_fl;
      FrameLayout floatTipContainerFl = ViewBindings.findChildViewById(rootView, id);
      if (floatTipContainerFl == null) {
        break missingId;
      }

      id = R.id.mobile_data_tips_iv;
      AppCompatImageView mobileDataTipsIv = ViewBindings.findChildViewById(rootView, id);
      if (mobileDataTipsIv == null) {
        break missingId;
      }

      id = R.id.mobile_data_tips_ll;
      LinearLayout mobileDataTipsLl = ViewBindings.findChildViewById(rootView, id);
      if (mobileDataTipsLl == null) {
        break missingId;
      }

      id = R.id.mobile_data_tips_tv;
      AppCompatTextView mobileDataTipsTv = ViewBindings.findChildViewById(rootView, id);
      if (mobileDataTipsTv == null) {
        break missingId;
      }

      id = R.id.transfer_cloud_iv;
      AppCompatImageView transferCloudIv = ViewBindings.findChildViewById(rootView, id);
      if (transferCloudIv == null) {
        break missingId;
      }

      id = R.id.transfer_cloud_ll;
      LinearLayout transferCloudLl = ViewBindings.findChildViewById(rootView, id);
      if (transferCloudLl == null) {
        break missingId;
      }

      id = R.id.transfer_cloud_sl;
      ShadowLayout transferCloudSl = ViewBindings.findChildViewById(rootView, id);
      if (transferCloudSl == null) {
        break missingId;
      }

      // Reached only after all 30 lookups succeed; the same root is passed twice, once as rootView
      // and once as displayFloatFl.
      return new MainFragmentDisplayFloatLayoutX35Binding((FrameLayout) rootView,
          cancelMobileDataTipsIv, binding_commonZoom, display4gUseTooFastTisLl,
          displayFloatBatteryBv, displayFloatBatteryLl, displayFloatBatteryTv, displayFloatChnLl,
          displayFloatChnTv, displayFloatFastIv, displayFloatFastLl, displayFloatFl,
          displayFloatPageLl, displayFloatPageTv, displayFloatPlayIv, displayFloatRecordStatusLl,
          displayFloatRecordStatusTv, displayFloatRecordStatusV, displayFloatSignalNumberIv,
          displayFloatSignalNumberLl, displayFloatSignalNumberTv, displayRecordTotalTimeLl,
          displayRecordTotalTimeTv, displayTimebarMoveTimeLl, displayTimebarMoveTimeTv,
          floatTipContainerFl, mobileDataTipsIv, mobileDataTipsLl, mobileDataTipsTv,
          transferCloudIv, transferCloudLl, transferCloudSl);
    }
    // getResourceName turns the int id into its full package:type/entry name. Because the checks
    // run in a fixed order, only the first missing view is reported: if display_float_chn_tv and
    // transfer_cloud_sl are both absent, the message names display_float_chn_tv.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as an unchecked NullPointerException, so a caller that does not catch it crashes when
    // the layout lacks a required view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
