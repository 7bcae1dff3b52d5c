/*
 * Binds main_dialog_cloud_allow_buy_prompt, a LinearLayout root with three required children:
 * closeIv, the cloudBenefitsRv list and confirmTv. The two inflate overloads lead into bind, which
 * resolves the children in that order and throws a NullPointerException naming the first absent
 * ID, so a returned binding has all three fields set.
 */
package com.bravora.modulemain.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravora.modulemain.R;

public final class MainDialogCloudAllowBuyPromptBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView closeIv;

  @NonNull
  public final RecyclerView cloudBenefitsRv;

  @NonNull
  public final TextView confirmTv;

  /**
   * Only bind calls this constructor, after each argument has passed its null check.
   */
  private MainDialogCloudAllowBuyPromptBinding(@NonNull LinearLayout rootView, @NonNull ImageView closeIv, @NonNull RecyclerView cloudBenefitsRv, @NonNull TextView confirmTv) {
    this.rootView = rootView;
    this.closeIv = closeIv;
    this.cloudBenefitsRv = cloudBenefitsRv;
    this.confirmTv = confirmTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainDialogCloudAllowBuyPromptBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainDialogCloudAllowBuyPromptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, addView(View) below adds the root as the parent's last child,
    // so parent must then be non-null.
    View root = inflater.inflate(R.layout.main_dialog_cloud_allow_buy_prompt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainDialogCloudAllowBuyPromptBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.close_iv;
      ImageView closeIv = ViewBindings.findChildViewById(rootView, id);
      if (closeIv == null) {
        break missingId;
      }

      id = R.id.cloud_benefits_rv;
      RecyclerView cloudBenefitsRv = ViewBindings.findChildViewById(rootView, id);
      if (cloudBenefitsRv == null) {
        break missingId;
      }

      id = R.id.confirm_tv;
      TextView confirmTv = ViewBindings.findChildViewById(rootView, id);
      if (confirmTv == null) {
        break missingId;
      }

      return new MainDialogCloudAllowBuyPromptBinding((LinearLayout) rootView, closeIv, cloudBenefitsRv, confirmTv);
    }
    // For example, if cloud_benefits_rv is absent, closeIv has already been found, id equals
    // R.id.cloud_benefits_rv, and the message ends with that ID's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
