/*
 * Binds the main_popup_playback_calendar_layout layout: a root LinearLayout holding a
 * CalendarView, month navigation images, several LinearLayout rows and the text views for the
 * date, play time, today, cancel and confirm. inflate creates the tree and passes its root to
 * bind. bind checks the thirteen ids in field order and either returns an instance whose fields
 * are all non-null, or throws on the first id it cannot find.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravora.commonutils.weight.calendarview.CalendarView;
import com.bravora.modulemain.R;

public final class MainPopupPlaybackCalendarLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This field is the CalendarView imported from com.bravora.commonutils.weight.calendarview, not
   * android.widget.CalendarView. The view carrying calendar_cv must be that class.
   */
  @NonNull
  public final CalendarView calendarCv;

  @NonNull
  public final TextView dateTv;

  @NonNull
  public final ImageView nextMonthIv;

  @NonNull
  public final ImageView playTimeIv;

  @NonNull
  public final LinearLayout playTimeLl;

  @NonNull
  public final LinearLayout playTimeSelectLl;

  @NonNull
  public final TextView playTimeTitleTv;

  @NonNull
  public final TextView playTimeTv;

  @NonNull
  public final ImageView previousMonthIv;

  @NonNull
  public final LinearLayout selectDetailTimeLl;

  @NonNull
  public final TextView todayTv;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvConfirm;

  /**
   * Parameters follow the same order as the lookups in bind. Swapping two arguments of the same
   * type, such as tvCancel and tvConfirm, would still compile but would wire the wrong views.
   */
  private MainPopupPlaybackCalendarLayoutBinding(@NonNull LinearLayout rootView, @NonNull CalendarView calendarCv, @NonNull TextView dateTv, @NonNull ImageView nextMonthIv, @NonNull ImageView playTimeIv, @NonNull LinearLayout playTimeLl, @NonNull LinearLayout playTimeSelectLl, @NonNull TextView playTimeTitleTv, @NonNull TextView playTimeTv, @NonNull ImageView previousMonthIv, @NonNull LinearLayout selectDetailTimeLl, @NonNull TextView todayTv, @NonNull TextView tvCancel, @NonNull TextView tvConfirm) {
    this.rootView = rootView;
    this.calendarCv = calendarCv;
    this.dateTv = dateTv;
    this.nextMonthIv = nextMonthIv;
    this.playTimeIv = playTimeIv;
    this.playTimeLl = playTimeLl;
    this.playTimeSelectLl = playTimeSelectLl;
    this.playTimeTitleTv = playTimeTitleTv;
    this.playTimeTv = playTimeTv;
    this.previousMonthIv = previousMonthIv;
    this.selectDetailTimeLl = selectDetailTimeLl;
    this.todayTv = todayTv;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainPopupPlaybackCalendarLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainPopupPlaybackCalendarLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is passed as false so the inflater uses parent only for layout params; any attaching
    // happens in the check below.
    View root = inflater.inflate(R.layout.main_popup_playback_calendar_layout, parent, false);
    // attachToParent true needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainPopupPlaybackCalendarLayoutBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so when the break fires it names the first missing view.
    // For example, with only tv_confirm absent, twelve lookups succeed and the exception names
    // R.id.tv_confirm.
    missingId: {
      id = R.id.calendar_cv;
      CalendarView calendarCv = ViewBindings.findChildViewById(rootView, id);
      if (calendarCv == null) {
        break missingId;
      }

      // date_tv is also bound in the alert-list binding shown here. The search is limited to
      // rootView, so the two layouts do not interfere.
      id = R.id.date_tv;
      TextView dateTv = ViewBindings.findChildViewById(rootView, id);
      if (dateTv == null) {
        break missingId;
      }

      id = R.id.next_month_iv;
      ImageView nextMonthIv = ViewBindings.findChildViewById(rootView, id);
      if (nextMonthIv == null) {
        break missingId;
      }

      id = R.id.play_time_iv;
      ImageView playTimeIv = ViewBindings.findChildViewById(rootView, id);
      if (playTimeIv == null) {
        break missingId;
      }

      id = R.id.play_time_ll;
      LinearLayout playTimeLl = ViewBindings.findChildViewById(rootView, id);
      if (playTimeLl == null) {
        break missingId;
      }

      id = R.id.play_time_select_ll;
      LinearLayout playTimeSelectLl = ViewBindings.findChildViewById(rootView, id);
      if (playTimeSelectLl == null) {
        break missingId;
      }

      id = R.id.play_time_title_tv;
      TextView playTimeTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (playTimeTitleTv == null) {
        break missingId;
      }

      id = R.id.play_time_tv;
      TextView playTimeTv = ViewBindings.findChildViewById(rootView, id);
      if (playTimeTv == null) {
        break missingId;
      }

      id = R.id.previous_month_iv;
      ImageView previousMonthIv = ViewBindings.findChildViewById(rootView, id);
      if (previousMonthIv == null) {
        break missingId;
      }

      id = R.id.select_detail_time_ll;
      LinearLayout selectDetailTimeLl = ViewBindings.findChildViewById(rootView, id);
      if (selectDetailTimeLl == null) {
        break missingId;
      }

      id = R.id.today_tv;
      TextView todayTv = ViewBindings.findChildViewById(rootView, id);
      if (todayTv == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a LinearLayout.
      return new MainPopupPlaybackCalendarLayoutBinding((LinearLayout) rootView, calendarCv, dateTv, nextMonthIv, playTimeIv, playTimeLl, playTimeSelectLl, playTimeTitleTv, playTimeTv, previousMonthIv, selectDetailTimeLl, todayTv, tvCancel, tvConfirm);
    }
    // The numeric id is mapped to its resource name for a readable exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
