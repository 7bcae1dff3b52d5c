/*
 * Gives typed access to the two child views of the person_activity_cloud_introduce layout. inflate
 * builds the view tree and passes its root to bind, which looks up the JARecyclerView and the
 * Button by id and keeps them in final fields, throwing if either is absent.
 */
package com.bradelor.moduleperson.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bradelor.moduleperson.R;
import com.bravora.commonutils.weight.JARecyclerView;

public final class PersonActivityCloudIntroduceBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final JARecyclerView cloudInfoRecyclerview;

  @NonNull
  public final Button feedbackBtn;

  private PersonActivityCloudIntroduceBinding(@NonNull RelativeLayout rootView,
      @NonNull JARecyclerView cloudInfoRecyclerview, @NonNull Button feedbackBtn) {
    this.rootView = rootView;
    this.cloudInfoRecyclerview = cloudInfoRecyclerview;
    this.feedbackBtn = feedbackBtn;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PersonActivityCloudIntroduceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PersonActivityCloudIntroduceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed so the call returns the layout root rather than parent; attaching happens
    // through addView, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.person_activity_cloud_introduce, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PersonActivityCloudIntroduceBinding bind(@NonNull View rootView) {
    // Each lookup stores its id so the first missing view can be reported below.
    int id;
    missingId: {
      id = R.id.cloudInfo_recyclerview;
      JARecyclerView cloudInfoRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (cloudInfoRecyclerview == null) {
        break missingId;
      }

      id = R.id.feedback_btn;
      Button feedbackBtn = ViewBindings.findChildViewById(rootView, id);
      if (feedbackBtn == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout; any other root type throws
      // ClassCastException here.
      return new PersonActivityCloudIntroduceBinding((RelativeLayout) rootView, cloudInfoRecyclerview,
          feedbackBtn);
    }
    // id still holds the failed lookup, so a missing button yields a message ending in
    // id/feedback_btn.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
