/*
 * Binds the main_popup_alert_message_list_land_layout layout: a root LinearLayout with ten
 * required children, covering image buttons, a date TextView, a RelativeLayout, a RecyclerView and
 * a LinearLayout. inflate creates the view tree and delegates to bind. bind resolves the ten ids
 * in a fixed order, and the first one it cannot find stops the walk and is reported by name in a
 * NullPointerException. Every field of a returned instance is therefore non-null, and the object
 * keeps no other state.
 */
package com.bravora.modulemain.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravora.modulemain.R;

public final class MainPopupAlertMessageListLandLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView binocularFilterIv;

  @NonNull
  public final TextView dateTv;

  @NonNull
  public final ImageView filterIv;

  @NonNull
  public final RelativeLayout messageFilterLandRl;

  @NonNull
  public final RecyclerView msgRecyclerviewLand;

  @NonNull
  public final ImageView nextIv;

  /**
   * This field is typed as a plain View, so bind accepts any view class carrying
   * no_alert_message_land. Callers must cast it themselves if they need a subtype.
   */
  @NonNull
  public final View noAlertMessageLand;

  @NonNull
  public final ImageView previousIv;

  @NonNull
  public final ImageView titleBackIv;

  @NonNull
  public final LinearLayout titleBinocularLandLl;

  /**
   * The argument order must match the order in which bind resolves the views; each argument is
   * stored unchanged into the field of the same name.
   */
  private MainPopupAlertMessageListLandLayoutBinding(@NonNull LinearLayout rootView, @NonNull ImageView binocularFilterIv, @NonNull TextView dateTv, @NonNull ImageView filterIv, @NonNull RelativeLayout messageFilterLandRl, @NonNull RecyclerView msgRecyclerviewLand, @NonNull ImageView nextIv, @NonNull View noAlertMessageLand, @NonNull ImageView previousIv, @NonNull ImageView titleBackIv, @NonNull LinearLayout titleBinocularLandLl) {
    this.rootView = rootView;
    this.binocularFilterIv = binocularFilterIv;
    this.dateTv = dateTv;
    this.filterIv = filterIv;
    this.messageFilterLandRl = messageFilterLandRl;
    this.msgRecyclerviewLand = msgRecyclerviewLand;
    this.nextIv = nextIv;
    this.noAlertMessageLand = noAlertMessageLand;
    this.previousIv = previousIv;
    this.titleBackIv = titleBackIv;
    this.titleBinocularLandLl = titleBinocularLandLl;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainPopupAlertMessageListLandLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainPopupAlertMessageListLandLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, if given, supplies only layout params at this point; whether the root joins parent
    // is decided by the following check.
    View root = inflater.inflate(R.layout.main_popup_alert_message_list_land_layout, parent, false);
    // addView is called on parent, so attachToParent true requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainPopupAlertMessageListLandLayoutBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in field order, and id is reassigned before each one. For example, if
    // next_iv is absent, the first five views are found, then the break fires with id equal to
    // R.id.next_iv, and the later four lookups are never tried.
    missingId: {
      id = R.id.binocular_filter_iv;
      ImageView binocularFilterIv = ViewBindings.findChildViewById(rootView, id);
      if (binocularFilterIv == null) {
        break missingId;
      }

      // date_tv is also looked up by another binding shown here. Each lookup is scoped to
      // rootView, so a view with that id in a different tree is not picked up.
      id = R.id.date_tv;
      TextView dateTv = ViewBindings.findChildViewById(rootView, id);
      if (dateTv == null) {
        break missingId;
      }

      id = R.id.filter_iv;
      ImageView filterIv = ViewBindings.findChildViewById(rootView, id);
      if (filterIv == null) {
        break missingId;
      }

      id = R.id.message_filter_land_rl;
      RelativeLayout messageFilterLandRl = ViewBindings.findChildViewById(rootView, id);
      if (messageFilterLandRl == null) {
        break missingId;
      }

      id = R.id.msg_recyclerview_land;
      RecyclerView msgRecyclerviewLand = ViewBindings.findChildViewById(rootView, id);
      if (msgRecyclerviewLand == null) {
        break missingId;
      }

      id = R.id.next_iv;
      ImageView nextIv = ViewBindings.findChildViewById(rootView, id);
      if (nextIv == null) {
        break missingId;
      }

      id = R.id.no_alert_message_land;
      View noAlertMessageLand = ViewBindings.findChildViewById(rootView, id);
      if (noAlertMessageLand == null) {
        break missingId;
      }

      id = R.id.previous_iv;
      ImageView previousIv = ViewBindings.findChildViewById(rootView, id);
      if (previousIv == null) {
        break missingId;
      }

      id = R.id.title_back_iv;
      ImageView titleBackIv = ViewBindings.findChildViewById(rootView, id);
      if (titleBackIv == null) {
        break missingId;
      }

      id = R.id.title_binocular_land_ll;
      LinearLayout titleBinocularLandLl = ViewBindings.findChildViewById(rootView, id);
      if (titleBinocularLandLl == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new MainPopupAlertMessageListLandLayoutBinding((LinearLayout) rootView, binocularFilterIv, dateTv, filterIv, messageFilterLandRl, msgRecyclerviewLand, nextIv, noAlertMessageLand, previousIv, titleBackIv, titleBinocularLandLl);
    }
    // Only the first missing id is reported, even if several are absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
