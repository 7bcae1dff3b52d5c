/*
 * Binds main_activity_cloud_service_help_layout, exposing its LinearLayout root and the single
 * WebView found under cloud_help_wv. inflate builds the tree and calls bind. bind checks that the
 * WebView exists before making the object, and otherwise throws a NullPointerException carrying
 * the id's name.
 */
package com.bravora.modulemain.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravora.modulemain.R;

public final class MainActivityCloudServiceHelpLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The binding only holds this reference; nothing in this class configures the WebView or loads
   * content into it.
   */
  @NonNull
  public final WebView cloudHelpWv;

  private MainActivityCloudServiceHelpLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull WebView cloudHelpWv) {
    this.rootView = rootView;
    this.cloudHelpWv = cloudHelpWv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainActivityCloudServiceHelpLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainActivityCloudServiceHelpLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; with attachToParent true a null parent makes addView
    // throw before bind runs.
    View root = inflater.inflate(R.layout.main_activity_cloud_service_help_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainActivityCloudServiceHelpLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // With a single lookup, a break can only mean cloud_help_wv was not found, and id already
    // holds it for the message.
    missingId: {
      id = R.id.cloud_help_wv;
      WebView cloudHelpWv = ViewBindings.findChildViewById(rootView, id);
      if (cloudHelpWv == null) {
        break missingId;
      }

      return new MainActivityCloudServiceHelpLayoutBinding((LinearLayout) rootView, cloudHelpWv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
