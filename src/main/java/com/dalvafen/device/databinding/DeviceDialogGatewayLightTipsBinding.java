/*
 * Binds the gateway light tips dialog, rooted in a ConstraintLayout, to nine child views: a title
 * text, three numbered tip texts each with a matching description text, a plain View named
 * x35GatewayLightTipsDe, and a text named x35GatewayLightTipsKnow. Inflation builds the tree from
 * the layout resource and passes its root to bind. bind resolves all nine children by id and
 * throws on the first one that is absent. Callers reach views through the public fields and the
 * root through getRoot; nothing here sets text or listeners.
 */
package com.dalvafen.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalvafen.device.R;

public final class DeviceDialogGatewayLightTipsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The numbered fields come in pairs: each ...Tv field goes with the ...DecTv field of the same
   * number, for numbers 1 to 3.
   */
  @NonNull
  public final TextView x35GatewayLightTips1DecTv;

  @NonNull
  public final TextView x35GatewayLightTips1Tv;

  @NonNull
  public final TextView x35GatewayLightTips2DecTv;

  @NonNull
  public final TextView x35GatewayLightTips2Tv;

  @NonNull
  public final TextView x35GatewayLightTips3DecTv;

  @NonNull
  public final TextView x35GatewayLightTips3Tv;

  /**
   * Declared as a plain View, so callers get no TextView methods on it without a cast.
   */
  @NonNull
  public final View x35GatewayLightTipsDe;

  @NonNull
  public final TextView x35GatewayLightTipsKnow;

  @NonNull
  public final TextView x35GatewayLightTipsTitleTv;

  private DeviceDialogGatewayLightTipsBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView x35GatewayLightTips1DecTv, @NonNull TextView x35GatewayLightTips1Tv,
      @NonNull TextView x35GatewayLightTips2DecTv, @NonNull TextView x35GatewayLightTips2Tv,
      @NonNull TextView x35GatewayLightTips3DecTv, @NonNull TextView x35GatewayLightTips3Tv,
      @NonNull View x35GatewayLightTipsDe, @NonNull TextView x35GatewayLightTipsKnow,
      @NonNull TextView x35GatewayLightTipsTitleTv) {
    this.rootView = rootView;
    this.x35GatewayLightTips1DecTv = x35GatewayLightTips1DecTv;
    this.x35GatewayLightTips1Tv = x35GatewayLightTips1Tv;
    this.x35GatewayLightTips2DecTv = x35GatewayLightTips2DecTv;
    this.x35GatewayLightTips2Tv = x35GatewayLightTips2Tv;
    this.x35GatewayLightTips3DecTv = x35GatewayLightTips3DecTv;
    this.x35GatewayLightTips3Tv = x35GatewayLightTips3Tv;
    this.x35GatewayLightTipsDe = x35GatewayLightTipsDe;
    this.x35GatewayLightTipsKnow = x35GatewayLightTipsKnow;
    this.x35GatewayLightTipsTitleTv = x35GatewayLightTipsTitleTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the ConstraintLayout that was given to bind, either the root that inflate produced
    // or a view a caller bound directly.
    return rootView;
  }

  @NonNull
  public static DeviceDialogGatewayLightTipsBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, so the branch that calls addView is
    // skipped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceDialogGatewayLightTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when parent is supplied, so inflate returns the ConstraintLayout
    // root rather than parent. bind then searches and casts that root; if parent were returned, it
    // would work on the wrong view.
    View root = inflater.inflate(R.layout.device_dialog_gateway_light_tips, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceDialogGatewayLightTipsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in field order: the numbered tips first, then x35GatewayLightTipsDe, the know
    // text and the title. The first null breaks out with id still set to that view's id.
    missingId: {
      id = R.id.x35_gateway_light_tips_1_dec_tv;
      TextView x35GatewayLightTips1DecTv = ViewBindings.findChildViewById(rootView, id);
      if (x35GatewayLightTips1DecTv == null) {
        break missingId;
      }

      id = R.id.x35_gateway_light_tips_1_tv;
      TextView x35GatewayLightTips1Tv = ViewBindings.findChildViewById(rootView, id);
      if (x35GatewayLightTips1Tv == null) {
        break missingId;
      }

      id = R.id.x35_gateway_light_tips_2_dec_tv;
      TextView x35GatewayLightTips2DecTv = ViewBindings.findChildViewById(rootView, id);
      if (x35GatewayLightTips2DecTv == null) {
        break missingId;
      }

      id = R.id.x35_gateway_light_tips_2_tv;
      TextView x35GatewayLightTips2Tv = ViewBindings.findChildViewById(rootView, id);
      if (x35GatewayLightTips2Tv == null) {
        break missingId;
      }

      id = R.id.x35_gateway_light_tips_3_dec_tv;
      TextView x35GatewayLightTips3DecTv = ViewBindings.findChildViewById(rootView, id);
      if (x35GatewayLightTips3DecTv == null) {
        break missingId;
      }

      id = R.id.x35_gateway_light_tips_3_tv;
      TextView x35GatewayLightTips3Tv = ViewBindings.findChildViewById(rootView, id);
      if (x35GatewayLightTips3Tv == null) {
        break missingId;
      }

      id = R.id.x35_gateway_light_tips_de;
      View x35GatewayLightTipsDe = ViewBindings.findChildViewById(rootView, id);
      if (x35GatewayLightTipsDe == null) {
        break missingId;
      }

      id = R.id.x35_gateway_light_tips_know;
      TextView x35GatewayLightTipsKnow = ViewBindings.findChildViewById(rootView, id);
      if (x35GatewayLightTipsKnow == null) {
        break missingId;
      }

      id = R.id.x35_gateway_light_tips_title_tv;
      TextView x35GatewayLightTipsTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (x35GatewayLightTipsTitleTv == null) {
        break missingId;
      }

      // Reached only when all nine lookups returned non-null views. The root must be a
      // ConstraintLayout, or this cast throws ClassCastException.
      return new DeviceDialogGatewayLightTipsBinding((ConstraintLayout) rootView,
          x35GatewayLightTips1DecTv, x35GatewayLightTips1Tv, x35GatewayLightTips2DecTv,
          x35GatewayLightTips2Tv, x35GatewayLightTips3DecTv, x35GatewayLightTips3Tv,
          x35GatewayLightTipsDe, x35GatewayLightTipsKnow, x35GatewayLightTipsTitleTv);
    }
    // If x35_gateway_light_tips_know is missing, for example, the message ends with that id's
    // resource name, and the title view is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
