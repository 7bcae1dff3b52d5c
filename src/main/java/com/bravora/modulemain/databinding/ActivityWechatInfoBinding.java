/*
 * Wraps the WeChat info screen layout in typed references to its root LinearLayout and seven child
 * views, so callers reach them through fields instead of repeated lookups. A caller can inflate
 * the layout, which then calls bind, or pass an already inflated root straight to bind. bind
 * resolves every child in a fixed order and builds the instance only when all seven exist;
 * otherwise it throws, naming the first absent ID. The fields are final, so a binding stays tied
 * to the one view tree it was built from.
 */
package com.bravora.modulemain.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravora.modulemain.R;

public final class ActivityWechatInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnUnbind;

  @NonNull
  public final ImageView titleBackIv;

  @NonNull
  public final FrameLayout titleBgFl;

  @NonNull
  public final TextView wechatAccountTv;

  @NonNull
  public final ImageView wechatHeadIv;

  @NonNull
  public final TextView wechatPublicAccountTv;

  @NonNull
  public final ImageView wechatPublicHeadIv;

  /**
   * Private so that only bind can create instances, which guarantees every field was found in the
   * tree before construction.
   */
  private ActivityWechatInfoBinding(@NonNull LinearLayout rootView, @NonNull Button btnUnbind, @NonNull ImageView titleBackIv, @NonNull FrameLayout titleBgFl, @NonNull TextView wechatAccountTv, @NonNull ImageView wechatHeadIv, @NonNull TextView wechatPublicAccountTv, @NonNull ImageView wechatPublicHeadIv) {
    this.rootView = rootView;
    this.btnUnbind = btnUnbind;
    this.titleBackIv = titleBackIv;
    this.titleBgFl = titleBgFl;
    this.wechatAccountTv = wechatAccountTv;
    this.wechatHeadIv = wechatHeadIv;
    this.wechatPublicAccountTv = wechatPublicAccountTv;
    this.wechatPublicHeadIv = wechatPublicHeadIv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWechatInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent with no attaching, so the root gets no layout params from a parent and
    // is left detached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWechatInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching even when attachToParent is true, because attaching is done below
    // with addView; a true flag therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_wechat_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWechatInfoBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets each failed lookup jump to one shared error path, and id still holds
    // the last ID tried, which is the missing one.
    missingId: {
      id = R.id.btn_unbind;
      Button btnUnbind = ViewBindings.findChildViewById(rootView, id);
      if (btnUnbind == null) {
        break missingId;
      }

      id = R.id.title_back_iv;
      ImageView titleBackIv = ViewBindings.findChildViewById(rootView, id);
      if (titleBackIv == null) {
        break missingId;
      }

      id = R.id.title_bg_fl;
      FrameLayout titleBgFl = ViewBindings.findChildViewById(rootView, id);
      if (titleBgFl == null) {
        break missingId;
      }

      id = R.id.wechat_account_tv;
      TextView wechatAccountTv = ViewBindings.findChildViewById(rootView, id);
      if (wechatAccountTv == null) {
        break missingId;
      }

      id = R.id.wechat_head_iv;
      ImageView wechatHeadIv = ViewBindings.findChildViewById(rootView, id);
      if (wechatHeadIv == null) {
        break missingId;
      }

      id = R.id.wechat_public_account_tv;
      TextView wechatPublicAccountTv = ViewBindings.findChildViewById(rootView, id);
      if (wechatPublicAccountTv == null) {
        break missingId;
      }

      id = R.id.wechat_public_head_iv;
      ImageView wechatPublicHeadIv = ViewBindings.findChildViewById(rootView, id);
      if (wechatPublicHeadIv == null) {
        break missingId;
      }

      // The cast succeeds only when the inflated root is a LinearLayout; any other root type
      // throws ClassCastException here.
      return new ActivityWechatInfoBinding((LinearLayout) rootView, btnUnbind, titleBackIv, titleBgFl, wechatAccountTv, wechatHeadIv, wechatPublicAccountTv, wechatPublicHeadIv);
    }
    // Example: if btn_unbind is found but title_back_iv is not, id still holds R.id.title_back_iv,
    // so the message names that entry in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
