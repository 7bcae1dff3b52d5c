/*
 * Binds the device card item, whose CardView root holds plain views plus five included layouts.
 * For each include, bind finds the include's top view by id and passes it to that layout's own
 * binding class, then stores the nested binding instead of the raw view. Plain views are found and
 * null-checked in the same pass. The first missing id in lookup order ends bind with a
 * NullPointerException naming it. contentCv and getRoot return the same CardView.
 */
package com.bravora.modulemain.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravora.modulemain.R;

public final class MainItemX35DeviceCommonBinding implements ViewBinding {
  /**
   * Backing value for getRoot; contentCv holds the same object.
   */
  @NonNull
  private final CardView rootView;

  /**
   * Holds a nested binding, not a view: the included menu's views are reached through this
   * object's own fields.
   */
  @NonNull
  public final MainItemX35IncludeDeviceMenuBinding commonMenu;

  @NonNull
  public final MainItemX35IncludeDeviceIdStateBinding commonState;

  @NonNull
  public final MainItemX35IncludeDeviceTitleBinding commonTitle;

  /**
   * Not a child view: bind fills this field by casting the root, so it is the same object as
   * rootView.
   */
  @NonNull
  public final CardView contentCv;

  @NonNull
  public final FrameLayout dynamicFl;

  /**
   * Nested binding built from the view with id lte_expired_container; lteUnComingView is built the
   * same way from lte_un_coming_view.
   */
  @NonNull
  public final MainItemLtePackageExpiredBinding lteExpiredContainer;

  @NonNull
  public final MainItemLteUpcomingExpireBinding lteUnComingView;

  @NonNull
  public final FrameLayout majorFl;

  @NonNull
  public final AppCompatImageView playIv;

  @NonNull
  public final LinearLayout thumbnailContentLl;

  /**
   * Private so that instances come only from bind, after every plain lookup and every nested bind
   * has returned.
   */
  private MainItemX35DeviceCommonBinding(@NonNull CardView rootView,
      @NonNull MainItemX35IncludeDeviceMenuBinding commonMenu,
      @NonNull MainItemX35IncludeDeviceIdStateBinding commonState,
      @NonNull MainItemX35IncludeDeviceTitleBinding commonTitle, @NonNull CardView contentCv,
      @NonNull FrameLayout dynamicFl, @NonNull MainItemLtePackageExpiredBinding lteExpiredContainer,
      @NonNull MainItemLteUpcomingExpireBinding lteUnComingView, @NonNull FrameLayout majorFl,
      @NonNull AppCompatImageView playIv, @NonNull LinearLayout thumbnailContentLl) {
    this.rootView = rootView;
    this.commonMenu = commonMenu;
    this.commonState = commonState;
    this.commonTitle = commonTitle;
    this.contentCv = contentCv;
    this.dynamicFl = dynamicFl;
    this.lteExpiredContainer = lteExpiredContainer;
    this.lteUnComingView = lteUnComingView;
    this.majorFl = majorFl;
    this.playIv = playIv;
    this.thumbnailContentLl = thumbnailContentLl;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static MainItemX35DeviceCommonBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the card is neither attached nor given layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainItemX35DeviceCommonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced to false so inflate returns the card, not the parent. attachToParent true
    // then relies on a non-null parent for addView.
    View root = inflater.inflate(R.layout.main_item_x35_device_common, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainItemX35DeviceCommonBinding bind(@NonNull View rootView) {
    // Assigned before each lookup so that a break reports the view that was not found, whether it
    // is a plain view or an include.
    int id;
    missingId: {
      id = R.id.common_menu;
      // Fetched as a plain View because only its nested binding is kept. The null check runs first
      // so the nested bind is never handed null.
      View commonMenu = ViewBindings.findChildViewById(rootView, id);
      if (commonMenu == null) {
        break missingId;
      }
      // Nothing here catches exceptions from a nested bind, so any it throws leaves this method
      // before the later ids are checked.
      MainItemX35IncludeDeviceMenuBinding binding_commonMenu = MainItemX35IncludeDeviceMenuBinding.bind(commonMenu);

      id = R.id.common_state;
      View commonState = ViewBindings.findChildViewById(rootView, id);
      if (commonState == null) {
        break missingId;
      }
      MainItemX35IncludeDeviceIdStateBinding binding_commonState = MainItemX35IncludeDeviceIdStateBinding.bind(commonState);

      id = R.id.common_title;
      View commonTitle = ViewBindings.findChildViewById(rootView, id);
      if (commonTitle == null) {
        break missingId;
      }
      MainItemX35IncludeDeviceTitleBinding binding_commonTitle = MainItemX35IncludeDeviceTitleBinding.bind(commonTitle);

      // The root is cast rather than searched for, since findChildViewById looks only below the
      // root. A root that is not a CardView throws ClassCastException here.
      CardView contentCv = (CardView) rootView;

      id = R.id.dynamic_fl;
      FrameLayout dynamicFl = ViewBindings.findChildViewById(rootView, id);
      if (dynamicFl == null) {
        break missingId;
      }

      id = R.id.lte_expired_container;
      View lteExpiredContainer = ViewBindings.findChildViewById(rootView, id);
      if (lteExpiredContainer == null) {
        break missingId;
      }
      MainItemLtePackageExpiredBinding binding_lteExpiredContainer = MainItemLtePackageExpiredBinding.bind(lteExpiredContainer);

      id = R.id.lte_un_coming_view;
      View lteUnComingView = ViewBindings.findChildViewById(rootView, id);
      if (lteUnComingView == null) {
        break missingId;
      }
      MainItemLteUpcomingExpireBinding binding_lteUnComingView = MainItemLteUpcomingExpireBinding.bind(lteUnComingView);

      id = R.id.major_fl;
      FrameLayout majorFl = ViewBindings.findChildViewById(rootView, id);
      if (majorFl == null) {
        break missingId;
      }

      id = R.id.play_iv;
      AppCompatImageView playIv = ViewBindings.findChildViewById(rootView, id);
      if (playIv == null) {
        break missingId;
      }

      id = R.id.thumbnail_content_ll;
      LinearLayout thumbnailContentLl = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailContentLl == null) {
        break missingId;
      }

      // The root goes in twice, as rootView and as contentCv, together with the five nested
      // bindings in place of their raw views.
      return new MainItemX35DeviceCommonBinding((CardView) rootView, binding_commonMenu,
          binding_commonState, binding_commonTitle, contentCv, dynamicFl, binding_lteExpiredContainer,
          binding_lteUnComingView, majorFl, playIv, thumbnailContentLl);
    }
    // For example, if the three includes are found but dynamic_fl is absent, id holds
    // R.id.dynamic_fl and the message ends in id/dynamic_fl.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
