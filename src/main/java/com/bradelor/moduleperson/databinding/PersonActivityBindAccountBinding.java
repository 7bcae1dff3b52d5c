/*
 * Wraps the bind-account layout, a LinearLayout root with three LinearLayouts and three TextViews,
 * so callers reach those views as fields instead of looking them up by id. inflate(LayoutInflater)
 * delegates to the three-argument inflate, which inflates the layout, attaches it if asked, and
 * hands the root to bind. bind looks up the six views in a fixed order. It either builds the
 * holder or throws a NullPointerException naming the first id it could not find.
 */
package com.bradelor.moduleperson.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bradelor.moduleperson.R;

public final class PersonActivityBindAccountBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout bindEmailLl;

  @NonNull
  public final LinearLayout bindPhoneLl;

  @NonNull
  public final LinearLayout bindWechatLl;

  @NonNull
  public final TextView emailAccountTv;

  @NonNull
  public final TextView phoneAccountTv;

  @NonNull
  public final TextView wechatAccountTv;

  private PersonActivityBindAccountBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout bindEmailLl, @NonNull LinearLayout bindPhoneLl,
      @NonNull LinearLayout bindWechatLl, @NonNull TextView emailAccountTv,
      @NonNull TextView phoneAccountTv, @NonNull TextView wechatAccountTv) {
    this.rootView = rootView;
    this.bindEmailLl = bindEmailLl;
    this.bindPhoneLl = bindPhoneLl;
    this.bindWechatLl = bindWechatLl;
    this.emailAccountTv = emailAccountTv;
    this.phoneAccountTv = phoneAccountTv;
    this.wechatAccountTv = wechatAccountTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same LinearLayout that bind received; every field here was found beneath it.
    return rootView;
  }

  @NonNull
  public static PersonActivityBindAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PersonActivityBindAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.person_activity_bind_account, parent, false);
    // Attaching is left to this explicit addView because the inflate call above passes false. A
    // true flag with a null parent fails here with a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PersonActivityBindAccountBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported by its resource name.
    int id;
    // A break out of this labeled block skips the constructor call and lands on the error path,
    // with id still set to the lookup that failed.
    missingId: {
      id = R.id.bind_email_ll;
      LinearLayout bindEmailLl = ViewBindings.findChildViewById(rootView, id);
      if (bindEmailLl == null) {
        break missingId;
      }

      // Order decides the message. If both bind_phone_ll and bind_wechat_ll are missing, the break
      // happens here and only bind_phone_ll is reported.
      id = R.id.bind_phone_ll;
      LinearLayout bindPhoneLl = ViewBindings.findChildViewById(rootView, id);
      if (bindPhoneLl == null) {
        break missingId;
      }

      id = R.id.bind_wechat_ll;
      LinearLayout bindWechatLl = ViewBindings.findChildViewById(rootView, id);
      if (bindWechatLl == null) {
        break missingId;
      }

      id = R.id.email_account_tv;
      TextView emailAccountTv = ViewBindings.findChildViewById(rootView, id);
      if (emailAccountTv == null) {
        break missingId;
      }

      id = R.id.phone_account_tv;
      TextView phoneAccountTv = ViewBindings.findChildViewById(rootView, id);
      if (phoneAccountTv == null) {
        break missingId;
      }

      id = R.id.wechat_account_tv;
      TextView wechatAccountTv = ViewBindings.findChildViewById(rootView, id);
      if (wechatAccountTv == null) {
        break missingId;
      }

      return new PersonActivityBindAccountBinding((LinearLayout) rootView, bindEmailLl, bindPhoneLl,
          bindWechatLl, emailAccountTv, phoneAccountTv, wechatAccountTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
