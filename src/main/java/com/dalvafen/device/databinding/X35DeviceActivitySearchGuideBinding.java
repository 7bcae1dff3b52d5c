/*
 * Typed access to x35_device_activity_search_guide: a LinearLayout root holding a RecyclerView,
 * four TextViews and a nested LinearLayout. Inflation goes through bind, which checks six child
 * ids in a fixed order and builds the holder only when all are present. The fields are final and
 * set once, so a holder refers to the views of the one tree it was bound to.
 */
package com.dalvafen.device.databinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dalvafen.device.R;
/**
 * Binding for x35_device_activity_search_guide.
 */
public final class X35DeviceActivitySearchGuideBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView guideRv;

  @NonNull
  public final TextView settingTv;

  @NonNull
  public final TextView wifiTv;

  @NonNull
  public final TextView x35SearchGuideDec;

  /**
   * Found like the other children, by id under the root; its own children are not bound.
   */
  @NonNull
  public final LinearLayout x35SearchGuideDotLayout;

  @NonNull
  public final TextView x35SearchGuidePwdTips;

  private X35DeviceActivitySearchGuideBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView guideRv, @NonNull TextView settingTv, @NonNull TextView wifiTv, @NonNull TextView x35SearchGuideDec, @NonNull LinearLayout x35SearchGuideDotLayout, @NonNull TextView x35SearchGuidePwdTips) {
    this.rootView = rootView;
    this.guideRv = guideRv;
    this.settingTv = settingTv;
    this.wifiTv = wifiTv;
    this.x35SearchGuideDec = x35SearchGuideDec;
    this.x35SearchGuideDotLayout = x35SearchGuideDotLayout;
    this.x35SearchGuidePwdTips = x35SearchGuidePwdTips;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static X35DeviceActivitySearchGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static X35DeviceActivitySearchGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is false, the caller receives a detached root that carries parent's
    // layout params.
    View root = inflater.inflate(R.layout.x35_device_activity_search_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static X35DeviceActivitySearchGuideBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in this order: guide_rv, setting_tv, wifi_tv, x35_search_guide_dec,
      // x35_search_guide_dot_layout, x35_search_guide_pwd_tips. If two are missing, only the
      // earlier one is reported.
      id = R.id.guide_rv;
      RecyclerView guideRv = ViewBindings.findChildViewById(rootView, id);
      if (guideRv == null) {
        break missingId;
      }

      id = R.id.setting_tv;
      TextView settingTv = ViewBindings.findChildViewById(rootView, id);
      if (settingTv == null) {
        break missingId;
      }

      id = R.id.wifi_tv;
      TextView wifiTv = ViewBindings.findChildViewById(rootView, id);
      if (wifiTv == null) {
        break missingId;
      }

      id = R.id.x35_search_guide_dec;
      TextView x35SearchGuideDec = ViewBindings.findChildViewById(rootView, id);
      if (x35SearchGuideDec == null) {
        break missingId;
      }

      id = R.id.x35_search_guide_dot_layout;
      // findChildViewById is generic, so the result is cast to LinearLayout by this assignment. A
      // view with this id but of another type fails here with ClassCastException.
      LinearLayout x35SearchGuideDotLayout = ViewBindings.findChildViewById(rootView, id);
      if (x35SearchGuideDotLayout == null) {
        break missingId;
      }

      id = R.id.x35_search_guide_pwd_tips;
      TextView x35SearchGuidePwdTips = ViewBindings.findChildViewById(rootView, id);
      if (x35SearchGuidePwdTips == null) {
        break missingId;
      }

      return new X35DeviceActivitySearchGuideBinding((LinearLayout) rootView, guideRv, settingTv, wifiTv, x35SearchGuideDec, x35SearchGuideDotLayout, x35SearchGuidePwdTips);
    }
    // Converts the failing id to its resource name, so the message shows the id as written in the
    // layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
