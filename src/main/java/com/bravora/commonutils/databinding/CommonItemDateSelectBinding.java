/*
 * Gives typed access to common_item_date_select, whose root RelativeLayout holds a date text and a
 * weekday text. inflate creates the tree and passes it to bind, or callers bind an existing tree.
 * bind checks both text views by id and throws naming the first one that is absent. The root is
 * also exposed as rootLayout.
 */
package com.bravora.commonutils.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravora.commonutils.R;

public final class CommonItemDateSelectBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView personAlarmDateTv;

  @NonNull
  public final TextView personAlarmWeekDayTv;

  @NonNull
  public final RelativeLayout rootLayout;

  private CommonItemDateSelectBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView personAlarmDateTv, @NonNull TextView personAlarmWeekDayTv,
      @NonNull RelativeLayout rootLayout) {
    this.rootView = rootView;
    this.personAlarmDateTv = personAlarmDateTv;
    this.personAlarmWeekDayTv = personAlarmWeekDayTv;
    this.rootLayout = rootLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonItemDateSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonItemDateSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the returned view is the item root and not the parent. The
    // root is then added by hand if asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.common_item_date_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonItemDateSelectBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // id holds the id of the current lookup, so a break reports the view that was not found.
    missingId: {
      id = R.id.person_alarm_date_tv;
      TextView personAlarmDateTv = ViewBindings.findChildViewById(rootView, id);
      if (personAlarmDateTv == null) {
        break missingId;
      }

      id = R.id.person_alarm_week_day_tv;
      TextView personAlarmWeekDayTv = ViewBindings.findChildViewById(rootView, id);
      if (personAlarmWeekDayTv == null) {
        break missingId;
      }

      // rootLayout is the root itself, not a looked-up child, so it needs no null check and is the
      // same object as rootView. A root of another type throws ClassCastException here.
      RelativeLayout rootLayout = (RelativeLayout) rootView;

      return new CommonItemDateSelectBinding((RelativeLayout) rootView, personAlarmDateTv,
          personAlarmWeekDayTv, rootLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
