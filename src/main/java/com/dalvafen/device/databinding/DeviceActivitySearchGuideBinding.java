/*
 * Binds the search guide layout, rooted at a LinearLayout, to an object holding a JARecyclerView,
 * a JAProcessView and two TextViews. inflate builds the tree from
 * R.layout.device_activity_search_guide and hands it to bind, which resolves the four children in
 * order and throws naming the first one not found.
 */
package com.dalvafen.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalvafen.device.R;
import com.bravora.commonutils.weight.JAProcessView;
import com.bravora.commonutils.weight.JARecyclerView;

public final class DeviceActivitySearchGuideBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The lookups for this field and processPv are typed to JARecyclerView and JAProcessView. The
   * layout must use those classes, or subclasses, at guide_rv and process_pv, or bind throws
   * ClassCastException.
   */
  @NonNull
  public final JARecyclerView guideRv;

  @NonNull
  public final JAProcessView processPv;

  @NonNull
  public final TextView settingTv;

  @NonNull
  public final TextView wifiTv;

  private DeviceActivitySearchGuideBinding(@NonNull LinearLayout rootView,
      @NonNull JARecyclerView guideRv, @NonNull JAProcessView processPv,
      @NonNull TextView settingTv, @NonNull TextView wifiTv) {
    this.rootView = rootView;
    this.guideRv = guideRv;
    this.processPv = processPv;
    this.settingTv = settingTv;
    this.wifiTv = wifiTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceActivitySearchGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceActivitySearchGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left out of the inflate call so that bind gets the layout's own root. If
    // attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.device_activity_search_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceActivitySearchGuideBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Every lookup must succeed before the constructor runs. A null result breaks out with id
    // naming that view; for example, an absent setting_tv is the view reported, and wifi_tv is
    // left unchecked.
    missingId: {
      id = R.id.guide_rv;
      JARecyclerView guideRv = ViewBindings.findChildViewById(rootView, id);
      if (guideRv == null) {
        break missingId;
      }

      id = R.id.process_pv;
      JAProcessView processPv = ViewBindings.findChildViewById(rootView, id);
      if (processPv == null) {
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

      return new DeviceActivitySearchGuideBinding((LinearLayout) rootView, guideRv, processPv,
          settingTv, wifiTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
