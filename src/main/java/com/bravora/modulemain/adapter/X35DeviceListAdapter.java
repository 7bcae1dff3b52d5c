package com.bravora.modulemain.adapter;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;
import com.nordatra.base.log.JALog;
import com.dalvafen.modulelist.pojo.list.ListItemInfo;
import com.dalvafen.modulelist.pojo.list.NativeAdInfo;
import com.dalvafen.modulelist.pojo.wrapper.DeviceWrapper;
import com.bravora.commonutils.cache.HabitCache;
import com.bravora.commonutils.odm.JAODMManager;
import com.bravora.commonutils.weight.JAImageView;
import com.bravora.commonutils.weight.ScrollTextView;
import com.bravora.modulemain.R;
import com.bravora.modulemain.databinding.MainItemDeviceAdLayoutBinding;
import com.bravora.modulemain.databinding.MainItemX35DeviceAddBinding;
import com.bravora.modulemain.databinding.MainItemX35DeviceCommonBinding;
import com.bravora.modulemain.databinding.MainItemX35DeviceEmptyBinding;
import com.bravora.modulemain.databinding.MainItemX35DeviceTeachBinding;
import com.bravora.modulemain.databinding.MainItemX35HeaderBinding;
import com.bravora.modulemain.databinding.MainItemX35NativeAdBinding;
import com.bravora.modulemain.databinding.MainItemX35SearchBinding;
import com.bravora.modulemain.listenner.OnItemChangedListener;
import com.bravora.modulesrc.SrcStringManager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Adapter for the device list. Each row's layout comes from ListItemInfo.getViewType(): device
 * rows of several thumbnail layouts, add, ad, native ad, search, header, empty and teach rows. An
 * optional header row (type 16) is kept at index 0.
 */
public class X35DeviceListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ScrollTextView.NeedFocusCallBack {

    private static final String TAG = "X35DeviceListAdapter";

    private static final int[] CLOUD_TIPS_ARR = new int[]{SrcStringManager.SRC_devicelist_Cloud_storage_AD_1,
            SrcStringManager.SRC_devicelist_Cloud_storage_AD_2,
            SrcStringManager.SRC_devicelist_Cloud_storage_AD_3,
            SrcStringManager.SRC_devicelist_Cloud_storage_AD_4,
            SrcStringManager.SRC_devicelist_Cloud_storage_AD_5};
    private static final int[] AI_TIPS_ARR = new int[]{com.bravora.modulemain.R.string.devicelist_AI_banner_1,
            com.bravora.modulemain.R.string.devicelist_AI_banner_2,
            com.bravora.modulemain.R.string.devicelist_AI_banner_3};

    private static final long ANIMATOR_DURATION = 1500;

    /**
     * Static, so the index is shared by all adapter instances and read from HabitCache only once
     * per process.
     */
    private static long CLOUD_TIPS_INDEX = -1;
    private static int AI_TIPS_INDEX = -1;

    private final Context mContext;
    private final List<ListItemInfo> mItemInfos = new ArrayList<>();

    private LifecycleOwner mLifeCycleOwner;

    private OnItemChangedListener mListener;
    private NativeAdViewHolder mNativeAdHolder;
    private ConcurrentHashMap<Integer, String> mTopOnAdId;
    private boolean mHasHeaderItem, mObtainFocus = true, mASMTStyle, mHideStatusIv;
    private final boolean mODMStyle;
    private ListItemInfo mHeaderItem;
    private boolean isIconShare;

    private Set<String> mAlreadyUploadDeviceLteTipLogDeviceSet = new HashSet<>();

    public X35DeviceListAdapter(Context context, boolean style) {
        super();
        mContext = context;
        mODMStyle = style;
        mASMTStyle = JAODMManager.mJAODMManager.getJaMe().isASMTStyle();
        initData();
    }

    protected void initData() {
        // The stored value is the index to show next. This run uses it and saves it plus one.
        // Example: stored 2 shows tip 2 and saves 3. With nothing stored, the -1 default becomes 0
        // and 1 is saved.
        if (CLOUD_TIPS_INDEX < 0) {
            CLOUD_TIPS_INDEX = HabitCache.getDeviceListShowCloudIndex(-1L);
            if (CLOUD_TIPS_INDEX == -1) {
                CLOUD_TIPS_INDEX = 0;
            }

            HabitCache.saveDeviceListShowCloudIndex(CLOUD_TIPS_INDEX + 1);
        }

        if (AI_TIPS_INDEX < 0) {
            AI_TIPS_INDEX = HabitCache.getDeviceListShowAIIndex(-1);
            if (AI_TIPS_INDEX == -1) {
                AI_TIPS_INDEX = 0;
            }

            HabitCache.saveDeviceListShowAIIndex(AI_TIPS_INDEX + 1);
        }

        // Evaluated once per adapter. A locale change after construction is not picked up.
        isIconShare = isShareIcon();
    }

    private boolean isShareIcon(){
        String apkLanguage = Locale.getDefault().getLanguage();
        apkLanguage = apkLanguage.toLowerCase();
        // The check is a substring test on the language code, not an exact match.
        if (apkLanguage.contains("zh")){
            // 中文
            return true;
        }
        if (apkLanguage.contains("en")){
            // 英文
            return true;
        }
        if (apkLanguage.contains("ja")){
            // 日文
            return true;
        }

        if (apkLanguage.contains("de")){
            // 德文
            return true;
        }
        if (apkLanguage.contains("th")){
            // 泰文
            return true;
        }
        return false;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        // Unlisted view types fall back to the plain common device row. Type 17 uses the same
        // header layout as 16 but clears its image and background.
        switch (viewType) {
            case 0:
                return new SingleDevDevViewHolder(MainItemX35DeviceCommonBinding.inflate(layoutInflater, parent, false));
            case 1:
                return new NVR4DevDevViewHolder(MainItemX35DeviceCommonBinding.inflate(layoutInflater, parent, false));
            case 2:
                return new NVR6DevDevViewHolder(MainItemX35DeviceCommonBinding.inflate(layoutInflater, parent, false));
            case 3:
                return new NVR8DevDevViewHolder(MainItemX35DeviceCommonBinding.inflate(layoutInflater, parent, false));
            case 4:
                return new NVR9DevDevViewHolder(MainItemX35DeviceCommonBinding.inflate(layoutInflater, parent, false));
            case 7:
                return new NVR12DevDevViewHolder(MainItemX35DeviceCommonBinding.inflate(layoutInflater, parent, false));
            case 6:
                return new NVR16DevDevViewHolder(MainItemX35DeviceCommonBinding.inflate(layoutInflater, parent, false));
            case 19:
                return new LensLinkageViewHolder(MainItemX35DeviceCommonBinding.inflate(layoutInflater, parent, false));
            case 9:
                return new AddDevViewHolder(MainItemX35DeviceAddBinding.inflate(layoutInflater, parent, false));
            case 10:
                return new AdViewHolder(MainItemDeviceAdLayoutBinding.inflate(layoutInflater, parent, false));
            case 13:
                return new NativeAdViewHolder(MainItemX35NativeAdBinding.inflate(layoutInflater, parent, false));
            case 14:
                return new SearchViewHolder(MainItemX35SearchBinding.inflate(layoutInflater, parent, false));
            case 16:
                return new HeaderViewHolder(MainItemX35HeaderBinding.inflate(layoutInflater, parent, false), false);
            case 17:
                return new HeaderViewHolder(MainItemX35HeaderBinding.inflate(layoutInflater, parent, false), true);
            case 18:
                return new EmptyViewHolder(MainItemX35DeviceEmptyBinding.inflate(layoutInflater, parent, false));
            case 15:
                return new TeachViewHolder(MainItemX35DeviceTeachBinding.inflate(layoutInflater, parent, false));
            default:
                return new CommonDevViewHolder(MainItemX35DeviceCommonBinding.inflate(layoutInflater, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof CommonDevViewHolder) {
            // Every CommonDevViewHolder subclass lands here, so every row of a device view type
            // must be a DeviceWrapper, or the cast fails. The status result is recorded only after
            // the row has been bound.
            DeviceWrapper item = (DeviceWrapper) mItemInfos.get(position);
            ((CommonDevViewHolder) holder).handleItemBind(item);
            item.recordStatusResult();
        } else if (holder instanceof AdViewHolder) {
            ((AdViewHolder) holder).handleItemBind(mItemInfos.get(position));
        } else if (holder instanceof NativeAdViewHolder) {
            ((NativeAdViewHolder) holder).handleItemBind(mItemInfos.get(position));
        }
    }

    protected class HeaderViewHolder extends RecyclerView.ViewHolder {

        public HeaderViewHolder(MainItemX35HeaderBinding binding, boolean isSelfType) {
            super(binding.getRoot());
            if (isSelfType) {
                ((ImageView) itemView).setImageBitmap(null);
                ((ImageView) itemView).setBackground(null);
            }
        }

    }

    protected class SingleDevDevViewHolder extends CommonDevViewHolder {

        JAImageView mThumbnail1Iv;

        public SingleDevDevViewHolder(MainItemX35DeviceCommonBinding binding) {
            super(binding);

            // Replaces the default thumbnail content with the single-thumbnail layout. Because
            // inflate attaches to mThumbnailContentLl, the lookup runs on that container.
            mThumbnailContentLl.removeAllViews();
            View subLay = View.inflate(binding.getRoot().getContext(), R.layout.main_item_x35_device_thumbnail_single, mThumbnailContentLl);
            mThumbnail1Iv = subLay.findViewById(R.id.thumbnail_1_iv);

            mThumbnailList.add(mThumbnail1Iv);
        }
    }

    protected class NVR6DevDevViewHolder extends NVR4DevDevViewHolder {

        public NVR6DevDevViewHolder(MainItemX35DeviceCommonBinding binding) {
            super(binding);
        }

        @Override
        protected int getThumbnailLayoutId() {
            return R.layout.main_item_x35_device_thumbnail_nvr_6;
        }

        @Override
        protected void findThumbnailChildView(View parent) {
            // super must run first, so thumbnails 5 and 6 are appended after those the superclass
            // collected and mThumbnailList keeps index order.
            super.findThumbnailChildView(parent);

            mThumbnailList.add(parent.findViewById(R.id.thumbnail_5_iv));
            mThumbnailList.add(parent.findViewById(R.id.thumbnail_6_iv));
        }

    }

    protected class NVR9DevDevViewHolder extends NVR8DevDevViewHolder {

        public NVR9DevDevViewHolder(MainItemX35DeviceCommonBinding binding) {
            super(binding);
        }

        @Override
        protected int getThumbnailLayoutId() {
            return R.layout.main_item_x35_device_thumbnail_nvr_9;
        }

        @Override
        protected void findThumbnailChildView(View parent) {
            super.findThumbnailChildView(parent);

            mThumbnailList.add(parent.findViewById(R.id.thumbnail_9_iv));
        }

    }

    protected class NVR16DevDevViewHolder extends NVR12DevDevViewHolder {

        public NVR16DevDevViewHolder(MainItemX35DeviceCommonBinding binding) {
            super(binding);
        }

        @Override
        protected int getThumbnailLayoutId() {
            return R.layout.main_item_x35_device_thumbnail_nvr_16;
        }

        @Override
        protected void findThumbnailChildView(View parent) {
            // Appends 13 to 16 after the superclass thumbnails. The order depends on calling super
            // first.
            super.findThumbnailChildView(parent);

            mThumbnailList.add(parent.findViewById(R.id.thumbnail_13_iv));
            mThumbnailList.add(parent.findViewById(R.id.thumbnail_14_iv));
            mThumbnailList.add(parent.findViewById(R.id.thumbnail_15_iv));
            mThumbnailList.add(parent.findViewById(R.id.thumbnail_16_iv));
        }

    }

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
            // Guards against -1, which is returned while the row is being removed or rebound.
            int layoutPosition = getAdapterPosition();
            if (layoutPosition >= 0) {
                OnItemChangedListener listener = mListener;
                if (listener != null) {
                    // The fixed code 19 is passed along with the clicked item.
                    listener.onItemClicked(v, mItemInfos.get(layoutPosition), layoutPosition, 19);
                }
            }
        }

    }

    @Override
    public int getItemCount() {
        return mItemInfos.size();
    }

    @Override
    public int getItemViewType(int position) {
        return mItemInfos.get(position).getViewType();
    }

    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        if (holder instanceof NativeAdViewHolder) {
            // Only the most recently attached native ad holder is kept, so performLoadNativeAd
            // reaches that one.
            mNativeAdHolder = (NativeAdViewHolder) holder;
        }
        // The position is -1 while updates are pending. The native ad holder above is still
        // recorded, but the listener is not called.
        int layoutPosition = holder.getAdapterPosition();
        if (layoutPosition < 0) {
            return;
        }
        OnItemChangedListener listener = mListener;
        if (listener != null) {
            listener.onItemAttach(mItemInfos.get(layoutPosition), layoutPosition);
        }
        if (holder instanceof CommonDevViewHolder) {
            ((CommonDevViewHolder) holder).onViewAttachedToWindow();
        }
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        // Cleared only when the detached holder is the one being tracked. A stale detach leaves a
        // newer holder in place.
        if (holder.equals(mNativeAdHolder)) {
            mNativeAdHolder = null;
        }
        if (holder instanceof CommonDevViewHolder) {
            ((CommonDevViewHolder) holder).onViewDetachedFromWindow();
        }
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
    }

    public void setLifeCycle(LifecycleOwner lifecycleOwner) {
        mLifeCycleOwner = lifecycleOwner;
    }

    public ListItemInfo getItem(int position) {
        if (position < 0 || position >= mItemInfos.size()) {
            return null;
        }
        return mItemInfos.get(position);
    }

    /**
     * When a header is enabled, this inserts it into the caller's list, so the passed list is
     * changed. An empty list becomes just the header. A list already starting with type 16 is left
     * as is.
     */
    public void updateListItems(List<ListItemInfo> list, boolean needDiff) {
        if (mHasHeaderItem) {
            if (list.isEmpty()) {
                initHeaderIfNull();
                list.add(mHeaderItem);
            } else if (list.get(0).getViewType() != 16) {
                initHeaderIfNull();
                list.add(0, mHeaderItem);
            }
        }
        if (needDiff) {
            // The callback keeps a reference to mItemInfos itself, not a copy. The diff must
            // therefore be calculated before mItemInfos is cleared and refilled, or it would
            // compare the new list with itself.
            ListDataDiffCallback callback = new ListDataDiffCallback(mItemInfos, list);
            callback.setOnItemChangedListener(mListener);
            DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(callback);
            mItemInfos.clear();
            mItemInfos.addAll(list);
            diffResult.dispatchUpdatesTo(this);
        } else {
            mItemInfos.clear();
            mItemInfos.addAll(list);
            notifyDataSetChanged();
        }
    }

    public int getItemCountWithViewType(int viewType) {
        int count = 0;
        for (ListItemInfo item : mItemInfos) {
            if (viewType == item.getViewType()) {
                count++;
            }
        }
        return count;
    }

    public ListItemInfo getItemWithViewType(int viewType) {
        for (ListItemInfo item : mItemInfos) {
            if (viewType == item.getViewType()) {
                return item;
            }
        }
        return null;
    }

    public void addItem(ListItemInfo listItemInfo) {
        addItem(listItemInfo, mItemInfos.size());
    }

    public void addItem(ListItemInfo listItemInfo, int position) {
        if (position < 0) {
            position = 0;
        } else if (position > mItemInfos.size()) {
            position = mItemInfos.size();
        }
        // Clamps to [0, size] and never inserts ahead of the header. Example: position -3 with a
        // header present becomes 0, then 1.
        if (position == 0 && hasHeaderView()) {
            position = 1;
        }
        mItemInfos.add(position, listItemInfo);
        notifyItemInserted(position);
    }

    public void removeItemWithViewType(int viewType, boolean reverse, boolean removeAll) {
        JALog.i("NativeListProxyAd", "removeItemWithViewType" + viewType);
        List<Integer> removePositionList = new ArrayList<>();
        if (reverse) {
            for (int i = mItemInfos.size() - 1; i >= 0; i--) {
                if (mItemInfos.get(i).getViewType() == viewType) {
                    removePositionList.add(i);
                    // Without removeAll, only the first match from the chosen end is taken: the
                    // last one when reverse, otherwise the first.
                    if (!removeAll) {
                        break;
                    }
                }
            }
        } else {
            for (int i = 0; i < mItemInfos.size(); i++) {
                if (mItemInfos.get(i).getViewType() == viewType) {
                    removePositionList.add(i);
                    if (!removeAll) {
                        break;
                    }
                }
            }
        }
        if (!removePositionList.isEmpty()) {
            for (Integer position : removePositionList) {
                notifyItemRemoved(position);
            }
        }
    }

    public void updateItem(ListItemInfo itemInfo) {
        int layoutPosition = mItemInfos.indexOf(itemInfo);
        if (layoutPosition >= 0) {
            // Same empty payload as the diff, for a partial rebind. indexOf relies on equals(), so
            // an item that is not in the list is ignored.
            notifyItemChanged(layoutPosition, "");
        }
    }

    public void performLoadNativeAd(RecyclerView recyclerView, boolean forceLoad) {
        // Does nothing unless a native ad row is currently attached.
        if (mNativeAdHolder != null) {
            mNativeAdHolder.load(recyclerView, forceLoad);
        }
    }

    public void enableLoadNativeAd() {
        // Only the first type-13 item is examined, and only a NativeAdInfo holding an ad that is
        // not loading. Force-load is set only for ad types 3 and 19.
        ListItemInfo itemInfo = getItemWithViewType(13);
        if (itemInfo != null && itemInfo instanceof NativeAdInfo) {
            NativeAdInfo adInfo = (NativeAdInfo) itemInfo;
            if (adInfo.getAd() == null || adInfo.getAd().isLoading()) {
                return;
            }
            int type = adInfo.getAd().getType();
            if (3 == type || 19 == type) {
                adInfo.setForceLoad(true);
            }
        }
    }

    public void setOnItemChangedListener(OnItemChangedListener listener) {
        mListener = listener;
    }

    @Override
    public boolean isNeed() {
        return mObtainFocus;
    }

    public boolean hasHeaderView() {
        // The header counts only when it is the first item and has type 16.
        return !mItemInfos.isEmpty() && mItemInfos.get(0).getViewType() == 16;
    }

    public void addHeaderView() {
        // The flag makes every later updateListItems re-insert the header, even if the list is
        // empty right now.
        mHasHeaderItem = true;
        if (mItemInfos.isEmpty()) {
            initHeaderIfNull();
            mItemInfos.add(mHeaderItem);
            notifyItemInserted(0);
        } else if (mItemInfos.get(0).getViewType() != 16) {
            initHeaderIfNull();
            mItemInfos.add(0, mHeaderItem);
            notifyItemInserted(0);
        }
    }

    public void removeHeaderView() {
        // The header instance is dropped only when the list is non-empty, so with an empty list
        // the old instance may be reused later.
        mHasHeaderItem = false;
        if (!mItemInfos.isEmpty()) {
            if (mItemInfos.get(0).getViewType() == 16) {
                if (mItemInfos.remove(0) != null) {
                    notifyItemRemoved(0);
                }
            }
            mHeaderItem = null;
        }
    }

    private void initHeaderIfNull() {
        // A single header instance is reused, so repeated updates keep adding the same object at
        // index 0.
        if (mHeaderItem == null) {
            mHeaderItem = new ListItemInfo();
            mHeaderItem.setViewType(16);
        }
    }

    private static class ListDataDiffCallback extends DiffUtil.Callback {

        private final List<ListItemInfo> mNews, mOlds;
        private OnItemChangedListener mListener;

        public ListDataDiffCallback(List<ListItemInfo> olds, List<ListItemInfo> news) {
            mOlds = olds;
            mNews = news;
        }

        public void setOnItemChangedListener(OnItemChangedListener listener) {
            mListener = listener;
        }

        @Override
        public int getOldListSize() {
            // A null list counts as empty.
            return mOlds == null ? 0 : mOlds.size();
        }

        @Override
        public int getNewListSize() {
            return mNews == null ? 0 : mNews.size();
        }

        @Override
        public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
            ListItemInfo oldInfo = mOlds.get(oldItemPosition);
            ListItemInfo newInfo = mNews.get(newItemPosition);
            // Search, ad, native ad and header rows match on view type alone, so one of them stays
            // in place across updates even if a new object is supplied. Other rows match through
            // equals().
            if (oldInfo.getViewType() == 14 ||
                    oldInfo.getViewType() == 13 ||
                    oldInfo.getViewType() == 10 ||
                    oldInfo.getViewType() == 17 ||
                    oldInfo.getViewType() == 16) {
                return oldInfo.getViewType() == newInfo.getViewType();
            }
            return newInfo.equals(oldInfo);
        }

        @Override
        public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
            ListItemInfo oldInfo = mOlds.get(oldItemPosition);
            ListItemInfo newInfo = mNews.get(newItemPosition);
            if (oldInfo.getViewType() == 14 ||
                    oldInfo.getViewType() == 13 ||
                    oldInfo.getViewType() == 10 ||
                    oldInfo.getViewType() == 17 ||
                    oldInfo.getViewType() == 16) {
                return oldInfo.getViewType() == newInfo.getViewType();
            }
            // Side effect during diffing: every device row that is not pre-connected is reported
            // through onItemAttach with its new position. Returning false marks every such row as
            // changed, so all device rows are rebound after each diffed update.
            if (newInfo instanceof DeviceWrapper) {
                DeviceWrapper device = (DeviceWrapper) newInfo;
                if (!device.isPreConnect()) {
                    if (mListener != null) {
                        mListener.onItemAttach(newInfo, newItemPosition);
                    }
                }
            }
            return false;
        }

        @Nullable
        @Override
        public Object getChangePayload(int oldItemPosition, int newItemPosition) {
            // A non-null payload lets the item animator reuse the bound holder for a change
            // instead of cross-fading to a new one.
            return "";
        }

    }
}
