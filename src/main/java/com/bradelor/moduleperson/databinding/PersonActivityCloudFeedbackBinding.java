/*
 * Exposes the cloud-feedback layout's views: two EditTexts, two TextViews and a Button under a
 * RelativeLayout root. The inflate overloads differ only in whether a parent is given, and both
 * end in bind. bind finds the five views in order and throws a NullPointerException naming the
 * first absent id. A holder is therefore only built when all five views are non-null.
 */
package com.bradelor.moduleperson.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bradelor.moduleperson.R;

public final class PersonActivityCloudFeedbackBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText phoneEdt;

  @NonNull
  public final TextView phoneTv;

  @NonNull
  public final EditText questionEdt;

  @NonNull
  public final TextView questionTv;

  @NonNull
  public final Button submitBtn;

  private PersonActivityCloudFeedbackBinding(@NonNull RelativeLayout rootView,
      @NonNull EditText phoneEdt, @NonNull TextView phoneTv, @NonNull EditText questionEdt,
      @NonNull TextView questionTv, @NonNull Button submitBtn) {
    this.rootView = rootView;
    this.phoneEdt = phoneEdt;
    this.phoneTv = phoneTv;
    this.questionEdt = questionEdt;
    this.questionTv = questionTv;
    this.submitBtn = submitBtn;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PersonActivityCloudFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): no parent layout params and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PersonActivityCloudFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is given for layout params only. Attachment happens in the branch below when
    // requested, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.person_activity_cloud_feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PersonActivityCloudFeedbackBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported by its resource name.
    int id;
    // For example, if phone_tv exists but question_edt does not, the second check passes and the
    // third breaks. id is then R.id.question_edt when the message is built.
    missingId: {
      id = R.id.phone_edt;
      EditText phoneEdt = ViewBindings.findChildViewById(rootView, id);
      if (phoneEdt == null) {
        break missingId;
      }

      id = R.id.phone_tv;
      TextView phoneTv = ViewBindings.findChildViewById(rootView, id);
      if (phoneTv == null) {
        break missingId;
      }

      id = R.id.question_edt;
      EditText questionEdt = ViewBindings.findChildViewById(rootView, id);
      if (questionEdt == null) {
        break missingId;
      }

      id = R.id.question_tv;
      TextView questionTv = ViewBindings.findChildViewById(rootView, id);
      if (questionTv == null) {
        break missingId;
      }

      id = R.id.submit_btn;
      Button submitBtn = ViewBindings.findChildViewById(rootView, id);
      if (submitBtn == null) {
        break missingId;
      }

      // The root must be a RelativeLayout for this cast to succeed.
      return new PersonActivityCloudFeedbackBinding((RelativeLayout) rootView, phoneEdt, phoneTv,
          questionEdt, questionTv, submitBtn);
    }
    // getResourceName throws Resources.NotFoundException if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
