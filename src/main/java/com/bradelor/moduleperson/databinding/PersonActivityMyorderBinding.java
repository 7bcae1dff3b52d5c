/*
 * Gives typed access to the three card-and-label pairs in the person_activity_myorder layout, with
 * the root as a LinearLayout. The inflate methods inflate the layout detached, optionally add it
 * to a parent, and pass the root to bind. bind looks up all six views by id in a fixed order, and
 * the first one not found ends binding with a NullPointerException naming that id.
 */
package com.bradelor.moduleperson.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bradelor.moduleperson.R;

public final class PersonActivityMyorderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView aiCloudStoreCv;

  @NonNull
  public final TextView aiCloudStoreEnterTv;

  @NonNull
  public final CardView cloudStoreCv;

  @NonNull
  public final TextView cloudStoreEnterTv;

  @NonNull
  public final CardView iot4GCv;

  @NonNull
  public final TextView iot4GEnterTv;

  private PersonActivityMyorderBinding(@NonNull LinearLayout rootView,
      @NonNull CardView aiCloudStoreCv, @NonNull TextView aiCloudStoreEnterTv,
      @NonNull CardView cloudStoreCv, @NonNull TextView cloudStoreEnterTv,
      @NonNull CardView iot4GCv, @NonNull TextView iot4GEnterTv) {
    this.rootView = rootView;
    this.aiCloudStoreCv = aiCloudStoreCv;
    this.aiCloudStoreEnterTv = aiCloudStoreEnterTv;
    this.cloudStoreCv = cloudStoreCv;
    this.cloudStoreEnterTv = cloudStoreEnterTv;
    this.iot4GCv = iot4GCv;
    this.iot4GEnterTv = iot4GEnterTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PersonActivityMyorderBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attach, so the returned root has no parent until the caller adds
    // it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PersonActivityMyorderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps the return value as the layout root. When attachToParent
    // is true, parent must be non-null or addView fails.
    View root = inflater.inflate(R.layout.person_activity_myorder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PersonActivityMyorderBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // Lookup order decides which id is reported: if both ai_cloud_store_cv and iot_4G_cv are
    // missing, the message names ai_cloud_store_cv, because it is checked first and its break
    // leaves id holding that value.
    missingId: {
      id = R.id.ai_cloud_store_cv;
      CardView aiCloudStoreCv = ViewBindings.findChildViewById(rootView, id);
      if (aiCloudStoreCv == null) {
        break missingId;
      }

      id = R.id.ai_cloud_store_enter_tv;
      TextView aiCloudStoreEnterTv = ViewBindings.findChildViewById(rootView, id);
      if (aiCloudStoreEnterTv == null) {
        break missingId;
      }

      id = R.id.cloudStore_cv;
      CardView cloudStoreCv = ViewBindings.findChildViewById(rootView, id);
      if (cloudStoreCv == null) {
        break missingId;
      }

      id = R.id.cloud_store_enter_tv;
      TextView cloudStoreEnterTv = ViewBindings.findChildViewById(rootView, id);
      if (cloudStoreEnterTv == null) {
        break missingId;
      }

      id = R.id.iot_4G_cv;
      CardView iot4GCv = ViewBindings.findChildViewById(rootView, id);
      if (iot4GCv == null) {
        break missingId;
      }

      id = R.id.iot_4G_enter_tv;
      TextView iot4GEnterTv = ViewBindings.findChildViewById(rootView, id);
      if (iot4GEnterTv == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded. A root that is not a LinearLayout throws
      // ClassCastException here.
      return new PersonActivityMyorderBinding((LinearLayout) rootView, aiCloudStoreCv,
          aiCloudStoreEnterTv, cloudStoreCv, cloudStoreEnterTv, iot4GCv, iot4GEnterTv);
    }
    // Runs only after a break, with id still set to the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
