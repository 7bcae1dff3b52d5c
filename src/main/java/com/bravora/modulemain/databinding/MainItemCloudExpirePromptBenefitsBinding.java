/*
 * Binds main_item_cloud_expire_prompt_benefits, a LinearLayout root with an ImageView benefitsIv
 * and a TextView benefitsTv. Both inflate overloads create the tree and call bind. bind resolves
 * the two ids beneath the root in that order and either returns the holder or throws a
 * NullPointerException naming the missing id.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravora.modulemain.R;

public final class MainItemCloudExpirePromptBenefitsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView benefitsIv;

  @NonNull
  public final TextView benefitsTv;

  /**
   * Private, so only bind constructs it, after both lookups have returned non-null.
   */
  private MainItemCloudExpirePromptBenefitsBinding(@NonNull LinearLayout rootView, @NonNull ImageView benefitsIv, @NonNull TextView benefitsTv) {
    this.rootView = rootView;
    this.benefitsIv = benefitsIv;
    this.benefitsTv = benefitsTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainItemCloudExpirePromptBenefitsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainItemCloudExpirePromptBenefitsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.main_item_cloud_expire_prompt_benefits, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainItemCloudExpirePromptBenefitsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.benefits_iv;
      // A view with this id but of another class triggers ClassCastException on assignment instead
      // of the missing-id path.
      ImageView benefitsIv = ViewBindings.findChildViewById(rootView, id);
      if (benefitsIv == null) {
        break missingId;
      }

      id = R.id.benefits_tv;
      TextView benefitsTv = ViewBindings.findChildViewById(rootView, id);
      if (benefitsTv == null) {
        break missingId;
      }

      return new MainItemCloudExpirePromptBenefitsBinding((LinearLayout) rootView, benefitsIv, benefitsTv);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, so the message
    // says which of the two views is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
