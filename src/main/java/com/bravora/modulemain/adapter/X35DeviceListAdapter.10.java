package com.bravora.modulemain.adapter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.nordatra.base.log.JALog;
import com.dalvafen.bussiness.ad.ADService;
import com.dalvafen.bussiness.ad.ADTYPE;
import com.dalvafen.bussiness.ad.IAD;
import com.dalvafen.bussiness.ad.SimpleAdListener;
import com.dalvafen.modulelist.pojo.list.ListItemInfo;
import com.dalvafen.modulelist.pojo.list.NativeAdInfo;
import com.dalvafen.modulelogin.ad.placement.nat.BaseNativeAD;
import com.dalvafen.modulelogin.ad.placement.nat.YrNativeAD;
import com.bravora.commonutils.utils.AnimatorTool;
import com.bravora.commonutils.weight.ScrollTextView;
import com.bravora.modulemain.R;
import com.bravora.modulemain.databinding.MainItemX35NativeAdBinding;
import com.bravora.modulemain.listenner.OnItemChangedListener;

import java.util.ArrayList;
import java.util.List;

public class X35DeviceListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ScrollTextView.NeedFocusCallBack{

    private OnItemChangedListener mListener;

    private final List<ListItemInfo> mItemInfos = new ArrayList<>();
    private final Context mContext;

    /**
     * Holds one native ad slot. It loads the ad on demand, attaches the returned view and handles
     * closing it.
     */
    protected class NativeAdViewHolder extends RecyclerView.ViewHolder {

        private NativeAdInfo mNativeAdInfo;
        ViewGroup mContainer;
        private boolean mIsClose;
        private long mClosedTime;
        /**
         * Milliseconds after a close during which load does nothing.
         */
        private int mEffectTime = 100;

        public NativeAdViewHolder(MainItemX35NativeAdBinding itemBinding) {
            super(itemBinding.getRoot());
            mContainer = itemBinding.nativeAdContainer;
        }

        /**
         * Puts the loaded ad view into the container. It does nothing when no ad is stored, the ad
         * was closed or the ad has no view.
         */
        protected void handleItemBind(ListItemInfo listItemInfo) {
            JALog.i("NativeListProxyAd","handleItemBind");
            // A closed ad is not reattached until a new onAttachView clears mIsClose.
            if(mNativeAdInfo == null || mIsClose){
                return;
            }
            View view = mNativeAdInfo.getView();
            if (view == null) {
                return;
            }

            // Binding the same view twice would add it twice, so stop if it is already here.
            for (int index=0;index<mContainer.getChildCount();index++){
                if (view == mContainer.getChildAt(index)){
                    JALog.i("NativeListProxyAd","adView is already add to container");
                    return;
                }
            }

            // addView fails if the view still has a parent, for example when an earlier holder
            // hosted this ad view.
            if(view.getParent()!=null){
                ViewGroup viewGroup = (ViewGroup) view.getParent();
                viewGroup.removeView(view);
            }


            // Saved so clickAdClose can still find this item after the holder loses its adapter
            // position.
            mNativeAdInfo.setItemIndex(getBindingAdapterPosition());
            int adType = mNativeAdInfo.getAd().getType();
            // Types 5 to 8 swap the container content at once. Every other type crossfades from
            // the old child.
            if (adType >= 5 && adType <= 8) {
                if (mContainer.getChildCount() > 0) {
                    mContainer.removeAllViews();
                }
                FrameLayout.LayoutParams params = mNativeAdInfo.getLayoutParams();
                if (params != null) {
                    mContainer.addView(view, params);
                } else {
                    mContainer.addView(view);
                }
            } else {
                // The new view is added after the fade starts, so when the fade ends it is the
                // last child. Removing count - 1 from index 0 keeps only it: with 3 children, 2
                // are removed.
                View oldChild = mContainer.getChildCount() > 0 ? mContainer.getChildAt(0) : null;
                // Fade out the old view and drop all but the newest child once the fade ends
                if(oldChild!=null && oldChild.getParent()!=null){
                    oldChild.setAlpha(1);
                    oldChild.animate().alpha(0).setDuration(200).setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            if(mContainer!=null){
                                int needRemoveCount = mContainer.getChildCount() - 1;
                                for (int index = 0;index<needRemoveCount;index++){
                                    mContainer.removeView(mContainer.getChildAt(0));
                                }
                            }
                        }
                    }).start();
                }

                FrameLayout.LayoutParams params = mNativeAdInfo.getLayoutParams();
                if (params != null) {
                    mContainer.addView(view, params);
                } else {
                    mContainer.addView(view);
                }
            }
        }

        /**
         * Starts loading the ad for this position unless it is already loaded, recently closed or
         * the position is invalid.
         */
        protected void load(RecyclerView container, boolean needRefresh) {
            // Ignore loads that arrive within mEffectTime ms of a close, so the rebind that
            // follows clickAdClose does not immediately load the ad again.
            if (System.currentTimeMillis() - mClosedTime < mEffectTime) {
                return;
            }

            ListItemInfo listItemInfo = getItem(getBindingAdapterPosition());
            boolean isForceLoad = false;
            if (listItemInfo instanceof NativeAdInfo) {
                NativeAdInfo nativeAdInfo = (NativeAdInfo) listItemInfo;
                // The force flag is consumed here, so only one load bypasses the already-loaded
                // check.
                if (nativeAdInfo.isForceLoad()) {
                    isForceLoad = true;
                    nativeAdInfo.setForceLoad(false);
                }
            }
            // Once an ad is loaded, a refresh request only reaches the shared NATIVE instance. No
            // new load starts.
            if (mNativeAdInfo != null && !isForceLoad) {
                if (needRefresh) {
                    IAD refreshIad = ADService.obtain(mContext, ADTYPE.NATIVE);
                    if (refreshIad != null) {
                        refreshIad.onRefresh();
                    }
                }
                JALog.d("X35DeviceListAdapter", () -> "AD 已加载过，不再加载");
                return;
            }

            int index = getBindingAdapterPosition();

            // 检测当前位置下标是否异常
            if (index < 0 || index >= mItemInfos.size()) {
                return;
            }

            // Assumes the item at this position is a NativeAdInfo. Any other type throws
            // ClassCastException.
            NativeAdInfo nativeAdInfo = (NativeAdInfo) mItemInfos.get(index);
            if (nativeAdInfo == null) {
                return;
            }

            IAD ad = nativeAdInfo.getAd();
            if (ad == null) {
                return;
            }
            ad.setAdListener(new SimpleAdListener() {

                @Override
                public void onAdReady() {
                    ad.show();
                }

                @Override
                public void onAdFailed(boolean fromHook, String message) {
                    // A failed ad is still stored, so later loads are skipped until the item is
                    // flagged for a forced load.
                    mNativeAdInfo = nativeAdInfo;
                }

                @Override
                public void onAttachView(Object... configs) {
                    mIsClose = false;
                    View adView = (View) configs[0];
                    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)configs[1];
                    if (adView != null) {
                        boolean useCacheView = true;
                        // useCacheView is false when this info had no view yet, which marks a
                        // first attach (shake) as opposed to a repeat showing (fade in).
                        if (adView == null || nativeAdInfo.getView() == null) {
                            useCacheView = false;
                        }
                        nativeAdInfo.setView(adView);
                        nativeAdInfo.setLayoutParams(params);
                        // RecyclerView rejects notifyItemChanged while it is computing layout, so
                        // in that case the notification is posted to run after the pass.
                        if(container.isComputingLayout()){
                            JALog.d("NativeListProxyAd", () -> "isComputingLayout");
                            container.post(() -> notifyItemChanged(getBindingAdapterPosition()));
                        }else{
                            JALog.d("NativeListProxyAd", () -> "notifyItemChanged");
                            notifyItemChanged(getBindingAdapterPosition());
                        }
                        // Set after the notification is queued; the rebind that follows reads
                        // mNativeAdInfo in handleItemBind to attach the view.
                        mNativeAdInfo = nativeAdInfo;
                        if(!useCacheView){
                            // Posted so the visibility check sees positions after the pending
                            // layout.
                            container.post(new Runnable() {
                                @Override
                                public void run() {
                                    isShakeAnimator(container,adView); //添加抖动动画
                                }
                            });
                        }else{
                            excuteAlphaAnim(container,adView); //重复展示时，没有抖动动画，所以添加透明度变化动画
                        }
                    }
                }

                @Override
                public void onAdClick(String clickView) {
                    if (mListener != null) {
                        mListener.onItemThirdAdClicked(null, getBindingAdapterPosition(), 5);
                    }
                }

                private void excuteAlphaAnim(RecyclerView container,View adView) {
                    if(container.getLayoutManager() instanceof LinearLayoutManager){
                        LinearLayoutManager layoutManager = (LinearLayoutManager) container.getLayoutManager();
                        // Only a fully visible item animates now. Otherwise a scroll listener
                        // waits until the item is fully visible, runs the animation once and then
                        // removes itself.
                        if(getBindingAdapterPosition()>=layoutManager.findFirstCompletelyVisibleItemPosition()
                                && getBindingAdapterPosition()<=layoutManager.findLastCompletelyVisibleItemPosition()){
                            adView.setAlpha(0);
                            adView.animate().alpha(1).setDuration(500).start();
                        }else{
                            container.addOnScrollListener(new RecyclerView.OnScrollListener() {
                                @Override
                                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                                    if(getBindingAdapterPosition()>=layoutManager.findFirstCompletelyVisibleItemPosition()
                                            && getBindingAdapterPosition()<=layoutManager.findLastCompletelyVisibleItemPosition()){
                                        container.removeOnScrollListener(this);
                                        adView.setAlpha(0);
                                        adView.animate().alpha(1).setDuration(300).start();
                                    }
                                }
                            });
                        }
                    }
                }

                private void isShakeAnimator(RecyclerView container, View adView) {
                    if(container.getLayoutManager() instanceof LinearLayoutManager){
                        LinearLayoutManager layoutManager = (LinearLayoutManager) container.getLayoutManager();

                        TextView adInstallTv = adView.findViewById(R.id.native_ad_install_tv);

                        if(getBindingAdapterPosition()>=layoutManager.findFirstCompletelyVisibleItemPosition()
                                && getBindingAdapterPosition()<=layoutManager.findLastCompletelyVisibleItemPosition()){
                            if(adInstallTv != null){
                                AnimatorTool.shakeAnimator(1000L,3f,adInstallTv,null);
                            }
                        }else{
                            container.addOnScrollListener(new RecyclerView.OnScrollListener() {
                                @Override
                                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                                    if(getBindingAdapterPosition()>=layoutManager.findFirstCompletelyVisibleItemPosition()
                                            && getBindingAdapterPosition()<=layoutManager.findLastCompletelyVisibleItemPosition()){
                                        container.removeOnScrollListener(this);
                                        if(adInstallTv != null){
                                            AnimatorTool.shakeAnimator(1000L,3f,adInstallTv,null);
                                        }
                                    }
                                }
                            });
                        }
                    }
                }

                @Override
                public void onAdDismissed() {
                    clickAdClose();
                }
            });

            if (mContext instanceof LifecycleOwner) {
                if (ad instanceof BaseNativeAD) {
                    JALog.i("NativeListProxyAd", "setLifeCycleOwner");
                    ((BaseNativeAD) ad).setLifeCycleOwner((LifecycleOwner) mContext);
                }
            }
            JALog.d("X35DeviceListAdapter", () -> "AD load");
            if (ad instanceof YrNativeAD) {
                ((YrNativeAD) ad).transferContainer(mContainer);
            }
            ad.load();
        }

        /**
         * Records the close time, empties and collapses the slot, then destroys the ad of the
         * matching item.
         */
        public void clickAdClose() {
            // 记录时间
            mClosedTime = System.currentTimeMillis();
            mIsClose = true;

            // Reset to wrap content so the emptied container collapses.
            ViewGroup.LayoutParams params = mContainer.getLayoutParams();
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            mContainer.setLayoutParams(params);

            mContainer.removeAllViews();
            int index = getBindingAdapterPosition();
            int adapterIndex = index;
            JALog.d("X35DeviceListAdapter", () -> "AD position[Adapter]: " + adapterIndex);

            boolean force = false;
            // An unbound holder reports -1. In that case fall back to the index saved at bind time
            // and notify that index directly, because nothing else will rebind it.
            if (index < 0 && mNativeAdInfo != null) {
                index = mNativeAdInfo.getItemIndex();
                int infoIndex = index;
                JALog.d("X35DeviceListAdapter", () -> "AD position[Info]: " + infoIndex);
                force = true;
            }
            // The index may be stale after list changes, so check both its range and its item
            // type.
            if (index >= 0 && mItemInfos.size() > index
                    && mItemInfos.get(index) instanceof NativeAdInfo) {
                NativeAdInfo nativeAdInfo = (NativeAdInfo) mItemInfos.get(index);
                if (nativeAdInfo == null) {
                    return;
                }
                IAD iad = nativeAdInfo.getAd();
                if (iad == null) {
                    return;
                }
                iad.destroy();
                if (force) {
                    notifyItemChanged(index);
                }
            }
        }
    }
}
