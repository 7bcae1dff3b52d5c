package com.bravora.modulemain.adapter;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.nordatra.base.log.JALog;
import com.nordatra.base.utils.view.DisplayUtil;
import com.dalvafen.http.log.collector.ADLogCollector;
import com.dalvafen.http.log.collector.ADLogger;
import com.dalvafen.modulelist.pojo.list.ADInfo;
import com.dalvafen.modulelist.pojo.list.ListItemInfo;
import com.bravora.commonutils.odm.JAODMManager;
import com.bravora.commonutils.weight.JAViewPager;
import com.bravora.commonutils.weight.ScrollTextView;
import com.bravora.modulemain.R;
import com.bravora.modulemain.databinding.MainItemDeviceAdLayoutBinding;
import com.bravora.modulemain.databinding.MainItemX35DeviceAddBinding;
import com.bravora.modulemain.databinding.MainItemX35DeviceTeachBinding;
import com.bravora.modulemain.listenner.OnItemChangedListener;
import com.bravora.modulesrc.SrcStringManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Device list adapter with view holders for the add-device, teaching and
 * advertisement rows, including ad loading, paging and click handling.
 */
public class X35DeviceListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements ScrollTextView.NeedFocusCallBack {

    private final Context mContext;
    private final List<ListItemInfo> mItemInfos = new ArrayList<>();
    private OnItemChangedListener mListener;
    private ConcurrentHashMap<Integer, String> mTopOnAdId;


    protected class AddDevViewHolder extends RecyclerView.ViewHolder {
        CardView mContentCv;
        LinearLayout mAddLl;

        public AddDevViewHolder(MainItemX35DeviceAddBinding binding) {
            super(binding.getRoot());
            mContentCv = binding.contentCv;
            mAddLl = binding.addLl;

            mAddLl.setOnClickListener(this::clickAdd);
        }

        public void clickAdd(View v) {
            int position = getAdapterPosition();
            // A negative position means the holder is not currently bound to an item, so the click
            // is ignored.
            if (position < 0) {
                return;
            }

            if (mListener != null) {
                mListener.onItemClicked(v, mItemInfos.get(position), position, 19);
            }
        }
    }

    protected class TeachViewHolder extends RecyclerView.ViewHolder {

        FrameLayout mContentFl;
        TextView mTitleTv;

        public TeachViewHolder(MainItemX35DeviceTeachBinding binding) {
            super(binding.getRoot());
            mContentFl = binding.contentFl;
            mTitleTv = binding.titleTv;
            mTitleTv.setText(SrcStringManager.SRC_devicelist_Camera_network_configuration_demo);
            mContentFl.setOnClickListener(this::clickContent);

            Runnable action = new Runnable() {
                @Override
                public void run() {
                    // The width is 0 until the view has been laid out, so this polls every 15 ms
                    // until a width exists.
                    if (mContentFl.getWidth() > 0) {
                        measureContentHeight();
                    } else {
                        mContentFl.postDelayed(this, 15);
                    }
                }
            };
            mContentFl.post(action);
        }

        private void measureContentHeight() {
            if (mContentFl == null || mContentFl.getWidth() <= 0) {
                return;
            }
            // The frame is sized to a fixed width-to-height ratio of 1.755. For example, a width
            // of 1080 gives 1080 / 1.755 + 0.05 = 615.4, truncated to 615.
            int height = (int) (mContentFl.getWidth() / 1.755f + 0.05f);
            if (height <= 0) {
                return;
            }
            ViewGroup.LayoutParams params = mContentFl.getLayoutParams();
            if (params != null) {
                params.height = height;
                mContentFl.setLayoutParams(params);
            }
        }

        public void clickContent(View v) {
            // A negative position means the holder is not currently bound to an item, so the click
            // is ignored.
            int position = getAdapterPosition();
            if (position < 0) {
                return;
            }

            if (mListener != null) {
                mListener.onItemClicked(v, mItemInfos.get(position), position, 18);
            }
        }
    }

    protected class AdViewHolder extends RecyclerView.ViewHolder {
        JAViewPager mViewPager;
        LinearLayout mLlDots;
        private ViewPagerAdapter mPagerAdapter;
        private List<View> mViewList;
        private static final int SHOW_NEXT_PAGE = 0;
        private final Handler mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == SHOW_NEXT_PAGE) {
                    showNextPage();
                }
            }
        };
        private FrameLayout mAdContainer;
        private int mAdViewWidth;
        private int mAdViewHeight;

        private final List<View> mJuanViewList;
        private final List<Long> mJuanAdTime;
        private final List<String> mLoadAdSuccess;
        private final List<ADInfo> mADInfoList;
        /**
         * Used both as the timer period in milliseconds and as the amount added per tick. Changing
         * it changes both together.
         */
        private final long mSpaceTime = 20;
        private long mLoadTime = 0;

        public AdViewHolder(MainItemDeviceAdLayoutBinding binding) {
            super(binding.getRoot());
            mViewPager = binding.viewPager;
            mLlDots = binding.llDots;
            // The map is shared by the whole adapter and created by the first ad holder. It is
            // keyed by adapter position.
            if (mTopOnAdId == null) {
                mTopOnAdId = new ConcurrentHashMap<>();
            }

            mJuanViewList = new ArrayList<>();
            mJuanAdTime = new ArrayList<>();
            mLoadAdSuccess = new ArrayList<>();
            mADInfoList = new ArrayList<>();

            //更新广告播放时间标志
            Timer timer = new Timer();
            TimerTask task = new TimerTask() {
                @Override
                public void run() {
                    // This runs on the Timer thread every mSpaceTime ms. Each tick adds mSpaceTime
                    // to the counter of whichever ad view the pager last reported as primary, so
                    // the counter approximates milliseconds on screen.
                    if (isRecyclable()) {

                        return;
                    }
                    if (mPagerAdapter != null) {
                        View currentView = mPagerAdapter.getPrimaryItem();
                        for (int i = 0; i < mJuanViewList.size(); i++) {
                            if (currentView == mJuanViewList.get(i)) {
                                long value = mJuanAdTime.get(i) + mSpaceTime;
                                mJuanAdTime.set(i, value);
                            }
                        }
                    }

                }
            };
            timer.schedule(task, 0, mSpaceTime);

        }

        protected void handleItemBind(ListItemInfo itemInfo) {
            int position = getAdapterPosition();

            // Only the first bind at a given adapter position stores a timestamp id. Later binds
            // keep it.
            if (mTopOnAdId.get(position) == null) {
                mTopOnAdId.put(position, "" + System.currentTimeMillis());
            }

            mViewPager.setVisibility(View.VISIBLE);

            ADInfo adInfo = (ADInfo) itemInfo;

            // A previously unseen ADInfo drops the pager adapter, so startShow builds a new one
            // instead of refreshing the old list.
            if (!mADInfoList.contains(adInfo)) {
                mADInfoList.add(adInfo);
                mPagerAdapter = null;
            }


            mJuanViewList.clear();
            mJuanAdTime.clear();

            if (adInfo.getData() != null && adInfo.getData().size() > 0) {

                // Entries without an image URL are removed from the ad data itself. The i-- keeps
                // the element that moves into slot i from being skipped. Afterwards, indexes in
                // mJuanViewList and mJuanAdTime match indexes in the data.
                for (int i = 0; i < adInfo.getData().size(); i++) {
                    if (TextUtils.isEmpty(adInfo.getData().get(i).getADImageUrl())) {
                        adInfo.getData().remove(i);
                        i--;
                    } else {
                        //将布局转换成view
                        View adView = LayoutInflater.from(mContext).inflate(R.layout.activity_banner1, null);
                        mJuanViewList.add(adView);
                        mJuanAdTime.add(0L);
                        loadNativeBanner(i, adInfo.getData().get(i), adView);
                    }
                }
            }
            adInfo.isNativeBanner();

            // With no usable image URLs the pager is hidden and no autoplay is started.
            if (mJuanViewList.size() == 0) {
                mViewPager.setVisibility(View.GONE);
            } else {
                startShow();
            }
        }

        private void loadNativeBanner(int position, ADInfo.DataBean adInfo, View view) {
            ImageView ivItem = view.findViewById(R.id.item_ad_iv);
            ImageView ivClose = view.findViewById(R.id.iv_bottom_close);
            int radius = (int) DisplayUtil.dp2px(mContext, 5);

            Glide.with(mContext)
                    .asBitmap()
                    .load(adInfo.getADImageUrl())
                    .apply(new RequestOptions()
                            .transform(new RoundedCorners(radius))
                            .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                    )
                    .listener(new RequestListener<Bitmap>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                            String message = "empty!!!";
                            if (e != null) {
                                message = e.getMessage();
                            }
                            String finalMessage = message;
                            JALog.d("onDataResult", () -> "onDataResult onException" + finalMessage);
                            handleGlideException(view);

                            ADLogCollector collector = new ADLogger(adInfo.getPosition());
                            collector.mediaUrl(adInfo.getADImageUrl());
                            collector.skipUrl(adInfo.getADSkipUrl());
                            collector.error(false, message);
                            collector.showBanner(position);
                            collector.upload();
                            // Returning false lets Glide go on with its normal failure handling
                            // for the target.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                            JALog.d("onDataResult", () -> "onDataResult onResourceReady");
                            setAdImage(resource, view, ivItem, ivClose, adInfo);
                            // The display event is reported only once per image URL for this
                            // holder, even when the image loads again on a later bind.
                            if (!mLoadAdSuccess.contains(adInfo.getADImageUrl())) {
                                mLoadAdSuccess.add(adInfo.getADImageUrl());

                                ADLogCollector collector = new ADLogger(adInfo.getPosition());
                                collector.adId("" + System.currentTimeMillis());
                                collector.mediaUrl(adInfo.getADImageUrl());
                                collector.skipUrl(adInfo.getADSkipUrl());
                                collector.show(false);
                                collector.showBanner(position);
                                collector.ExDur(0);
                                collector.upload();
                            }

                            // Returning false lets Glide also put the bitmap into ivItem, besides
                            // the sizing done in setAdImage.
                            return false;
                        }
                    })
                    .into(ivItem);
        }

        private void initNativeAd(View view, ListItemInfo itemInfo, int viewType) {
        }

        private void loadNativeAd(View view, ListItemInfo itemInfo, int position) {
        }

        private void showNativeAd(View adContainer, ListItemInfo itemInfo, int position) {
        }

        /**
         * Reuses the existing adapter and view list when present. Otherwise it builds the pager,
         * listeners and autoplay from scratch.
         */
        private void startShow() {
            if (mPagerAdapter != null) {
                refreshLoopAd();
            } else {
                loopAdPlay();
            }
        }


        private void loopAdPlay() {
            mViewList = new ArrayList<>();
            mViewList.addAll(mJuanViewList);
            mLlDots.removeAllViews();
            // With more than one ad the first view is appended again as an extra last page so
            // autoplay can wrap around. For example, 3 ads give pages 0, 1, 2 and 3, where page 3
            // shows the first ad again.
            if (mViewList.size() > 1) {
                mViewList.add(mJuanViewList.get(0));
                initDot();
                // 设置描述文字
                changeDotAndDesc(0);
            }
            mPagerAdapter = new ViewPagerAdapter(mViewList);

            // The offscreen limit equals the page count, so the pager keeps every ad page attached
            // rather than destroying and re-creating them.
            mViewPager.setOffscreenPageLimit(mViewList.size());
            mViewPager.setAdapter(mPagerAdapter);
            mViewPager.setCurrentItem(0);
            // Clears any pending advance before scheduling, so only one autoplay message is ever
            // queued.
            mHandler.removeMessages(SHOW_NEXT_PAGE);
            mHandler.sendEmptyMessageDelayed(SHOW_NEXT_PAGE, 5000);
            //手指触摸状态
            mViewPager.setOnTouchListener((v, event) -> {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        mHandler.removeMessages(SHOW_NEXT_PAGE);
                        break;
                    //Touch end
                    case MotionEvent.ACTION_UP:
                        mHandler.sendEmptyMessageDelayed(SHOW_NEXT_PAGE, 5000);
                        break;
                    default:
                        break;
                }
                return false;
            });
            mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    // Reaching the duplicate last page jumps back to page 0 without animation.
                    // Since both pages show the same view, the wrap is not visible.
                    if (position == mViewList.size() - 1) {
                        mViewPager.setCurrentItem(0, false);
                        mPagerAdapter.notifyDataSetChanged();
                    }
                }

                @Override
                public void onPageSelected(int position) {
                    // 描述和指示器
                    if (mViewList.size() > 1)
                        changeDotAndDesc(position);
                }

                @Override
                public void onPageScrollStateChanged(int position) {

                }
            });

        }

        private void refreshLoopAd() {
            mViewList.clear();
            mViewList.addAll(mJuanViewList);
            mLlDots.removeAllViews();
            if (mViewList.size() > 1) {
                mViewList.add(mJuanViewList.get(0));
                initDot();
                // 设置描述文字
                changeDotAndDesc(0);
            }
            mPagerAdapter.notifyDataSetChanged();
            mViewPager.setCurrentItem(0);
            mHandler.removeMessages(SHOW_NEXT_PAGE);
            mHandler.sendEmptyMessageDelayed(SHOW_NEXT_PAGE, 5000);

        }

        private void initDot() {
            // 加入点
            for (int i = 0; i < mViewList.size() - 1; i++) {
                int size = (int) DisplayUtil.dp2px(mContext, 5);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
                params.leftMargin = size;
                View dot = new View(mContext);
                dot.setLayoutParams(params);
                dot.setBackgroundResource(R.drawable.circle_selector_dot);
                mLlDots.addView(dot);
            }
        }

        private void changeDotAndDesc(int position) {
            // Dots cover only the real ads, so the modulo maps the duplicate page onto dot 0. With
            // 3 dots, position 3 gives dot 0. The dot count must not be zero, or this divides by
            // zero.
            int realPositon = position % mLlDots.getChildCount();
            for (int i = 0; i < mLlDots.getChildCount(); i++) {
                mLlDots.getChildAt(i).setSelected(i == realPositon);
            }
        }

        private void showNextPage() {
            int currentItem = mViewPager.getCurrentItem();

            mViewPager.setCurrentItem(++currentItem);
            mHandler.removeMessages(SHOW_NEXT_PAGE);
            // Message code 0 equals SHOW_NEXT_PAGE, so each page advance schedules the next one 5
            // seconds later.
            mHandler.sendEmptyMessageDelayed(0, 5000);
        }

        private void setAdImage(Bitmap resource, View view, ImageView itemAdIv, ImageView closeAdIv, ADInfo.DataBean adInfo) {
            if (resource == null) {
                handleGlideException(view);
                return;
            }
            int imgW = resource.getWidth();
            int imgH = resource.getHeight();

            // Posted so the ImageView already has its laid-out width. The height keeps the
            // bitmap's aspect ratio: a 600×300 image in a 1000 px wide view gets a height of 500.
            itemAdIv.post(() -> {
                int w = itemAdIv.getWidth();
                int h = (w * imgH / imgW);
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) itemAdIv.getLayoutParams();
                params.topMargin = (int) DisplayUtil.dp2px(mContext, 10);
                params.height = h;
                params.width = w;
                itemAdIv.setLayoutParams(params);

                itemAdIv.setImageBitmap(resource);
            });
            itemAdIv.setOnClickListener(v -> {
                // A negative position means the holder is not currently bound to an item, so the
                // click is ignored.
                int position = getAdapterPosition();
                if (position < 0) {
                    return;
                }

                if (mListener != null) {
                    ADInfo adInfo1 = (ADInfo) mItemInfos.get(position);
                    int currentItem = mViewPager.getCurrentItem();
                    // The duplicate last page lies beyond mJuanAdTime, so a click there records no
                    // exposure time. After a click the counter starts again from zero.
                    if (currentItem < mJuanAdTime.size()) {
                        adInfo.setExDur(mJuanAdTime.get(currentItem));
                        mJuanAdTime.set(currentItem, 0L);
                    }
                    mListener.onItemClicked(v, adInfo1, position, 1, adInfo);
                }
            });

            // The close button is shown and wired only when the ODM style enables it.
            if (JAODMManager.mJAODMManager.getJaMe().getYiShunXiangStyle().isEnableShow()) {
                closeAdIv.setVisibility(View.VISIBLE);
                closeAdIv.setOnClickListener(v -> {
                    int position = getAdapterPosition();
                    if (position < 0) {
                        return;
                    }
                    // The ad view is detached from the pager container before the row is removed
                    // from the list.
                    if (view.getParent() != null) {
                        ((ViewGroup) (view.getParent())).removeView(view);
                    }

                    if (mListener != null) {
                        ADInfo adInfo1 = (ADInfo) mItemInfos.get(position);
                        mListener.onItemClicked(v, adInfo1, position, 22, adInfo);
                    }
                    removeItemWithViewType(10, true, false);
                    mItemInfos.remove(position);
                });
            }


        }

        private class ViewPagerAdapter extends PagerAdapter {
            private View mCurrentView;
            private final List<View> mViewList;

            public ViewPagerAdapter(List<View> viewList) {
                super();
                this.mViewList = viewList;
            }

            @Override
            public int getCount() {
                return mViewList.size();
            }

            @Override
            public int getItemPosition(Object object) {
                return super.getItemPosition(object);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // With an empty list there is nothing to remove, and the list lookup is skipped.
                if (mViewList != null && !mViewList.isEmpty())
                    container.removeView(mViewList.get(position));
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                container.addView(mViewList.get(position));
                return mViewList.get(position);
            }

            @Override
            public void setPrimaryItem(ViewGroup container, int position, Object object) {
                // The primary page is recorded here so the exposure timer knows which ad is on
                // screen.
                mCurrentView = (View) object;
                super.setPrimaryItem(container, position, object);
            }

            public View getPrimaryItem() {
                return mCurrentView;
            }

            @Override
            public boolean isViewFromObject(View arg0, Object arg1) {
                // Each page object is its own view, so identity comparison is enough.
                return arg0 == arg1;
            }

        }

        /**
         * A failure of any single ad image hides the whole pager, including ads that did load.
         */
        private void handleGlideException(View view) {
            mViewPager.setVisibility(View.GONE);
        }

    }
}
