/*
 * Binds the alert message item layout, a LinearLayout root with many required children, to typed
 * final fields. Both inflate overloads end in bind. bind checks each child id in turn, stops at
 * the first one that is absent and throws with that id's resource name. Otherwise it passes every
 * view to the private constructor, so an instance never holds a missing view. alertMsgNormalItemLl
 * and getRoot refer to the same LinearLayout, because bind reuses the root for that field instead
 * of searching for it.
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
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravora.commonutils.weight.JARecyclerView;
import com.bravora.modulemain.R;

public final class MainItemX35AlertMessageBinding implements ViewBinding {
  /**
   * Backing value for getRoot. The constructor receives the same object a second time as
   * alertMsgNormalItemLl.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout aiTypeLayout;

  @NonNull
  public final AppCompatImageView aiVipCar;

  @NonNull
  public final AppCompatImageView aiVipHuman;

  @NonNull
  public final AppCompatImageView aiVipPet;

  /**
   * Not a child view: bind fills this field with the root cast to LinearLayout.
   */
  @NonNull
  public final LinearLayout alertMsgNormalItemLl;

  @NonNull
  public final LinearLayout buyAiTipsLayout;

  @NonNull
  public final LinearLayout contentLl;

  @NonNull
  public final LinearLayout contentTitleLl;

  @NonNull
  public final AppCompatTextView dateTv;

  @NonNull
  public final AppCompatTextView deviceNameTv;

  @NonNull
  public final AppCompatTextView emptyTv;

  @NonNull
  public final JARecyclerView eventListRv;

  @NonNull
  public final AppCompatTextView gotoBuyTv;

  @NonNull
  public final AppCompatTextView moreEventTv;

  @NonNull
  public final FrameLayout typeAllFl;

  @NonNull
  public final AppCompatTextView typeAllTv;

  @NonNull
  public final FrameLayout typeCarFl;

  @NonNull
  public final AppCompatTextView typeCarTv;

  @NonNull
  public final FrameLayout typeHumanFl;

  @NonNull
  public final AppCompatTextView typeHumanTv;

  @NonNull
  public final FrameLayout typePetFl;

  @NonNull
  public final AppCompatTextView typePetTv;

  @NonNull
  public final AppCompatTextView unreadNumTv;

  /**
   * Private so that instances come only from bind, after every findChildViewById call has returned
   * non-null.
   */
  private MainItemX35AlertMessageBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout aiTypeLayout, @NonNull AppCompatImageView aiVipCar,
      @NonNull AppCompatImageView aiVipHuman, @NonNull AppCompatImageView aiVipPet,
      @NonNull LinearLayout alertMsgNormalItemLl, @NonNull LinearLayout buyAiTipsLayout,
      @NonNull LinearLayout contentLl, @NonNull LinearLayout contentTitleLl,
      @NonNull AppCompatTextView dateTv, @NonNull AppCompatTextView deviceNameTv,
      @NonNull AppCompatTextView emptyTv, @NonNull JARecyclerView eventListRv,
      @NonNull AppCompatTextView gotoBuyTv, @NonNull AppCompatTextView moreEventTv,
      @NonNull FrameLayout typeAllFl, @NonNull AppCompatTextView typeAllTv,
      @NonNull FrameLayout typeCarFl, @NonNull AppCompatTextView typeCarTv,
      @NonNull FrameLayout typeHumanFl, @NonNull AppCompatTextView typeHumanTv,
      @NonNull FrameLayout typePetFl, @NonNull AppCompatTextView typePetTv,
      @NonNull AppCompatTextView unreadNumTv) {
    this.rootView = rootView;
    this.aiTypeLayout = aiTypeLayout;
    this.aiVipCar = aiVipCar;
    this.aiVipHuman = aiVipHuman;
    this.aiVipPet = aiVipPet;
    this.alertMsgNormalItemLl = alertMsgNormalItemLl;
    this.buyAiTipsLayout = buyAiTipsLayout;
    this.contentLl = contentLl;
    this.contentTitleLl = contentTitleLl;
    this.dateTv = dateTv;
    this.deviceNameTv = deviceNameTv;
    this.emptyTv = emptyTv;
    this.eventListRv = eventListRv;
    this.gotoBuyTv = gotoBuyTv;
    this.moreEventTv = moreEventTv;
    this.typeAllFl = typeAllFl;
    this.typeAllTv = typeAllTv;
    this.typeCarFl = typeCarFl;
    this.typeCarTv = typeCarTv;
    this.typeHumanFl = typeHumanFl;
    this.typeHumanTv = typeHumanTv;
    this.typePetFl = typePetFl;
    this.typePetTv = typePetTv;
    this.unreadNumTv = unreadNumTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainItemX35AlertMessageBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the item is neither attached nor given layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainItemX35AlertMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced to false so inflate returns the item root, not the parent. The flag is
    // applied through addView below, which needs a non-null parent when it is true.
    View root = inflater.inflate(R.layout.main_item_x35_alert_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainItemX35AlertMessageBinding bind(@NonNull View rootView) {
    // Each step assigns id before its lookup, so a break leaves id naming the view that was not
    // found. The lookups run in alphabetical order of the id names, and that order decides which
    // view is reported when several are missing.
    int id;
    missingId: {
      id = R.id.ai_type_layout;
      // findChildViewById returns whatever type the variable declares. If the XML has a different
      // view class under this id, a ClassCastException is thrown rather than the missing-view
      // error.
      LinearLayout aiTypeLayout = ViewBindings.findChildViewById(rootView, id);
      if (aiTypeLayout == null) {
        break missingId;
      }

      // The three ai_vip image views are each required. Removing any one of them from the layout
      // makes bind throw, even if the others are present.
      id = R.id.ai_vip_car;
      AppCompatImageView aiVipCar = ViewBindings.findChildViewById(rootView, id);
      if (aiVipCar == null) {
        break missingId;
      }

      id = R.id.ai_vip_human;
      AppCompatImageView aiVipHuman = ViewBindings.findChildViewById(rootView, id);
      if (aiVipHuman == null) {
        break missingId;
      }

      id = R.id.ai_vip_pet;
      AppCompatImageView aiVipPet = ViewBindings.findChildViewById(rootView, id);
      if (aiVipPet == null) {
        break missingId;
      }

      // The root stands in for this view because findChildViewById searches only descendants. A
      // root that is not a LinearLayout throws ClassCastException here, before the later lookups
      // run.
      LinearLayout alertMsgNormalItemLl = (LinearLayout) rootView;

      id = R.id.buy_ai_tips_layout;
      LinearLayout buyAiTipsLayout = ViewBindings.findChildViewById(rootView, id);
      if (buyAiTipsLayout == null) {
        break missingId;
      }

      id = R.id.content_ll;
      LinearLayout contentLl = ViewBindings.findChildViewById(rootView, id);
      if (contentLl == null) {
        break missingId;
      }

      id = R.id.content_title_ll;
      LinearLayout contentTitleLl = ViewBindings.findChildViewById(rootView, id);
      if (contentTitleLl == null) {
        break missingId;
      }

      id = R.id.date_tv;
      AppCompatTextView dateTv = ViewBindings.findChildViewById(rootView, id);
      if (dateTv == null) {
        break missingId;
      }

      id = R.id.device_name_tv;
      AppCompatTextView deviceNameTv = ViewBindings.findChildViewById(rootView, id);
      if (deviceNameTv == null) {
        break missingId;
      }

      id = R.id.empty_tv;
      AppCompatTextView emptyTv = ViewBindings.findChildViewById(rootView, id);
      if (emptyTv == null) {
        break missingId;
      }

      id = R.id.event_list_rv;
      JARecyclerView eventListRv = ViewBindings.findChildViewById(rootView, id);
      if (eventListRv == null) {
        break missingId;
      }

      id = R.id.goto_buy_tv;
      AppCompatTextView gotoBuyTv = ViewBindings.findChildViewById(rootView, id);
      if (gotoBuyTv == null) {
        break missingId;
      }

      id = R.id.more_event_tv;
      AppCompatTextView moreEventTv = ViewBindings.findChildViewById(rootView, id);
      if (moreEventTv == null) {
        break missingId;
      }

      // The type ids come in FrameLayout and AppCompatTextView pairs for all, car, human and pet.
      // Each of the eight is looked up on its own, so a layout missing a single label still fails.
      id = R.id.type_all_fl;
      FrameLayout typeAllFl = ViewBindings.findChildViewById(rootView, id);
      if (typeAllFl == null) {
        break missingId;
      }

      id = R.id.type_all_tv;
      AppCompatTextView typeAllTv = ViewBindings.findChildViewById(rootView, id);
      if (typeAllTv == null) {
        break missingId;
      }

      id = R.id.type_car_fl;
      FrameLayout typeCarFl = ViewBindings.findChildViewById(rootView, id);
      if (typeCarFl == null) {
        break missingId;
      }

      id = R.id.type_car_tv;
      AppCompatTextView typeCarTv = ViewBindings.findChildViewById(rootView, id);
      if (typeCarTv == null) {
        break missingId;
      }

      id = R.id.type_human_fl;
      FrameLayout typeHumanFl = ViewBindings.findChildViewById(rootView, id);
      if (typeHumanFl == null) {
        break missingId;
      }

      id = R.id.type_human_tv;
      AppCompatTextView typeHumanTv = ViewBindings.findChildViewById(rootView, id);
      if (typeHumanTv == null) {
        break missingId;
      }

      id = R.id.type_pet_fl;
      FrameLayout typePetFl = ViewBindings.findChildViewById(rootView, id);
      if (typePetFl == null) {
        break missingId;
      }

      id = R.id.type_pet_tv;
      AppCompatTextView typePetTv = ViewBindings.findChildViewById(rootView, id);
      if (typePetTv == null) {
        break missingId;
      }

      id = R.id.unread_num_tv;
      AppCompatTextView unreadNumTv = ViewBindings.findChildViewById(rootView, id);
      if (unreadNumTv == null) {
        break missingId;
      }

      // Reached only when every lookup above succeeded. The root goes in twice, once as rootView
      // and once as alertMsgNormalItemLl.
      return new MainItemX35AlertMessageBinding((LinearLayout) rootView, aiTypeLayout, aiVipCar,
          aiVipHuman, aiVipPet, alertMsgNormalItemLl, buyAiTipsLayout, contentLl, contentTitleLl,
          dateTv, deviceNameTv, emptyTv, eventListRv, gotoBuyTv, moreEventTv, typeAllFl, typeAllTv,
          typeCarFl, typeCarTv, typeHumanFl, typeHumanTv, typePetFl, typePetTv, unreadNumTv);
    }
    // For example, if every view through more_event_tv is found but type_all_fl is absent, id
    // still holds R.id.type_all_fl and the exception message ends in id/type_all_fl.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
