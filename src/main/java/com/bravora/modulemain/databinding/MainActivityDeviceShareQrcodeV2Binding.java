/*
 * Binds the views of layout main_activity_device_share_qrcode_v2 to typed final fields, so callers
 * reach them without repeated findViewById lookups. Both inflate overloads inflate the layout and
 * end in bind, and bind can also be called on a root inflated elsewhere. bind looks up thirteen
 * child ids in a fixed order and builds the binding only when every one is found. The first absent
 * id stops the lookup and is named in a NullPointerException. The root must be a ConstraintLayout,
 * because bind casts it to that type.
 */
package com.bravora.modulemain.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lihang.ShadowLayout;
import com.bravora.modulemain.R;

/**
 * Every field is final and set once in the constructor, so a binding stays tied to one inflated
 * tree, and inflating again yields a new binding over new views.
 */
public final class MainActivityDeviceShareQrcodeV2Binding implements ViewBinding {
  /**
   * The inflated root itself is private and reached only through getRoot, unlike the child views,
   * which are public.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Because this field is typed as ShadowLayout, the view with this id must be that class or a
   * subclass, or the assignment in bind throws ClassCastException instead of the missing-view
   * error.
   */
  @NonNull
  public final ShadowLayout clDeviceQrcode;

  @NonNull
  public final ConstraintLayout clQrcodeContent;

  @NonNull
  public final View dashedLineView;

  @NonNull
  public final Guideline guideLine;

  @NonNull
  public final AppCompatImageView imgBg;

  @NonNull
  public final AppCompatImageView ivDeviceQrcode;

  @NonNull
  public final AppCompatImageView ivShareIp;

  @NonNull
  public final AppCompatTextView tvDeviceId;

  @NonNull
  public final AppCompatTextView tvGuideFirstStep;

  @NonNull
  public final AppCompatTextView tvGuideTitle;

  @NonNull
  public final AppCompatTextView tvQrcodeValidTime;

  @NonNull
  public final AppCompatTextView tvSaveToAlbum;

  @NonNull
  public final AppCompatTextView tvSendToFriend;

  /**
   * The constructor is private, so instances come only from bind, which has already checked every
   * argument for null.
   */
  private MainActivityDeviceShareQrcodeV2Binding(@NonNull ConstraintLayout rootView,
      @NonNull ShadowLayout clDeviceQrcode, @NonNull ConstraintLayout clQrcodeContent,
      @NonNull View dashedLineView, @NonNull Guideline guideLine,
      @NonNull AppCompatImageView imgBg, @NonNull AppCompatImageView ivDeviceQrcode,
      @NonNull AppCompatImageView ivShareIp, @NonNull AppCompatTextView tvDeviceId,
      @NonNull AppCompatTextView tvGuideFirstStep, @NonNull AppCompatTextView tvGuideTitle,
      @NonNull AppCompatTextView tvQrcodeValidTime, @NonNull AppCompatTextView tvSaveToAlbum,
      @NonNull AppCompatTextView tvSendToFriend) {
    this.rootView = rootView;
    this.clDeviceQrcode = clDeviceQrcode;
    this.clQrcodeContent = clQrcodeContent;
    this.dashedLineView = dashedLineView;
    this.guideLine = guideLine;
    this.imgBg = imgBg;
    this.ivDeviceQrcode = ivDeviceQrcode;
    this.ivShareIp = ivShareIp;
    this.tvDeviceId = tvDeviceId;
    this.tvGuideFirstStep = tvGuideFirstStep;
    this.tvGuideTitle = tvGuideTitle;
    this.tvQrcodeValidTime = tvQrcodeValidTime;
    this.tvSaveToAlbum = tvSaveToAlbum;
    this.tvSendToFriend = tvSendToFriend;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): with no parent, the root's layout_* attributes from
   * XML are not resolved against any container, and nothing is attached.
   */
  @NonNull
  public static MainActivityDeviceShareQrcodeV2Binding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is always told not to attach, and the root is added afterwards, so bind receives
   * the layout root rather than the parent that LayoutInflater returns when it attaches. A true
   * attachToParent needs a non-null parent, since addView is called on it.
   */
  @NonNull
  public static MainActivityDeviceShareQrcodeV2Binding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is still passed so the root gets layout params suited to that parent's type even when
    // it is not attached.
    View root = inflater.inflate(R.layout.main_activity_device_share_qrcode_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups use ViewBindings.findChildViewById, which searches below rootView rather than rootView
   * itself. Each step writes id before testing the result, so after a break id names the view that
   * was absent, and no later id is queried.
   */
  @NonNull
  public static MainActivityDeviceShareQrcodeV2Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block sends every failed null check to the shared error path after it; the block
    // itself can only exit by returning.
    missingId: {
      id = R.id.cl_device_qrcode;
      ShadowLayout clDeviceQrcode = ViewBindings.findChildViewById(rootView, id);
      if (clDeviceQrcode == null) {
        break missingId;
      }

      id = R.id.cl_qrcode_content;
      ConstraintLayout clQrcodeContent = ViewBindings.findChildViewById(rootView, id);
      if (clQrcodeContent == null) {
        break missingId;
      }

      id = R.id.dashed_line_view;
      View dashedLineView = ViewBindings.findChildViewById(rootView, id);
      if (dashedLineView == null) {
        break missingId;
      }

      id = R.id.guide_line;
      Guideline guideLine = ViewBindings.findChildViewById(rootView, id);
      if (guideLine == null) {
        break missingId;
      }

      id = R.id.img_bg;
      AppCompatImageView imgBg = ViewBindings.findChildViewById(rootView, id);
      if (imgBg == null) {
        break missingId;
      }

      id = R.id.iv_device_qrcode;
      AppCompatImageView ivDeviceQrcode = ViewBindings.findChildViewById(rootView, id);
      if (ivDeviceQrcode == null) {
        break missingId;
      }

      id = R.id.iv_share_ip;
      AppCompatImageView ivShareIp = ViewBindings.findChildViewById(rootView, id);
      if (ivShareIp == null) {
        break missingId;
      }

      id = R.id.tv_device_id;
      AppCompatTextView tvDeviceId = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceId == null) {
        break missingId;
      }

      id = R.id.tv_guide_first_step;
      AppCompatTextView tvGuideFirstStep = ViewBindings.findChildViewById(rootView, id);
      if (tvGuideFirstStep == null) {
        break missingId;
      }

      id = R.id.tv_guide_title;
      AppCompatTextView tvGuideTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvGuideTitle == null) {
        break missingId;
      }

      id = R.id.tv_qrcode_valid_time;
      AppCompatTextView tvQrcodeValidTime = ViewBindings.findChildViewById(rootView, id);
      if (tvQrcodeValidTime == null) {
        break missingId;
      }

      id = R.id.tv_save_to_album;
      AppCompatTextView tvSaveToAlbum = ViewBindings.findChildViewById(rootView, id);
      if (tvSaveToAlbum == null) {
        break missingId;
      }

      id = R.id.tv_send_to_friend;
      AppCompatTextView tvSendToFriend = ViewBindings.findChildViewById(rootView, id);
      if (tvSendToFriend == null) {
        break missingId;
      }

      // This cast requires the root to be a ConstraintLayout; any other root type throws
      // ClassCastException here even when every child was found.
      return new MainActivityDeviceShareQrcodeV2Binding((ConstraintLayout) rootView,
          clDeviceQrcode, clQrcodeContent, dashedLineView, guideLine, imgBg, ivDeviceQrcode,
          ivShareIp, tvDeviceId, tvGuideFirstStep, tvGuideTitle, tvQrcodeValidTime, tvSaveToAlbum,
          tvSendToFriend);
    }
    // If tv_device_id is absent, the first seven lookups succeed, id becomes R.id.tv_device_id,
    // and the break lands here. getResourceName then gives a name of the form
    // package:id/tv_device_id for the message. The String shares its name with the block label,
    // which Java allows because labels have their own namespace.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
