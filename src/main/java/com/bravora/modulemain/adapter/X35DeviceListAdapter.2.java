package com.bravora.modulemain.adapter;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.text.TextUtilsCompat;
import androidx.core.view.ViewCompat;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;
import com.nordatra.base.log.JALog;
import com.nordatra.base.utils.app.PackageUtils;
import com.nordatra.base.utils.view.DisplayUtil;
import com.dalvafen.http.log.stat.EventOperationDefine;
import com.dalvafen.http.log.stat.EventSourceDefine;
import com.dalvafen.http.log.stat.NewAliStatLog;
import com.dalvafen.modulelist.pojo.list.ListItemInfo;
import com.dalvafen.modulelist.pojo.wrapper.DeviceWrapper;
import com.dalvafen.modulelist.util.ReportSLSDeviceParamUtils;
import com.bravora.commonutils.helper.ApplicationHelper;
import com.bravora.commonutils.weight.BatteryView;
import com.bravora.commonutils.weight.JAImageView;
import com.bravora.commonutils.weight.JAToast2;
import com.bravora.commonutils.weight.ScrollTextView;
import com.bravora.modulemain.databinding.MainItemLtePackageExpiredBinding;
import com.bravora.modulemain.databinding.MainItemLteUpcomingExpireBinding;
import com.bravora.modulemain.databinding.MainItemX35DeviceCommonBinding;
import com.bravora.modulemain.databinding.MainItemX35DeviceEmptyBinding;
import com.bravora.modulemain.databinding.MainItemX35HeaderBinding;
import com.bravora.modulemain.databinding.MainItemX35SearchBinding;
import com.bravora.modulemain.listenner.OnItemChangedListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Adapter for the device list, with search, header, empty-state and device-card rows. It is the
 * focus callback for every ScrollTextView in the device cards, and mObtainFocus holds the current
 * answer.
 */
public class X35DeviceListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ScrollTextView.NeedFocusCallBack {

    private boolean mObtainFocus = true;
    /**
     * View holders index this list by adapter position, so it must match the item count last
     * reported to RecyclerView.
     */
    private final List<ListItemInfo> mItemInfos = new ArrayList<>();
    private OnItemChangedListener mListener;
    private final Context mContext;
    private final boolean mODMStyle;
    private LifecycleOwner mLifeCycleOwner;

    protected class SearchViewHolder extends RecyclerView.ViewHolder {

        LinearLayout mSearchRootLl;
        EditText mContentEdt;
        TextView mCancelTv;
        ImageView mClearIv;

        public SearchViewHolder(MainItemX35SearchBinding binding) {
            super(binding.getRoot());

            mSearchRootLl = binding.searchRootLl;
            mContentEdt = binding.contentEdt;
            mCancelTv = binding.cancelTv;
            mClearIv = binding.clearIv;

            mClearIv.setOnClickListener(this::clickClear);
            mCancelTv.setOnClickListener(this::clickCancel);
            mContentEdt.setOnFocusChangeListener(this::inputFocusChange);
            mContentEdt.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    inputTextChange(charSequence);
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });
            if (mODMStyle) {
                // The new top padding is the start padding minus 8dp. If that would be zero or
                // less, the unreduced value is kept. For example, 40px minus 8dp at density 2
                // (16px) gives 24px, while 12px minus 16px keeps 12px.
                int paddingTop = mSearchRootLl.getPaddingStart();
                int newPaddingTop = paddingTop - (int) DisplayUtil.dp2px(itemView.getContext(), 8);
                newPaddingTop = newPaddingTop > 0 ? newPaddingTop : paddingTop;
                mSearchRootLl.setPadding(mSearchRootLl.getPaddingStart(), newPaddingTop, mSearchRootLl.getPaddingEnd(), mSearchRootLl.getPaddingEnd());
                mSearchRootLl.setBackgroundColor(mSearchRootLl.getResources().getColor(com.bravora.modulemain.R.color.src_c1));

                // The first child is assumed to be the edit box. It is null-checked, so an empty
                // row keeps its default background.
                View editText = mSearchRootLl.getChildAt(0);
                if (editText != null) {
                    editText.setBackgroundResource(com.bravora.modulemain.R.drawable.main_item_x35_odm_search_shape);
                }
            }
        }

        public void inputFocusChange(View view, boolean b) {
            // mObtainFocus is always the inverse of the search box's focus.
            mObtainFocus = !b;
            if (!b) {
                hideInputMethod(view);
                // If text remains after focus is lost, Cancel stays visible so the query can still
                // be dismissed.
                if (mContentEdt.getText().length() == 0) {
                    mCancelTv.setVisibility(View.GONE);
                }
            } else {
                mCancelTv.setVisibility(View.VISIBLE);
            }
        }

        public void inputTextChange(CharSequence cs) {
            if (cs.length() > 0) {
                mClearIv.setVisibility(View.VISIBLE);
            } else {
                mClearIv.setVisibility(View.GONE);
            }

            // getAdapterPosition() returns NO_POSITION (-1) while the holder is unbound or a
            // layout is pending, so the list is read only for a real position.
            int position = getAdapterPosition();
            if (position >= 0 && mListener != null) {
                mListener.onTextChange(mItemInfos.get(position), position, 20, cs);
            }
        }

        public void clickCancel(View view) {
            // Focus is cleared before the text is emptied. At that moment the text may still be
            // non-empty and the focus listener leaves Cancel shown, so it is hidden explicitly
            // below. Emptying the text then hides the clear icon and reports an empty query
            // through onTextChanged.
            mContentEdt.clearFocus();
            mContentEdt.setText("");
            view.setVisibility(View.GONE);
        }

        public void clickClear(View view) {
            mContentEdt.setText("");
            // Focus is requested again so Cancel stays visible after clearing.
            mContentEdt.requestFocus();
        }

        private void hideInputMethod(View view) {
            try {
                // A detached view has no window token, and the keyboard can only be hidden for an
                // attached window.
                if (mContext != null && view.getWindowToken() != null) {
                    InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    protected class HeaderViewHolder extends RecyclerView.ViewHolder {

        public HeaderViewHolder(MainItemX35HeaderBinding binding, boolean odmStyle) {
            super(binding.getRoot());

            if (odmStyle) {
                // The header layout's root must be an ImageView, otherwise this cast throws.
                ImageView imageView = (ImageView) itemView;
                imageView.setImageBitmap(null);
                imageView.setBackground(null);
            }
        }

    }

    protected class EmptyViewHolder extends RecyclerView.ViewHolder {

        FrameLayout mMajorFl;

        public EmptyViewHolder(MainItemX35DeviceEmptyBinding binding) {
            super(binding.getRoot());

            mMajorFl = binding.majorFl;

            // Width is 0 until the first layout pass, so this re-posts every 15ms until the frame
            // has a width. It keeps retrying for as long as the width stays 0.
            Runnable task = new Runnable() {
                @Override
                public void run() {
                    if (mMajorFl.getWidth() > 0) {
                        measureMajorHeight();
                    } else {
                        mMajorFl.postDelayed(this, 15);
                    }
                }
            };
            mMajorFl.post(task);
        }

        private void measureMajorHeight() {
            if (mMajorFl != null && mMajorFl.getWidth() > 0) {
                float bgRatio = 1.755f;
                // Height follows width at a 1.755 ratio. For example, 1080px / 1.755 = 615.38,
                // plus 0.05 and truncated, gives 615px. The 0.05 only rounds up fractions of 0.95
                // or more.
                int height = (int) (mMajorFl.getWidth() / bgRatio + 0.05f);

                // Widths of 1px give a height of 0, which would collapse the frame, so they are
                // skipped.
                if (height <= 0) {
                    return;
                }

                ViewGroup.LayoutParams params = mMajorFl.getLayoutParams();
                if (params != null) {
                    params.height = height;
                    mMajorFl.setLayoutParams(params);
                }
            }
        }
    }

    protected class CommonDevViewHolder extends RecyclerView.ViewHolder {

        TextView mNameTv;
        BatteryView mBatteryView;
        TextView mBatteryTextView;
        TextView mShareIconTv;
        ImageView mApIv;

        ScrollTextView mMoreTv;
        ImageView mMenuIv;
        TextView mIdTv;
        ScrollTextView mStateTv;

        ImageView mPlayIv;
        FrameLayout mMajorFl;
        FrameLayout mDynamicFl;
        LinearLayout mMenuRootLl;

        ScrollTextView mCloudTv;
        ScrollTextView mMessageTv;
        ScrollTextView mShareTv;
        ScrollTextView mPlaybackTv;
        ScrollTextView mLteCloudPlaybackTv;
        FrameLayout mLteCloudPlaybackFl;
        ImageView mLteCloudPlaybackNewTipIv;
        ScrollTextView mCloudVideoTv;
        ScrollTextView mSettingTv;
        ConstraintLayout mIot4GUseInfoLayout;
        ScrollTextView mIot4GUseInfoContentTv;
        TextView mIot4GUseInfoTitleTv;
        ImageView mIot4GUseInfoTitleIv;
        ImageView mIot4GUseInfoActionIv;
        TextView mIot4GUseInfoActionTv;
        ImageView mServiceIv;
        View mIot4GUseInfoDeView;
        FrameLayout itemArmFl;
        LinearLayout itemArmLl;
        ImageView itemArmIv;
        TextView itemArmTv;

        MainItemLteUpcomingExpireBinding mainItemLteUpcomingExpireBinding;
        MainItemLtePackageExpiredBinding mainItemLtePackageExpiredBinding;

        // 0: none, 1: no flow, 2: short trial, 3: AI cloud
        private int topBannerType = 0;

        private boolean shouldShowLTELayout = false;
        private boolean shouldShowLTETopRightLayout = false;

        protected final List<JAImageView> mThumbnailList;
        private final List<Integer> mShowLayout;

        LinearLayout mThumbnailContentLl;
        private boolean mHasVideoThumbnail;
        private boolean shouldUploadAIExposeLog;
        /**
         * Set when the item is bound. The debug long-press reads it and does nothing while it is
         * null.
         */
        private DeviceWrapper currentItemBindDeviceWrapper;

        public CommonDevViewHolder(MainItemX35DeviceCommonBinding binding) {
            super(binding.getRoot());
            // mLifeCycleOwner must be set before any device card holder is created, or this line
            // throws. ON_START and ON_STOP are routed to the attach and detach handlers, so banner
            // exposure follows the screen's visibility as well as the row's.
            mLifeCycleOwner.getLifecycle().addObserver(new LifecycleEventObserver() {
                @Override
                public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
                    if (event == Lifecycle.Event.ON_STOP) {
                        onViewDetachedFromWindow();
                    } else if (event == Lifecycle.Event.ON_START) {
                        onViewAttachedToWindow();
                    }
                }
            });
            mNameTv = binding.commonTitle.nameTv;
            mBatteryView = binding.commonTitle.batteryView;
            mBatteryTextView = binding.commonTitle.tvBatteryInfo;
            mShareIconTv = binding.commonTitle.shareTv;
            mApIv = binding.commonTitle.apIv;
            mServiceIv = binding.commonTitle.serviceIv;

            mMoreTv = binding.commonTitle.x35ItemMoreTv;
            mMenuIv = binding.commonTitle.menuIv;
            mIdTv = binding.commonState.idTv;
            mStateTv = binding.commonState.stateTv;

            mPlayIv = binding.playIv;
            mMajorFl = binding.majorFl;
            mThumbnailContentLl = binding.thumbnailContentLl;
            mDynamicFl = binding.dynamicFl;
            mMenuRootLl = binding.commonMenu.menuRootLl;

            mCloudTv = binding.commonMenu.cloudTv;
            mMessageTv = binding.commonMenu.messageTv;
            mShareTv = binding.commonMenu.shareTv;
            mPlaybackTv = binding.commonMenu.playbackTv;
            mLteCloudPlaybackTv = binding.commonMenu.lteCloudPlaybackTv;
            mLteCloudPlaybackFl = binding.commonMenu.lteCloudPlaybackFl;
            mLteCloudPlaybackNewTipIv = binding.commonMenu.lteCloudPlaybackNewTipIv;
            mCloudVideoTv = binding.commonTitle.cloudVideoTv;
            mSettingTv = binding.commonMenu.settingTv;
            mIot4GUseInfoLayout = binding.commonTitle.iot4gUseInfo;
            mIot4GUseInfoContentTv = binding.commonTitle.iot4gUseInfoContentTv;
            mIot4GUseInfoTitleTv = binding.commonTitle.iot4gUseInfoTitleTv;
            mIot4GUseInfoTitleIv = binding.commonTitle.iot4gUseInfoTitleIv;
            mIot4GUseInfoActionIv = binding.commonTitle.iot4gUseInfoActionIv;
            mIot4GUseInfoActionTv = binding.commonTitle.iot4gUseInfoActionTv;
            mIot4GUseInfoDeView = binding.commonTitle.iot4gUseInfoDeIv;
            itemArmFl = binding.commonTitle.itemArmFl;
            itemArmLl = binding.commonTitle.itemArmLl;
            itemArmIv = binding.commonTitle.itemArmIv;
            itemArmTv = binding.commonTitle.itemArmTv;

            mPlaybackTv.setOnClickListener(this::clickPlayback);
            mMajorFl.setOnClickListener(this::clickMajor);
            mCloudTv.setOnClickListener(this::clickCloud);
            mMenuIv.setOnClickListener(this::clickMenu);
            mMoreTv.setOnClickListener(this::clickMenu);
            mMessageTv.setOnClickListener(this::clickMessage);
            mLteCloudPlaybackFl.setOnClickListener(this::clickCloudPlayback);

            // The included upcoming-expiry and expired layouts are bound separately from their
            // root views.
            mainItemLteUpcomingExpireBinding = MainItemLteUpcomingExpireBinding.bind(binding.lteUnComingView.listUpcoming);
            mainItemLtePackageExpiredBinding = MainItemLtePackageExpiredBinding.bind(binding.lteExpiredContainer.expiredContainer);

            mCloudVideoTv.setOnClickListener(this::clickCloudVideo);
            mIot4GUseInfoLayout.setOnClickListener(this::clickIotInfo);
            mServiceIv.setOnClickListener(this::clickService);

            mSettingTv.setOnClickListener(this::clickSetting);
            mShareTv.setOnClickListener(this::clickShare);


            mIot4GUseInfoActionIv.setOnClickListener(this::clickIotRe);
            mIot4GUseInfoActionTv.setOnClickListener(this::clickIotRe);
            itemArmFl.setOnClickListener(this::onArmClicked);
            mThumbnailList = new ArrayList<>();
            mShowLayout = new ArrayList<>();

            // The adapter decides whether these scrolling texts may take focus.
            mStateTv.setNeedFocusCallBack(X35DeviceListAdapter.this);
            mCloudTv.setNeedFocusCallBack(X35DeviceListAdapter.this);
            mMessageTv.setNeedFocusCallBack(X35DeviceListAdapter.this);
            mShareTv.setNeedFocusCallBack(X35DeviceListAdapter.this);
            mPlaybackTv.setNeedFocusCallBack(X35DeviceListAdapter.this);
            mMoreTv.setNeedFocusCallBack(X35DeviceListAdapter.this);
            mCloudVideoTv.setNeedFocusCallBack(X35DeviceListAdapter.this);

            mLteCloudPlaybackTv.setNeedFocusCallBack(X35DeviceListAdapter.this);
            mSettingTv.setNeedFocusCallBack(X35DeviceListAdapter.this);
            mIot4GUseInfoContentTv.setNeedFocusCallBack(X35DeviceListAdapter.this);

            // In right-to-left locales, name and id are forced to right alignment. In all other
            // locales they use start alignment.
            if (TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == ViewCompat.LAYOUT_DIRECTION_RTL) {
                mNameTv.setGravity(Gravity.RIGHT);
                mIdTv.setGravity(Gravity.RIGHT);
            } else {
                mNameTv.setGravity(Gravity.START);
                mIdTv.setGravity(Gravity.START);
            }

            Runnable task = new Runnable() {
                @Override
                public void run() {
                    if (mMajorFl.getWidth() > 0) {
                        measureMajorHeight();
                    } else {
                        mMajorFl.postDelayed(this, 15);
                    }
                }
            };
            mMajorFl.post(task);
            // This applies to non-release builds only. Long-pressing the title copies the
            // third-party serial and the device id to the clipboard. It works only for VN devices
            // that carry third-party info.
            if (!PackageUtils.isRelease(ApplicationHelper.getInstance().getContext())) {
                binding.commonTitle.linearLayout.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        if (currentItemBindDeviceWrapper != null && currentItemBindDeviceWrapper.isVnDevice() && currentItemBindDeviceWrapper.getInfo().getThirdDeviceInfo() != null) {
                            String content = "deviceSn:" + currentItemBindDeviceWrapper.getInfo().getThirdDeviceInfo().getThirdDeviceId() + "\ndeviceId:" + currentItemBindDeviceWrapper.getInfo().getEseeid();
                            JALog.i("X35DeviceListAdapter", content);
                            JAToast2.makeText(mContext, content + "\n 已复制到剪贴板").show();
                            ClipboardManager clipboard = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                            ClipData clip = ClipData.newPlainText("label", content);
                            clipboard.setPrimaryClip(clip);
                        }
                        // Returning false leaves the long-press unconsumed.
                        return false;
                    }
                });
            }

        }


        /**
         * Attaching re-arms exposure logging. A type 3 banner is logged again on every attach or
         * ON_START.
         */
        public void onViewAttachedToWindow() {
            shouldUploadAIExposeLog = true;
            if (topBannerType == 3) {
                uploadAiExposeLog();
            }
        }

        /**
         * Clearing the flag stops exposure logging until the next attach or ON_START.
         */
        public void onViewDetachedFromWindow() {
            shouldUploadAIExposeLog = false;
        }

        private void measureMajorHeight() {
            if (mMajorFl != null && mMajorFl.getWidth() > 0) {
                float bgRatio = 1.755f;
                int height = (int) (mMajorFl.getWidth() / bgRatio + 0.05f);

                if (height <= 0) {
                    return;
                }

                ViewGroup.LayoutParams params = mMajorFl.getLayoutParams();
                if (params != null) {
                    params.height = height;
                    mMajorFl.setLayoutParams(params);
                }
            }
        }

        /**
         * The whole banner forwards an action code chosen by topBannerType. Type 0 and unknown
         * types are ignored.
         */
        public void clickIotInfo(View view) {
            int position = getAdapterPosition();
            if (position >= 0 && mListener != null) {
                switch (topBannerType) {
                    case 1:
                        mListener.onItemClicked(view, mItemInfos.get(position), position, 24);
                        break;
                    case 2:
                        mListener.onItemClicked(view, mItemInfos.get(position), position, 26);
                        break;
                    case 3:
                        // For a type 3 banner, the click is logged with the banner text before it
                        // is forwarded. This requires the item at this position to be a
                        // DeviceWrapper, otherwise the cast throws.
                        new NewAliStatLog(
                                EventOperationDefine.CLICK,
                                EventSourceDefine.AI_ALERTS_BANNER_CLICK,
                                FrameLayout.class.getSimpleName())
                                .putStatItem("Msg", mIot4GUseInfoContentTv.getText())
                                .putStatMap(ReportSLSDeviceParamUtils.genDeviceParamMap((DeviceWrapper) mItemInfos.get(position)))
                                .upload();
                        mListener.onItemClicked(view, mItemInfos.get(position), position, 37);
                        break;
                    default:
                        break;
                }
            }
        }

        /**
         * The action icon and the action text share this handler. Types 2 and 3 forward the same
         * code as a banner click, and only type 1 differs.
         */
        public void clickIotRe(View view) {
            int position = getAdapterPosition();
            if (position >= 0 && mListener != null) {
                switch (topBannerType) {
                    case 1:
                        mListener.onItemClicked(view, mItemInfos.get(position), position, 25);
                        break;
                    case 2:
                        mListener.onItemClicked(view, mItemInfos.get(position), position, 26);
                        break;
                    case 3:
                        mListener.onItemClicked(view, mItemInfos.get(position), position, 37);
                        break;
                    default:
                        break;
                }
            }
        }

    }

}
