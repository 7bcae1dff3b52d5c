/*
 * Gives a screen layout typed access to its root LinearLayout and nine child views, among them two
 * image buttons, a confirm button, prompt texts and nested LinearLayouts. Inflating through either
 * inflate method and binding an existing view all end in bind. bind resolves the children in a
 * fixed order and returns an instance only when every one is present; otherwise it throws and
 * names the first absent ID. Fields are final and set once, so the references stay tied to the
 * view tree passed to bind.
 */
package com.dalvafen.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalvafen.device.R;

public final class OdmSelectTypeDeviceActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView guideWired;

  @NonNull
  public final LinearLayout methodLl;

  @NonNull
  public final LinearLayout prompt2Ll;

  @NonNull
  public final TextView prompt2Tv;

  @NonNull
  public final TextView promptTv;

  @NonNull
  public final Button sureBtn;

  @NonNull
  public final ImageButton wifiBtn;

  @NonNull
  public final ImageButton wiredBtn;

  @NonNull
  public final LinearLayout wiredLl;

  /**
   * Private; bind is the only caller and passes views already checked for null.
   */
  private OdmSelectTypeDeviceActivityBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView guideWired, @NonNull LinearLayout methodLl, @NonNull LinearLayout prompt2Ll,
      @NonNull TextView prompt2Tv, @NonNull TextView promptTv, @NonNull Button sureBtn,
      @NonNull ImageButton wifiBtn, @NonNull ImageButton wiredBtn, @NonNull LinearLayout wiredLl) {
    this.rootView = rootView;
    this.guideWired = guideWired;
    this.methodLl = methodLl;
    this.prompt2Ll = prompt2Ll;
    this.prompt2Tv = prompt2Tv;
    this.promptTv = promptTv;
    this.sureBtn = sureBtn;
    this.wifiBtn = wifiBtn;
    this.wiredBtn = wiredBtn;
    this.wiredLl = wiredLl;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OdmSelectTypeDeviceActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment; the caller decides where the returned root goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OdmSelectTypeDeviceActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the return value equal to the new root, and the parent, if
    // given, only supplies layout params. parent.addView then needs parent non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.odm_select_type_device_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OdmSelectTypeDeviceActivityBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Each step stores the ID before searching, so a break out of the labelled block leaves id
      // naming the view that was missing. With guide_wired, method_ll and prompt2_ll found but
      // prompt2_tv absent, id ends as R.id.prompt2_tv and the message reports it.
      id = R.id.guide_wired;
      ImageView guideWired = ViewBindings.findChildViewById(rootView, id);
      if (guideWired == null) {
        break missingId;
      }

      id = R.id.method_ll;
      LinearLayout methodLl = ViewBindings.findChildViewById(rootView, id);
      if (methodLl == null) {
        break missingId;
      }

      id = R.id.prompt2_ll;
      LinearLayout prompt2Ll = ViewBindings.findChildViewById(rootView, id);
      if (prompt2Ll == null) {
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

      id = R.id.sure_btn;
      Button sureBtn = ViewBindings.findChildViewById(rootView, id);
      if (sureBtn == null) {
        break missingId;
      }

      id = R.id.wifi_btn;
      // findChildViewById is generic, so the cast to ImageButton happens at this assignment; a
      // view with this ID of another class throws ClassCastException rather than yielding null.
      ImageButton wifiBtn = ViewBindings.findChildViewById(rootView, id);
      if (wifiBtn == null) {
        break missingId;
      }

      id = R.id.wired_btn;
      ImageButton wiredBtn = ViewBindings.findChildViewById(rootView, id);
      if (wiredBtn == null) {
        break missingId;
      }

      id = R.id.wired_ll;
      LinearLayout wiredLl = ViewBindings.findChildViewById(rootView, id);
      if (wiredLl == null) {
        break missingId;
      }

      // rootView is cast, not searched, so its class must be LinearLayout.
      return new OdmSelectTypeDeviceActivityBinding((LinearLayout) rootView, guideWired, methodLl,
          prompt2Ll, prompt2Tv, promptTv, sureBtn, wifiBtn, wiredBtn, wiredLl);
    }
    // Resolves the recorded integer ID to its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
