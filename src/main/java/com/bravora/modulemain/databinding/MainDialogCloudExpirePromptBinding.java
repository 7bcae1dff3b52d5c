/*
 * Gives typed access to the views of the main_dialog_cloud_expire_prompt layout: a LinearLayout
 * root holding close and expire icons, a benefits RecyclerView, title, prompt, device-name and
 * remaining-times texts, and confirm and show-no-more buttons. Both inflate overloads end in bind,
 * and bind is the only place that calls the private constructor. So an instance exists only after
 * all ten child views were found under the root.
 */
package com.bravora.modulemain.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravora.modulemain.R;

public final class MainDialogCloudExpirePromptBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView closeIv;

  @NonNull
  public final RecyclerView cloudBenefitsRv;

  @NonNull
  public final Button confirmBtn;

  @NonNull
  public final TextView deviceNameTv;

  @NonNull
  public final ImageView expireIv;

  @NonNull
  public final TextView promptTv;

  @NonNull
  public final ImageView remainTimesIv;

  @NonNull
  public final TextView remainTimesTv;

  @NonNull
  public final Button showNoMoreBtn;

  @NonNull
  public final TextView titleTv;

  /**
   * Private, so bind is the only caller. It stores the views without null checks because bind has
   * already returned early on any missing one.
   */
  private MainDialogCloudExpirePromptBinding(@NonNull LinearLayout rootView, @NonNull ImageView closeIv, @NonNull RecyclerView cloudBenefitsRv, @NonNull Button confirmBtn, @NonNull TextView deviceNameTv, @NonNull ImageView expireIv, @NonNull TextView promptTv, @NonNull ImageView remainTimesIv, @NonNull TextView remainTimesTv, @NonNull Button showNoMoreBtn, @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.closeIv = closeIv;
    this.cloudBenefitsRv = cloudBenefitsRv;
    this.confirmBtn = confirmBtn;
    this.deviceNameTv = deviceNameTv;
    this.expireIv = expireIv;
    this.promptTv = promptTv;
    this.remainTimesIv = remainTimesIv;
    this.remainTimesTv = remainTimesTv;
    this.showNoMoreBtn = showNoMoreBtn;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainDialogCloudExpirePromptBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainDialogCloudExpirePromptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach. parent still supplies layout params, and inflate
    // returns the layout root itself rather than the parent, which is the view bind needs.
    View root = inflater.inflate(R.layout.main_dialog_cloud_expire_prompt, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true; a null parent here throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainDialogCloudExpirePromptBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so after a break it still holds the first id that was not
    // found.
    int id;
    missingId: {
      id = R.id.close_iv;
      // findChildViewById is generic, so its result is cast to ImageView on assignment. A view
      // with this id but another class throws ClassCastException rather than giving null.
      ImageView closeIv = ViewBindings.findChildViewById(rootView, id);
      if (closeIv == null) {
        break missingId;
      }

      id = R.id.cloud_benefits_rv;
      RecyclerView cloudBenefitsRv = ViewBindings.findChildViewById(rootView, id);
      if (cloudBenefitsRv == null) {
        break missingId;
      }

      id = R.id.confirm_btn;
      Button confirmBtn = ViewBindings.findChildViewById(rootView, id);
      if (confirmBtn == null) {
        break missingId;
      }

      id = R.id.device_name_tv;
      TextView deviceNameTv = ViewBindings.findChildViewById(rootView, id);
      if (deviceNameTv == null) {
        break missingId;
      }

      id = R.id.expire_iv;
      ImageView expireIv = ViewBindings.findChildViewById(rootView, id);
      if (expireIv == null) {
        break missingId;
      }

      id = R.id.prompt_tv;
      TextView promptTv = ViewBindings.findChildViewById(rootView, id);
      if (promptTv == null) {
        break missingId;
      }

      id = R.id.remain_times_iv;
      ImageView remainTimesIv = ViewBindings.findChildViewById(rootView, id);
      if (remainTimesIv == null) {
        break missingId;
      }

      id = R.id.remain_times_tv;
      TextView remainTimesTv = ViewBindings.findChildViewById(rootView, id);
      if (remainTimesTv == null) {
        break missingId;
      }

      id = R.id.show_no_more_btn;
      Button showNoMoreBtn = ViewBindings.findChildViewById(rootView, id);
      if (showNoMoreBtn == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so binding a root of any other class fails here even
      // when all ten children exist.
      return new MainDialogCloudExpirePromptBinding((LinearLayout) rootView, closeIv, cloudBenefitsRv, confirmBtn, deviceNameTv, expireIv, promptTv, remainTimesIv, remainTimesTv, showNoMoreBtn, titleTv);
    }
    // The block ends in a return, so this runs only after a break. For example, if close_iv and
    // cloud_benefits_rv are found but confirm_btn is not, id holds R.id.confirm_btn and its
    // resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
