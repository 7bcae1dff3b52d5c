/*
 * Maps the layout R.layout.device_activity_check_dev_power_on onto an object with a public final
 * field for its root LinearLayout and for each required descendant view. Callers reach bind
 * directly or through either inflate overload. bind checks the ids one after another and calls the
 * private constructor only when none is missing. The first missing id ends binding with a
 * NullPointerException naming it. The object keeps references to the views and holds no other
 * state.
 */
package com.dalvafen.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalvafen.device.R;

public final class DeviceActivityCheckDevPowerOnBinding implements ViewBinding {
  /**
   * Private root reference returned by getRoot. Unlike the other bindings here, no public field
   * repeats it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout autoSearchLl;

  /**
   * Typed as AppCompatTextView, so bind accepts only that class or a subclass for cancel_tv. The
   * same holds for idTv and nextTv below.
   */
  @NonNull
  public final AppCompatTextView cancelTv;

  @NonNull
  public final ImageView deviceIv;

  @NonNull
  public final AppCompatTextView idTv;

  @NonNull
  public final ImageView loadingIv;

  @NonNull
  public final AppCompatTextView nextTv;

  @NonNull
  public final ConstraintLayout scanDeviceSearchCl;

  @NonNull
  public final ImageView scanDeviceSearchGifIv;

  @NonNull
  public final TextView scanDeviceTipTv;

  @NonNull
  public final LinearLayout searchResultLl;

  @NonNull
  public final TextView searchResultTv;

  @NonNull
  public final ImageView selectIv;

  @NonNull
  public final LinearLayout selectLl;

  @NonNull
  public final TextView selectTv;

  @NonNull
  public final LinearLayout titleLayoutLl;

  /**
   * Private, so instances only come from bind, after every view reference has been checked for
   * null.
   */
  private DeviceActivityCheckDevPowerOnBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout autoSearchLl, @NonNull AppCompatTextView cancelTv,
      @NonNull ImageView deviceIv, @NonNull AppCompatTextView idTv, @NonNull ImageView loadingIv,
      @NonNull AppCompatTextView nextTv, @NonNull ConstraintLayout scanDeviceSearchCl,
      @NonNull ImageView scanDeviceSearchGifIv, @NonNull TextView scanDeviceTipTv,
      @NonNull LinearLayout searchResultLl, @NonNull TextView searchResultTv,
      @NonNull ImageView selectIv, @NonNull LinearLayout selectLl, @NonNull TextView selectTv,
      @NonNull LinearLayout titleLayoutLl) {
    this.rootView = rootView;
    this.autoSearchLl = autoSearchLl;
    this.cancelTv = cancelTv;
    this.deviceIv = deviceIv;
    this.idTv = idTv;
    this.loadingIv = loadingIv;
    this.nextTv = nextTv;
    this.scanDeviceSearchCl = scanDeviceSearchCl;
    this.scanDeviceSearchGifIv = scanDeviceSearchGifIv;
    this.scanDeviceTipTv = scanDeviceTipTv;
    this.searchResultLl = searchResultLl;
    this.searchResultTv = searchResultTv;
    this.selectIv = selectIv;
    this.selectLl = selectLl;
    this.selectTv = selectTv;
    this.titleLayoutLl = titleLayoutLl;
  }

  /**
   * Returns LinearLayout rather than View, so callers get the concrete root type without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceActivityCheckDevPowerOnBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent leaves the root without generated layout params and unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceActivityCheckDevPowerOnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build layout params; attachment is always off here, and the
    // inflater's return value is the layout root.
    View root = inflater.inflate(R.layout.device_activity_check_dev_power_on, parent, false);
    // Precondition: a true flag with a null parent fails with a NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    // If bind throws, the root has already been attached to parent by the previous step.
    return bind(root);
  }

  @NonNull
  public static DeviceActivityCheckDevPowerOnBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Assigning id before each lookup means that, after a break, id holds the missing view's id.
    // For example, when cancel_tv is absent, auto_search_ll has already passed and R.id.cancel_tv
    // is reported. Later ids are not checked, so only the first gap is named.
    missingId: {
      id = R.id.auto_search_ll;
      // Only descendants of the root are searched. A view found under this id that is not a
      // LinearLayout throws ClassCastException at this assignment.
      LinearLayout autoSearchLl = ViewBindings.findChildViewById(rootView, id);
      if (autoSearchLl == null) {
        break missingId;
      }

      id = R.id.cancel_tv;
      AppCompatTextView cancelTv = ViewBindings.findChildViewById(rootView, id);
      if (cancelTv == null) {
        break missingId;
      }

      id = R.id.device_iv;
      ImageView deviceIv = ViewBindings.findChildViewById(rootView, id);
      if (deviceIv == null) {
        break missingId;
      }

      id = R.id.id_tv;
      AppCompatTextView idTv = ViewBindings.findChildViewById(rootView, id);
      if (idTv == null) {
        break missingId;
      }

      id = R.id.loading_iv;
      ImageView loadingIv = ViewBindings.findChildViewById(rootView, id);
      if (loadingIv == null) {
        break missingId;
      }

      id = R.id.next_tv;
      AppCompatTextView nextTv = ViewBindings.findChildViewById(rootView, id);
      if (nextTv == null) {
        break missingId;
      }

      id = R.id.scan_device_search_cl;
      ConstraintLayout scanDeviceSearchCl = ViewBindings.findChildViewById(rootView, id);
      if (scanDeviceSearchCl == null) {
        break missingId;
      }

      id = R.id.scan_device_search_gif_iv;
      ImageView scanDeviceSearchGifIv = ViewBindings.findChildViewById(rootView, id);
      if (scanDeviceSearchGifIv == null) {
        break missingId;
      }

      id = R.id.scan_device_tip_tv;
      TextView scanDeviceTipTv = ViewBindings.findChildViewById(rootView, id);
      if (scanDeviceTipTv == null) {
        break missingId;
      }

      id = R.id.search_result_ll;
      LinearLayout searchResultLl = ViewBindings.findChildViewById(rootView, id);
      if (searchResultLl == null) {
        break missingId;
      }

      id = R.id.search_result_tv;
      TextView searchResultTv = ViewBindings.findChildViewById(rootView, id);
      if (searchResultTv == null) {
        break missingId;
      }

      id = R.id.select_iv;
      ImageView selectIv = ViewBindings.findChildViewById(rootView, id);
      if (selectIv == null) {
        break missingId;
      }

      id = R.id.select_ll;
      LinearLayout selectLl = ViewBindings.findChildViewById(rootView, id);
      if (selectLl == null) {
        break missingId;
      }

      id = R.id.select_tv;
      TextView selectTv = ViewBindings.findChildViewById(rootView, id);
      if (selectTv == null) {
        break missingId;
      }

      id = R.id.title_layout_ll;
      LinearLayout titleLayoutLl = ViewBindings.findChildViewById(rootView, id);
      if (titleLayoutLl == null) {
        break missingId;
      }

      // The root is cast only here, after all lookups succeed. So a root that is not a
      // LinearLayout throws ClassCastException only once every id has been found.
      return new DeviceActivityCheckDevPowerOnBinding((LinearLayout) rootView, autoSearchLl,
          cancelTv, deviceIv, idTv, loadingIv, nextTv, scanDeviceSearchCl, scanDeviceSearchGifIv,
          scanDeviceTipTv, searchResultLl, searchResultTv, selectIv, selectLl, selectTv,
          titleLayoutLl);
    }
    // Resolves the id left by the break into its package:type/entry resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null so that bind's @NonNull result holds; callers must catch it
    // to tolerate a different hierarchy.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
