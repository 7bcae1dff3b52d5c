/*
 * Exposes the views of the x35_main_device_setting_header layout as final fields, along with one
 * bindable variable, data, of type X35DevSettingHeaderInfo. The protected constructor runs the
 * ViewDataBinding setup first, then stores each of the 28 view references it is given, so they
 * stay fixed for the binding's life. The inflate overloads all reach inflateInternal with this
 * layout id, and the bind overloads reach ViewDataBinding.bind with it. A concrete subclass
 * implements setData, while getData only returns the stored field.
 */
package com.bravora.modulemain.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bravora.modulemain.R;

public abstract class X35MainDeviceSettingHeaderBinding extends ViewDataBinding {
  @NonNull
  public final com.bravora.commonutils.weight.SwitchButton cbHeaderDev;

  @NonNull
  public final android.widget.LinearLayout headerFwLayout;

  @NonNull
  public final android.widget.LinearLayout headerIdLayout;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout headerInfoLayout;

  @NonNull
  public final android.widget.RelativeLayout headerNameLayout;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView headerSignalWeakIv;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout headerSignalWeakTipsLayout;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView headerSignalWeakTv;

  @NonNull
  public final android.widget.ImageView ivCameraAvatar;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView ivDevBatteryLoading;

  /**
   * The two copy images are separate views from tvDevFirmwareVersion and tvDevId; this class does
   * not link them, so the code that uses the binding attaches any click handling.
   */
  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView ivDevFirmwareVersionCopy;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView ivDevIdCopy;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView ivDevSignalLoading;

  @NonNull
  public final android.widget.LinearLayout llDeviceOffline;

  @NonNull
  public final android.widget.LinearLayout llNetworkType;

  /**
   * The three network RadioButtons and rgNetworkType are held as separate fields; RadioGroup keeps
   * a single button checked only among RadioButtons placed inside it.
   */
  @NonNull
  public final android.widget.RadioButton rbNetwork4g;

  @NonNull
  public final android.widget.RadioButton rbNetworkAuto;

  @NonNull
  public final android.widget.RadioButton rbNetworkWifi;

  @NonNull
  public final android.widget.RadioGroup rgNetworkType;

  @NonNull
  public final android.widget.TextView tvDevConnectStatus;

  @NonNull
  public final android.widget.TextView tvDevFirmwareVersion;

  @NonNull
  public final android.widget.TextView tvDevId;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvDevInfoAccent;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvDevInfoSignal;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvDevModel;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvDevName;

  @NonNull
  public final android.widget.TextView tvDevType;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvNetworkRemind;

  @Bindable
  protected com.bravora.modulemain.x350.bean.X35DevSettingHeaderInfo mData;

  /**
   * Receives each view already found in the inflated layout, in field declaration order, and keeps
   * it; because the fields are final, a binding cannot be pointed at other views later.
   */
  protected X35MainDeviceSettingHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount, com.bravora.commonutils.weight.SwitchButton cbHeaderDev, android.widget.LinearLayout headerFwLayout, android.widget.LinearLayout headerIdLayout, androidx.constraintlayout.widget.ConstraintLayout headerInfoLayout, android.widget.RelativeLayout headerNameLayout, androidx.appcompat.widget.AppCompatImageView headerSignalWeakIv, androidx.constraintlayout.widget.ConstraintLayout headerSignalWeakTipsLayout, androidx.appcompat.widget.AppCompatTextView headerSignalWeakTv, android.widget.ImageView ivCameraAvatar, androidx.appcompat.widget.AppCompatImageView ivDevBatteryLoading, androidx.appcompat.widget.AppCompatImageView ivDevFirmwareVersionCopy, androidx.appcompat.widget.AppCompatImageView ivDevIdCopy, androidx.appcompat.widget.AppCompatImageView ivDevSignalLoading, android.widget.LinearLayout llDeviceOffline, android.widget.LinearLayout llNetworkType, android.widget.RadioButton rbNetwork4g, android.widget.RadioButton rbNetworkAuto, android.widget.RadioButton rbNetworkWifi, android.widget.RadioGroup rgNetworkType, android.widget.TextView tvDevConnectStatus, android.widget.TextView tvDevFirmwareVersion, android.widget.TextView tvDevId, androidx.appcompat.widget.AppCompatTextView tvDevInfoAccent, androidx.appcompat.widget.AppCompatTextView tvDevInfoSignal, androidx.appcompat.widget.AppCompatTextView tvDevModel, androidx.appcompat.widget.AppCompatTextView tvDevName, android.widget.TextView tvDevType, androidx.appcompat.widget.AppCompatTextView tvNetworkRemind) {
    // The observed-field count goes straight to ViewDataBinding, which sizes its tracking of
    // observable fields by it.
    super(_bindingComponent, _root, _localFieldCount);
    this.cbHeaderDev = cbHeaderDev;
    this.headerFwLayout = headerFwLayout;
    this.headerIdLayout = headerIdLayout;
    this.headerInfoLayout = headerInfoLayout;
    this.headerNameLayout = headerNameLayout;
    this.headerSignalWeakIv = headerSignalWeakIv;
    this.headerSignalWeakTipsLayout = headerSignalWeakTipsLayout;
    this.headerSignalWeakTv = headerSignalWeakTv;
    this.ivCameraAvatar = ivCameraAvatar;
    this.ivDevBatteryLoading = ivDevBatteryLoading;
    this.ivDevFirmwareVersionCopy = ivDevFirmwareVersionCopy;
    this.ivDevIdCopy = ivDevIdCopy;
    this.ivDevSignalLoading = ivDevSignalLoading;
    this.llDeviceOffline = llDeviceOffline;
    this.llNetworkType = llNetworkType;
    this.rbNetwork4g = rbNetwork4g;
    this.rbNetworkAuto = rbNetworkAuto;
    this.rbNetworkWifi = rbNetworkWifi;
    this.rgNetworkType = rgNetworkType;
    this.tvDevConnectStatus = tvDevConnectStatus;
    this.tvDevFirmwareVersion = tvDevFirmwareVersion;
    this.tvDevId = tvDevId;
    this.tvDevInfoAccent = tvDevInfoAccent;
    this.tvDevInfoSignal = tvDevInfoSignal;
    this.tvDevModel = tvDevModel;
    this.tvDevName = tvDevName;
    this.tvDevType = tvDevType;
    this.tvNetworkRemind = tvNetworkRemind;
  }

  /**
   * Abstract, so the concrete binding decides how a new header info is stored and which views it
   * refreshes; null is accepted.
   */
  public abstract void setData(@Nullable com.bravora.modulemain.x350.bean.X35DevSettingHeaderInfo data);

  @Nullable
  public com.bravora.modulemain.x350.bean.X35DevSettingHeaderInfo getData() {
    return mData;
  }

  @NonNull
  public static X35MainDeviceSettingHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in DataBindingUtil's default component for the caller.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static X35MainDeviceSettingHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates this layout id with the given parent and component and returns its
    // binding typed as this class.
    return ViewDataBinding.<X35MainDeviceSettingHeaderBinding>inflateInternal(inflater, R.layout.x35_main_device_setting_header, root, attachToRoot, component);
  }

  @NonNull
  public static X35MainDeviceSettingHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attaching, so the root comes back detached and without parent layout
    // parameters.
    return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static X35MainDeviceSettingHeaderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static X35MainDeviceSettingHeaderBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view having been inflated from the header layout, since that id is
    // what bind is asked to match.
    return (X35MainDeviceSettingHeaderBinding)bind(component, view, R.layout.x35_main_device_setting_header);
  }
}
