/*
 * Holds typed references to the fourteen views of a layout with four rows, call us, email,
 * facebook and feedback, each made of an icon, a LinearLayout and a title text, plus one content
 * text and one plain image view. Both inflate overloads inflate the layout and pass it to bind,
 * which resolves every view by id in declaration order. bind builds the object only when all
 * fourteen views are found; otherwise it throws, naming the first id it could not find. The
 * private constructor stores each view once in a final field, so the bound set never changes.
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
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravora.modulemain.R;

public final class FragmentX35ContactUsBinding implements ViewBinding {
  /**
   * Root view; bind casts whatever view it receives to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The only image declared as plain ImageView; the row icons are AppCompatImageView.
   */
  @NonNull
  public final ImageView contactUsNextIv;

  /**
   * The declared type must match the class the layout inflates for this id, or the assignment in
   * bind fails with ClassCastException.
   */
  @NonNull
  public final AppCompatImageView itemCallUsIv;

  @NonNull
  public final LinearLayout itemCallUsLl;

  @NonNull
  public final TextView itemCallUsTitleTv;

  @NonNull
  public final TextView itemContactUsContentTv;

  @NonNull
  public final AppCompatImageView itemEmailIv;

  @NonNull
  public final LinearLayout itemEmailLl;

  @NonNull
  public final TextView itemEmailTitleTv;

  @NonNull
  public final AppCompatImageView itemFacebookIv;

  @NonNull
  public final LinearLayout itemFacebookLl;

  @NonNull
  public final TextView itemFacebookTitleTv;

  @NonNull
  public final AppCompatImageView itemFeedbackIv;

  @NonNull
  public final LinearLayout itemFeedbackLl;

  @NonNull
  public final TextView itemFeedbackTitleTv;

  /**
   * Private, so instances come only from bind once every lookup has succeeded.
   */
  private FragmentX35ContactUsBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView contactUsNextIv, @NonNull AppCompatImageView itemCallUsIv,
      @NonNull LinearLayout itemCallUsLl, @NonNull TextView itemCallUsTitleTv,
      @NonNull TextView itemContactUsContentTv, @NonNull AppCompatImageView itemEmailIv,
      @NonNull LinearLayout itemEmailLl, @NonNull TextView itemEmailTitleTv,
      @NonNull AppCompatImageView itemFacebookIv, @NonNull LinearLayout itemFacebookLl,
      @NonNull TextView itemFacebookTitleTv, @NonNull AppCompatImageView itemFeedbackIv,
      @NonNull LinearLayout itemFeedbackLl, @NonNull TextView itemFeedbackTitleTv) {
    this.rootView = rootView;
    this.contactUsNextIv = contactUsNextIv;
    this.itemCallUsIv = itemCallUsIv;
    this.itemCallUsLl = itemCallUsLl;
    this.itemCallUsTitleTv = itemCallUsTitleTv;
    this.itemContactUsContentTv = itemContactUsContentTv;
    this.itemEmailIv = itemEmailIv;
    this.itemEmailLl = itemEmailLl;
    this.itemEmailTitleTv = itemEmailTitleTv;
    this.itemFacebookIv = itemFacebookIv;
    this.itemFacebookLl = itemFacebookLl;
    this.itemFacebookTitleTv = itemFacebookTitleTv;
    this.itemFeedbackIv = itemFeedbackIv;
    this.itemFeedbackLl = itemFeedbackLl;
    this.itemFeedbackTitleTv = itemFeedbackTitleTv;
  }

  /**
   * Returns the root given to bind, the same instance on each call.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root has no container layout params and is not attached.
   */
  @NonNull
  public static FragmentX35ContactUsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentX35ContactUsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets attachToParent false, with the parent used only for layout params;
    // attaching happens below through addView, so a true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_x35_contact_us, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentX35ContactUsBinding bind(@NonNull View rootView) {
    // Updated before every lookup so that, after an early exit, it names the view that was not
    // found.
    int id;
    // Example: if item_email_ll is missing, the first six lookups pass, id is R.id.item_email_ll
    // at the break, and the remaining seven lookups are skipped.
    missingId: {
      id = R.id.contact_us_next_iv;
      ImageView contactUsNextIv = ViewBindings.findChildViewById(rootView, id);
      if (contactUsNextIv == null) {
        break missingId;
      }

      id = R.id.item_call_us_iv;
      AppCompatImageView itemCallUsIv = ViewBindings.findChildViewById(rootView, id);
      if (itemCallUsIv == null) {
        break missingId;
      }

      id = R.id.item_call_us_ll;
      LinearLayout itemCallUsLl = ViewBindings.findChildViewById(rootView, id);
      if (itemCallUsLl == null) {
        break missingId;
      }

      id = R.id.item_call_us_title_tv;
      TextView itemCallUsTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (itemCallUsTitleTv == null) {
        break missingId;
      }

      id = R.id.item_contact_us_content_tv;
      TextView itemContactUsContentTv = ViewBindings.findChildViewById(rootView, id);
      if (itemContactUsContentTv == null) {
        break missingId;
      }

      id = R.id.item_email_iv;
      AppCompatImageView itemEmailIv = ViewBindings.findChildViewById(rootView, id);
      if (itemEmailIv == null) {
        break missingId;
      }

      id = R.id.item_email_ll;
      LinearLayout itemEmailLl = ViewBindings.findChildViewById(rootView, id);
      if (itemEmailLl == null) {
        break missingId;
      }

      id = R.id.item_email_title_tv;
      TextView itemEmailTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (itemEmailTitleTv == null) {
        break missingId;
      }

      id = R.id.item_facebook_iv;
      AppCompatImageView itemFacebookIv = ViewBindings.findChildViewById(rootView, id);
      if (itemFacebookIv == null) {
        break missingId;
      }

      id = R.id.item_facebook_ll;
      LinearLayout itemFacebookLl = ViewBindings.findChildViewById(rootView, id);
      if (itemFacebookLl == null) {
        break missingId;
      }

      id = R.id.item_facebook_title_tv;
      TextView itemFacebookTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (itemFacebookTitleTv == null) {
        break missingId;
      }

      id = R.id.item_feedback_iv;
      AppCompatImageView itemFeedbackIv = ViewBindings.findChildViewById(rootView, id);
      if (itemFeedbackIv == null) {
        break missingId;
      }

      id = R.id.item_feedback_ll;
      LinearLayout itemFeedbackLl = ViewBindings.findChildViewById(rootView, id);
      if (itemFeedbackLl == null) {
        break missingId;
      }

      id = R.id.item_feedback_title_tv;
      TextView itemFeedbackTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (itemFeedbackTitleTv == null) {
        break missingId;
      }

      // Requires a LinearLayout root; the fourteen found views go in the constructor's parameter
      // order.
      return new FragmentX35ContactUsBinding((LinearLayout) rootView, contactUsNextIv, itemCallUsIv,
          itemCallUsLl, itemCallUsTitleTv, itemContactUsContentTv, itemEmailIv, itemEmailLl,
          itemEmailTitleTv, itemFacebookIv, itemFacebookLl, itemFacebookTitleTv, itemFeedbackIv,
          itemFeedbackLl, itemFeedbackTitleTv);
    }
    // Converts the id into its resource name so the exception message shows which required view is
    // absent from the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
