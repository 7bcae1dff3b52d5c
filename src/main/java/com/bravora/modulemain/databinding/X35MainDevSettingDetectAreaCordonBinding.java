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

public abstract class X35MainDevSettingDetectAreaCordonBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.FrameLayout contentViewFl;

  @NonNull
  public final android.widget.RelativeLayout contentViewGuideRl;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView cordonGuideTipIv;

  @NonNull
  public final com.app.jagles.view.JAGLSurfaceView displayView;

  @NonNull
  public final com.bravora.commonutils.weight.JAGridView gridView;

  @NonNull
  public final androidx.constraintlayout.widget.Group groupContent;

  @NonNull
  public final androidx.constraintlayout.widget.Group groupContent2;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView guideIv;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView ivArea;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView ivAreaSelect;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView ivCordon;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView ivCordonSelect;

  @NonNull
  public final com.bravora.commonutils.weight.SwitchButton sbCustom;

  @NonNull
  public final androidx.core.widget.NestedScrollView scrollView;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView text1;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView text2;

  @NonNull
  public final android.widget.LinearLayout titleTv;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvArea;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvAreaDes;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvClear;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvCordon;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvCordonDes;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvSelectAll;

  @NonNull
  public final android.view.View view01;

  @Bindable
  protected com.bravora.modulemain.x350.model.X35DevSettingDetectCordonAreaVM mVm;

  protected X35MainDevSettingDetectAreaCordonBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.FrameLayout contentViewFl, android.widget.RelativeLayout contentViewGuideRl, androidx.appcompat.widget.AppCompatTextView cordonGuideTipIv, com.app.jagles.view.JAGLSurfaceView displayView, com.bravora.commonutils.weight.JAGridView gridView, androidx.constraintlayout.widget.Group groupContent, androidx.constraintlayout.widget.Group groupContent2, androidx.appcompat.widget.AppCompatImageView guideIv, androidx.appcompat.widget.AppCompatImageView ivArea, androidx.appcompat.widget.AppCompatImageView ivAreaSelect, androidx.appcompat.widget.AppCompatImageView ivCordon, androidx.appcompat.widget.AppCompatImageView ivCordonSelect, com.bravora.commonutils.weight.SwitchButton sbCustom, androidx.core.widget.NestedScrollView scrollView, androidx.appcompat.widget.AppCompatTextView text1, androidx.appcompat.widget.AppCompatTextView text2, android.widget.LinearLayout titleTv, androidx.appcompat.widget.AppCompatTextView tvArea, androidx.appcompat.widget.AppCompatTextView tvAreaDes, androidx.appcompat.widget.AppCompatTextView tvClear, androidx.appcompat.widget.AppCompatTextView tvCordon, androidx.appcompat.widget.AppCompatTextView tvCordonDes, androidx.appcompat.widget.AppCompatTextView tvSelectAll, android.view.View view01) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contentViewFl = contentViewFl;
    this.contentViewGuideRl = contentViewGuideRl;
    this.cordonGuideTipIv = cordonGuideTipIv;
    this.displayView = displayView;
    this.gridView = gridView;
    this.groupContent = groupContent;
    this.groupContent2 = groupContent2;
    this.guideIv = guideIv;
    this.ivArea = ivArea;
    this.ivAreaSelect = ivAreaSelect;
    this.ivCordon = ivCordon;
    this.ivCordonSelect = ivCordonSelect;
    this.sbCustom = sbCustom;
    this.scrollView = scrollView;
    this.text1 = text1;
    this.text2 = text2;
    this.titleTv = titleTv;
    this.tvArea = tvArea;
    this.tvAreaDes = tvAreaDes;
    this.tvClear = tvClear;
    this.tvCordon = tvCordon;
    this.tvCordonDes = tvCordonDes;
    this.tvSelectAll = tvSelectAll;
    this.view01 = view01;
  }

  public abstract void setVm(@Nullable com.bravora.modulemain.x350.model.X35DevSettingDetectCordonAreaVM vm);

  @Nullable
  public com.bravora.modulemain.x350.model.X35DevSettingDetectCordonAreaVM getVm() {
    return mVm;
  }

  @NonNull
  public static X35MainDevSettingDetectAreaCordonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static X35MainDevSettingDetectAreaCordonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<X35MainDevSettingDetectAreaCordonBinding>inflateInternal(inflater, R.layout.x35_main_dev_setting_detect_area_cordon, root, attachToRoot, component);
  }

  @NonNull
  public static X35MainDevSettingDetectAreaCordonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static X35MainDevSettingDetectAreaCordonBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static X35MainDevSettingDetectAreaCordonBinding bind(@NonNull View view, @Nullable Object component) {
    return (X35MainDevSettingDetectAreaCordonBinding)bind(component, view, R.layout.x35_main_dev_setting_detect_area_cordon);
  }
}
