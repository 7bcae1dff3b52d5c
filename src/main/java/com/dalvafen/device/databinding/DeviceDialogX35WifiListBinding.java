/*
 * Declares the eleven view fields of the device_dialog_x35_wifi_list layout and the static
 * factories that inflate or bind it. ViewDataBinding does the creation: it resolves the layout ID
 * to the concrete subclass and constructs it with the mapped views. The shorter overloads add
 * DataBindingUtil's default component and forward to the deprecated ones that accept a component
 * explicitly.
 */
package com.dalvafen.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.dalvafen.device.R;
import com.dalvafen.device.widget.MaxHeightRecyclerView;

/**
 * Data-binding base for device_dialog_x35_wifi_list.
 */
public abstract class DeviceDialogX35WifiListBinding extends ViewDataBinding {
  @NonNull
  public final ImageView loadingIv;

  @NonNull
  public final View loadingView;

  @NonNull
  public final ImageView refreshIv;

  /**
   * Typed as the project's MaxHeightRecyclerView rather than a plain RecyclerView, so callers
   * reach that widget's own API directly.
   */
  @NonNull
  public final MaxHeightRecyclerView rvList;

  /**
   * A plain RecyclerView, separate from rvList.
   */
  @NonNull
  public final RecyclerView rvNotSupportList;

  @NonNull
  public final TextView tvBtnBottom;

  @NonNull
  public final TextView tvBtnTop;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvWifiNotSupport;

  @NonNull
  public final TextView tvWifiSupport;

  /**
   * An ImageView despite the view prefix; use the name as it stands.
   */
  @NonNull
  public final ImageView viewDiver;

  /**
   * The parameter order defines the field mapping, so a subclass must pass its views in exactly
   * this order.
   */
  protected DeviceDialogX35WifiListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView loadingIv,
      View loadingView,
      ImageView refreshIv,
      MaxHeightRecyclerView rvList,
      RecyclerView rvNotSupportList,
      TextView tvBtnBottom,
      TextView tvBtnTop,
      TextView tvContent,
      TextView tvWifiNotSupport,
      TextView tvWifiSupport,
      ImageView viewDiver) {
    // _localFieldCount tells ViewDataBinding how many observable fields the subclass tracks.
    super(_bindingComponent, _root, _localFieldCount);
    this.loadingIv = loadingIv;
    this.loadingView = loadingView;
    this.refreshIv = refreshIv;
    this.rvList = rvList;
    this.rvNotSupportList = rvNotSupportList;
    this.tvBtnBottom = tvBtnBottom;
    this.tvBtnTop = tvBtnTop;
    this.tvContent = tvContent;
    this.tvWifiNotSupport = tvWifiNotSupport;
    this.tvWifiSupport = tvWifiSupport;
    this.viewDiver = viewDiver;
  }

  @NonNull
  public static DeviceDialogX35WifiListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component and forwards to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DeviceDialogX35WifiListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout ID and returns the matching binding; it attaches to root
    // only when attachToRoot is true.
    return ViewDataBinding.<DeviceDialogX35WifiListBinding>inflateInternal(inflater, R.layout.device_dialog_x35_wifi_list, root, attachToRoot, component);
  }

  @NonNull
  public static DeviceDialogX35WifiListBinding inflate(@NonNull LayoutInflater inflater) {
    // Forwards with the default component to the parentless overload.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DeviceDialogX35WifiListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attachment, so the root is left detached.
    return ViewDataBinding.<DeviceDialogX35WifiListBinding>inflateInternal(inflater, R.layout.device_dialog_x35_wifi_list, null, false, component);
  }

  @NonNull
  public static DeviceDialogX35WifiListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DeviceDialogX35WifiListBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The result of the base bind is cast, which assumes the layout ID resolves to a subclass of
    // this type.
    return (DeviceDialogX35WifiListBinding)bind(component, view, R.layout.device_dialog_x35_wifi_list);
  }
}
