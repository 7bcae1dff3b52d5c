/*
 * Shows one day of alert messages in a side popup anchored to the right edge, with buttons to step
 * the day back or forward, open a type filter, and close. The caller must call setAdapter, setDate
 * and setConfigPresenter before show, because show and updateDateText use the adapter, the date
 * and the config presenter without null checks. A day change or a new filter selection is reported
 * through OnAlertMessageFilterListener, and the host reloads the list and then calls
 * showListViewOrEmpty. Both actions are refused with a toast when an event-control presenter is
 * set and its checkRecording(null) call returns false.
 */
package com.bravora.modulemain.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.nordatra.base.utils.view.DisplayUtil;
import com.bravora.commonutils.utils.DateUtil;
import com.bravora.commonutils.weight.JAToast2;
import com.bravora.modulemain.adapter.X35MessageItemAdapter;
import com.bravora.modulemain.databinding.MainPopupAlertMessageListLandLayoutBinding;
import com.bravora.modulemain.mvpdisplay.contact.AlertMessageDisplayConfigContact;
import com.bravora.modulemain.mvpdisplay.contact.EventControlContact;
import com.bravora.modulemain.pojo.FilterTypeInfo;
import com.bravora.modulesrc.SrcStringManager;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class AlertMessageListLandPopupWindow extends PopupWindow{
    private Context mContext;
    private View mView;
    private AlertMessageFilterLandPopupWindow alertMessageFilterLandPopupWindow;
    private MainPopupAlertMessageListLandLayoutBinding mBinding;

    private Date mDate;
    private View mShowView;
    private OnAlertMessageFilterListener mListener;
    private X35MessageItemAdapter mAdapter;
    private List<FilterTypeInfo> mSelectTypeList;

    private EventControlContact.Presenter mEventControlPresenter;
    private AlertMessageDisplayConfigContact.Presenter mConfigPresenter;

    public AlertMessageListLandPopupWindow(Context context){
        mContext = context;
        init();
    }

    public void init() {
        // PopupWindow only dismisses on outside touches on older Android releases if it has a
        // non-null background, so an empty ColorDrawable is set alongside setOutsideTouchable.
        setBackgroundDrawable(new ColorDrawable());
        setOutsideTouchable(true);

        initView();
    }

    private void initView(){
        mBinding = MainPopupAlertMessageListLandLayoutBinding.inflate(LayoutInflater.from(mContext));
        mView = mBinding.getRoot();
        setContentView(mView);
        // The panel is fixed at 300dp wide and full height; show places it at Gravity.END, so it
        // slides in as a right-hand panel.
        setWidth((int) DisplayUtil.dp2px(mContext,300));
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

        mBinding.msgRecyclerviewLand.setLayoutManager(new LinearLayoutManager(mContext));

        // Both the normal and the binocular filter icons open the same filter popup, so whichever
        // header is visible behaves the same.
        mBinding.filterIv.setOnClickListener(this::onFilterClicked);
        mBinding.binocularFilterIv.setOnClickListener(this::onFilterClicked);
        mBinding.previousIv.setOnClickListener(this::onPreviousClicked);
        mBinding.nextIv.setOnClickListener(this::onNextClicked);
        mBinding.titleBackIv.setOnClickListener(this::onBackClicked);
    }

    public AlertMessageListLandPopupWindow show(View anchor){
        mShowView = anchor;
        updateDateText();
        // The adapter is attached here rather than in setAdapter, so an adapter set after show has
        // no effect until the next show.
        mBinding.msgRecyclerviewLand.setAdapter(mAdapter);
        mAdapter.setDark(true);
        showAtLocation(anchor, Gravity.END,0,0);
        return this;
    }

    private void updateDateText(){
        // The label and arrow dimming depend on the day offset from today. With getMaxCheckDay()
        // returning 7, an offset of 0 shows the "today" text and dims next, an offset of 6 is the
        // oldest allowed day and dims previous, and offsets 1 to 5 restore both arrows.
        int dateBetweenToDay = DateUtil.getDateBetweenToDay(mDate);
        if (dateBetweenToDay == 0){
            mBinding.dateTv.setText(SrcStringManager.SRC_MJRefreshHeaderDateTodayText);
            mBinding.nextIv.setAlpha(0.5f);
        }else if (dateBetweenToDay == mConfigPresenter.getMaxCheckDay() - 1){
            // Date.getTime() is in milliseconds, so dividing by 1000 gives the seconds value that
            // longToMdDate is called with.
            mBinding.dateTv.setText(DateUtil.longToMdDate(mDate.getTime() / 1000));
            mBinding.previousIv.setAlpha(0.5f);
        }else {
            mBinding.dateTv.setText(DateUtil.longToMdDate(mDate.getTime() / 1000));
            mBinding.nextIv.setAlpha(1f);
            mBinding.previousIv.setAlpha(1f);
        }
    }

    public void setAdapter(X35MessageItemAdapter adapter){
        mAdapter = adapter;
    }

    public void setDate(Date date){
        mDate = date;
    }

    public void setTypeList(List<FilterTypeInfo> typeList){
       mSelectTypeList = typeList;
    }

    public void showComeFromBinocularMessageCentreView(boolean isComeFromBinocularMessageCentre){
        // Only a true argument changes the views: it swaps the filter header for the binocular
        // title bar. False leaves whatever is currently shown.
        if(isComeFromBinocularMessageCentre){
            mBinding.titleBinocularLandLl.setVisibility(View.VISIBLE);
            mBinding.messageFilterLandRl.setVisibility(View.GONE);
        }
    }

    public void setConfigPresenter(AlertMessageDisplayConfigContact.Presenter configPresenter) {
        mConfigPresenter = configPresenter;
    }

    public void setEventControlPresenter(EventControlContact.Presenter eventControlPresenter) {
        mEventControlPresenter = eventControlPresenter;
    }

    void onFilterClicked(View view){
        // The filter popup is created once and reused, so its selection listener is registered
        // only once per list popup.
        if (alertMessageFilterLandPopupWindow == null){
            alertMessageFilterLandPopupWindow = new AlertMessageFilterLandPopupWindow(mContext);
            alertMessageFilterLandPopupWindow.setOnAlertMessageItemClickListener(selectList -> {
                // The selection is forwarded only when no presenter is set or its recording check
                // passes. mSelectTypeList is updated only when a listener is set, so the next
                // filter popup opens with the last forwarded selection.
                if (mEventControlPresenter == null || mEventControlPresenter.checkRecording(null)){
                    if (mListener != null){
                        mListener.onTypeSelectItemClick(selectList);
                        mSelectTypeList = selectList;
                    }
                }else {
                    JAToast2.makeText(mContext, mContext.getResources().getString(SrcStringManager.SRC_preview_close_recording_operate)).show();
                }
            });
        }
        if (!alertMessageFilterLandPopupWindow.isShowing()){
            // The full type list from the config presenter and the current selection are both
            // passed, so the filter popup can show which types are already checked.
            alertMessageFilterLandPopupWindow.show(mShowView, mConfigPresenter.getFilterTypeList(), mSelectTypeList);
        }
    }

    void onPreviousClicked(View view){
        int dateBetweenToDay = DateUtil.getDateBetweenToDay(mDate);
        // On the oldest allowed day, a toast is shown instead of moving back.
        if (dateBetweenToDay == mConfigPresenter.getMaxCheckDay() - 1){
            JAToast2.makeText(mContext, mContext.getString(SrcStringManager.SRC_message_earlier_message_not)).show();
        }else {
            handleDateClick(false);
        }
    }

    void onNextClicked(View view){
        int dateBetweenToDay = DateUtil.getDateBetweenToDay(mDate);
        // On today's date, the next button does nothing and shows no toast.
        if (dateBetweenToDay != 0){
            handleDateClick(true);
        }
    }

    void onBackClicked(View view){
        dismiss();
    }

    private void handleDateClick(boolean isNext){
        if (mEventControlPresenter == null || mEventControlPresenter.checkRecording(null)) {
            Calendar cal = Calendar.getInstance();
            cal.setTime(mDate);

            // Calendar.add handles month and year rollover, so stepping back from the 1st lands on
            // the last day of the previous month.
            int day = isNext ? 1 : -1;
            cal.add(Calendar.DAY_OF_MONTH, day);

            mDate = cal.getTime();
            // The range runs for 86,400 seconds from mDate's own time of day: a startTime of S
            // gives an endTime of S + 86399. It covers a whole calendar day only when mDate is at
            // midnight.
            int startTime = (int) (mDate.getTime() / 1000);
            int endTime = startTime + 24 * 3600 - 1;
            if (mListener != null) {
                mListener.onTimeSelect(startTime, endTime);
            }
            // The label is refreshed after mDate moves so that the arrow dimming matches the new
            // offset.
            updateDateText();
        }else {
            JAToast2.makeText(mContext,mContext.getResources().getString(SrcStringManager.SRC_preview_close_recording_operate)).show();
        }
    }

    public void showListViewOrEmpty(boolean isShowList){
        // Exactly one of the list and the empty-state view is visible at a time.
        mBinding.msgRecyclerviewLand.setVisibility(isShowList ? View.VISIBLE:View.GONE);
        mBinding.noAlertMessageLand.setVisibility(isShowList ? View.GONE:View.VISIBLE);
    }

    public void setOnAlertMessageFilterListener(OnAlertMessageFilterListener listener){
        mListener = listener;
    }

    public interface OnAlertMessageFilterListener{
        /**
         * Both times are in epoch seconds, with the end inclusive.
         */
        void onTimeSelect(int startTime,int endTime);
        void onTypeSelectItemClick(List<FilterTypeInfo> mSelectList);
    }
}
