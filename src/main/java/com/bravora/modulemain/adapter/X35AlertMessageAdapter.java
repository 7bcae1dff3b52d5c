/*
 * Shows alert messages in a RecyclerView as day-ordered device groups. Each AlertMessageList row
 * is drawn as one of three holders, chosen by its device name: a normal group card, a paging
 * footer, or a load-more-device button. A normal card hosts a nested X35MessageItemAdapter that is
 * reused across binds. It shows a date header only when the day changes from the row above, and it
 * hides the title when the row above is the same device on the same day. setMessageLists replaces
 * the rows and addMessageLists appends them. Clicks go to the registered listeners, and
 * refreshItemThumb triggers partial "thumb" rebinds that only refresh nested thumbnails.
 */
package com.bravora.modulemain.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nordatra.base.utils.view.DisplayUtil;
import com.dalvafen.http.pojo.message.AlertMessageInfo;
import com.dalvafen.http.pojo.message.AlertMessageList;
import com.dalvafen.modulelist.manager.DeviceListManager;
import com.dalvafen.modulelist.pojo.wrapper.DeviceWrapper;
import com.bravora.commonutils.weight.JARecyclerView;
import com.bravora.modulemain.R;
import com.bravora.modulemain.databinding.MainItemX35AlertMessageBinding;
import com.bravora.modulemain.databinding.MainItemX35AlertMessageFootActionBinding;
import com.bravora.modulemain.databinding.MainItemX35AlertMessageLoadMoreDeviceBinding;
import com.bravora.modulesrc.SrcStringManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class X35AlertMessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = "X35AlertMessageAdapter";
    /**
     * View-type codes returned by getItemViewType, which derives them from each row's device name;
     * onCreateViewHolder maps them back to holder classes.
     */
    public static final int HOLDER_TYPE_DEFAULT = 0;
    public static final int HOLDER_TYPE_FOOT_ACTION = 1;
    public static final int HOLDER_TYPE_LOAD_MORE_DEVICE = 2;
    //仅能点击上一个页面
    public static final int FOOT_ACTION_TYPE_ONLY_PRE = 0;
    //仅能点击下一页面
    public static final int FOOT_ACTION_TYPE_ONLY_NEXT = 1;
    //既可以点击上一页面也可以点击下一页面
    public static final int FOOT_ACTION_TYPE_BOTH = 2;

    /**
     * Special-message codes compared with getSpecialMessageType() on normal rows whose message
     * list is empty; their values 3–6 do not overlap the foot-action codes 0–2.
     */
    public static final int TITLE_TYPE_NO_MESSAGE = 3;
    public static final int TITLE_TYPE_NO_PERMISSION = 4;
    public static final int TITLE_TYPE_PROMPT_BUY_AI_SERVICE = 5;
    public static final int TITLE_TYPE_NOT_SUPPORT_MORE_MESSAGE = 6;

    //尾部事件加载的设备名称
    public static final String DEFAULT_ALERT_MSG_LIST_FOOT_ACTION_NAME = "JA_X35_ALERT_MSG_LIST_FOOT_ACTION";
    //加载设备事件
    public static final String DEFAULT_ALERT_MSG_LIST_LOAD_MORE_DEVICE_NAME = "JA_X35_ALERT_MSG_LIST_LOAD_MORE_DEVICE";

    /**
     * Indexed by Calendar.DAY_OF_WEEK minus one, so the order must stay Sunday first: Sunday (1)
     * reads index 0 and Saturday (7) reads index 6.
     */
    private static final int[] sDateStrId = {
            SrcStringManager.SRC_person_alarm_selct_time_sun,
            SrcStringManager.SRC_person_alarm_selct_time_monday,
            SrcStringManager.SRC_person_alarm_selct_time_tuesday,
            SrcStringManager.SRC_person_alarm_selct_time_wed,
            SrcStringManager.SRC_person_alarm_selct_time_thur,
            SrcStringManager.SRC_person_alarm_selct_time_fri,
            SrcStringManager.SRC_person_alarm_selct_time_sat,
    };
    /**
     * Stays null until setMessageLists or addMessageLists runs; getItemCount reports 0 while it is
     * null, so no bind reaches it before then.
     */
    private List<AlertMessageList> mMessageLists;
    /**
     * Produces the day key used both for display and for comparing a row with the previous one; it
     * uses the device's default time zone, and Locale.US keeps the digits ASCII.
     */
    private final SimpleDateFormat mDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    private OnItemClickListener mListener;
    private OnFootActionListener onFootActionListener;
    private OnLoadMoreDeviceListener onLoadMoreDeviceListener;

    private OnAiTypeBuyTipsShowListener onAiTypeBuyTipsShowListener;

    /**
     * Captured in onCreateViewHolder; since RecyclerView always creates a holder before binding
     * one, the bind methods can rely on it being set.
     */
    private Context mContext;
    private boolean mSingleDeviceMode;

    /**
     * Set when the adapter is attached; the nested refresh callback uses it to check whether a
     * layout pass is running, and ignores refresh requests while it is null.
     */
    private RecyclerView mRecyclerView;

    /**
     * 是否已经加载广告
     */
    private boolean isAlreadyLoadedAd = false;


    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);

        mRecyclerView = recyclerView;
    }

    /**
     * Any view type other than the two special ones, including unexpected values, falls through to
     * the normal group card.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        switch (viewType) {
            case HOLDER_TYPE_FOOT_ACTION:
                return new FootActionViewHolder(MainItemX35AlertMessageFootActionBinding.inflate(LayoutInflater.from(mContext), parent, false));
            case HOLDER_TYPE_LOAD_MORE_DEVICE:
                return new LoadMoreDeviceHolder(MainItemX35AlertMessageLoadMoreDeviceBinding.inflate(LayoutInflater.from(mContext), parent, false));
            case HOLDER_TYPE_DEFAULT:
            default:
                return new NormalViewHolder(MainItemX35AlertMessageBinding.inflate(LayoutInflater.from(mContext), parent, false));
        }
    }

    /**
     * With no payloads this falls back to the full two-argument bind; otherwise only the first
     * payload is examined, and any payload other than "thumb" on a normal holder leaves the item
     * unchanged.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads);
        } else {
            boolean thumbPayload = "thumb".equals(payloads.get(0));
            if (thumbPayload && holder instanceof X35AlertMessageAdapter.NormalViewHolder) {
                NormalViewHolder normalViewHolder = (NormalViewHolder) holder;
                // Only the nested adapter's thumbnails are refreshed, so the card's header, date
                // and margins keep their current state.
                if (normalViewHolder.mListRv.getAdapter() instanceof X35MessageItemAdapter) {
                    X35MessageItemAdapter messageAdapter = (X35MessageItemAdapter) normalViewHolder.mListRv.getAdapter();
                    messageAdapter.refreshItemThumb();
                }
            }
        }
    }

    /**
     * Dispatches on the holder's class rather than the view type, so each holder is bound by the
     * method that matches its own fields.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder baseHolder, int position) {
        if (baseHolder instanceof NormalViewHolder) {
            bindNormalHolder((NormalViewHolder) baseHolder, position);
        } else if (baseHolder instanceof FootActionViewHolder) {
            bindFootActionHolder((FootActionViewHolder) baseHolder, position);
        } else if (baseHolder instanceof LoadMoreDeviceHolder) {
            bindLoadMoreDeviceHolder((LoadMoreDeviceHolder) baseHolder, position);
        }
    }

    /**
     * Fills one group card: unread badge, nested message list or empty-state text, AI-type strip,
     * and finally the date header and spacing relative to the previous row.
     */
    private void bindNormalHolder(@NonNull NormalViewHolder holder, int position) {
        AlertMessageList list = mMessageLists.get(position);
        String currentDeviceName = list.getDevName();
        holder.mNameTv.setText(currentDeviceName);
        // The badge is hidden in single-device mode; counts above 99 are capped, e.g. 42 shows
        // "42" while 150 shows "99+".
        if (list.getUnread_count() > 0 && !isSingleDeviceMode()) {
            String unread = list.getUnread_count() + "";
            if (list.getUnread_count() > 99) {
                unread = "99+";
            }
            holder.mNumTv.setText(unread);
            holder.mNumTv.setVisibility(View.VISIBLE);
        } else {
            holder.mNumTv.setText("");
            holder.mNumTv.setVisibility(View.GONE);
        }

        // These flags stay false when the group is empty or the device is not found; otherwise
        // they come from the device that owns the group's first message.
        boolean isDualCamera = false;
        boolean isTripleCamera = false;
        boolean isShouldShowDownCamera = false;
        boolean isMultiPeripheral = false;
        if (list.getList_count() > 0) {
            DeviceWrapper deviceWrapper = DeviceListManager.getDefault()
                    .findDevice(list.getList().get(0).getEseeid());
            if (deviceWrapper != null) {
                isDualCamera = deviceWrapper.isDualCameraDevice();
                isTripleCamera = deviceWrapper.isTripleCameraDevice();
                isShouldShowDownCamera = deviceWrapper.isLensSupportLinkageDevice();
                // A device counts as multichannel only with more than one channel.
                isMultiPeripheral = deviceWrapper.getChannelCount() > 1;
            }
        }

        X35MessageItemAdapter messageAdapter;
        //保持原有的Adapter,而不是每次刷新创建新的Adapter
        if (holder.mListRv.getAdapter() instanceof X35MessageItemAdapter) {
            messageAdapter = (X35MessageItemAdapter) holder.mListRv.getAdapter();
            // Clearing first keeps the previous group's items out of a recycled card; the branches
            // below refill it, and the empty-state branch leaves it empty and hidden.
            messageAdapter.clear();
            messageAdapter.setIsDualCameraDevice(isDualCamera);
            messageAdapter.setIsTripleCameraDevice(isTripleCamera);
            messageAdapter.setShouldShowDownCamera(isShouldShowDownCamera);
            messageAdapter.setIsMultichannelDevice(isMultiPeripheral);
        } else {
            // Created only on the first bind of this holder. The listeners capture the holder
            // rather than the position, so they resolve the group at click time.
            messageAdapter = new X35MessageItemAdapter(isMultiPeripheral, isDualCamera, isTripleCamera, isShouldShowDownCamera, false);
            holder.mListRv.setLayoutManager(new LinearLayoutManager(mContext));
            holder.mListRv.setAdapter(messageAdapter);
            messageAdapter.setOnItemClickListener(new X35MessageItemAdapter.OnItemClickListener() {
                @Override
                public void itemClick(AlertMessageInfo info, int position) {
                    // getBindingAdapterPosition is negative while the holder is not bound to a
                    // row, so such clicks are dropped instead of indexing the list.
                    int titlePos = holder.getBindingAdapterPosition();
                    if (titlePos >= 0 && mListener != null) {
                        mListener.clickItem(mMessageLists.get(titlePos), titlePos, position);
                    }
                }

                @Override
                public void thumbClick(AlertMessageInfo info, int position) {
                    int titlePos = holder.getBindingAdapterPosition();
                    if (titlePos >= 0 && mListener != null) {
                        mListener.clickThumb(mMessageLists.get(titlePos), titlePos, position);
                    }
                }

                @Override
                public void expandClick(AlertMessageInfo info, int position) {

                }
            });
            // Inside requestRefresh the parameter named position shadows the bind position, so the
            // row that is refreshed is the one the nested adapter passes in.
            messageAdapter.setOnRequestRefreshCallback(new X35MessageItemAdapter.OnRequestRefreshCallback(position) {
                @Override
                void requestRefresh(int position) {
                    if (mRecyclerView != null) {
                        // RecyclerView rejects notify calls made during a layout pass, so in that
                        // case the change is posted to run after the pass completes.
                        if (mRecyclerView.isComputingLayout()) {
                            mRecyclerView.post(() -> notifyItemChanged(position));
                        } else {
                            notifyItemChanged(position);
                        }
                    }
                }
            });
        }

        // Stays null for empty groups, so the title-merging check below never treats an empty
        // group as the same device as the row above.
        String eseeid = null;
        if (list.getList_count() > 0) {
            holder.mEmptyTv.setVisibility(View.GONE);
            holder.mBuyAILayout.setVisibility(View.GONE);
            eseeid = list.getList().get(0).getEseeid();
            DeviceWrapper deviceWrapper = DeviceListManager.getDefault()
                    .findDevice(eseeid);
            // -1 is the value used when the device is unknown; it never equals the string id
            // checked below, so no warning is shown.
            int connectDescription = -1;
            if (deviceWrapper != null) {
                connectDescription = deviceWrapper.getConnectDescription();
            }
            // 密码错误
            if (SrcStringManager.SRC_devicelist_wrong_user_name_password == connectDescription) {
                // The empty-state text is reused as a red-dot warning and is shown together with
                // the message list, not instead of it.
                holder.mEmptyTv.setVisibility(View.VISIBLE);
                Drawable drawable = ResourcesCompat.getDrawable(mContext.getResources(), R.drawable.circle_state_red_dot, null);
                holder.mEmptyTv.setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, null, null, null);
                holder.mEmptyTv.setTextSize(12.6F);
                holder.mEmptyTv.setTextColor(mContext.getResources().getColor(R.color.src_text_c56));
                holder.mEmptyTv.setText(SrcStringManager.SRC_device_password_error);
            }
            holder.mListRv.setVisibility(View.VISIBLE);
            // The bottom padding is zero while the list is shown; the empty-state branch instead
            // sets it equal to the top padding.
            holder.mContentLl.setPaddingRelative(
                    holder.mContentLl.getPaddingStart(),
                    holder.mContentLl.getPaddingTop(),
                    holder.mContentLl.getPaddingEnd(),
                    0);
            // The click listener is cleared because recycled holders may still carry the clickMore
            // listener set for empty-state cards.
            holder.mContentLl.setOnClickListener(null);
            // Single-device mode shows every message plus ad placeholders; multi-device mode shows
            // at most three, e.g. five messages become a subList view of the first three.
            if (mSingleDeviceMode) {
                holder.mMoreTv.setVisibility(View.GONE);
                List<AlertMessageInfo> itemList = list.getList();
                // The ad entries are inserted directly into the group's own list, so they remain
                // in mMessageLists after this bind.
                addAlarmNativeAd(itemList);
                messageAdapter.setMessageItems(itemList);
                // In single-device mode only the first row can show the AI-type strip.
                if (position == 0) {
                    checkShowAiTypeLayout(holder, deviceWrapper);
                } else {
                    holder.mAiTypeLayout.setVisibility(View.GONE);
                }
            } else {
                holder.mMoreTv.setVisibility(View.VISIBLE);
                List<AlertMessageInfo> itemList = list.getList();
                messageAdapter.setAlertMessageMultiDeviceItems(itemList.size() > 3 ? itemList.subList(0, 3) : list.getList());
                checkShowAiTypeLayout(holder, deviceWrapper);
            }
        } else {
            // 底部事件类型设备无消息显示
            int type = list.getSpecialMessageType();
            // The buy-AI prompt replaces the empty text and shows all three type icons; the
            // listener is told which device the prompt is for.
            if (type == TITLE_TYPE_PROMPT_BUY_AI_SERVICE) {
                holder.mEmptyTv.setVisibility(View.GONE);
                holder.mBuyAILayout.setVisibility(View.VISIBLE);
                holder.mAiTypeLayout.setVisibility(View.VISIBLE);
                holder.mTypeHumanIv.setVisibility(View.VISIBLE);
                holder.mTypePetIv.setVisibility(View.VISIBLE);
                holder.mTypeCarIv.setVisibility(View.VISIBLE);
                holder.mContentLl.setOnClickListener(null);
                if (onAiTypeBuyTipsShowListener != null) {
                    eseeid = list.getList().get(0).getEseeid();
                    DeviceWrapper deviceWrapper = DeviceListManager.getDefault()
                            .findDevice(eseeid);
                    onAiTypeBuyTipsShowListener.moreButtonShow(deviceWrapper);
                }
            } else {
                holder.mBuyAILayout.setVisibility(View.GONE);
                holder.mEmptyTv.setVisibility(View.VISIBLE);
                holder.mEmptyTv.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
                holder.mEmptyTv.setTextSize(10.5F);
                holder.mEmptyTv.setTextColor(mContext.getResources().getColor(R.color.src_text_c2));
                String message = "";
                // Any other type leaves the text empty.
                switch (type) {
                    case TITLE_TYPE_NO_MESSAGE:
                        message = mContext.getString(SrcStringManager.SRC_message_No_alarm_message);
                        break;
                    case TITLE_TYPE_NO_PERMISSION:
                        message = mContext.getString(SrcStringManager.SRC_devicelist_no_permissions_view_message);
                        break;
                    case TITLE_TYPE_NOT_SUPPORT_MORE_MESSAGE:
                        message = mContext.getString(SrcStringManager.SRC_message_Alarm_AI_not_more_alert);
                        break;
                }
                holder.mEmptyTv.setText(message);
                holder.mAiTypeLayout.setVisibility(View.GONE);
                // For these empty-state cards the whole content area behaves like the "more"
                // button.
                holder.mContentLl.setOnClickListener(holder::clickMore);
            }
            holder.mMoreTv.setVisibility(View.GONE);
            holder.mListRv.setVisibility(View.GONE);
            holder.mContentLl.setPaddingRelative(
                    holder.mContentLl.getPaddingStart(),
                    holder.mContentLl.getPaddingTop(),
                    holder.mContentLl.getPaddingEnd(),
                    holder.mContentLl.getPaddingTop());
        }

        // getStart() holds seconds; multiplying by 1000L as a long avoids int overflow, which
        // would occur for any value above 2,147,483.
        int curStart = list.getStart();
        Date date = new Date(curStart * 1000L);
        Calendar curDate = Calendar.getInstance();
        curDate.setTime(date);
        // DAY_OF_WEEK runs from 1 (Sunday) to 7; e.g. Wednesday is 4, which reads sDateStrId[3].
        int w = curDate.get(Calendar.DAY_OF_WEEK);
        String weekStr = mContext.getString(sDateStrId[w - 1]);
        String curDateStr = mDateFormat.format(date);
        holder.mDateTv.setText(String.format("%1$s %2$s", curDateStr, weekStr));
        //如果是第一个隐藏日期
        if (position == 0) {
            holder.mDateTv.setVisibility(View.GONE);
            ViewGroup.MarginLayoutParams params
                    = (ViewGroup.MarginLayoutParams) holder.mItemLl.getLayoutParams();
            params.topMargin = 0;
            holder.mItemLl.setLayoutParams(params);
        } else {
            AlertMessageList preList = mMessageLists.get(position - 1);
            int preStart = preList.getStart();
            Date preDate = new Date(preStart * 1000L);
            String preDateStr = mDateFormat.format(preDate);
            String preDeviceName = preList.getDevName();
            // An empty previous group yields "", which never equals a non-null eseeid, so its
            // title is not merged with this card.
            String preEseeid = "";
            if (preList.getList_count() > 0) {
                preEseeid = preList.getList().get(0).getEseeid();
            }
            // Same day: the date is hidden; if the device name and eseeid also match, the title is
            // hidden and a -6dp margin pulls this card up under the previous one.
            if (curDateStr.equals(preDateStr)) {
                holder.mDateTv.setVisibility(View.GONE);
                ViewGroup.MarginLayoutParams params
                        = (ViewGroup.MarginLayoutParams) holder.mItemLl.getLayoutParams();
                if (preDeviceName.equals(currentDeviceName) && preEseeid.equals(eseeid)) {
                    holder.mContentTitleLl.setVisibility(View.GONE);
                    params.topMargin = -(int) DisplayUtil.dp2px(mContext, 6);
                    holder.mItemLl.setLayoutParams(params);
                } else {
                    holder.mContentTitleLl.setVisibility(View.VISIBLE);
                    // A margin of 0 or a negative one is replaced with 15dp; any positive margin is kept.
                    if (params.topMargin <= 0) {
                        params.topMargin = (int) DisplayUtil.dp2px(mContext, 15);
                        holder.mItemLl.setLayoutParams(params);
                    }
                }
            } else {
                // A new day always shows the date; the title and a 15dp margin are reset only when
                // the device name matches the previous row.
                holder.mDateTv.setVisibility(View.VISIBLE);
                if (preDeviceName.equals(currentDeviceName)) {
                    holder.mContentTitleLl.setVisibility(View.VISIBLE);
                    ViewGroup.MarginLayoutParams params
                            = (ViewGroup.MarginLayoutParams) holder.mItemLl.getLayoutParams();
                    params.topMargin = (int) DisplayUtil.dp2px(mContext, 15);
                    holder.mItemLl.setLayoutParams(params);
                }
            }
        }
    }

    // more时检测是否展示更多的aitype
    private void checkShowAiTypeLayout(NormalViewHolder holder, DeviceWrapper deviceWrapper) {
        // An unknown device leaves the strip's visibility as it was before this call.
        if (deviceWrapper == null) {
            return;
        }

        boolean isMember = deviceWrapper.getAIHelper().isAIPackageIsService(0);

        boolean isSupport = deviceWrapper.getAIHelper().deviceIsSupportAI();
        // The strip appears for members or AI-capable devices; the type icons are hidden for
        // members and shown otherwise, so a capable non-member sees the strip with icons.
        if (isMember || isSupport) {
            holder.mAiTypeLayout.setVisibility(View.VISIBLE);
        } else {
            holder.mAiTypeLayout.setVisibility(View.GONE);
        }

        int isShowView = isMember ? View.GONE : View.VISIBLE;

        holder.mTypeHumanIv.setVisibility(isShowView);
        holder.mTypePetIv.setVisibility(isShowView);
        holder.mTypeCarIv.setVisibility(isShowView);

        // typeShow fires on every bind of a capable non-member device, not only the first.
        if (onAiTypeBuyTipsShowListener != null) {
            if (isSupport && !isMember) {
                onAiTypeBuyTipsShowListener.typeShow(deviceWrapper);
            }
        }
    }

    /**
     * Inserts placeholder entries of type "alarmNativeAd" at slots 1 and 7 of the list it is
     * given, changing that list in place.
     */
    private void addAlarmNativeAd(List<AlertMessageInfo> itemList) {
        for (int i = 0; i < 2; i++) {//只考虑前面两屏的广告位
            // Slot 7 is computed after the first insert, so it counts the ad at slot 1. For ten
            // messages the ads end up at indices 1 and 7 and the size becomes 12. For an empty
            // list both placeholders are appended, at indices 0 and 1.
            int index = i * 6 + 1;// 1、7

            boolean hasAd = false;
            // Only the slot position itself is checked for an existing ad; an ad elsewhere does
            // not prevent an insert.
            if (itemList.size() > index) {//检查当前位置是否已有广告
                AlertMessageInfo alertMessageInfo = itemList.get(index);
                hasAd = "alarmNativeAd".equals(alertMessageInfo.getType());

            }
            //只有当已经加载过广告且已经加载过广告但是已经删除了的情况将不再重复添加广告数据
            if (!isAlreadyLoadedAd && !hasAd) {
                AlertMessageInfo alertMessageInfo = new AlertMessageInfo();
                alertMessageInfo.setType("alarmNativeAd");
                if (itemList.size() > index) {
                    itemList.add(index, alertMessageInfo);
                } else {
                    itemList.add(alertMessageInfo);
                }
            }
        }
        // The flag is set after the first call whether or not anything was inserted, so only the
        // first group bound in single-device mode gets ads until setAlreadyLoadedAd(false) resets
        // it.
        isAlreadyLoadedAd = true;
    }

    /**
     * Code 0 shows only the standalone previous button, code 1 only the standalone next button,
     * code 2 the paired previous and next buttons, and any other code hides all four.
     */
    private void bindFootActionHolder(@NonNull FootActionViewHolder holder, int position) {
        AlertMessageList list = mMessageLists.get(position);
        String devName = list.getDevName();
        if (DEFAULT_ALERT_MSG_LIST_FOOT_ACTION_NAME.equals(devName)) {
            int type = list.getSpecialMessageType();
            switch (type) {
                case FOOT_ACTION_TYPE_ONLY_PRE:
                    holder.mLastBtn.setVisibility(View.GONE);
                    holder.mNextBtn.setVisibility(View.GONE);

                    holder.mOnlyLastBtn.setVisibility(View.VISIBLE);
                    holder.mOnlyNextBtn.setVisibility(View.GONE);
                    break;
                case FOOT_ACTION_TYPE_ONLY_NEXT:
                    holder.mLastBtn.setVisibility(View.GONE);
                    holder.mNextBtn.setVisibility(View.GONE);

                    holder.mOnlyLastBtn.setVisibility(View.GONE);
                    holder.mOnlyNextBtn.setVisibility(View.VISIBLE);
                    break;
                case FOOT_ACTION_TYPE_BOTH:
                    holder.mLastBtn.setVisibility(View.VISIBLE);
                    holder.mNextBtn.setVisibility(View.VISIBLE);

                    holder.mOnlyLastBtn.setVisibility(View.GONE);
                    holder.mOnlyNextBtn.setVisibility(View.GONE);
                    break;
                default:
                    holder.mLastBtn.setVisibility(View.GONE);
                    holder.mNextBtn.setVisibility(View.GONE);

                    holder.mOnlyLastBtn.setVisibility(View.GONE);
                    holder.mOnlyNextBtn.setVisibility(View.GONE);
                    break;
            }
        }
    }

    /**
     * Rebinding restores the idle look and allows another click, since a recycled holder may still
     * be in its loading state.
     */
    private void bindLoadMoreDeviceHolder(@NonNull LoadMoreDeviceHolder holder, int pos) {
        if (null != holder) {
            holder.bind();
        }
    }


    @Override
    public int getItemCount() {
        return mMessageLists == null ? 0 : mMessageLists.size();
    }

    /**
     * The device name is the only thing that decides the holder type; every name other than the
     * two reserved ones gives a normal card.
     */
    @Override
    public int getItemViewType(int position) {
        if (mMessageLists == null || mMessageLists.isEmpty()) {
            return super.getItemViewType(position);
        }
        AlertMessageList alertMessageList = mMessageLists.get(position);
        String devName = alertMessageList.getDevName();
        switch (devName) {
            case DEFAULT_ALERT_MSG_LIST_FOOT_ACTION_NAME:
                return HOLDER_TYPE_FOOT_ACTION;
            case DEFAULT_ALERT_MSG_LIST_LOAD_MORE_DEVICE_NAME:
                return HOLDER_TYPE_LOAD_MORE_DEVICE;
            default:
                return HOLDER_TYPE_DEFAULT;
        }
    }

    /**
     * 设置是否为单设备模式
     */
    public void setSingleDeviceMode(boolean singleDeviceMode) {
        this.mSingleDeviceMode = singleDeviceMode;
    }

    public boolean isSingleDeviceMode() {
        return mSingleDeviceMode;
    }

    /**
     * 默认为false，防止后续加载更多告警消息时重复添加广告
     */
    public void setAlreadyLoadedAd(boolean isAlreadyLoadedAd) {
        this.isAlreadyLoadedAd = isAlreadyLoadedAd;
    }

    /**
     * Views and click listeners are wired once per holder; the listeners look up the row at click
     * time, so they stay correct after the holder is recycled.
     */
    protected class NormalViewHolder extends RecyclerView.ViewHolder {
        TextView mDateTv;
        TextView mNameTv;
        TextView mNumTv;
        TextView mMoreTv;
        TextView mEmptyTv;
        JARecyclerView mListRv;
        LinearLayout mContentLl;
        LinearLayout mItemLl;
        LinearLayout mContentTitleLl;


        LinearLayout mAiTypeLayout;
        ImageView mTypeHumanIv;
        ImageView mTypePetIv;
        ImageView mTypeCarIv;
        FrameLayout mTypeHumanLayout;
        FrameLayout mTypePetLayout;
        FrameLayout mTypeCarLayout;

        LinearLayout mBuyAILayout;
        TextView mBuyAIBtn;

        public NormalViewHolder(@NonNull MainItemX35AlertMessageBinding dataBinding) {
            super(dataBinding.getRoot());
            mDateTv = dataBinding.dateTv;
            mNameTv = dataBinding.deviceNameTv;
            mContentLl = dataBinding.contentLl;
            mNumTv = dataBinding.unreadNumTv;
            mListRv = dataBinding.eventListRv;
            mMoreTv = dataBinding.moreEventTv;
            mEmptyTv = dataBinding.emptyTv;
            mItemLl = dataBinding.alertMsgNormalItemLl;
            mContentTitleLl = dataBinding.contentTitleLl;

            mAiTypeLayout = dataBinding.aiTypeLayout;
            mTypeHumanIv = dataBinding.aiVipHuman;
            mTypePetIv = dataBinding.aiVipPet;
            mTypeCarIv = dataBinding.aiVipCar;
            mTypeHumanLayout = dataBinding.typeHumanFl;
            mTypePetLayout = dataBinding.typePetFl;
            mTypeCarLayout = dataBinding.typeCarFl;

            mBuyAILayout = dataBinding.buyAiTipsLayout;
            mBuyAIBtn = dataBinding.gotoBuyTv;

            mMoreTv.setOnClickListener(this::clickMore);

            // Each type area passes a fixed type string to clickAIType; the buy button passes an
            // empty string.
            mTypeHumanLayout.setOnClickListener((View v) -> clickAIType("human"));
            mTypePetLayout.setOnClickListener((View v) -> clickAIType("pet"));
            mTypeCarLayout.setOnClickListener((View v) -> clickAIType("vehicle"));
            mBuyAIBtn.setOnClickListener((View v) -> clickAIType(""));

        }

        /**
         * 点击更多按钮
         */
        public void clickMore(View view) {
            // A negative position means the holder is not bound, so the click is ignored.
            int pos = getBindingAdapterPosition();
            if (pos >= 0 && mListener != null) {
                mListener.clickMore(mMessageLists.get(pos), pos);
            }
        }

        /**
         * 点击AI类型的图标
         */
        public void clickAIType(String type) {
            int pos = getBindingAdapterPosition();
            if (pos >= 0 && mListener != null) {
                mListener.clickAIType(type, mMessageLists.get(pos), pos);
            }
        }
    }

    /**
     * The paired buttons and the standalone buttons call the same clickPre or clickNext, so the
     * listener cannot tell which layout was used.
     */
    protected class FootActionViewHolder extends RecyclerView.ViewHolder {
        Button mLastBtn;
        Button mNextBtn;
        Button mOnlyLastBtn;
        Button mOnlyNextBtn;

        public FootActionViewHolder(@NonNull MainItemX35AlertMessageFootActionBinding dataBinding) {
            super(dataBinding.getRoot());

            mOnlyLastBtn = dataBinding.footActionOnlyLast;
            mOnlyNextBtn = dataBinding.footActionOnlyNext;

            mLastBtn = dataBinding.footActionLast;
            mNextBtn = dataBinding.footActionNext;

            mOnlyLastBtn.setOnClickListener(this::clickOnlyLastAction);
            mOnlyNextBtn.setOnClickListener(this::clickOnlyNextAction);

            mLastBtn.setOnClickListener(this::clickLastAction);
            mNextBtn.setOnClickListener(this::clickNextAction);
        }

        public void clickOnlyLastAction(View view) {
            if (onFootActionListener != null) {
                onFootActionListener.clickPre();
            }
        }

        public void clickOnlyNextAction(View view) {
            if (onFootActionListener != null) {
                onFootActionListener.clickNext();
            }
        }

        public void clickLastAction(View view) {
            if (onFootActionListener != null) {
                onFootActionListener.clickPre();
            }
        }

        public void clickNextAction(View view) {
            if (onFootActionListener != null) {
                onFootActionListener.clickNext();
            }
        }
    }

    protected class LoadMoreDeviceHolder extends RecyclerView.ViewHolder {
        ConstraintLayout contentLayout;
        ImageView deviceIv;
        ImageView loadingIv;

        /**
         * Reset by bind(), so a rebind re-enables the button after a load.
         */
        private boolean hasClick;//记录点击，防止重复点击

        public LoadMoreDeviceHolder(@NonNull MainItemX35AlertMessageLoadMoreDeviceBinding binding) {
            super(binding.getRoot());
            contentLayout = binding.loadMoreDeviceContent;
            deviceIv = binding.loadMoreDeviceIv;
            loadingIv = binding.loadMoreDeviceLoadIv;

            contentLayout.setOnClickListener(this::onContentClick);
        }

        public void bind() {
            hasClick = false;
            if (null != loadingIv) {
                deviceIv.setVisibility(View.VISIBLE);
                loadingIv.setVisibility(View.GONE);
                // setBackground can replace the view's padding with the drawable's own padding, so
                // the current padding is saved and restored around it.
                int paddingStart = contentLayout.getPaddingStart();
                int paddingEnd = contentLayout.getPaddingEnd();
                int paddingTop = contentLayout.getPaddingTop();
                int paddingBottom = contentLayout.getPaddingBottom();
                contentLayout.setBackground(ResourcesCompat.getDrawable(contentLayout.getResources(), R.drawable.main_item_x35_single_shape, null));
                contentLayout.setPaddingRelative(paddingStart, paddingTop, paddingEnd, paddingBottom);
            }
        }

        /**
         * Hides the device icon with INVISIBLE rather than GONE, which keeps its space in the
         * layout while the loading image animates for 1500 ms.
         */
        private void startLoading() {
            if (null != loadingIv) {
                deviceIv.setVisibility(View.INVISIBLE);
                loadingIv.setVisibility(View.VISIBLE);
                contentLayout.setBackground(ResourcesCompat.getDrawable(contentLayout.getResources(), R.color.transparent, null));
                Animation animation = AnimationUtils.loadAnimation(loadingIv.getContext(), R.anim.main_item_loading);
                animation.setDuration(1500L);
                loadingIv.startAnimation(animation);
            }
        }

        public void onContentClick(View view) {
            // Only the first click triggers a load; later clicks do nothing until the holder is
            // bound again.
            if (onLoadMoreDeviceListener != null && !hasClick) {
                hasClick = true;
                startLoading();
                onLoadMoreDeviceListener.load();
            }
        }

    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mListener = listener;
    }

    public void setOnFootActionListener(OnFootActionListener listener) {
        this.onFootActionListener = listener;
    }

    public void setOnLoadMoreDeviceListener(OnLoadMoreDeviceListener listener) {
        this.onLoadMoreDeviceListener = listener;
    }

    public void setOnAiTypeBuyTipsShowListener(OnAiTypeBuyTipsShowListener listener) {
        this.onAiTypeBuyTipsShowListener = listener;
    }

    /**
     * titlePosition is the group row; itemPosition is the index inside the nested adapter, which
     * in single-device mode also counts inserted ad entries.
     */
    public interface OnItemClickListener {
        void clickMore(AlertMessageList alertMessageList, int position);

        void clickItem(AlertMessageList alertMessageList, int titlePosition, int itemPosition);

        void clickThumb(AlertMessageList alertMessageList, int titlePosition, int itemPosition);

        void clickAIType(String type, AlertMessageList alertMessageList, int titlePosition);

    }

    public interface OnFootActionListener {
        void clickPre();

        void clickNext();
    }

    public interface OnLoadMoreDeviceListener {
        void load();
    }

    /**
     * moreButtonShow is called for empty-state buy-AI cards, and typeShow from
     * checkShowAiTypeLayout for capable non-member devices.
     */
    public interface OnAiTypeBuyTipsShowListener {

        void moreButtonShow(DeviceWrapper deviceWrapper);

        void typeShow(DeviceWrapper deviceWrapper);
    }

    /**
     * Keeps the same list instance and notifies only when something was actually removed.
     */
    public void clear() {
        if (mMessageLists == null || mMessageLists.isEmpty()) {
            return;
        }
        mMessageLists.clear();
        notifyDataSetChanged();
    }

    /**
     * Copies the given rows into the adapter's own list, so later changes to the caller's list are
     * not seen; null or empty input just clears it. It always notifies.
     */
    public void setMessageLists(List<AlertMessageList> messageLists) {
        if (this.mMessageLists == null) {
            this.mMessageLists = new ArrayList<>();
        } else {
            mMessageLists.clear();
        }
        if (messageLists != null && !messageLists.isEmpty()) {
            mMessageLists.addAll(messageLists);
        }
        notifyDataSetChanged();
    }

    /**
     * Appends a page of rows. A trailing load-more row is dropped first, so [A, B, LOAD_MORE] plus
     * [C, LOAD_MORE] becomes [A, B, C, LOAD_MORE]. Null or empty input changes nothing but still
     * notifies.
     */
    public void addMessageLists(List<AlertMessageList> messageLists) {
        if (this.mMessageLists == null) {
            this.mMessageLists = new ArrayList<>();
        }

        if (messageLists != null && !messageLists.isEmpty()) {
            // 先删除最后一个加载更多
            if (mMessageLists.size() > 0) {
                // The list is non-null here, so getItemCount() - 1 is its last index.
                AlertMessageList tempList = mMessageLists.get(getItemCount() - 1);
                if (tempList != null && DEFAULT_ALERT_MSG_LIST_LOAD_MORE_DEVICE_NAME.equals(tempList.getDevName())) {
                    mMessageLists.remove(tempList);
                }
            }
            mMessageLists.addAll(messageLists);
        }
        notifyDataSetChanged();
    }

    /**
     * Returns the adapter's live list; callers that change it must notify the adapter themselves.
     */
    public List<AlertMessageList> getMessageLists() {
        return mMessageLists;
    }

    /**
     * Returns null for any position out of range, including every position while the list is still
     * null.
     */
    public AlertMessageList getItem(int position) {
        if (position >= 0 && position < getItemCount()) {
            return mMessageLists.get(position);
        } else {
            return null;
        }
    }

    /**
     * Sends a "thumb" partial update to every group whose first message belongs to the given
     * device, possibly several rows; eseeid must not be null.
     */
    public void refreshItemThumb(String eseeid) {
        if (mMessageLists == null || mMessageLists.isEmpty()) {
            return;
        }
        for (int i = 0; i < mMessageLists.size(); i++) {
            AlertMessageList alertMessageList = mMessageLists.get(i);
            List<AlertMessageInfo> itemLst = alertMessageList.getList();
            if (itemLst != null && !itemLst.isEmpty()) {
                AlertMessageInfo alertMessageInfo = itemLst.get(0);
                if (eseeid.equals(alertMessageInfo.getEseeid())) {
                    notifyItemChanged(i, "thumb");
                }
            }
        }
    }
}
