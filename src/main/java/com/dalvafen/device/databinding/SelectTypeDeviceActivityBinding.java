/*
 * Exposes a LinearLayout root and nine children as typed final fields: two image views, two prompt
 * texts, three buttons and two nested LinearLayouts. Callers create it through the inflate methods
 * or hand an existing root to bind. Every path ends in bind, which looks each child up in a fixed
 * order and refuses to build a partial binding. A missing child stops the lookups and raises a
 * NullPointerException naming its resource entry.
 */
package com.dalvafen.device.databinding;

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

import com.dalvafen.device.R;

public final class SelectTypeDeviceActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView guideIv;

  @NonNull
  public final ImageView guideWired;

  @NonNull
  public final LinearLayout infoLayout;

  @NonNull
  public final TextView prompt2Tv;

  @NonNull
  public final TextView promptTv;

  @NonNull
  public final Button sureBtn;

  @NonNull
  public final LinearLayout sureLayout;

  @NonNull
  public final Button wifiBtn;

  @NonNull
  public final Button wiredBtn;

  /**
   * Private so that every instance passes through the null and type checks in bind.
   */
  private SelectTypeDeviceActivityBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView guideIv, @NonNull ImageView guideWired, @NonNull LinearLayout infoLayout,
      @NonNull TextView prompt2Tv, @NonNull TextView promptTv, @NonNull Button sureBtn,
      @NonNull LinearLayout sureLayout, @NonNull Button wifiBtn, @NonNull Button wiredBtn) {
    this.rootView = rootView;
    this.guideIv = guideIv;
    this.guideWired = guideWired;
    this.infoLayout = infoLayout;
    this.prompt2Tv = prompt2Tv;
    this.promptTv = promptTv;
    this.sureBtn = sureBtn;
    this.sureLayout = sureLayout;
    this.wifiBtn = wifiBtn;
    this.wiredBtn = wiredBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectTypeDeviceActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach: the root gets default layout params and is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectTypeDeviceActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the inflater returns the new root. Attaching is done separately
    // below and dereferences parent, so parent must be non-null when the flag is true.
    View root = inflater.inflate(R.layout.select_type_device_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectTypeDeviceActivityBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // id is updated before each search, and when a lookup returns null the break leaves it
      // pointing at that view. For example, a layout without guide_wired reports R.id.guide_wired
      // even though guide_iv was found.
      id = R.id.guide_iv;
      ImageView guideIv = ViewBindings.findChildViewById(rootView, id);
      if (guideIv == null) {
        break missingId;
      }

      id = R.id.guide_wired;
      ImageView guideWired = ViewBindings.findChildViewById(rootView, id);
      if (guideWired == null) {
        break missingId;
      }

      id = R.id.info_layout;
      LinearLayout infoLayout = ViewBindings.findChildViewById(rootView, id);
      if (infoLayout == null) {
        break missingId;
      }

      id = R.id.prompt2_tv;
      TextView prompt2Tv = ViewBindings.findChildViewById(rootView, id);
      if (prompt2Tv == null) {
        break missingId;
      }

      id = R.id.prompt_tv;
      TextView promptTv = ViewBindings.findChildViewById(rootView, id);
      if (promptTv == null) {
        break missingId;
      }

      // The R.id names must match the layout's IDs exactly, including this one's camel case and
      // the next one's capital L.
      id = R.id.sureBtn;
      Button sureBtn = ViewBindings.findChildViewById(rootView, id);
      if (sureBtn == null) {
        break missingId;
      }

      id = R.id.sure_Layout;
      LinearLayout sureLayout = ViewBindings.findChildViewById(rootView, id);
      if (sureLayout == null) {
        break missingId;
      }

      id = R.id.wifi_btn;
      // Typed as Button here, and the cast happens on assignment, so a view with this ID of
      // another class throws ClassCastException.
      Button wifiBtn = ViewBindings.findChildViewById(rootView, id);
      if (wifiBtn == null) {
        break missingId;
      }

      id = R.id.wired_btn;
      Button wiredBtn = ViewBindings.findChildViewById(rootView, id);
      if (wiredBtn == null) {
        break missingId;
      }

      // The root itself is cast rather than searched.
      return new SelectTypeDeviceActivityBinding((LinearLayout) rootView, guideIv, guideWired,
          infoLayout, prompt2Tv, promptTv, sureBtn, sureLayout, wifiBtn, wiredBtn);
    }
    // Only reached through a break; turns the stored ID into its full resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
