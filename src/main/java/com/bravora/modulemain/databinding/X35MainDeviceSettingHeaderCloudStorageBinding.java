/*
 * Exposes the eight views of the x35_main_device_setting_header_cloud_storage layout and seven
 * bindable variables: five strings and two booleans. The constructor stores the view references
 * once after the ViewDataBinding setup. Each variable pairs an abstract setter, implemented by the
 * concrete binding, with a getter that only reads the protected field. The inflate and bind
 * overloads resolve this layout id through ViewDataBinding in the same way as the other bindings.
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
public abstract class X35MainDeviceSettingHeaderCloudStorageBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView ivCameraAvatar;
  @NonNull
  public final android.widget.RelativeLayout rlCloudVideoDownload;
  @NonNull
  public final android.widget.FrameLayout transferCloudSl;
  @NonNull
  public final android.widget.TextView tvBtnAction;
  @NonNull
  public final android.widget.TextView tvCloudService;
  @NonNull
  public final android.widget.TextView tvDevId;
  @NonNull
  public final android.widget.TextView tvDevName;
  @NonNull
  public final android.widget.TextView tvTime;
  /**
   * The string variables, from mBtnAction to mTime, start as null, and each getter returns null
   * until that field is assigned.
   */
  @Bindable
  protected java.lang.String mBtnAction;
  /**
   * The boolean variables start as false, so getCloudCanTransfer and getHasBought return false
   * until set.
   */
  @Bindable
  protected boolean mCloudCanTransfer;
  @Bindable
  protected java.lang.String mDevId;
  @Bindable
  protected java.lang.String mDevName;
  @Bindable
  protected boolean mHasBought;
  @Bindable
  protected java.lang.String mStorageStatus;
  @Bindable
  protected java.lang.String mTime;
  /**
   * Runs the ViewDataBinding setup first, as Java requires, then keeps each view in the matching
   * final field, so the views cannot be replaced afterwards.
   */
  protected X35MainDeviceSettingHeaderCloudStorageBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView ivCameraAvatar, android.widget.RelativeLayout rlCloudVideoDownload, android.widget.FrameLayout transferCloudSl, android.widget.TextView tvBtnAction, android.widget.TextView tvCloudService, android.widget.TextView tvDevId, android.widget.TextView tvDevName, android.widget.TextView tvTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivCameraAvatar = ivCameraAvatar;
    this.rlCloudVideoDownload = rlCloudVideoDownload;
    this.transferCloudSl = transferCloudSl;
    this.tvBtnAction = tvBtnAction;
    this.tvCloudService = tvCloudService;
    this.tvDevId = tvDevId;
    this.tvDevName = tvDevName;
    this.tvTime = tvTime;
  }
  /**
   * The setters are abstract; the concrete binding decides whether setting a value marks the
   * layout for a rebind.
   */
  public abstract void setBtnAction(@Nullable java.lang.String btnAction);
  @Nullable
  public java.lang.String getBtnAction() {
    return mBtnAction;
  }
  public abstract void setCloudCanTransfer(boolean cloudCanTransfer);
  public boolean getCloudCanTransfer() {
    return mCloudCanTransfer;
  }
  public abstract void setDevId(@Nullable java.lang.String devId);
  @Nullable
  public java.lang.String getDevId() {
    return mDevId;
  }
  public abstract void setDevName(@Nullable java.lang.String devName);
  @Nullable
  public java.lang.String getDevName() {
    return mDevName;
  }
  public abstract void setHasBought(boolean hasBought);
  public boolean getHasBought() {
    return mHasBought;
  }
  public abstract void setStorageStatus(@Nullable java.lang.String storageStatus);
  @Nullable
  public java.lang.String getStorageStatus() {
    return mStorageStatus;
  }
  public abstract void setTime(@Nullable java.lang.String time);
  @Nullable
  public java.lang.String getTime() {
    return mTime;
  }

  @NonNull
  public static X35MainDeviceSettingHeaderCloudStorageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in DataBindingUtil's default component for callers that do not pass one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static X35MainDeviceSettingHeaderCloudStorageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates this layout id under the given parent and component and returns its
    // binding.
    return ViewDataBinding.<X35MainDeviceSettingHeaderCloudStorageBinding>inflateInternal(inflater, R.layout.x35_main_device_setting_header_cloud_storage, root, attachToRoot, component);
  }

  @NonNull
  public static X35MainDeviceSettingHeaderCloudStorageBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is returned detached and without parent layout parameters.
    return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static X35MainDeviceSettingHeaderCloudStorageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static X35MainDeviceSettingHeaderCloudStorageBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from the cloud storage header layout, since that id
    // is what bind is asked to resolve.
    return (X35MainDeviceSettingHeaderCloudStorageBinding)bind(component, view, R.layout.x35_main_device_setting_header_cloud_storage);
  }
}
