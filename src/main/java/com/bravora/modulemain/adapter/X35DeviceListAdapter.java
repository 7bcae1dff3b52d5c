/*
 * Backs the device list RecyclerView. It keeps one flat list of ListItemInfo rows and maps each
 * row's view type to a holder: device cards (single camera, multi-channel grids, lens linkage), an
 * add card, a search box, header, empty and tutorial cards, a paged image banner and a third-party
 * native ad. Callers change the rows through updateListItems, addItem, removeItemWithViewType and
 * the header methods. Every tap becomes an action code sent to the single OnItemChangedListener
 * with the row and its position. Device cards are redrawn entirely from their DeviceWrapper on
 * each bind, and register with the LifecycleOwner given to setLifeCycle while attached, so AI
 * banner exposure is logged once per attach or screen start. Banner holders run a timer while
 * attached, and the native ad holder loads its ad once and reloads only when forced.
 */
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
import com.bravora.modulemain.mvpdisplay.contact.X35DeviceListContact;
import com.bravora.modulesrc.SrcStringManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.text.TextUtilsCompat;
import androidx.core.view.ViewCompat;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import com.nordatra.base.utils.app.PackageUtils;
import com.nordatra.base.utils.view.DisplayUtil;
import com.dalvafen.http.log.stat.EventOperationDefine;
import com.dalvafen.http.log.stat.EventSourceDefine;
import com.dalvafen.http.log.stat.NewAliStatLog;
import com.dalvafen.modulelist.util.ReportSLSDeviceParamUtils;
import com.bravora.commonutils.helper.ApplicationHelper;
import com.bravora.commonutils.weight.BatteryView;
import com.bravora.commonutils.weight.JAToast2;
import com.bravora.modulemain.databinding.MainItemLtePackageExpiredBinding;
import com.bravora.modulemain.databinding.MainItemLteUpcomingExpireBinding;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.text.format.DateUtils;
import com.blankj.utilcode.util.CollectionUtils;
import com.bumptech.glide.GenericTransitionOptions;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.dalvafen.http.log.StatLog;
import com.dalvafen.http.manager.ThumbManager;
import com.dalvafen.http.pojo.device.ThumbInfo;
import com.dalvafen.modulelist.absInterface.LTEAPI;
import com.dalvafen.modulelist.util.VirtualSplicingUtil;
import com.bravora.commonutils.utils.BitmapUtil;
import com.bravora.commonutils.utils.SplicingTransformation;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import com.nordatra.base.utils.util.JsonUtils;
import com.dalvafen.bussiness.device.option.Options;
import com.dalvafen.http.pojo.cloud.LocalCloudServiceInfo;
import com.dalvafen.modulelist.absInterface.CloudAPI;
import com.dalvafen.modulelist.helper.constant.AIPackageServiceStatus;
import com.dalvafen.modulelist.util.IOTOnTrialBeanHelper;
import com.dalvafen.modulelist.util.IOTOnTrialTipsTool;
import com.bravora.commonutils.helper.CommonConstant;
import com.bravora.commonutils.utils.DateUtil;
import com.bravora.commonutils.utils.LanguageUtil;
import com.bravora.commonutils.utils.Opt;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;
import android.graphics.drawable.Drawable;
import androidx.core.content.res.ResourcesCompat;
import com.dalvafen.http.api.OpenAPIManager;
import com.dalvafen.http.log.collector.DeviceListShowCloudLogger;
import com.bravora.modulemain.helper.LteDevCloudHelper;
import com.bravora.modulemain.widget.UnreadDrawable;
import android.animation.ObjectAnimator;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import com.dalvafen.http.pojo.device.SimCardInfo;
import com.bravora.modulemain.dialog.X35LteCardWaringDialog;
import java.util.HashMap;
import java.util.Map;
import com.dalvafen.bussiness.device.base.MonitorDevice;
import com.dalvafen.http.pojo.device.CameraInfo;
import com.bravora.commonutils.weight.AutoVerticalTextSwitcher;
import com.bravora.modulemain.helper.ServicePromptHelper;
import com.bravora.modulemain.helper.UserContractHelper;
import com.bravora.modulemain.pojo.GetUserContractInfo;
import com.bravora.modulemain.utils.SettingUtil;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import com.blankj.utilcode.util.ConvertUtils;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bravora.modulemain.utils.MyMovementMethod;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dalvafen.http.log.collector.ADLogCollector;
import com.dalvafen.http.log.collector.ADLogger;
import com.dalvafen.modulelist.pojo.list.ADInfo;
import com.bravora.commonutils.weight.JAViewPager;
import java.util.Timer;
import java.util.TimerTask;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import com.dalvafen.bussiness.ad.ADService;
import com.dalvafen.bussiness.ad.ADTYPE;
import com.dalvafen.bussiness.ad.IAD;
import com.dalvafen.bussiness.ad.SimpleAdListener;
import com.dalvafen.modulelogin.ad.placement.nat.BaseNativeAD;
import com.dalvafen.modulelogin.ad.placement.nat.YrNativeAD;
import com.bravora.commonutils.utils.AnimatorTool;

/**
 * Implements NeedFocusCallBack so the scrolling texts in the cards can ask this adapter, through
 * isNeed, whether they may take focus; the answer turns false while the search field holds focus.
 */
public class X35DeviceListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ScrollTextView.NeedFocusCallBack {

    private static final String TAG = "X35DeviceListAdapter";

    /**
     * Cloud storage banner texts; one is picked per process as CLOUD_TIPS_INDEX modulo the array
     * length, so with five entries a stored index of 7 shows entry 2, the third text.
     */
    private static final int[] CLOUD_TIPS_ARR = new int[]{SrcStringManager.SRC_devicelist_Cloud_storage_AD_1,
            SrcStringManager.SRC_devicelist_Cloud_storage_AD_2,
            SrcStringManager.SRC_devicelist_Cloud_storage_AD_3,
            SrcStringManager.SRC_devicelist_Cloud_storage_AD_4,
            SrcStringManager.SRC_devicelist_Cloud_storage_AD_5};
    /**
     * AI banner texts, picked the same way with AI_TIPS_INDEX modulo three.
     */
    private static final int[] AI_TIPS_ARR = new int[]{com.bravora.modulemain.R.string.devicelist_AI_banner_1,
            com.bravora.modulemain.R.string.devicelist_AI_banner_2,
            com.bravora.modulemain.R.string.devicelist_AI_banner_3};

    private static final long ANIMATOR_DURATION = 1500;

    /**
     * Static, so both indices are read from HabitCache once per process by the first adapter built
     * and then shared by every later adapter; -1 means not read yet.
     */
    private static long CLOUD_TIPS_INDEX = -1;
    private static int AI_TIPS_INDEX = -1;

    private final Context mContext;
    /**
     * The rows shown, in display order. getItemCount, getItemViewType and every click handler
     * index into this list, so it must only change together with a matching notify call.
     */
    private final List<ListItemInfo> mItemInfos = new ArrayList<>();

    /**
     * Held until replaced; the adapter only uses it to add and remove each device card's lifecycle
     * observer as cards attach and detach.
     */
    private LifecycleOwner mLifeCycleOwner;

    private OnItemChangedListener mListener;
    /**
     * The native ad holder currently attached, or null; performLoadNativeAd can only act through
     * it.
     */
    private NativeAdViewHolder mNativeAdHolder;
    private ConcurrentHashMap<Integer, String> mTopOnAdId;
    /**
     * mHasHeaderItem makes updateListItems keep a header row first; mObtainFocus is what isNeed
     * returns and is false while the search field has focus; mASMTStyle comes from the ODM config;
     * mHideStatusIv is raised by handlePlayOrOtherStatus only around one handleCommonEventLayout
     * call so the tips icon is hidden for the set-password prompt.
     */
    private boolean mHasHeaderItem, mObtainFocus = true, mASMTStyle, mHideStatusIv;
    /**
     * Given by the creator; in ODM style thumbnails use the device's own default image, the search
     * box is restyled and the overlay background goes fully dark under event messages.
     */
    private final boolean mODMStyle;
    /**
     * One header row object reused across updates; because the diff callback matches header rows
     * by view type alone, reusing it keeps the header in place instead of re-inserting it.
     */
    private ListItemInfo mHeaderItem;
    /**
     * Cached result of isShareIcon; when true, shared devices show a share badge and have the
     * share prefix stripped from their name.
     */
    private boolean isIconShare;

    /**
     * UIDs whose upcoming LTE expiry strip was already reported during this adapter's life;
     * Set.add returning false stops a second report when the same card is rebound.
     */
    private Set<String> mAlreadyUploadDeviceLteTipLogDeviceSet = new HashSet<>();

    /**
     * style becomes mODMStyle. initData runs here, so the static banner indices are loaded when
     * the first adapter of the process is created.
     */
    public X35DeviceListAdapter(Context context, boolean style) {
        super();
        mContext = context;
        mODMStyle = style;
        mASMTStyle = JAODMManager.mJAODMManager.getJaMe().isASMTStyle();
        initData();
    }

    /**
     * Reads each persisted banner index once per process, treats a missing value (-1) as 0, and
     * immediately stores the next value so the following app start rotates to the next text.
     * Example: a stored cloud index of 4 shows entry 4 % 5 = 4 now and saves 5, which shows entry
     * 0 on the next launch.
     */
    protected void initData() {
        if (CLOUD_TIPS_INDEX < 0) {
            CLOUD_TIPS_INDEX = HabitCache.getDeviceListShowCloudIndex(-1L);
            if (CLOUD_TIPS_INDEX == -1) {
                CLOUD_TIPS_INDEX = 0;
            }

            HabitCache.saveDeviceListShowCloudIndex(CLOUD_TIPS_INDEX + 1);
        }

        // Same rotation for the AI texts: a stored 2 shows entry 2 and saves 3, which wraps to
        // entry 0 on the next launch.
        if (AI_TIPS_INDEX < 0) {
            AI_TIPS_INDEX = HabitCache.getDeviceListShowAIIndex(-1);
            if (AI_TIPS_INDEX == -1) {
                AI_TIPS_INDEX = 0;
            }

            HabitCache.saveDeviceListShowAIIndex(AI_TIPS_INDEX + 1);
        }

        // Evaluated once, so a locale change while this adapter lives does not change the badge
        // decision.
        isIconShare = isShareIcon();
    }

    /**
     * Matches the default locale's language code by substring against zh, en, ja, de and th; any
     * other language returns false, and shared devices then keep their share prefix in the name
     * instead of showing the badge.
     */
    private boolean isShareIcon(){
        String apkLanguage = Locale.getDefault().getLanguage();
        apkLanguage = apkLanguage.toLowerCase();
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
        // Inflates with the parent's context; the binding fixes the card layout and the holder
        // class adds the thumbnail grid that matches its channel count.
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        // Maps the view type from ListItemInfo.getViewType to a holder. Types 0 to 4, 6, 7 and 19
        // give device cards whose thumbnail count follows the class; any type not listed falls to
        // a CommonDevViewHolder with no thumbnail views, and onBindViewHolder still casts such a
        // row to DeviceWrapper.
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
                // Types 16 and 17 share one layout; 17 passes true, which clears the header's
                // image and background.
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
        // Only device cards, banners and native ads are bound here; the add, search, header, empty
        // and tutorial holders read their row from mItemInfos only when tapped.
        if (holder instanceof CommonDevViewHolder) {
            // Rows of device card types must be DeviceWrapper instances, or this cast throws.
            DeviceWrapper item = (DeviceWrapper) mItemInfos.get(position);
            ((CommonDevViewHolder) holder).handleItemBind(item);
            // Called after handleItemBind has read the wrapper, so whatever it records cannot
            // affect the bind just done.
            item.recordStatusResult();
        } else if (holder instanceof AdViewHolder) {
            ((AdViewHolder) holder).handleItemBind(mItemInfos.get(position));
        } else if (holder instanceof NativeAdViewHolder) {
            ((NativeAdViewHolder) holder).handleItemBind(mItemInfos.get(position));
        }
    }

    /**
     * The header root is treated as an ImageView; the isSelfType path casts itemView to one.
     */
    protected class HeaderViewHolder extends RecyclerView.ViewHolder {

        public HeaderViewHolder(MainItemX35HeaderBinding binding, boolean isSelfType) {
            super(binding.getRoot());
            if (isSelfType) {
                ((ImageView) itemView).setImageBitmap(null);
                ((ImageView) itemView).setBackground(null);
            }
        }

    }

    /**
     * One-thumbnail card: the common layout's thumbnail area is emptied and refilled, and the
     * single view becomes channel 0 for handleThumbnail.
     */
    protected class SingleDevDevViewHolder extends CommonDevViewHolder {

        JAImageView mThumbnail1Iv;

        public SingleDevDevViewHolder(MainItemX35DeviceCommonBinding binding) {
            super(binding);

            // Emptied first because the new thumbnail layout is attached into this same container.
            mThumbnailContentLl.removeAllViews();
            View subLay = View.inflate(binding.getRoot().getContext(), R.layout.main_item_x35_device_thumbnail_single, mThumbnailContentLl);
            mThumbnail1Iv = subLay.findViewById(R.id.thumbnail_1_iv);

            mThumbnailList.add(mThumbnail1Iv);
        }
}

    /**
     * Extends the four-view grid with views 5 and 6. The base constructor calls
     * getThumbnailLayoutId and findThumbnailChildView, so these overrides run before this class's
     * own constructor body.
     */
    protected class NVR6DevDevViewHolder extends NVR4DevDevViewHolder {

        public NVR6DevDevViewHolder(MainItemX35DeviceCommonBinding binding) {
            super(binding);
        }

        @Override
        protected int getThumbnailLayoutId() {
            return R.layout.main_item_x35_device_thumbnail_nvr_6;
        }

        /**
         * super adds views 1 to 4 first, so each list index stays equal to its channel number.
         */
        @Override
        protected void findThumbnailChildView(View parent) {
            super.findThumbnailChildView(parent);

            mThumbnailList.add(parent.findViewById(R.id.thumbnail_5_iv));
            mThumbnailList.add(parent.findViewById(R.id.thumbnail_6_iv));
        }

}

    /**
     * Adds view 9 to the eight-view grid; no channel match icon is added at this level.
     */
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

    /**
     * Top of the grid chain: the parents contribute 4, 6, 8, 9 and 12 views in turn and this class
     * appends 13 to 16, giving sixteen thumbnails in channel order.
     */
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
            super.findThumbnailChildView(parent);

            mThumbnailList.add(parent.findViewById(R.id.thumbnail_13_iv));
            mThumbnailList.add(parent.findViewById(R.id.thumbnail_14_iv));
            mThumbnailList.add(parent.findViewById(R.id.thumbnail_15_iv));
            mThumbnailList.add(parent.findViewById(R.id.thumbnail_16_iv));
        }

}

    /**
     * Not bound in onBindViewHolder and holds no per-row state; it looks up its row only when
     * tapped.
     */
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
            // getAdapterPosition is -1 while a row is being removed or not yet laid out; such taps
            // are dropped here, and every other tap handler in this adapter follows the same rule.
            int layoutPosition = getAdapterPosition();
            if (layoutPosition >= 0) {
                OnItemChangedListener listener = mListener;
                if (listener != null) {
                    // The fixed code TYPE_CLICK_ADD is passed along with the clicked item.
                    listener.onItemClicked(v, mItemInfos.get(layoutPosition), layoutPosition, X35DeviceListContact.TYPE_CLICK_ADD);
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
        // Each row carries its own view type, which onCreateViewHolder turns into a holder class.
        return mItemInfos.get(position).getViewType();
    }

    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        // Remembers the most recently attached native ad holder for performLoadNativeAd.
        if (holder instanceof NativeAdViewHolder) {
            mNativeAdHolder = (NativeAdViewHolder) holder;
        }
        // The banner timer starts before the position check below, so a banner counts on-screen
        // time even if it attaches without a position.
        if (holder instanceof AdViewHolder) {
            ((AdViewHolder) holder).startAdTimer();
        }
        // A holder attached without a position skips both the listener call and the lifecycle
        // registration.
        int layoutPosition = holder.getAdapterPosition();
        if (layoutPosition < 0) {
            return;
        }
        OnItemChangedListener listener = mListener;
        if (listener != null) {
            // Tells the listener a row became visible; the diff callback makes the same call for
            // changed device rows during updates.
            listener.onItemAttach(mItemInfos.get(layoutPosition), layoutPosition);
        }
        if (holder instanceof CommonDevViewHolder) {
            // mLifeCycleOwner must be set before a device row is attached. Adding the observer
            // while the screen is started delivers ON_START, which runs the attach handler.
            mLifeCycleOwner.getLifecycle().addObserver(((CommonDevViewHolder) holder).mLifecycleObserver);
        }
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        // ViewHolder equality here is identity, so only the holder that was recorded clears the
        // field.
        if (holder.equals(mNativeAdHolder)) {
            mNativeAdHolder = null;
        }
        if (holder instanceof CommonDevViewHolder) {
            // Removing the observer delivers no event, so the card's detach handler is called
            // directly to stop AI exposure logging.
            mLifeCycleOwner.getLifecycle().removeObserver(((CommonDevViewHolder) holder).mLifecycleObserver);
            ((CommonDevViewHolder) holder).onViewDetachedFromWindow();
        }
        if (holder instanceof AdViewHolder) {
            ((AdViewHolder) holder).stopAdTimer();
        }
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
    }

    /**
     * Call before the first device card attaches; the owner is kept until another is set.
     */
    public void setLifeCycle(LifecycleOwner lifecycleOwner) {
        mLifeCycleOwner = lifecycleOwner;
    }

    /**
     * Returns null instead of throwing for positions outside the list, including the -1 of a
     * holder with no position.
     */
    public ListItemInfo getItem(int position) {
        if (position < 0 || position >= mItemInfos.size()) {
            return null;
        }
        return mItemInfos.get(position);
    }

    /**
     * Replaces all rows. With the header enabled, the passed list itself is modified: the shared
     * header row is appended to an empty list, or inserted at index 0 when the first row is not
     * already a header. needDiff chooses between an animated DiffUtil update and a full
     * notifyDataSetChanged.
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
            // The callback holds mItemInfos itself as the old list, so the diff must be calculated
            // before the list is cleared below; clearing first would make every row look newly
            // inserted.
            ListDataDiffCallback callback = new ListDataDiffCallback(mItemInfos, list);
            // Handed over because areContentsTheSame reports changed device rows to the listener
            // through onItemAttach.
            callback.setOnItemChangedListener(mListener);
            DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(callback);
            mItemInfos.clear();
            mItemInfos.addAll(list);
            // Dispatched only after the new rows are in place, so the adapter already reports the
            // new size when RecyclerView queries it.
            diffResult.dispatchUpdatesTo(this);
        } else {
            mItemInfos.clear();
            mItemInfos.addAll(list);
            notifyDataSetChanged();
        }
    }

    /**
     * Linear scan over all rows; returns 0 for a type not present.
     */
    public int getItemCountWithViewType(int viewType) {
        int count = 0;
        for (ListItemInfo item : mItemInfos) {
            if (viewType == item.getViewType()) {
                count++;
            }
        }
        return count;
    }

    /**
     * Returns the first row with that type in display order, or null.
     */
    public ListItemInfo getItemWithViewType(int viewType) {
        for (ListItemInfo item : mItemInfos) {
            if (viewType == item.getViewType()) {
                return item;
            }
        }
        return null;
    }

    /**
     * Appends after the last row.
     */
    public void addItem(ListItemInfo listItemInfo) {
        addItem(listItemInfo, mItemInfos.size());
    }

    /**
     * Clamps the position into 0..size and never inserts in front of the header. Example: with a
     * header and four other rows, position 0 becomes 1 and position 10 becomes 5.
     */
    public void addItem(ListItemInfo listItemInfo, int position) {
        if (position < 0) {
            position = 0;
        } else if (position > mItemInfos.size()) {
            position = mItemInfos.size();
        }
        if (position == 0 && hasHeaderView()) {
            position = 1;
        }
        mItemInfos.add(position, listItemInfo);
        notifyItemInserted(position);
    }

    /**
     * Removes the first matching row, or every match when removeAll is true, scanning from the end
     * when reverse is true and from the start otherwise; each removal is notified on its own.
     */
    public void removeItemWithViewType(int viewType, boolean reverse, boolean removeAll) {
        JALog.i("NativeListProxyAd", "removeItemWithViewType" + viewType);
        List<Integer> removePositionList = new ArrayList<>();
        if (reverse) {
            for (int i = mItemInfos.size() - 1; i >= 0; i--) {
                if (mItemInfos.get(i).getViewType() == viewType) {
                    removePositionList.add(i);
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
            // A forward scan collects ascending positions; reversing them makes removal run from
            // the highest index down, so earlier removals do not shift indices still waiting.
            // Example: matches at 2 and 5 are removed as 5, then 2.
            if (!reverse) {
                Collections.reverse(removePositionList);
            }
            for (Integer position : removePositionList) {
                mItemInfos.remove((int) position);
                notifyItemRemoved(position);
            }
        }
    }

    /**
     * Finds the row by equals rather than identity and rebinds it; rows not in the list are
     * ignored.
     */
    public void updateItem(ListItemInfo itemInfo) {
        int layoutPosition = mItemInfos.indexOf(itemInfo);
        if (layoutPosition >= 0) {
            // The non-null payload lets the default item animator rebind the same holder in place
            // instead of cross-fading a copy.
            notifyItemChanged(layoutPosition, "");
        }
    }

    /**
     * Does nothing unless a native ad holder is attached; forceLoad is passed through as
     * needRefresh.
     */
    public void performLoadNativeAd(RecyclerView recyclerView, boolean forceLoad) {
        if (mNativeAdHolder != null) {
            mNativeAdHolder.load(recyclerView, forceLoad);
        }
    }

    /**
     * Arms a one-shot forced reload on the native ad row, only when its ad object exists, is not
     * loading, and has type 3 or 19; NativeAdViewHolder.load consumes the flag on its next run.
     */
    public void enableLoadNativeAd() {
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

    /**
     * Asked by every ScrollTextView and the cloud status text switcher registered with this
     * adapter; false while the search field has focus.
     */
    @Override
    public boolean isNeed() {
        return mObtainFocus;
    }

    /**
     * A header exists only as the first row with view type 16.
     */
    public boolean hasHeaderView() {
        return !mItemInfos.isEmpty() && mItemInfos.get(0).getViewType() == 16;
    }

    /**
     * Enables the header for later updateListItems calls and inserts it at once unless the first
     * row already is a header.
     */
    public void addHeaderView() {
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

    /**
     * Disables the header and removes it if it is the first row; the cached header object is
     * dropped only when the list was not empty.
     */
    public void removeHeaderView() {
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

    /**
     * Creates the shared header row on first use with view type 16, the type that hasHeaderView
     * and the diff callback look for.
     */
    private void initHeaderIfNull() {
        if (mHeaderItem == null) {
            mHeaderItem = new ListItemInfo();
            mHeaderItem.setViewType(16);
        }
    }

    /**
     * Compares old and new rows for DiffUtil. Search, native ad, banner and both header types
     * match on view type alone; every other row matches through equals. Each matched non-fixed row
     * is reported as changed, so every device card is rebound on every diffed update.
     */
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
            // A null list counts as empty, in both sizes.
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
            // For these types any row of the same type counts as the same item, so DiffUtil keeps
            // or moves them instead of removing and re-adding them.
            if (oldInfo.getViewType() == 14 ||
                    oldInfo.getViewType() == 13 ||
                    oldInfo.getViewType() == 10 ||
                    oldInfo.getViewType() == 17 ||
                    oldInfo.getViewType() == 16) {
                return oldInfo.getViewType() == newInfo.getViewType();
            }
            // Other rows rely on ListItemInfo.equals, which decides whether a device keeps its
            // holder or is removed and inserted anew.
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
            // Side effect while diffing: each matched device row that is not pre-connected is
            // reported to the listener, with its new position, as if it had just attached.
            if (newInfo instanceof DeviceWrapper) {
                DeviceWrapper device = (DeviceWrapper) newInfo;
                if (!device.isPreConnect()) {
                    if (mListener != null) {
                        mListener.onItemAttach(newInfo, newItemPosition);
                    }
                }
            }
            // Always changed, so DiffUtil issues a change carrying the payload below for every
            // matched non-fixed row.
            return false;
        }

        @Nullable
        @Override
        public Object getChangePayload(int oldItemPosition, int newItemPosition) {
            // A non-null payload, so changed rows are rebound in place the same way updateItem
            // rebinds them.
            return "";
        }

    }

    /**
     * Search row: the field's focus drives mObtainFocus and the cancel button, and each text
     * change is forwarded to the listener with TYPE_SEARCH_CONTENT.
     */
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
            // ODM style: the new top padding is the start padding minus 8 dp, kept only if still
            // positive and otherwise equal to the start padding; the root also gets the ODM colour
            // and its first child the ODM search shape.
            if (mODMStyle) {
                int paddingTop = mSearchRootLl.getPaddingStart();
                int newPaddingTop = paddingTop - (int) DisplayUtil.dp2px(itemView.getContext(), 8);
                newPaddingTop = newPaddingTop > 0 ? newPaddingTop : paddingTop;
                mSearchRootLl.setPadding(mSearchRootLl.getPaddingStart(), newPaddingTop, mSearchRootLl.getPaddingEnd(), mSearchRootLl.getPaddingEnd());
                mSearchRootLl.setBackgroundColor(mSearchRootLl.getResources().getColor(com.bravora.modulemain.R.color.src_c1));

                // The first child is restyled as the input area; nothing happens if the root has
                // no children.
                View editText = mSearchRootLl.getChildAt(0);
                if (editText != null) {
                    editText.setBackgroundResource(com.bravora.modulemain.R.drawable.main_item_x35_odm_search_shape);
                }
            }
        }

        /**
         * Gaining focus shows cancel and makes isNeed return false; losing focus hides the
         * keyboard and hides cancel only when the field is empty, so a typed query keeps its
         * cancel button.
         */
        public void inputFocusChange(View view, boolean b) {
            mObtainFocus = !b;
            if (!b) {
                hideInputMethod(view);
                if (mContentEdt.getText().length() == 0) {
                    mCancelTv.setVisibility(View.GONE);
                }
            } else {
                mCancelTv.setVisibility(View.VISIBLE);
            }
        }

        /**
         * Shows the clear icon for non-empty text, then forwards the full text with the row and
         * its position; a row with no position forwards nothing.
         */
        public void inputTextChange(CharSequence cs) {
            if (cs.length() > 0) {
                mClearIv.setVisibility(View.VISIBLE);
            } else {
                mClearIv.setVisibility(View.GONE);
            }

            int position = getAdapterPosition();
            if (position >= 0 && mListener != null) {
                mListener.onTextChange(mItemInfos.get(position), position, X35DeviceListContact.TYPE_SEARCH_CONTENT, cs);
            }
        }

        /**
         * Focus is cleared first so inputFocusChange hides the keyboard, then emptying the text
         * forwards an empty query through inputTextChange.
         */
        public void clickCancel(View view) {
            mContentEdt.clearFocus();
            mContentEdt.setText("");
            view.setVisibility(View.GONE);
        }

        /**
         * Empties the query but keeps the field focused, so the keyboard and cancel button stay
         * up.
         */
        public void clickClear(View view) {
            mContentEdt.setText("");
            mContentEdt.requestFocus();
        }

        /**
         * Needs a window token; without one, or if the system call throws, the keyboard is left as
         * it is.
         */
        private void hideInputMethod(View view) {
            try {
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

    /**
     * Empty-list card whose main frame takes its height from its width.
     */
    protected class EmptyViewHolder extends RecyclerView.ViewHolder {

        FrameLayout mMajorFl;

        public EmptyViewHolder(MainItemX35DeviceEmptyBinding binding) {
            super(binding.getRoot());

            mMajorFl = binding.majorFl;

            // Re-posts itself every 15 ms until the frame has been laid out with a width, then
            // sizes the frame once.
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

        /**
         * Height is width / 1.755, with 0.05 added before truncation. Example: a width of 1053 px
         * gives 600 px.
         */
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
    }

    /**
     * Device card. handleItemBind rebuilds the whole card from a DeviceWrapper; overlay views
     * inside mDynamicFl are found or inflated by id, and children whose ids are not in mShowLayout
     * by the end of handlePlayOrOtherStatus are removed. topBannerType records which top banner is
     * showing so banner taps send the matching action.
     */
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

        /**
         * Reset at the start of handlePlayOrOtherStatus and set by handleLTEFlowLayout and
         * handlerTopRightLayout; if still false at the end, the LTE flow tip or top-right warning
         * text is hidden.
         */
        private boolean shouldShowLTELayout = false;
        private boolean shouldShowLTETopRightLayout = false;

        /**
         * Thumbnail views in channel order; subclasses fill it in their constructors and
         * handleThumbnail loads one image per entry.
         */
        protected final List<JAImageView> mThumbnailList;
        /**
         * Ids of mDynamicFl children wanted for the current bind; cleared at the start of
         * handleItemBind, filled by the overlay handlers and used to prune the frame at the end of
         * handlePlayOrOtherStatus.
         */
        private final List<Integer> mShowLayout;

        LinearLayout mThumbnailContentLl;
        /**
         * Set when any thumbnail of this bind found a cached image; while an event message shows,
         * it raises the overlay background to full darkness.
         */
        private boolean mHasVideoThumbnail;
        /**
         * True from an attach or screen start until one AI exposure log is uploaded or the card
         * detaches.
         */
        private boolean shouldUploadAIExposeLog;
        /**
         * The wrapper of the most recent bind; read by the debug long press, the AI exposure log
         * and the expired package views, which act outside the bind call.
         */
        private DeviceWrapper currentItemBindDeviceWrapper;
        /**
         * Registered with mLifeCycleOwner only while the row is attached. ON_START and ON_STOP are
         * routed to the attach and detach handlers, so banner exposure follows the screen's
         * visibility as well as the row's.
         */
        private final LifecycleEventObserver mLifecycleObserver = new LifecycleEventObserver() {
            @Override
            public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
                if (event == Lifecycle.Event.ON_STOP) {
                    onViewDetachedFromWindow();
                } else if (event == Lifecycle.Event.ON_START) {
                    onViewAttachedToWindow();
                }
            }
        };

        /**
         * Pulls views out of the nested title, state and menu bindings and wires each tap to a
         * handler that sends one action code.
         */
        public CommonDevViewHolder(MainItemX35DeviceCommonBinding binding) {
            super(binding.getRoot());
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

            // The upcoming-expiry strip and expired package panel are bound once here and only
            // toggled and relabelled per bind.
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

            // These scrolling texts ask isNeed before taking focus, so they give way while the
            // search field is focused.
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

            // Right-to-left locales right-align the name and id; other locales align them to the
            // start.
            if (TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == ViewCompat.LAYOUT_DIRECTION_RTL) {
                mNameTv.setGravity(Gravity.RIGHT);
                mIdTv.setGravity(Gravity.RIGHT);
            } else {
                mNameTv.setGravity(Gravity.START);
                mIdTv.setGravity(Gravity.START);
            }

            // Same deferred sizing as the empty card: retry every 15 ms until the preview frame
            // has a width.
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
            // Debug builds only: a long press on the title of an isVnDevice device with
            // third-party info shows its SN and ID and copies them to the clipboard; returning
            // false leaves the event unconsumed.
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
                        return false;
                    }
                });
            }

        }


        /**
         * Arms one AI exposure upload and sends it immediately when the AI banner is already the
         * one showing; otherwise the next handleTitle that picks the AI banner sends it.
         */
        public void onViewAttachedToWindow() {
            shouldUploadAIExposeLog = true;
            if (topBannerType == 3) {
                uploadAiExposeLog();
            }
        }

        /**
         * Later binds log no AI exposure until the card attaches or the screen starts again.
         */
        public void onViewDetachedFromWindow() {
            shouldUploadAIExposeLog = false;
        }

        /**
         * Same 1.755 ratio as the empty card: a 702 px wide card gets a 400 px tall preview area.
         */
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
         * Banner body tap; the action follows topBannerType from the last bind: 1 sends
         * TYPE_CLICK_4G_MANAGER, 2 TYPE_CLICK_BUY_CLOUD_DIALOG, 3 logs an AI banner click with the
         * banner text and device parameters and then sends TYPE_CLICK_AI_CLICK; 0 does nothing.
         */
        public void clickIotInfo(View view) {
            int position = getAdapterPosition();
            if (position >= 0 && mListener != null) {
                switch (topBannerType) {
                    case 1:
                        mListener.onItemClicked(view, mItemInfos.get(position), position, X35DeviceListContact.TYPE_CLICK_4G_MANAGER);
                        break;
                    case 2:
                        mListener.onItemClicked(view, mItemInfos.get(position), position, X35DeviceListContact.TYPE_CLICK_BUY_CLOUD_DIALOG);
                        break;
                    case 3:
                        new NewAliStatLog(
                                EventOperationDefine.CLICK,
                                EventSourceDefine.AI_ALERTS_BANNER_CLICK,
                                FrameLayout.class.getSimpleName())
                                .putStatItem("Msg", mIot4GUseInfoContentTv.getText())
                                .putStatMap(ReportSLSDeviceParamUtils.genDeviceParamMap((DeviceWrapper) mItemInfos.get(position)))
                                .upload();
                        mListener.onItemClicked(view, mItemInfos.get(position), position, X35DeviceListContact.TYPE_CLICK_AI_CLICK);
                        break;
                    default:
                        break;
                }
            }
        }

        /**
         * Banner action tap; like clickIotInfo, except type 1 sends the trial recharge code and
         * type 3 sends no click log.
         */
        public void clickIotRe(View view) {
            int position = getAdapterPosition();
            if (position >= 0 && mListener != null) {
                switch (topBannerType) {
                    case 1:
                        mListener.onItemClicked(view, mItemInfos.get(position), position, X35DeviceListContact.TYPE_CLICK_4G_ON_TRAIL_RECHARGE);
                        break;
                    case 2:
                        mListener.onItemClicked(view, mItemInfos.get(position), position, X35DeviceListContact.TYPE_CLICK_BUY_CLOUD_DIALOG);
                        break;
                    case 3:
                        mListener.onItemClicked(view, mItemInfos.get(position), position, X35DeviceListContact.TYPE_CLICK_AI_CLICK);
                        break;
                    default:
                        break;
                }
            }
        }


        /**
         * The handlers from here on share one pattern: drop the tap if the row has no position or
         * there is no listener, otherwise send the row, its position and one fixed action code.
         */
        public void clickService(View view) {
            int position = getAdapterPosition();
            if ((position >= 0) && (mListener != null)) {
                mListener.onItemClicked(view, mItemInfos.get(position), position, X35DeviceListContact.TYPE_CLICK_ONLINE_SERVICE);
            }
        }

        public void clickCloudVideo(View view) {
            int position = getAdapterPosition();
            if ((position >= 0) && (mListener != null)) {
                mListener.onItemClicked(view, mItemInfos.get(position), position, X35DeviceListContact.TYPE_CLICK_CLOUD_VIDEO);
            }
        }

        public void clickMenu(View view) {
            int position = getAdapterPosition();
            if ((position >= 0) && (mListener != null)) {
                mListener.onItemClicked(view, mItemInfos.get(position), position, X35DeviceListContact.TYPE_CLICK_MORE);
            }
        }

        /**
         * Sends the upcoming-expiry action, then hides the strip and stores the close-or-click
         * time, which keeps handlerItemLteUpcomingExpire from showing the strip again the same
         * day. It takes the position from getBindingAdapterPosition.
         */
        private void clickLtePaid(DeviceWrapper deviceWrapper, View view) {
            int position = getBindingAdapterPosition();
            if ((position >= 0) && (mListener != null)) {
                mListener.onItemClicked(view, mItemInfos.get(position), position, X35DeviceListContact.TYPE_CLICK_LTE_TIP_UP_COMING);
            }
            mainItemLteUpcomingExpireBinding.getRoot().setVisibility(View.GONE);
            deviceWrapper.getLTE().saveLteOptionCloseOrClickTime();
        }

        /**
         * Close button path: hides the strip and stores the time without telling the listener.
         */
        private void clickClose4GLteTips(DeviceWrapper deviceWrapper) {
            mainItemLteUpcomingExpireBinding.getRoot().setVisibility(View.GONE);
            deviceWrapper.getLTE().saveLteOptionCloseOrClickTime();
        }

        public void clickCloud(View view) {
            int position = getAdapterPosition();
            if ((position >= 0) && (mListener != null)) {
                mListener.onItemClicked(view, mItemInfos.get(position), position, X35DeviceListContact.TYPE_CLICK_SERVICE);
            }
        }

        public void clickMessage(View view) {
            int position = getAdapterPosition();
            if ((position >= 0) && (mListener != null)) {
                mListener.onItemClicked(view, mItemInfos.get(position), position, X35DeviceListContact.TYPE_CLICK_ALARM);
            }
        }

        public void clickCloudPlayback(View view) {
            int position = getAdapterPosition();
            if ((position >= 0) && (mListener != null)) {
                mListener.onItemClicked(view, mItemInfos.get(position), position, X35DeviceListContact.TYPE_CLICK_LTE_CLOUD_PLAYBACK);
            }
        }

        public void clickShare(View view) {
            int position = getAdapterPosition();
            if ((position >= 0) && (mListener != null)) {
                mListener.onItemClicked(view, mItemInfos.get(position), position, X35DeviceListContact.TYPE_CLICK_SHARE);
            }
        }

        public void clickPlayback(View view) {
            int position = getAdapterPosition();
            if ((position >= 0) && (mListener != null)) {
                mListener.onItemClicked(view, mItemInfos.get(position), position, X35DeviceListContact.TYPE_CLICK_PLAYBACK);
            }
        }

        public void clickSetting(View view) {
            int position = getAdapterPosition();
            if ((position >= 0) && (mListener != null)) {
                mListener.onItemClicked(view, mItemInfos.get(position), position, X35DeviceListContact.TYPE_CLICK_SETTING);
            }
        }

        public void clickMajor(View view) {
            int position = getAdapterPosition();
            if ((position >= 0) && (mListener != null)) {
                mListener.onItemClicked(view, mItemInfos.get(position), position, X35DeviceListContact.TYPE_CLICK_CONTENT);
            }
        }

        void onArmClicked(View view) {
            int position = getAdapterPosition();
            if ((position >= 0) && (mListener != null)) {
                mListener.onItemClicked(view, mItemInfos.get(position), position, X35DeviceListContact.TYPE_CLICK_ARM);
            }
        }


        /**
         * Order matters. mShowLayout is cleared first because later handlers add the ids of
         * overlay views to keep; the expired panel is hidden so only handleCommonEventLayout can
         * show it again; handleIdState sets the state text before handlePlayOrOtherStatus, whose
         * controlStateTv calls decide its final visibility; handlePlayOrOtherStatus prunes
         * mDynamicFl after everything has been added.
         */
        protected void handleItemBind(DeviceWrapper deviceWrapper) {
            JALog.i("X35DeviceListAdapter", "handleItemBind " + deviceWrapper.getUID());
            // Stored before anything else because handleCommonEventLayout reads this field rather
            // than its parameter.
            currentItemBindDeviceWrapper = deviceWrapper;
            mShowLayout.clear();
            mainItemLtePackageExpiredBinding.getRoot().setVisibility(View.GONE);
            handleThumbnail(deviceWrapper);

            handleTitle(deviceWrapper);
            handleIdState(deviceWrapper);
            handleMenu(deviceWrapper);
            handlerItemLteUpcomingExpire(deviceWrapper);
            handlePlayOrOtherStatus(deviceWrapper);
            handleBatteryInfo(deviceWrapper);
        }

        /**
         * Only binocular devices show battery, taken from channel 0; null or 0 hides it. Example:
         * 15 draws a red battery labelled "15%", while 60 uses the theme colour.
         */
        private void handleBatteryInfo(DeviceWrapper deviceWrapper) {
            if (deviceWrapper.isBinocularDevice()) {

                Integer batteryPower = deviceWrapper.getDevice().getOptions().getChannelBattery(0);
                if (batteryPower != null && batteryPower > 0) {
                    mBatteryTextView.setVisibility(View.VISIBLE);
                    mBatteryView.setVisibility(View.VISIBLE);
                    BatteryView.Builder builder = new BatteryView.Builder();
                    builder.setPower(batteryPower);
                    if (batteryPower <= 20) {
                        builder.setBatteryColor(Color.parseColor("#ff4a4a"));
                    } else {
                        builder.setBatteryColor(mContext.getResources().getColor(R.color.src_c74));
                    }
                    mBatteryView.updateBatteryInfo(builder.build());
                    String power = batteryPower + "%";
                    mBatteryTextView.setText(power);
                } else {
                    setBatteryViewIsGone();
                }
            } else {
                setBatteryViewIsGone();
            }
        }

        private void setBatteryViewIsGone() {
            mBatteryTextView.setVisibility(View.GONE);
            mBatteryView.setVisibility(View.GONE);
        }

        /**
         * LTE即将过期的提示
         */
        private void handlerItemLteUpcomingExpire(DeviceWrapper deviceWrapper) {
            // All five conditions must hold, and the remaining days must be 1 to 7 and not
            // dismissed today; otherwise the strip is hidden at the end.
            LTEAPI lte = deviceWrapper.getLTE();
            if (HabitCache.getIOT4G() == 1
                    && lte.getSpChannel() == 8
                    && lte.hasPaidPackageType()
                    && !lte.lifeTimePackage()
                    && CollectionUtils.isEmpty(lte.getPackList(0))) {
                int lteRemainDay = lte.getLteRemainDay();
                if (lteRemainDay > 0 && lteRemainDay <= 7) {
                    // A close or tap stores the time, and any time on today's date keeps the strip
                    // hidden until the next day.
                    if (!DateUtils.isToday(lte.getLteOptionCloseOrClickTime())) {
                        // 当天没有操作过关闭或点击操作
                        if (mAlreadyUploadDeviceLteTipLogDeviceSet.add(deviceWrapper.getUID())) {
                            new StatLog("RenewalRemindFloatingBar_4G")
                                    .putStatItem("DeviceID", deviceWrapper.getUID())
                                    .putStatItem("remaining_days", lteRemainDay)
                                    .upload();
                        }
                        // Listeners are replaced on every bind so they capture this bind's wrapper
                        // and day count.
                        mainItemLteUpcomingExpireBinding.getRoot().setVisibility(View.VISIBLE);
                        mainItemLteUpcomingExpireBinding.messageTv.setText(mContext.getString(R.string.devicelist_will_be_deactivated, "" + lteRemainDay));
                        mainItemLteUpcomingExpireBinding.messageTv.setSelected(true);
                        mainItemLteUpcomingExpireBinding.ivClose.setOnClickListener(view -> {
                            clickClose4GLteTips(deviceWrapper);
                            new StatLog("Click4GRenewalRemindFloatingBar")
                                    .putStatItem("DeviceID", deviceWrapper.getUID())
                                    .putStatItem("Click", "关闭")
                                    .putStatItem("remaining_days", lteRemainDay)
                                    .upload();
                        });
                        View.OnClickListener onClickListener = new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                onLteUpcomingClick(deviceWrapper, v, lteRemainDay);
                            }
                        };
                        mainItemLteUpcomingExpireBinding.listUpcoming.setOnClickListener(onClickListener);
                        mainItemLteUpcomingExpireBinding.eventView.setOnClickListener(onClickListener);
                        // Returns early so the hide at the end does not undo the strip just shown.
                        return;
                    }
                }
            }

            mainItemLteUpcomingExpireBinding.getRoot().setVisibility(View.GONE);
        }

        /**
         * Runs the paid-tap path, then logs the tap with the remaining days.
         */
        private void onLteUpcomingClick(DeviceWrapper deviceWrapper, View v, int lteRemainDay) {
            clickLtePaid(deviceWrapper, v);
            new StatLog("Click4GRenewalRemindFloatingBar")
                    .putStatItem("DeviceID", deviceWrapper.getUID())
                    .putStatItem("Click", "马上充值")
                    .putStatItem("remaining_days", lteRemainDay)
                    .upload();
        }

        /**
         * Picks a default image and tag from the connection state, then for each thumbnail view
         * loads the cached thumbnail of its channel or the default. Each view's device_list_img_id
         * tag remembers what it shows, either a path or a default tag, and a view whose tag
         * already matches is not reloaded.
         */
        protected void handleThumbnail(DeviceWrapper deviceWrapper) {
            JALog.i("thumb", "handle thumb device is is " +  deviceWrapper.getInfo().getDevice_id());
            // ODM style uses the device's own default image in every state; otherwise online,
            // offline and multi-channel defaults differ.
            int drawableId = mODMStyle ? deviceWrapper.getDefaultThumbId() : R.mipmap.video_img_default_online;
            String controlId = "default_online";
            if (deviceWrapper.getConnectDescription() == SrcStringManager.SRC_myDevice_online || deviceWrapper.getConnectDescription() == SrcStringManager.SRC_devicelist_dormancy) {
                // 在线或休眠：使用在线默认图
            } else if (deviceWrapper.getConnectDescription() == SrcStringManager.SRC_myDevice_offline || deviceWrapper.getConnectDescription() == SrcStringManager.SRC_devicelist_wrong_user_name_password) { // 离线或密码错误
                drawableId = mODMStyle ? deviceWrapper.getDefaultThumbId() : R.mipmap.video_img_default_offline;
                controlId = "default_offline";
            } else {
                // Other states, such as connecting, keep the offline default when the last known
                // state was offline or wrong password, so the preview does not flash to the online
                // image.
                if (deviceWrapper.getLastConnectDescriptionId() != 0 && ( deviceWrapper.getLastConnectDescriptionId() == SrcStringManager.SRC_myDevice_offline
                        || deviceWrapper.getLastConnectDescriptionId() == SrcStringManager.SRC_devicelist_wrong_user_name_password)) {
                    drawableId = mODMStyle ? deviceWrapper.getDefaultThumbId() : R.mipmap.video_img_default_offline;
                    controlId = "default_offline";
                }
            }


            mHasVideoThumbnail = false;
            for (int channel =0; channel < mThumbnailList.size(); channel ++)  {
                final JAImageView imageView = mThumbnailList.get(channel);
                String tag = (String) imageView.getTag(R.id.device_list_img_id);
                // IP/DDNS devices key thumbnails by numeric device id and others by UID;
                // dual-camera devices fetch channel 0's image for every view and crop it per view.
                final ThumbInfo info = ThumbManager.getInstance().getThumb(deviceWrapper.isIPDDNSDev() ? String.valueOf(deviceWrapper.getInfo().getDevice_id()) : deviceWrapper.getUID(), deviceWrapper.isDualCameraDevice() ? 0 : channel);
                if (info != null) {
                    mHasVideoThumbnail = true;

                    // Affects only later channels that lack their own thumbnail. Example: an
                    // offline four-channel device with a cached image only for channel 0 shows
                    // that image in view 1 and the multi-channel default in views 2 to 4.
                    if (deviceWrapper.getChannelCount() > 1 && ("default_offline").equals(controlId)) {
                        drawableId = mODMStyle ? deviceWrapper.getDefaultThumbId() : R.mipmap.video_img_default_multiple;
                        controlId = "default_offline_multiple";
                    }

                    // Dual-camera tags append the channel, so the two views that share one image
                    // keep distinct tags.
                    final String path = deviceWrapper.isDualCameraDevice() ? info.getPath() + channel : info.getPath();
                    if (!path.equals(tag)) {
                        imageView.setTag(R.id.device_list_img_id, deviceWrapper.isDualCameraDevice() ? info.getPath() + channel : info.getPath());
                        if (deviceWrapper.isDualCameraDevice()) {
                            JALog.i("thumb", "isDualCameraDevice");
                            final int finalChannel = channel;
                            // Loaded with submit rather than into the view because the bitmap is
                            // cropped before display; each step re-checks the tag, since the view
                            // may meanwhile have been rebound to another device.
                            Glide.with(mContext)
                                    .asBitmap()
                                    .load(info.getPath())
                                    .addListener(new RequestListener<Bitmap>() {
                                        @Override
                                        public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                                            // Clearing the tag on failure lets the next bind retry
                                            // the load.
                                            String id = (String) imageView.getTag(R.id.device_list_img_id);
                                            if (path.equals(id)) {
                                                imageView.setTag(R.id.device_list_img_id, null);
                                            }
                                            return false;
                                        }

                                        @Override
                                        public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                                            String id = (String) imageView.getTag(R.id.device_list_img_id);
                                            // A bitmap of height 1 or less is treated as unusable
                                            // and the tag cleared, so the next bind retries.
                                            if (!path.equals(id) || resource.getHeight() <= 1) {
                                                imageView.setTag(R.id.device_list_img_id, null);
                                                return false;
                                            }
                                            Bitmap bitmap = cropBitmap(resource, finalChannel, deviceWrapper);

                                            String redundantId = (String) imageView.getTag(R.id.device_list_img_id);
                                            if (path.equals(redundantId)) {
                                                if (bitmap == null) {
                                                    imageView.setTag(R.id.device_list_img_id, null);
                                                } else {
                                                    // Display is posted to the view, and the tag is
                                                    // checked once more after the hop.
                                                    imageView.post(() -> {
                                                        if (path.equals((String) imageView.getTag(R.id.device_list_img_id))) {
                                                            boolean isDead = false;
                                                            // Glide.with throws for a destroyed activity, so a
                                                            // finishing or destroyed activity skips the display.
                                                            if (mContext instanceof Activity) {
                                                                Activity activity = ((Activity) mContext);
                                                                isDead = activity.isFinishing() || activity.isDestroyed();
                                                            }

                                                            if (!isDead) {
                                                                if (imageView != null) {
                                                                    Object tag = imageView.getTag();
                                                                    if (tag != null) {
                                                                        JALog.i("thumb", "isDualCameraDevice load the tag is " + imageView.getTag());
                                                                    }
                                                                }
                                                                Glide.with(mContext)
                                                                        .load(bitmap)
                                                                        .transition(GenericTransitionOptions.with(R.anim.alpha_anim))
                                                                        .into(imageView);
                                                            }
                                                        }

                                                    });
                                                }
                                            }
                                            return false;
                                        }
                                    })
                                    .submit();
                        } else {
                            // Multi-channel non-dual images load at original size through
                            // SplicingTransformation without animation; single-channel images fade
                            // in with the alpha animation.
                            if (deviceWrapper.getChannelCount() > 1) {
                                RequestBuilder<Bitmap> builder = Glide.with(mContext)
                                        .asBitmap()
                                        .override(Target.SIZE_ORIGINAL);
                                builder.dontAnimate()
                                        .load(info.getPath())
                                        .transform(new SplicingTransformation())
                                        .into(imageView);
                            } else {
                                JALog.i("thumb", "Glide load the path is " + info.getPath() + " position is " + getBindingAdapterPosition() + " deviceID is " +  deviceWrapper.getInfo().getDevice_id());
                                Glide.with(mContext)
                                        .asBitmap()
                                        .load(info.getPath())
                                        .transition(GenericTransitionOptions.with(R.anim.alpha_anim))
                                        .into(imageView);
                            }
                        }
                    }
                } else {
                    JALog.i("thumb", "Glide load default image id  position is "  + getBindingAdapterPosition() + " deviceID is " +  deviceWrapper.getInfo().getDevice_id());
                    // Default images are skipped too when the tag already holds the same default
                    // tag.
                    if (!controlId.equals(tag)) {
                        imageView.setTag(R.id.device_list_img_id, controlId);
                        RequestOptions imageShowOption = new RequestOptions().centerCrop().placeholder(drawableId);
                        Glide.with(mContext).load(drawableId).apply(imageShowOption).into(imageView);
                    }
                }
            }
        }

        protected RequestOptions getImageShowOption(int channel, int drawableId) {
            return new RequestOptions()
                    .dontAnimate()
                    .placeholder(drawableId);
        }

        /**
         * Triple-camera channel 0 goes through the virtual splicing helper. Otherwise the image is
         * split into halves: lens-linkage channel 0 takes the top half, and other dual cameras
         * take the bottom half for channel 0 and the top for the rest. Example: a 1280x1440 image
         * gives 1280x720 slices starting at y 0 or 720.
         */
        private Bitmap cropBitmap(Bitmap bitmap, int index, DeviceWrapper wrapper) {
            if (wrapper.isTripleCameraDevice() && index == 0) {
                return BitmapUtil.getTripleThumbBitmap(bitmap, VirtualSplicingUtil.getVirtualSplicingParams(wrapper));
            }

            if (wrapper.isLensSupportLinkageDevice()) {
                return Bitmap.createBitmap(bitmap, 0, index == 0 ? 0 : bitmap.getHeight() / 2,
                        bitmap.getWidth(), bitmap.getHeight() / 2, new Matrix(), true);
            }

            return Bitmap.createBitmap(bitmap, 0, index == 0 ? bitmap.getHeight() / 2 : 0,
                    bitmap.getWidth(), bitmap.getHeight() / 2, new Matrix(), true);
        }


        /**
         * Creates only the two lists; every view field stays null.
         */
        protected CommonDevViewHolder(View itemView) {
            super(itemView);
            mThumbnailList = new ArrayList<>();
            mShowLayout = new ArrayList<>();
        }

        /**
         * Draws the title row: name with optional share badge, name colour, service and AP icons,
         * cloud video label, menu style, arm state, then the single top banner.
         */
        protected void handleTitle(DeviceWrapper device) {
            // The share prefix is the localized share string in parentheses; shared devices also
            // get it stored on their info.
            String shareNickNamePre = "(" + mContext.getResources().getString(SrcStringManager.SRC_share) + ")";
            String nickStr = device.getNickname();

            if (device.isFromShare()) {
                device.getInfo().setShareNickNamePre(shareNickNamePre);
            }
            if (device.isFromShare() && isIconShare) {
                mShareIconTv.setVisibility(View.VISIBLE);
                // Example: with share text "Share", the nickname "(Share)Garage" is shown as
                // "Garage" beside the badge; Pattern.quote keeps the parentheses literal in
                // replaceFirst.
                if (nickStr.startsWith(shareNickNamePre)) {
                    String shareNickName = nickStr.replaceFirst(Pattern.quote(shareNickNamePre), "");
                    mNameTv.setText(shareNickName);
                } else {
                    mNameTv.setText(nickStr);
                }
            } else {
                mShareIconTv.setVisibility(View.GONE);
                mNameTv.setText(nickStr);
            }

            mNameTv.setTextColor(mContext.getResources().getColor(device.isTemporaryDev() ? R.color.src_text_c5 : R.color.src_text_c46));

            // Shown when the device supports the custom service switch and the ODM config does not
            // hide online service in the list.
            int currentServiceState = (device.isCustomSwitchSupportService() && !JAODMManager.mJAODMManager.getJaMe().isHideOnlineServiceDeviceList()) ? View.VISIBLE : View.GONE;
            if (mServiceIv.getVisibility() != currentServiceState) {
                mServiceIv.setVisibility(currentServiceState);
            }
            int currentApState = device.getAp().isEnable() ? View.VISIBLE : View.GONE;
            if (mApIv.getVisibility() != currentApState) {
                mApIv.setVisibility(currentApState);
            }
            if (mCloudVideoTv != null) {
                // LieJu style, owned, cloud-capable devices only; the text and frame colours
                // switch once any channel has bought cloud.
                if (JAODMManager.mJAODMManager.getJaMe().isLieJuStyle() && !device.isFromShare() && device.getCloud().isSupport()) {
                    mCloudVideoTv.setVisibility(View.VISIBLE);
                    mCloudVideoTv.setText(SrcStringManager.SRC_devicelist_cloud_video);
                    mCloudVideoTv.setTextColor(mContext.getResources().getColor(device.getCloud().findFirstBoughtChannel() >= 0 ? R.color.device_title_cloud_video_2 : R.color.device_title_cloud_video_1));

                    ((GradientDrawable) mCloudVideoTv.getBackground()).setStroke(1, mContext.getResources().getColor(device.getCloud().findFirstBoughtChannel() >= 0 ? R.color.device_title_cloud_video_frame_2 : R.color.device_title_cloud_video_frame_1));
                } else {
                    mCloudVideoTv.setVisibility(View.GONE);
                }
            }

            //列举风格没有按钮，只有更多
            if(JAODMManager.mJAODMManager.getJaMe().isLieJuStyle()) {
                mMoreTv.setText(SrcStringManager.SRC_more);
                mMenuIv.setVisibility(View.GONE);
                mMoreTv.setVisibility(View.VISIBLE);
            }else{
                mMenuIv.setVisibility(View.VISIBLE);
                mMoreTv.setVisibility(View.GONE);
            }

            // Defaults to armed; only single-channel devices with loaded options compute it. Alarm
            // uses alarmEnableV2 when present, otherwise motion detection, and push must also be
            // on. Example: motion on with push off shows disarmed.
            Boolean armSetting = true;
            if (device.getChannelCount() == 1) {
                Options options = device.getDevice().getOptions();
                if (options.isGot()) {
                    if (options.getAlarmEnableV2() != null) {
                        armSetting = Opt.ofNullable(options.getAlarmEnableV2())
                                .orElse(false);
                    } else {
                        armSetting = Opt.ofNullable(options.isMotionEnabled(false))
                                .orElse(false);
                    }
                    if (armSetting) {
                        armSetting = Opt.ofNullable(options.isPushEnabled(false))
                                .orElse(false);
                    }
                }
            }

            if (itemArmIv != null && armSetting != null) {
                itemArmIv.setImageResource(armSetting ? R.mipmap.icon_arm : R.mipmap.icon_disarm);
                itemArmTv.setText(mContext.getResources().getString(armSetting ? SrcStringManager.SRC_devicesetting_manual_arming : SrcStringManager.SRC_devicelist_disarmed));
            }

            if (itemArmLl != null && armSetting != null) {
                itemArmLl.setBackgroundResource(armSetting ? R.drawable.circle_arm_bg : R.drawable.circle_disarm_bg);
            }

            if (itemArmFl != null) {
                // The arm control appears only in ASMT style for battery devices.
                itemArmFl.setVisibility(mASMTStyle && device.isBatteryDev() && armSetting != null ? View.VISIBLE : View.GONE);
            }

            final Locale locale = Locale.getDefault();
            final boolean isZh = locale.getLanguage().contains("zh");
            LTEAPI lteapi = device.getLTE();

            // Banners are tried in priority order: LTE trial (type 1), cloud introduction (type
            // 2), AI (type 3); the first that decides to show wins and later ones are skipped.
            boolean gUseInfoLayoutVisible = false;
            // Trial banner: ungrouped LTE devices with no usable package after the trial, when the
            // ODM config enables trial packages.
            if (!device.isGroup() && lteapi.isSupport() && !lteapi.hasCanUsePackAfterOnTrial() && JAODMManager.mJAODMManager.getJaMe().isEnableLTEOnTrialPackage()) {
                IOTOnTrialTipsTool.OnTrialCacheBean cacheBean = IOTOnTrialBeanHelper.getCacheBean(device);
                long stopTime = cacheBean.getStopTime(); //结束时间
                long startTime = cacheBean.getStartTime(); //开始时间
                // Count-based values come from the IoT card when it has a total, otherwise from
                // the package.
                int canUseCnt = cacheBean.getIotCardTotalTimes() > 0 ? cacheBean.getIotCardCanUseCnt() : cacheBean.getPackageCanUseCnt();
                long endTimeSp = cacheBean.getIotCardTotalTimes() > 0 ? cacheBean.getIotCardEndTimes() : cacheBean.getPackageEndTimes();
                int totalCnt = cacheBean.getIotCardTotalTimes() > 0 ? cacheBean.getIotCardTotalTimes() : cacheBean.getPackageTotalTimes();
                JALog.i("X35DeviceListAdapter", "handleTitle: " + device.getUID() + ", " + lteapi.getPackageType() + ", " + lteapi.hasCanUsePackAfterOnTrial() + ", \n" + JsonUtils.toJson(cacheBean));

                // Title, icons and colours are set even when this banner ends up hidden; a later
                // banner branch overwrites them.
                if (isZh) {
                    mIot4GUseInfoTitleTv.setText("");
                    mIot4GUseInfoTitleIv.setVisibility(View.VISIBLE);
                    mIot4GUseInfoTitleIv.setImageResource(R.mipmap.fg_package_times_title);
                } else {
                    mIot4GUseInfoTitleTv.setTextColor(mContext.getResources().getColor(R.color.src_c8));
                    mIot4GUseInfoTitleTv.setText(SrcStringManager.SRC_devicelist_Traffic);
                    mIot4GUseInfoTitleIv.setVisibility(View.GONE);
                }

                mIot4GUseInfoActionIv.setImageResource(R.mipmap.fg_package_times_arrow);
                if (TextUtilsCompat.getLayoutDirectionFromLocale(locale) == ViewCompat.LAYOUT_DIRECTION_RTL) {
                    mIot4GUseInfoActionIv.setRotation(180);
                    mIot4GUseInfoLayout.setBackgroundResource(R.mipmap.fg_package_times_bg_rtl);
                } else {
                    mIot4GUseInfoLayout.setBackgroundResource(R.mipmap.fg_package_times_bg);
                }
                mIot4GUseInfoActionTv.setVisibility(View.VISIBLE);

                mIot4GUseInfoContentTv.setTextColor(mContext.getResources().getColor(R.color.src_c8));
                mIot4GUseInfoDeView.setBackgroundColor(mContext.getResources().getColor(R.color.src_c8));

                // Count-limited trial: uses left shows the remaining count; none left shows
                // exhausted only while the end time lies within 7 days of today on either side.
                if (totalCnt > 0) {
                    if (canUseCnt > 0) {
                        mIot4GUseInfoContentTv.setText(mContext.getString(SrcStringManager.SRC_devicelist_Trial_remain_times, "" + canUseCnt));
                        mIot4GUseInfoLayout.setVisibility(View.VISIBLE);
                        gUseInfoLayoutVisible = true;
                        topBannerType = 1;
                    } else {
                        //剩余次数为0且距结束时间不超过7天
                        if (canUseCnt <= 0 && endTimeSp > 0) {
                            long days = DateUtil.getDayBetweenToDay(endTimeSp * 1000L);
                            if (Math.abs(days) <= 7) {
                                mIot4GUseInfoContentTv.setText(SrcStringManager.SRC_devicelist_number_trial_been_exhausted);
                                mIot4GUseInfoLayout.setVisibility(View.VISIBLE);
                                gUseInfoLayoutVisible = true;
                                topBannerType = 1;
                            }
                        }
                    }
                } else {
                    //过期7天内显示限期已用尽，剩余1到3天时显示剩余天数
                    if (stopTime > 0 && startTime > 0) {
                        // Divided by 1000 to compare in seconds with the cached start and stop
                        // times.
                        long currentTime = System.currentTimeMillis() / 1000;
                        if (currentTime > stopTime) {
                            long days = DateUtil.getDayBetweenToDay(stopTime * 1000L);
                            if (Math.abs(days) <= 7) {
                                mIot4GUseInfoContentTv.setText(SrcStringManager.SRC_devicelist_Trial_days_exhausted);
                                mIot4GUseInfoLayout.setVisibility(View.VISIBLE);
                                gUseInfoLayoutVisible = true;
                                topBannerType = 1;
                            }
                        } else if (startTime >= currentTime) {
                            //限期还没开始
                        } else {
                            long remainingDays = Math.abs(DateUtil.getDayBetweenToDay(stopTime * 1000L));
                            if (remainingDays <= 3 && remainingDays > 0) {
                                mIot4GUseInfoContentTv.setText(mContext.getString(SrcStringManager.SRC_devicelist_Trial_experience_days, "" + remainingDays));
                                mIot4GUseInfoLayout.setVisibility(View.VISIBLE);
                                gUseInfoLayoutVisible = true;
                                topBannerType = 1;
                            }
                        }
                    }
                }
            }

            boolean cloudBannerVisible = false;
            if (!gUseInfoLayoutVisible && shouldShowCloudBanner(device)) {
                if (isZh) {
                    mIot4GUseInfoTitleTv.setText("");
                    mIot4GUseInfoTitleIv.setVisibility(View.VISIBLE);
                    mIot4GUseInfoTitleIv.setImageResource(R.mipmap.cloud_package_times_title);
                } else {
                    mIot4GUseInfoTitleTv.setTextColor(mContext.getResources().getColor(R.color.src_text_c64));
                    mIot4GUseInfoTitleTv.setText(SrcStringManager.SRC_cloud_storage);
                    mIot4GUseInfoTitleIv.setVisibility(View.GONE);
                }

                mIot4GUseInfoActionIv.setImageResource(R.mipmap.cloud_package_times_arrow);

                if (TextUtilsCompat.getLayoutDirectionFromLocale(locale) == ViewCompat.LAYOUT_DIRECTION_RTL) {
                    mIot4GUseInfoActionIv.setRotation(180);
                    mIot4GUseInfoLayout.setBackgroundResource(R.mipmap.cloud_package_times_bg_rtl);
                } else {
                    mIot4GUseInfoLayout.setBackgroundResource(R.mipmap.cloud_package_times_bg);
                }
                mIot4GUseInfoActionTv.setVisibility(View.GONE);

                mIot4GUseInfoContentTv.setTextColor(mContext.getResources().getColor(R.color.src_text_c64));
                mIot4GUseInfoDeView.setBackgroundColor(mContext.getResources().getColor(R.color.src_text_c64));

                // The modulo keeps the index inside the five texts and Math.max keeps it
                // non-negative.
                int index = (int) Math.max(0, CLOUD_TIPS_INDEX % CLOUD_TIPS_ARR.length);
                mIot4GUseInfoContentTv.setText(CLOUD_TIPS_ARR[index]);
                mIot4GUseInfoLayout.setVisibility(View.VISIBLE);
                cloudBannerVisible = true;
                topBannerType = 2;
            }

            boolean aiBannerVisible = false;
            if (!gUseInfoLayoutVisible && !cloudBannerVisible && shouldShowAIBanner(device)) {
                // This branch tests the language through LanguageUtil rather than the default
                // locale the branches above use.
                if (LanguageUtil.isZh(mContext)) {
                    mIot4GUseInfoTitleTv.setText("");
                    mIot4GUseInfoTitleIv.setVisibility(View.VISIBLE);
                    mIot4GUseInfoTitleIv.setImageResource(R.mipmap.list_ai_title);
                } else {
                    mIot4GUseInfoTitleTv.setTextColor(Color.parseColor("#465DD2"));
                    mIot4GUseInfoTitleTv.setText(mContext.getString(R.string.devicelist_AI_banner_4));
                    mIot4GUseInfoTitleTv.setTypeface(null, Typeface.BOLD);
                    mIot4GUseInfoTitleIv.setVisibility(View.GONE);
                }

                mIot4GUseInfoActionIv.setImageResource(R.mipmap.list_ai_arrow);
                mIot4GUseInfoLayout.setBackgroundResource(R.mipmap.list_ai_bg);
                mIot4GUseInfoActionTv.setVisibility(View.GONE);

                mIot4GUseInfoContentTv.setTextColor(Color.parseColor("#465DD2"));
                mIot4GUseInfoDeView.setBackgroundColor(Color.parseColor("#465DD2"));

                int index = Math.max(0, AI_TIPS_INDEX % AI_TIPS_ARR.length);
                mIot4GUseInfoContentTv.setText(AI_TIPS_ARR[index]);
                mIot4GUseInfoLayout.setVisibility(View.VISIBLE);
                aiBannerVisible = true;
                topBannerType = 3;

                // Uploads only when armed by attach or screen start and not yet sent, so the first
                // bind of a visible card logs once.
                uploadAiExposeLog();
            }

            // No banner: hide it and reset the type so banner taps do nothing.
            if (!gUseInfoLayoutVisible && !cloudBannerVisible && !aiBannerVisible) {
                mIot4GUseInfoLayout.setVisibility(View.GONE);
                topBannerType = 0;
            }
        }

        /**
         * One upload per arming; clearing the flag stops repeats on rebinds until the next attach
         * or ON_START.
         */
        private void uploadAiExposeLog() {
            if (shouldUploadAIExposeLog) {
                new NewAliStatLog(EventOperationDefine.LOAD, EventSourceDefine.AI_ALERTS_BANNER_EXPOSURE, "FrameLayout")
                        .putStatMap(ReportSLSDeviceParamUtils.genDeviceParamMap(currentItemBindDeviceWrapper))
                        .upload();
                shouldUploadAIExposeLog = false;
            }
        }

        /**
         * Shows the AI banner for AI-capable devices not in AI service that have an active cloud
         * package on channel 0. Within 3 days of the package start it always shows; later it shows
         * when there is no record, the record equals this process's start time or is today, or the
         * record is over 7 days old. Example: a record from 3 days ago hides it, one from 8 days
         * ago shows it.
         */
        private boolean shouldShowAIBanner(DeviceWrapper deviceWrapper) {
            CloudAPI cloudAPI = deviceWrapper.getCloud();
            AIPackageServiceStatus aiSimpleState = deviceWrapper.getAIHelper().getAISimpleState(0);

            if (!deviceWrapper.getAIHelper().deviceIsSupportAI() || aiSimpleState == AIPackageServiceStatus.IN_SERVICE) {
                return false;
            }

            LocalCloudServiceInfo packInfo = cloudAPI.getCloudInfo(0);
            if (packInfo != null) {
                long currentTimeMillis = System.currentTimeMillis();
                // Needs a start time and an end still in the future, both compared in milliseconds
                // with now.
                if (packInfo.getStartTime() > 0 && packInfo.getEndTime() > currentTimeMillis) {
                    JALog.i("X35DeviceListAdapter", "AI 有云存信息: " + deviceWrapper.getUID());

                    if (currentTimeMillis - packInfo.getStartTime() < TimeUnit.DAYS.toMillis(3)) {
                        JALog.i("X35DeviceListAdapter", "AI 新绑定云存 3天内: " + deviceWrapper.getUID());
                        HabitCache.putDeviceListShowAITime(deviceWrapper.getUID(), CommonConstant.APP_START_TIME);
                        return true;
                    } else {
                        long aiTipSaveCache = HabitCache.getDeviceListShowAITime(deviceWrapper.getUID(), -1);
                        if (aiTipSaveCache == -1) {
                            HabitCache.putDeviceListShowAITime(deviceWrapper.getUID(), CommonConstant.APP_START_TIME);
                            return true;
                        } else {
                            if (aiTipSaveCache == CommonConstant.APP_START_TIME || DateUtils.isToday(aiTipSaveCache)) {
                                JALog.i("X35DeviceListAdapter", "AI is Same Process " + deviceWrapper.getUID());
                                return true;
                            } else {
                                long variability = currentTimeMillis - aiTipSaveCache;
                                // 604800000 ms is seven days; showing again moves the record to
                                // this process's start time.
                                if (Math.abs(variability) > 604800000) {
                                    JALog.i("X35DeviceListAdapter", "AI is over 7 days：" + deviceWrapper.getUID());
                                    if (CommonConstant.APP_START_TIME > 0) {
                                        HabitCache.putDeviceListShowAITime(deviceWrapper.getUID(), CommonConstant.APP_START_TIME);
                                    }
                                    return true;
                                } else {
                                    JALog.i("X35DeviceListAdapter", "AI is not over 7 days " + deviceWrapper.getUID());
                                    return false;
                                }
                            }
                        }
                    }
                }
            }
            return false;
        }


        /**
         * Cloud introduction banner for non-LTE, owned, ungrouped single-channel devices that
         * support cloud but have not bought it on channel 0, when the ODM config enables it. A
         * device added under 3 days ago always shows it; otherwise the stored last-show time
         * decides.
         */
        private boolean shouldShowCloudBanner(DeviceWrapper device) {
            if (!JAODMManager.mJAODMManager.getJaMe().isShowCloudIntroduceBanner()) {
                return false;
            }
            boolean isOurDev = device.getLTE().isSupport() ? false : true;
            CloudAPI cloud = device.getCloud();
            boolean cloudNotSupportOrNotBought = (!device.isGroup() && !device.isFromShare()) && (device.getChannelCount() == 1 && cloud.isSupport() && !cloud.hasBought(0));
            // The empty branch falls through to the timing checks below.
            if (isOurDev && cloudNotSupportOrNotBought) {

            } else {
                return false;
            }
            long now = System.currentTimeMillis();
            long deviceAddTime = HabitCache.getDeviceAddTime(device.getUID(), -1);
            // Three and seven days in milliseconds, 259200000 and 604800000, both within int
            // range.
            long searchIntervalMillis = 3 * 24 * 60 * 60 * 1000;
            long weekMillis = 7 * 24 * 60 * 60 * 1000;

            boolean justAddDev = deviceAddTime != -1 && (now - deviceAddTime) < searchIntervalMillis;
            if (justAddDev) {
                return true;
            } else {
                long preShowCloudTime = HabitCache.getDeviceListShowCloudTime(device.getUID(), -1);
                if (preShowCloudTime == -1) { // 表示没有记录过上次的展示时间
                    // First check for a device with a known add time: the show time is taken as
                    // add time plus 3 days and stored. Example: added 5 days ago, that is 2 days
                    // ago, so it shows only if DateUtil.getWeek puts that time in a greater week
                    // than now.
                    if (deviceAddTime != -1) {
                        preShowCloudTime = deviceAddTime + searchIntervalMillis;
                        HabitCache.putDeviceListShowCloudTime(device.getUID(), preShowCloudTime);
                        return (now - preShowCloudTime) > weekMillis || DateUtil.getWeek(preShowCloudTime, true) > DateUtil.getWeek(now, true);
                    } else { // 存量的设备（之前没有设备添加时间的记录就全部算为从新安装app开始计算
                        // Devices with no add time are counted from this app start: that time is
                        // stored and the banner shows.
                        if (CommonConstant.APP_START_TIME > 0) {
                            HabitCache.putDeviceListShowCloudTime(device.getUID(), CommonConstant.APP_START_TIME);
                        }
                        return true;
                    }
                } else if (preShowCloudTime == CommonConstant.APP_START_TIME) {
                    // A record equal to this process's start time means the banner was chosen
                    // earlier in this run, so it keeps showing.
                    return true;
                } else if (!((now - preShowCloudTime) > weekMillis || DateUtil.getWeek(preShowCloudTime, true) > DateUtil.getWeek(now, true))) {
                    // Under a week since the stored time and not in a greater week: hidden.
                    return false;
                } else {
                    // The period has passed: the record moves to this app start and the banner
                    // shows for the rest of the run.
                    if (CommonConstant.APP_START_TIME > 0) {
                        HabitCache.putDeviceListShowCloudTime(device.getUID(), CommonConstant.APP_START_TIME);
                    }
                    return true;
                }
            }
        }

        protected void handleIdState(DeviceWrapper device) {
            final String idText;
            String uid = device.getUID();
            if (uid.contains(".")) {
                idText = "IP:" + uid;
            } else {
                idText = "ID:" + uid;
            }
            if (!(idText.equals(mIdTv.getText().toString()))) {
                mIdTv.setText(idText);
            }


            // 以下是设备的连接状态的处理
            int descriptionStrId = device.getConnectDescription();
            // Runs only when the state text changes; a description id of 0 leaves the text
            // untouched.
            if (descriptionStrId != 0 && !mContext.getString(descriptionStrId).equals(mStateTv.getText().toString())) {
                mStateTv.setText(descriptionStrId);
                if (device.getConnectDescription() == SrcStringManager.SRC_myDevice_online) {

                    controlStateTv(View.GONE, device.getUID());
                } else if (device.getConnectDescription() == SrcStringManager.SRC_myDevice_connection) {
                    controlStateTv(View.GONE, device.getUID());

                    // In the connecting state the flow-out tip is hidden; its id is not added to
                    // mShowLayout, so handlePlayOrOtherStatus removes it from the frame unless a
                    // later handler keeps it.
                    initFlowOutTips("", View.GONE);

                } else if (device.getConnectDescription() == SrcStringManager.SRC_devicelist_dormancy) {
                    controlStateTv(View.GONE, device.getUID());
                } else if (device.getConnectDescription() == SrcStringManager.SRC_devicelist_wrong_user_name_password) {
                    controlStateTv(View.GONE, device.getUID());

                } else {
                    // States not listed above get a red dot before the text.
                    Drawable leftDrawable = ResourcesCompat.getDrawable(mContext.getResources(), R.drawable.circle_state_red_dot, null);
                    mStateTv.setCompoundDrawablesRelativeWithIntrinsicBounds(leftDrawable, null, null, null);
                    controlStateTv(View.GONE, device.getUID());
                }
            }
        }

        /**
         * Sets the bottom menu: cloud or recharge button, LTE cloud playback, alarm, share,
         * playback and settings. Enabled state, alpha and drawables are compared before writing,
         * so frequent rebinds change only what differs.
         */
        protected void handleMenu(DeviceWrapper configWrapper) {
            LTEAPI lte = configWrapper.getLTE();
            final boolean isLTEDev = lte.isSupport();
            final boolean cloudSupport = configWrapper.getCloud().isSupport();
            // Cloud button shown when the device has cloud or LTE, cloud store or IoT 4G is
            // enabled, it is not a shared non-LTE device, and it is not TUTK, temporary or
            // IP/DDNS.
            if (((cloudSupport || isLTEDev)
                    && (HabitCache.enableCloudStore() || HabitCache.getIOT4G() != 0))
                    && !(configWrapper.isFromShare() && !isLTEDev)
                    && !(configWrapper.isTutkDev() || configWrapper.isTemporaryDev() || configWrapper.isIPDDNSDev())) {
                int newCloudTipId = SrcStringManager.SRC_cloud_storage;
                int newCloudIconId = R.mipmap.card_icon_cloud_storage;
                boolean showCloudDot = false;
                boolean showRecharge = false;

                boolean showStyle2LteCloud = JAODMManager.mJAODMManager.getJaMe().isDeviceListCardLteShowCloud();

                if (showStyle2LteCloud) {
                    newCloudTipId = R.string.video_Cloud_Playback;
                }

                if (showStyle2LteCloud
                        && configWrapper.getCloud().isSupport()
                        && HabitCache.enableCloudStore()
                        && LteDevCloudHelper.getInstance().isAllowBuyCloud(configWrapper)) {
                    showCloudDot = true;
                }

                // LTE devices with IoT 4G set to 1 turn the button into recharge, overriding the
                // cloud texts chosen above.
                if (isLTEDev && HabitCache.getIOT4G() == 1) {
                    newCloudTipId = SrcStringManager.SRC_devicelist_recharge;
                    newCloudIconId = R.mipmap.list_ic_4g;
                    showRecharge = true;
                }

                // Reported once per wrapper; see uploadCloudLogger.
                if (showCloudDot) {
                    uploadCloudLogger(configWrapper);
                }

                // The tag holds the icon id last drawn, so the drawable is rebuilt only when the
                // id changes.
                Integer record = (Integer) mCloudTv.getTag();
                if (record == null || (record != null && record != newCloudIconId)) {
                    mCloudTv.setTag(newCloudIconId);
                    Drawable drawable = ResourcesCompat.getDrawable(mContext.getResources(), newCloudIconId, null);
                    mCloudTv.setCompoundDrawablesRelativeWithIntrinsicBounds(null, drawable, null, null);
                }

                if (!mContext.getString(newCloudTipId).equals(mCloudTv.getText().toString())) {
                    mCloudTv.setText(newCloudTipId);
                }

                // LieJu style hides the cloud button unless it is the recharge button.
                if (JAODMManager.mJAODMManager.getJaMe().isLieJuStyle() && !showRecharge) {
                    mCloudTv.setVisibility(View.GONE);
                } else {
                    mCloudTv.setVisibility(View.VISIBLE);
                    // 显示时保证可点击且不透明
                    if (!mCloudTv.isEnabled()) {
                        mCloudTv.setEnabled(true);
                    }
                    if (mCloudTv.getAlpha() != 1f) {
                        mCloudTv.setAlpha(1f);
                    }
                }

                // The LTE cloud playback button appears only when both the cloud dot and recharge
                // apply, giving cloud playback its own button beside recharge.
                if (showCloudDot && showRecharge) {
                    if (mLteCloudPlaybackFl.getVisibility() != View.VISIBLE) {
                        mLteCloudPlaybackFl.setVisibility(View.VISIBLE);
                    }
                    long showTime = HabitCache.getLteCloudNewTipShowTime();
                    // The new badge lasts 7 days from the stored show time and disappears once
                    // this device's entry has been tapped.
                    boolean showNewTip = (System.currentTimeMillis() - showTime) < 7 * 24 * 60 * 60 * 1000 && !HabitCache.isLteCloudNewTipClicked(configWrapper.getUID());
                    if (mLteCloudPlaybackNewTipIv.getVisibility() != (showNewTip ? View.VISIBLE : View.GONE)) {
                        mLteCloudPlaybackNewTipIv.setVisibility(showNewTip ? View.VISIBLE : View.GONE);
                    }
                } else {
                    if (mLteCloudPlaybackFl.getVisibility() != View.GONE) {
                        mLteCloudPlaybackFl.setVisibility(View.GONE);
                    }
                }
            } else {
                if (mCloudTv.getVisibility() != View.GONE) {
                    mCloudTv.setVisibility(View.GONE);
                }
                if (mLteCloudPlaybackFl.getVisibility() != View.GONE) {
                    mLteCloudPlaybackFl.setVisibility(View.GONE);
                }
            }


            if (mMessageTv.getVisibility() != View.VISIBLE) {
                mMessageTv.setVisibility(View.VISIBLE);
            }
            boolean enable = true;
            float alpha = 1f;
            // Alarm is dimmed and disabled for temporary, IP/DDNS and TUTK devices and for devices
            // never connected, unless the LTE pre-speed-limit state enables it again.
            if (configWrapper.isTemporaryDev() || configWrapper.isIPDDNSDev() || configWrapper.isTutkDev()
                    || !configWrapper.hasConnectedBefore()) { // 不是TUTK设备并且以连接过
                enable = false;
                alpha = 0.5f;
            }
            if (lte.isPreSpeedLimited()) {
                enable = true;
                alpha = 1f;
            }
            if (mMessageTv.isEnabled() != enable) {
                mMessageTv.setEnabled(enable);
            }
            if (mMessageTv.getAlpha() != alpha) {
                mMessageTv.setAlpha(alpha);
            }

            // Alarm icon state: true unless a single-channel device with loaded options has alarm
            // (or motion) off or push off.
            boolean isSrv = true;
            if (configWrapper.getChannelCount() == 1) {

                Options options = configWrapper.getDevice().getOptions();
                if (options.isGot()) { // 如果选项已经请求到了
                    if ((boolean) Opt.ofNullable(options.getAlarmEnableV2() != null ? options.getAlarmEnableV2() : options.isMotionEnabled(false)).orElse(false)) { // 如果开启了移动侦测
                        isSrv = (boolean) Opt.ofNullable(options.isPushEnabled(false)).orElse(false);   // 再判断是否开启了移动推送
                    } else {
                        isSrv = false;
                    }
                }
            }

            // Tags cache the unread count and alarm state last drawn; the icon is rebuilt when
            // either changes or was never drawn.
            Integer recordUnread = (Integer) mMessageTv.getTag();
            Boolean lastAlarmStatus = (Boolean) mMessageTv.getTag(R.id.alarm_toggle_status);
            if (recordUnread == null
                    || lastAlarmStatus == null
                    || (configWrapper.getAlarm().getUnreadCount() != recordUnread)
                    || (lastAlarmStatus != isSrv)) {
                mMessageTv.setTag(configWrapper.getAlarm().getUnreadCount());
                mMessageTv.setTag(R.id.alarm_toggle_status, isSrv);

                Drawable topDrawable;
                // Unread messages draw a dot on the icon with 10 dp left and bottom margins.
                if (configWrapper.getAlarm().getUnreadCount() > 0) {
                    UnreadDrawable unreadDrawable = new UnreadDrawable(mContext, isSrv ? R.mipmap.card_icon_alarm : R.mipmap.bottom_icon_news);
                    topDrawable = unreadDrawable;
                    unreadDrawable.setCircleColor(mContext.getResources().getColor(R.color.src_text_c56));
                    unreadDrawable.setCircleMarginLeft(DisplayUtil.dp2px(mContext, 10));
                    unreadDrawable.setCircleMarginBottom(DisplayUtil.dp2px(mContext, 10));
                } else {
                    topDrawable = ResourcesCompat.getDrawable(mContext.getResources(), isSrv ? R.mipmap.card_icon_alarm : R.mipmap.bottom_icon_news, null);
                }

                mMessageTv.setCompoundDrawablesRelativeWithIntrinsicBounds(null, topDrawable, null, null);
            }

            if (configWrapper.isFromShare() || configWrapper.isTemporaryDev()) {
                if (mShareTv.getVisibility() != View.GONE) {
                    mShareTv.setVisibility(View.GONE);
                }
            } else {
                if (mShareTv.getVisibility() != View.VISIBLE) {
                    mShareTv.setVisibility(View.VISIBLE);
                }
            }
            if (mShareTv.getVisibility() == View.VISIBLE) {
                float shareAlpha = 0.5f;
                boolean shareEnable = false;
                // Share works only outside local mode for owned devices with port below zero that
                // are neither TUTK nor temporary, and never while connecting or offline.
                if (!OpenAPIManager.getInstance().isLocalMode() && configWrapper.getPort() < 0 && !configWrapper.isFromShare() && !configWrapper.isTutkDev() && !configWrapper.isTemporaryDev()) {
                    shareEnable = true;
                    shareAlpha = 1f;
                }
                if (configWrapper.getConnectDescription() == SrcStringManager.SRC_myDevice_connection || configWrapper.getConnectDescription() == SrcStringManager.SRC_myDevice_offline) {
                    shareEnable = false;
                    shareAlpha = 0.5f;
                }
                if (mShareTv.isEnabled() != shareEnable) {
                    mShareTv.setEnabled(shareEnable);
                }
                if (mShareTv.getAlpha() != shareAlpha) {
                    mShareTv.setAlpha(shareAlpha);
                }
            }


            boolean playbackEnable = true;
            float playbackAlpha = 1f;
            CloudAPI cloudApi = configWrapper.getCloud();
            // Devices with cloud keep playback enabled in every state; others lose it while
            // offline or connecting.
            if (!cloudApi.isSupport()) {
                if (configWrapper.getConnectDescription() == SrcStringManager.SRC_myDevice_offline
                        || configWrapper.getConnectDescription() == SrcStringManager.SRC_myDevice_connection) {
                    playbackEnable = false;
                    playbackAlpha = 0.5f;
                }
            }
            if (mPlaybackTv.isEnabled() != playbackEnable) {
                mPlaybackTv.setEnabled(playbackEnable);
            }
            if (mPlaybackTv.getAlpha() != playbackAlpha) {
                mPlaybackTv.setAlpha(playbackAlpha);
            }

            if (mSettingTv != null) {
                // Settings shortcut only in LieJu style and only when getShare().isAllow(8) is
                // true.
                if (JAODMManager.mJAODMManager.getJaMe().isLieJuStyle() && configWrapper.getShare().isAllow(8)) {
                    mSettingTv.setVisibility(View.VISIBLE);
                } else {
                    mSettingTv.setVisibility(View.GONE);
                }
            }

            // Applied last so it overrides the cloud-based choice above for offline devices with
            // another card or a card exception.
            if (configWrapper.getConnectDescription() == SrcStringManager.SRC_myDevice_offline
                    && (lte.isLimitByUsingOtherCard() || lte.isCardStateException())) { // 此种情况离线状态也采用禁用风格
                mPlaybackTv.setAlpha(0.5f);
                mPlaybackTv.setEnabled(false);
            }
        }

        /**
         * Logs the device once per wrapper, then sets the wrapper's flag; a new wrapper for the
         * same device would log again.
         */
        private void uploadCloudLogger(DeviceWrapper deviceWrapper) {

            if(deviceWrapper.hasUpLoadListCaredLteCloudLogger()){
                return;
            }
            DeviceListShowCloudLogger logger = new DeviceListShowCloudLogger();
            logger.deviceId(deviceWrapper.getUID());
            logger.channelCnt(deviceWrapper.getChannelCount());
            logger.deviceNetType(deviceWrapper.getLTE().isSupport() ? "4G" : "Wi-Fi");
            logger.model(deviceWrapper.getModel());
            logger.deviceType(deviceWrapper.getDeviceTypeName());
            logger.upload();

            deviceWrapper.setHasUpLoadListCaredLteCloudLogger(true);
        }


        /**
         * Builds the preview overlay: play button, cloud status, LTE card warnings, TF card, video
         * service, offline or password event messages and flow tips, then removes overlay children
         * not listed in mShowLayout and animates play and overlay alpha towards the new values
         * over 1.5 s.
         */
        protected void handlePlayOrOtherStatus(DeviceWrapper deviceWrapper) {
            int playVisibility;
            int dynamicAlpha;
            int mipmapRsd = R.mipmap.card_icon_dev_offline;
            int msgRsd = deviceWrapper.getConnectDescription();
            int onClickActionType;

            LTEAPI lteapi = deviceWrapper.getLTE();
            // Reset so only handlers that run in this bind can keep the LTE views.
            shouldShowLTETopRightLayout = false;
            shouldShowLTELayout = false;

            if (!lteapi.isSupport()) {
                hideLTEFlowLayout();
                hide4GTopRightLayout();
            }
            boolean overOnTrial = IOTOnTrialBeanHelper.isOverOnTrial(deviceWrapper);
            if (!deviceWrapper.isGroup() && lteapi.isSupport()){
                IOTOnTrialTipsTool.OnTrialCacheBean bean = IOTOnTrialBeanHelper.getCacheBean(deviceWrapper);
                JALog.i("X35DeviceListAdapter", "handlePlayOrOtherStatus: " + deviceWrapper.getUID() + ", " + lteapi.isSupport() + ", "
                        + lteapi.getPackageType() + ", "
                        + overOnTrial + ", "
                        + deviceWrapper.tryGetDeviceCurNetWorkV2() + ", \n"
                        + JsonUtils.toJson(bean));
            }

            // Play is shown for online, dormant and connecting devices and never for binocular
            // ones; later branches may still hide it.
            if (msgRsd == SrcStringManager.SRC_myDevice_online || msgRsd == SrcStringManager.SRC_devicelist_dormancy
                    || msgRsd == SrcStringManager.SRC_myDevice_connection) {
                playVisibility = View.VISIBLE;
            } else {
                playVisibility = View.GONE;
            }
            if (deviceWrapper.isBinocularDevice()) {
                playVisibility = View.GONE;
            }

            // Order matters: these add overlay ids first, and handleVideoServiceLayout clears
            // mShowLayout, dropping those ids, when both playback and live are off.
            handleCloudStatusLayout(deviceWrapper, msgRsd);
            handleUnKnowLteCardLayout(deviceWrapper, msgRsd);
            handleTfCardLayout(deviceWrapper, msgRsd);

            Integer playbackVisibility = handleVideoServiceLayout(deviceWrapper, msgRsd);
            // Non-null only in the video service case, where it forces play hidden.
            if (playbackVisibility != null) {
                playVisibility = playbackVisibility;
            }

            // Offline: the generic message and button are replaced by the first matching cause in
            // this order: other card, trial over, locked card, card exception, sp channel 8 with a
            // valid package (reboot advice), expired package (unless no flow with a phone number),
            // no flow.
            if (msgRsd == SrcStringManager.SRC_myDevice_offline) {
                msgRsd = SrcStringManager.SRC_devicelist_Device_offline_1;
                int btnResId = SrcStringManager.SRC_devicesetting_see_details;
                onClickActionType = X35DeviceListContact.TYPE_CLICK_OFFLINE;
                if (lteapi.isLimitByUsingOtherCard()) {
                    msgRsd = SrcStringManager.SRC_devicelist_not_supported;
                    mipmapRsd = R.mipmap.card_icon_lock_card;
                } else if (overOnTrial) {
                    onClickActionType = X35DeviceListContact.TYPE_CLICK_4G_MANAGER;
                    btnResId = SrcStringManager.SRC_devicesetting_see_details;
                    msgRsd = SrcStringManager.SRC_devicelist_Trial_package_exhausted;
                    mipmapRsd = R.mipmap.card_icon_lock_card;
                    playVisibility = View.GONE;
                    controlStateTv(View.GONE, deviceWrapper.getUID());
                } else if (lteapi.isLockCard()) {
                    controlStateTv(View.VISIBLE, deviceWrapper.getUID());
                    msgRsd = SrcStringManager.SRC_devicesetting_lock_card;
                    mipmapRsd = R.mipmap.card_icon_lock_card;
                } else if (lteapi.isCardStateException()) {
                    controlStateTv(View.VISIBLE, deviceWrapper.getUID());
                    msgRsd = SrcStringManager.SRC_devicelist_Card_status_abnormal_4G;
                    mipmapRsd = R.mipmap.card_icon_lock_card;
                } else if (lteapi.getSpChannel() == 8 && lteapi.hasValidPackageBoughtByTime()) {
                    msgRsd = SrcStringManager.SRC_devicelist_lte_recharge_remind;
                    if (deviceWrapper.isSupportBLEConfig()) {
                        btnResId = SrcStringManager.SRC_devicelist_go_to_reboot;
                        // -1 tells handleCommonEventLayout to show no tips icon.
                        mipmapRsd = -1;
                        onClickActionType = X35DeviceListContact.TYPE_CLICK_LTE_DEV_REBOOT_OPERATE;
                    } else {
                        btnResId = SrcStringManager.SRC_devicelist_Offline_help_view;
                        mipmapRsd = -1;
                        onClickActionType = X35DeviceListContact.TYPE_CLICK_LTE_DEV_REBOOT_HELP;
                    }
                } else if (lteapi.getFlowStopTime() > 0 && lteapi.isExpired()
                        && (!lteapi.isNoFlow() || TextUtils.isEmpty(obtainPhoneNumber(deviceWrapper)))) {
                    controlStateTv(View.VISIBLE, deviceWrapper.getUID());
                    msgRsd = SrcStringManager.SRC_devicesetting_4G_card_package_expired;
                    mipmapRsd = R.mipmap.card_icon_lock_card;
                    onClickActionType = X35DeviceListContact.TYPE_CLICK_4G_MANAGER;
                } else if (lteapi.isNoFlow()) {
                    // 已激活、余额不足时显示卡状态
                    controlStateTv(View.VISIBLE, deviceWrapper.getUID());
                    msgRsd = SrcStringManager.SRC_devicesetting_no_traffic;
                    if (TextUtils.isEmpty(obtainPhoneNumber(deviceWrapper))) {
                        mipmapRsd = R.mipmap.card_icon_lock_card;
                    }
                }

                // Still the generic offline text, so the button offers the offline help view.
                if (SrcStringManager.SRC_devicelist_Device_offline_1 == msgRsd) {
                    btnResId = SrcStringManager.SRC_devicelist_Offline_help_view;
                }

                // The event message shows with its button enabled, and the overlay background
                // targets full darkness.
                handleCommonEventLayout(deviceWrapper, mipmapRsd, msgRsd, btnResId, onClickActionType, true);
                dynamicAlpha = 255;
            } else if (deviceWrapper.getConnectDescription() == SrcStringManager.SRC_devicelist_wrong_user_name_password) {
                // 用户名或密码错误
                if (!deviceWrapper.isMonopolyDevice()) {
                    // Monopoly devices show a lock icon and the wrong user name or password text
                    // with the button hidden, since isEventEnable is false; others show no icon
                    // and an enter-again button that sends TYPE_CLICK_CONTENT.
                    mipmapRsd = -1;
                } else {
                    mipmapRsd = R.mipmap.card_icon_lock;
                }
                int defMsgRsd = deviceWrapper.isMonopolyDevice() ?
                        SrcStringManager.SRC_devicelist_wrong_user_name_password : SrcStringManager.SRC_preview_password_wrong_enter_correct;
                int defStrRsd = deviceWrapper.isMonopolyDevice() ?
                        SrcStringManager.SRC_devicesetting_see_details
                        : SrcStringManager.SRC_login_wrong_password_enter_again;
                handleCommonEventLayout(deviceWrapper, mipmapRsd, defMsgRsd, defStrRsd,
                        X35DeviceListContact.TYPE_CLICK_CONTENT, !deviceWrapper.isMonopolyDevice());
                dynamicAlpha = 255;
            } else {
                // Online devices with flow data may get flow warnings; other states leave the
                // background clear.
                if (msgRsd == SrcStringManager.SRC_myDevice_online) {    // 设备在线
                    if (lteapi.getUsedFlow() >= 0 && lteapi.getAllFlow() > 0) {
                        float leftFlow = lteapi.getLeftFlow();
                        // A package reporting 0.01 for both left and total flow, with zero used
                        // and unused, is treated as empty.
                        if (leftFlow == 0.01f && lteapi.getUsedFlow() == 0 && lteapi.getUnUsedFlow() == 0
                                && lteapi.getAllFlow() == 0.01f) {
                            leftFlow = 0.0f;
                        }
                        boolean isLySStyle = JAODMManager.mJAODMManager.getJaMe().isLYSStyle();
                        // Flow tips skip lifetime, unlimited and abnormal packages and LYS style.
                        if (!lteapi.lifeTimePackage() && !lteapi.isUnlimited() && !isLySStyle && !lteapi.isFlowPackageException()) {
                            // Empty flow shows the out-of-traffic tip, plus a no-flow top-right
                            // warning unless the package has expired.
                            if (leftFlow <= 0.f) {   // 流量耗尽
                                mShowLayout.add(R.id.flow_tv);
                                handleLTEFlowLayout(SrcStringManager.SRC_devicelist_Insufficient_traffic_out, 4, 0);
                                if (!lteapi.isExpired()) {
                                    handleLteFlowLayoutWaring(deviceWrapper, msgRsd);
                                }
                            } else if (leftFlow <= 300f && lteapi.hasKnowPackageTotalFlow()) {
                                // 流量余额不足
                                mShowLayout.add(R.id.flow_tv);
                                // 300 or less left, with a known package total, shows the
                                // low-traffic tip.
                                handleLTEFlowLayout(SrcStringManager.SRC_devicelist_Insufficient_traffic_less_100, 4, 0);
                            }
                        }

                        // 流量卡状态异常
                        handlerCardStateExceptionWaring(deviceWrapper, msgRsd);

                        if (!lteapi.lifeTimePackage()) {
                            // Lifetime packages skip the expired warning. Every top-right warning
                            // writes the same text view, so when several apply the last one wins:
                            // expired beats card exception, which beats no flow and unknown card.
                            handlerPackageExpiredWaring(deviceWrapper, msgRsd);
                        }
                    }

                    // Set-password prompt for ASMT-style owned single-channel cameras with an
                    // empty password: play is hidden, and mHideStatusIv hides the tips icon for
                    // this one call only.
                    if (isShowSetPassword(deviceWrapper)) {
                        // 在线 需要设置密码
                        playVisibility = View.GONE;
                        mShowLayout.add(R.id.list_common_event_layout);
                        mHideStatusIv = true;
                        handleCommonEventLayout(deviceWrapper, mipmapRsd, SrcStringManager.SRC_devicelist_device_not_password_set,
                                SrcStringManager.SRC_setting_password, X35DeviceListContact.TYPE_CLICK_CONTENT, true);
                        mHideStatusIv = false;
                        dynamicAlpha = 300;
                    } else {
                        dynamicAlpha = 0;
                    }
                } else {
                    dynamicAlpha = 0;
                }
            }

            // LTE devices whose flow tip or top-right warning was not requested in this bind get
            // them hidden; non-LTE devices had them hidden at the start.
            if (lteapi.isSupport() && !shouldShowLTELayout) {
                hideLTEFlowLayout();
            }

            if (lteapi.isSupport() && !shouldShowLTETopRightLayout) {
                hide4GTopRightLayout();
            }

            // Only a change of play visibility starts a fade, and any running fade is cancelled
            // first. The animator is kept in a tag and started from a post that starts whatever
            // the tag holds then, so a newer bind replaces a pending one.
            if (mPlayIv.getVisibility() != playVisibility) {
                // 播放视图隐藏/显示状态发生变更，执行视图渐变动画
                Object animatorObj = mPlayIv.getTag(R.id.play_alpha_animator);
                if (animatorObj instanceof ObjectAnimator) {
                    ((ObjectAnimator) animatorObj).cancel();
                }

                float targetAlpha = playVisibility == View.GONE ? 0.f : 1.f;
                if (mPlayIv.getAlpha() != targetAlpha) {
                    ObjectAnimator animator = ObjectAnimator.ofFloat(mPlayIv, "alpha", mPlayIv.getAlpha(), targetAlpha);
                    animator.setDuration(1500);
                    mPlayIv.setTag(R.id.play_alpha_animator, animator);
                    mPlayIv.post(() -> {
                        Object animObj = mPlayIv.getTag(R.id.play_alpha_animator);
                        if (animObj instanceof ObjectAnimator) {
                            ((ObjectAnimator) animObj).start();
                        }
                    });
                }
                mPlayIv.setVisibility(playVisibility);
            }

            // Prunes the overlay: children whose id is not in mShowLayout are removed, and the
            // index steps back because removal shifts the rest down.
            for (int i = 0; i < mDynamicFl.getChildCount(); i++) {
                View view = mDynamicFl.getChildAt(i);
                if (mShowLayout.contains(view.getId())) {
                    continue;
                }
                mDynamicFl.removeView(view);
                i--;
            }

            // The overlay background is created once per card, transparent at first, and
            // afterwards only faded by animator.
            ColorDrawable backgroundDrawable = (ColorDrawable) mDynamicFl.getBackground();
            if (backgroundDrawable == null) {
                backgroundDrawable = new ColorDrawable(mContext.getResources().getColor(R.color.trans_black_80));
                backgroundDrawable.setAlpha(0);
                mDynamicFl.setBackground(backgroundDrawable);
            }

            float dynamicFLAlpha = 0.f;
            if (mDynamicFl.getChildCount() != 0) {
                dynamicFLAlpha = 1.f;
                // While an event message shows, the background goes fully dark over a real
                // thumbnail or in ODM style, and always for a wrong password or an other-card
                // lock.
                if (mShowLayout.contains(R.id.list_common_event_layout)) {    // 事件视图显示
                    if (mHasVideoThumbnail || mODMStyle) {
                        dynamicAlpha = 255;
                    }
                    if (deviceWrapper.getConnectDescription() == SrcStringManager.SRC_devicelist_wrong_user_name_password || deviceWrapper.getLTE().isLimitByUsingOtherCard()) {
                        dynamicAlpha = 255;
                    }
                }
            }

            Object animatorObj = mDynamicFl.getTag(R.id.dynamic_background_animator);
            if (animatorObj instanceof ObjectAnimator) {
                ((ObjectAnimator) animatorObj).cancel();
            }

            // 按照 0.8 配置的透明度 计算其实际使用的透明度
            int alpha = (int) Math.round(backgroundDrawable.getAlpha() / 0.8D);
            if (alpha != dynamicAlpha) {
                // Fades the drawable's alpha from the recovered value to the target in 1.5 s,
                // using the same tag-and-post pattern as the play button.
                ObjectAnimator objectAnimator = ObjectAnimator.ofInt(backgroundDrawable, "alpha", alpha, dynamicAlpha);
                objectAnimator.setDuration(1500);
                mDynamicFl.setTag(R.id.dynamic_background_animator, objectAnimator);
                mDynamicFl.post(() -> {
                    Object obj = mDynamicFl.getTag(R.id.dynamic_background_animator);
                    if (obj instanceof ObjectAnimator) {
                        ((ObjectAnimator) obj).start();
                    }
                });
            }

            Object alphaAnimObj = mDynamicFl.getTag(R.id.dynamic_alpha_animator);
            if (alphaAnimObj instanceof ObjectAnimator) {
                ((ObjectAnimator) alphaAnimObj).cancel();
            }
            // The whole overlay fades to 1 when it has children and to 0 when empty.
            if (mDynamicFl.getAlpha() != dynamicFLAlpha) {
                ObjectAnimator alphaObjectAnimator = ObjectAnimator.ofFloat(mDynamicFl, "alpha", mDynamicFl.getAlpha(), dynamicFLAlpha);
                alphaObjectAnimator.setDuration(1500);
                mDynamicFl.setTag(R.id.dynamic_alpha_animator, alphaObjectAnimator);
                mDynamicFl.post(() -> {
                    Object obj = mDynamicFl.getTag(R.id.dynamic_alpha_animator);
                    if (obj instanceof ObjectAnimator) {
                        ((ObjectAnimator) obj).start();
                    }
                });
            }
        }

        /**
         * Shows one LTE warning in the top-right text of the shared top-right layout, inflating
         * that layout if absent and keeping it through mShowLayout; msgId and iconId fill the text
         * and stype is the action code sent on tap.
         */
        private void handlerTopRightLayout(int msgId, int iconId, int stype) {
            if (!mShowLayout.contains(R.id.ll_4g_and_clound)) {
                mShowLayout.add(R.id.ll_4g_and_clound);
            }
            View childView = null;
            for (int i = 0; i < mDynamicFl.getChildCount(); i++) {
                View view = mDynamicFl.getChildAt(i);
                if (view.getId() == R.id.ll_4g_and_clound) {
                    childView = view;
                    break;
                }
            }
            if (childView == null) {
                View view = View.inflate(mContext, R.layout.main_item_device_top_right, mDynamicFl);
                childView = view.findViewById(R.id.ll_4g_and_clound);
            }
            // Keeps the end-of-bind cleanup from hiding this text.
            shouldShowLTETopRightLayout = true;
            TextView usingOtherCardTv = childView.findViewById(R.id.using_other_card_tv);
            usingOtherCardTv.setVisibility(View.VISIBLE);
            usingOtherCardTv.setText(msgId);
            Drawable mCardStateDrawable = ResourcesCompat.getDrawable(mContext.getResources(), iconId, null);
            usingOtherCardTv.setCompoundDrawablesRelativeWithIntrinsicBounds(mCardStateDrawable, null, null, null);
            usingOtherCardTv.setOnClickListener(view1 -> {
                int adapterPosition = getAdapterPosition();
                if (adapterPosition >= 0 && mListener != null) {
                    mListener.onItemClicked(view1, mItemInfos.get(adapterPosition), adapterPosition, stype);
                }
            });
        }

        /**
         * Hides only the warning text; the container stays because the cloud status badge may
         * share it.
         */
        private void hide4GTopRightLayout() {
            if (mDynamicFl != null && mShowLayout != null) {
                TextView usingOtherCardTv = mDynamicFl.findViewById(R.id.using_other_card_tv);
                if (usingOtherCardTv != null) {
                    usingOtherCardTv.setVisibility(View.GONE);
                }
            }
        }

        /**
         * 判断是否需要显示顶部Waring
         */
        private boolean checkTopRightLayout(X35LteCardWaringDialog.WaringType waringType, DeviceWrapper deviceWrapper) {
            // Per device, a JSON map from warning tag to Boolean is stored; a missing map or tag
            // means show, and only a stored false hides. A missing UID also means show.
            boolean show = true;
            // The single-pass do-while lets break jump straight to the default result.
            do {
                if (deviceWrapper == null || TextUtils.isEmpty(deviceWrapper.getUID())){
                    break;
                }
                String content = HabitCache.getDeviceOnLineWaringInfo(deviceWrapper.getUID());
                Map<String, Boolean> map = null;
                if (TextUtils.isEmpty(content)) {
                    // An empty map stands for no saved choices.
                    map = new HashMap<>(X35LteCardWaringDialog.WaringType.values().length + 1);
                } else {
                    map = JsonUtils.fromJsonToMap(content, String.class, Boolean.class);
                }

                if (map.containsKey(waringType.tag)) {
                    show = Boolean.TRUE.equals(map.get(waringType.tag));
                }
            } while (false);
            return show;
        }

        /**
         * Unknown-card warning: an online LTE device with no ICCID after its LTE options were
         * read, unless hidden in the saved choices.
         */
        private void handleUnKnowLteCardLayout(DeviceWrapper deviceWrapper, int msgRsd) {
            if (msgRsd == SrcStringManager.SRC_myDevice_online
                    && deviceWrapper != null
                    && deviceWrapper.getLTE() != null
                    && deviceWrapper.getLTE().isSupport()) {
                boolean show = false;
                if (TextUtils.isEmpty(deviceWrapper.getLTE().getICCID())
                        && deviceWrapper.getDisplay().getCache().alreadyObtainOptionLte()){
                    show = checkTopRightLayout(X35LteCardWaringDialog.WaringType.LTE_UN_KNOW_CARD, deviceWrapper);
                }

                if (show) {
                    handlerTopRightLayout(SrcStringManager.SRC_devicelist_not_recognized_4G,
                            R.mipmap.card_unidentified, X35DeviceListContact.TYPE_CLICK_UN_KNOW_CARD);
                }
            }
        }

        /**
         * No-flow warning for online LTE devices, unless hidden in the saved choices.
         */
        private void handleLteFlowLayoutWaring(DeviceWrapper deviceWrapper, int msgRsd) {
            if (msgRsd == SrcStringManager.SRC_myDevice_online
                    && deviceWrapper != null
                    && deviceWrapper.getLTE() != null
                    && deviceWrapper.getLTE().isSupport()) {
                if (checkTopRightLayout(X35LteCardWaringDialog.WaringType.NO_FLOW, deviceWrapper)) {
                    handlerTopRightLayout(SrcStringManager.SRC_Devicesetting_No_flow, R.mipmap.card_null, X35DeviceListContact.TYPE_CLICK_FLOW_LAYOUT);
                }
            }
        }

        /**
         * Card exception warning needs tips type ONLY_TIPS and card status 100, then the saved
         * choice.
         */
        private void handlerCardStateExceptionWaring(DeviceWrapper deviceWrapper, int msgRsd) {
            if (msgRsd == SrcStringManager.SRC_myDevice_online
                    && deviceWrapper != null
                    && deviceWrapper.getLTE() != null
                    && deviceWrapper.getLTE().isSupport()) {
                boolean show = SimCardInfo.TipsType.ONLY_TIPS.equals(deviceWrapper.getLTE().getTipsType());
                if (show) {
                    // 开关通过
                    if (100 == deviceWrapper.getLTE().getCardStatus()) {
                        // 卡状态
                        show = true;
                    } else {
                        show = false;
                    }
                }

                if (show) {
                    show = checkTopRightLayout(X35LteCardWaringDialog.WaringType.LTE_CARD_EXCEPTION, deviceWrapper);
                }

                if (show) {
                    handlerTopRightLayout(SrcStringManager.SRC_devicelist_Card_status_abnormal_4G,
                            R.mipmap.card_exceptions, X35DeviceListContact.TYPE_CLICK_CARD_STATE_EXCEPTION);
                }
            }
        }

        /**
         * Package expired warning needs a flow stop time and an expired package, then the saved
         * choice.
         */
        private void handlerPackageExpiredWaring(DeviceWrapper deviceWrapper, int msgRsd) {
            if (msgRsd == SrcStringManager.SRC_myDevice_online
                    && deviceWrapper != null
                    && deviceWrapper.getLTE() != null
                    && deviceWrapper.getLTE().isSupport()) {
                boolean show = deviceWrapper.getLTE().getFlowStopTime() > 0
                        && deviceWrapper.getLTE().isExpired();
                if (show) {
                    show = checkTopRightLayout(X35LteCardWaringDialog.WaringType.PACKAGE_EXPIRED, deviceWrapper);
                }
                if (show) {
                    handlerTopRightLayout(SrcStringManager.SRC_devicesetting_4G_card_package_expired,
                            R.mipmap.card_null, X35DeviceListContact.TYPE_CLICK_PACKAGE_EXPIRED);
                }
            }
        }


        /**
         * TF card tip for online or dormant devices whose loaded TF status maps to the same text
         * as the alarm TF exception string; the tip is reused or inflated, and its background
         * follows layout direction, cached in its tag.
         */
        private void handleTfCardLayout(DeviceWrapper dev, int onlineStringId) {
            TextView tfcardTv = null;
            if (onlineStringId == SrcStringManager.SRC_myDevice_online || onlineStringId == SrcStringManager.SRC_devicelist_dormancy) {
                MonitorDevice device = dev.getDevice();
                Options options = device.getOptions();
                String TFException = mContext.getResources().getString(SrcStringManager.SRC_alarm_tf_exception);
                if (options.isGot() && options.getTFCardStatus() != null && SettingUtil.getTFStateValue(mContext, options.getTFCardStatus()).equals(TFException)) {
                    mShowLayout.add(R.id.tfcard_tv);
                    for (int i = 0 ; i < mDynamicFl.getChildCount(); i ++) {
                        View tempChild = mDynamicFl.getChildAt(i);
                        if (tempChild.getId() ==  R.id.tfcard_tv) {
                            tfcardTv = (TextView) tempChild;
                            break;
                        }
                    }

                    if (tfcardTv == null) {
                        tfcardTv = (TextView) View.inflate(mContext, R.layout.main_item_x35_device_tfcard, mDynamicFl)
                                .findViewById(R.id.tfcard_tv);
                    }

                    tfcardTv.setOnClickListener(v -> {
                        int position = getAdapterPosition();
                        if (position >= 0 && mListener != null) {
                            // TYPE_CLICK_TFCARDEX is the action code handed to the listener for this view.
                            mListener.onItemClicked(v, mItemInfos.get(position), position, X35DeviceListContact.TYPE_CLICK_TFCARDEX);
                        }
                    });

                    // 1 is the value of ViewCompat.LAYOUT_DIRECTION_RTL.
                    boolean isRTL = TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == 1;
                    if (isRTL) {
                        if (!"rtl".equals((String) tfcardTv.getTag())) {
                            tfcardTv.setBackgroundResource(R.drawable.main_item_x35_cloud_rtl_shape);
                            tfcardTv.setTag("rtl");
                        }
                    } else {
                        if (!"ltr".equals((String) tfcardTv.getTag())) {
                            tfcardTv.setBackgroundResource(R.drawable.main_item_x35_cloud_ltr_shape);
                            tfcardTv.setTag("ltr");
                        }
                    }
                }
            }
        }

        /**
         * When loaded options report both playback and live explicitly disabled, the video service
         * view becomes the only overlay view and play is hidden; null values leave everything as
         * it is. Returns GONE in that case, otherwise null.
         */
        private Integer handleVideoServiceLayout(DeviceWrapper wrapper, int onlineStringId) {
            View videoServiceLayout = null;
            if (onlineStringId == SrcStringManager.SRC_myDevice_online) {
                MonitorDevice device = wrapper.getDevice();
                Options options = device.getOptions();
                Boolean isPlayBackEnable = options.isPlaybackFeatureEnabled(false);
                Boolean isLiveEnable = wrapper.getDevice().getOptions().isLiveFeatureEnabled(false);
                if (isPlayBackEnable != null && isLiveEnable != null && !isPlayBackEnable && !isLiveEnable) {
                    // Clearing drops the cloud status and TF ids added earlier, so the final prune
                    // removes those views.
                    mShowLayout.clear();
                    mShowLayout.add(R.id.video_service_layout);
                    if (mPlayIv.getVisibility() != View.GONE) {
                        mPlayIv.setVisibility(View.GONE);
                    }
                    for (int i = 0 ; i < mDynamicFl.getChildCount(); i ++) {
                        View tempChild = mDynamicFl.getChildAt(i);
                        if (tempChild.getId() ==  R.id.video_service_layout) {
                            videoServiceLayout = tempChild;
                            break;
                        }
                    }

                    if (videoServiceLayout == null) {
                        videoServiceLayout = View.inflate(mContext, R.layout.main_item_x35_device_video_service, mDynamicFl)
                                .findViewById(R.id.video_service_layout);
                    }
                    videoServiceLayout.findViewById(R.id.open_tv).setOnClickListener(v -> {
                        int position = getAdapterPosition();
                        if (position >= 0 && mListener != null) {
                            mListener.onItemClicked(v, mItemInfos.get(position), position, X35DeviceListContact.TYPE_CLICK_VIDEO_SERVICE);
                        }
                    });
                    // 播放隐藏
                    return View.GONE;
                }
            }
            return null;
        }

        /**
         * Cloud status badge for owned single-channel cloud devices that are online or dormant;
         * every other case hides it.
         */
        private void handleCloudStatusLayout(DeviceWrapper wrapper, int onlineStringId) {
            if (wrapper.getCloud().isSupport() && wrapper.getChannelCount() == 1 &&
                    (onlineStringId == SrcStringManager.SRC_myDevice_online || onlineStringId == SrcStringManager.SRC_devicelist_dormancy)
                    && !wrapper.isFromShare()) {
                if (!mShowLayout.contains(R.id.ll_4g_and_clound)) {
                    mShowLayout.add(R.id.ll_4g_and_clound);
                }

                View cloudLayout = null;
                for (int i = 0; i < mDynamicFl.getChildCount(); i++) {
                    View innerCloudLayout = mDynamicFl.getChildAt(i);
                    if (innerCloudLayout.getId() == R.id.ll_4g_and_clound) {
                        cloudLayout = innerCloudLayout;
                        break;
                    }
                }

                if (cloudLayout == null) {
                    cloudLayout = View.inflate(mContext, R.layout.main_item_device_top_right, mDynamicFl)
                            .findViewById(R.id.ll_4g_and_clound);
                }

                LinearLayout cloudLl = cloudLayout.findViewById(R.id.cloud_status_ll);
                cloudLl.setVisibility(View.VISIBLE);

                // Dual-camera cards draw the badge without its dark background.
                if (!wrapper.isDualCameraDevice()) {
                    cloudLl.setBackground(mContext.getResources().getDrawable(R.drawable.main_shape_dialog_black_50_bg));
                } else {
                    cloudLl.setBackground(null);
                }

                cloudLl.setOnClickListener(v -> {
                    int position = getAdapterPosition();
                    if (position >= 0 && mListener != null) {
                        mListener.onItemClicked(v, mItemInfos.get(position), position, X35DeviceListContact.TYPE_CLICK_COULD_STATUS);
                    }
                });

                AutoVerticalTextSwitcher switcher = cloudLayout.findViewById(R.id.cloud_status_avts);
                switcher.setNeedFocusCallBack(X35DeviceListAdapter.this);

                TextView tipsTv = cloudLayout.findViewById(R.id.cloud_status_tv);
                ImageView cloudTipsIv = cloudLayout.findViewById(R.id.cloud_status_iv);

                // A bought channel with an active package: within the renewal boundary it shows
                // days left, at zero days or below without a contract it hides, otherwise it shows
                // in use. Example: boundary 7, 5 days and no contract alternates days left with
                // please renew.
                if (wrapper.getCloud().findFirstBoughtChannel() >= 0) {
                    CameraInfo dev = wrapper.getInfo().getCameralist().get(wrapper.getCloud().findFirstBoughtChannel());
                    // Cloud end times are in seconds, so they are scaled to milliseconds before
                    // comparing with now.
                    long endTime = dev.getEndtime() * 1000L - System.currentTimeMillis();
                    if (endTime > 0) {
                        // 未过期
                        int showEndTime = wrapper.getCloud().getShowEndTime(0);
                        String deviceDaysLeft = String.format(mContext.getString(SrcStringManager.SRC_devicelist_days_left), showEndTime + "");
                        boolean hasCloudContract = devHasCloudContract(wrapper, 0);
                        LocalCloudServiceInfo cloudInfo = wrapper.getCloud().getUsingPackageInfo(0);
                        int days = cloudInfo != null ? cloudInfo.getUsingPackageTotalDay() : 0;
                        // The boundary depends on the total days of the package in use; 0 is
                        // passed when none is found.
                        int tempBoundary = ServicePromptHelper.getCloudBoundaryByUsingPackageTotalDay(days);
                        if (!hasCloudContract &&  showEndTime > 0 && showEndTime <= tempBoundary) {
                            // Reconfigured only when hidden or when its first text differs, so a
                            // badge already switching is not restarted.
                            if (switcher.getVisibility() != View.VISIBLE || !deviceDaysLeft.equals(switcher.getTextSourceFirst())) {
                                switcher.setVisibility(View.VISIBLE);
                                tipsTv.setVisibility(View.GONE);
                                cloudTipsIv.setImageResource(R.mipmap.devicelist_cloud_ic_expired);
                                switcher.setTextSource(new String[]{deviceDaysLeft, mContext.getString(SrcStringManager.SRC_devicelist_please_renew)});
                                if (!switcher.isSwitching()) {
                                    switcher.startSwitch();
                                }
                            }
                        } else if (!hasCloudContract && showEndTime <= tempBoundary) { // 隐藏 cloudLayout
                            hideCloudLayout();
                        } else {
                            if (tipsTv.getVisibility() != View.VISIBLE || !mContext.getString(SrcStringManager.SRC_devicesetting_4G_card_package_using).equals(tipsTv.getText().toString())) {
                                tipsTv.setVisibility(View.VISIBLE);
                                switcher.setVisibility(View.GONE);
                                cloudTipsIv.setImageResource(R.mipmap.devicelist_cloud_ic_open);
                                tipsTv.setText(SrcStringManager.SRC_devicesetting_4G_card_package_using);
                            }
                        }
                    } else { // 已经过期，并且有云套餐
                        // Expired package: expired and please renew alternate for up to 7 days,
                        // then the badge hides.
                        int expiredDays = wrapper.getCloud().getExpireDay(0);
                        if (expiredDays <= 7) {
                            if (switcher.getVisibility() != View.VISIBLE || !mContext.getString(SrcStringManager.SRC_expired).equals(switcher.getTextSourceFirst())) {
                                switcher.setVisibility(View.VISIBLE);
                                tipsTv.setVisibility(View.GONE);
                                cloudTipsIv.setImageResource(R.mipmap.devicelist_cloud_ic_close);
                                switcher.setTextSource(new String[]{mContext.getString(SrcStringManager.SRC_expired), mContext.getString(SrcStringManager.SRC_devicelist_please_renew)});
                                if (!switcher.isSwitching()) {
                                    switcher.startSwitch();
                                }
                            }
                        } else {
                            hideCloudLayout();
                        }
                    }
                } else {
                    // No bought channel: the same 7-day expired notice, based on channel 0.
                    int expireDay = wrapper.getCloud().getExpireDay(0);
                    if (expireDay <= 7) {
                        if (switcher.getVisibility() != View.VISIBLE || !mContext.getString(SrcStringManager.SRC_expired).equals(switcher.getTextSourceFirst())) {
                            switcher.setVisibility(View.VISIBLE);
                            tipsTv.setVisibility(View.GONE);
                            cloudTipsIv.setImageResource(R.mipmap.devicelist_cloud_ic_close);
                            switcher.setTextSource(new String[]{mContext.getString(SrcStringManager.SRC_expired), mContext.getString(SrcStringManager.SRC_devicelist_please_renew)});
                            if (!switcher.isSwitching()) {
                                switcher.startSwitch();
                            }
                        }
                    } else { // 隐藏cloudLayout
                        hideCloudLayout();
                    }
                }
            } else {
                hideCloudLayout();
            }
        }

        /**
         * Hides only the cloud part of the shared top-right layout; LTE warnings in it stay.
         */
        private void hideCloudLayout() {
            JALog.i("X35DeviceListAdapter", "hideCloudLayout");
            View cloudLayout = mDynamicFl.findViewById(R.id.ll_4g_and_clound);
            if (cloudLayout != null) {
                View cloudStatusLayout = cloudLayout.findViewById(R.id.cloud_status_ll);
                if (cloudStatusLayout != null) {
                    cloudStatusLayout.setVisibility(View.GONE);
                }
            }
        }

        /**
         * True when the user has at least one cloud contract for this UID and channel.
         */
        private boolean devHasCloudContract(DeviceWrapper deviceInfo, int channel) {
            List<GetUserContractInfo.UserContractItem> cloudContractList = UserContractHelper.findCloudContractByEseeId(deviceInfo.getUID(), channel);
            return cloudContractList != null && !cloudContractList.isEmpty();
        }

        /**
         * Shows the flow tip with stringId, reusing or inflating it; a rightMargin of 0 or less
         * means 15 dp. Text, margin and direction background are written only on change, and a tap
         * sends onClickActionType.
         */
        private void handleLTEFlowLayout(int stringId, int onClickActionType, int rightMargin) {
            int flowIndex = 0;
            TextView flowTv = null;
            for (; flowIndex < mDynamicFl.getChildCount(); flowIndex++) {
                View tempChild = mDynamicFl.getChildAt(flowIndex);
                if (tempChild.getId() == R.id.flow_tv) {
                    flowTv = (TextView) tempChild;
                    break;
                }
            }

            if (flowTv == null) {
                flowTv = (TextView) View.inflate(mContext, R.layout.main_item_x35_device_flow, mDynamicFl)
                        .findViewById(R.id.flow_tv);
            }

            shouldShowLTELayout = true;

            flowTv.setVisibility(View.VISIBLE);

            if (!mContext.getString(stringId).equals(flowTv.getText().toString())) {
                flowTv.setText(stringId);
            }

            int spaceWidth = rightMargin;
            if (spaceWidth <= 0) {
                spaceWidth = (int) DisplayUtil.dp2px(flowTv.getContext(), 15.0f);
            }

            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) flowTv.getLayoutParams();
            if (layoutParams != null && layoutParams.getMarginEnd() != spaceWidth) {
                layoutParams.setMarginEnd(spaceWidth);
                flowTv.setLayoutParams(layoutParams);
            }

            boolean isRTL = TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == 1;
            if (isRTL) {
                if (!"rtl".equals((String) flowTv.getTag())) {
                    flowTv.setBackgroundResource(R.drawable.main_item_x35_flow_rtl_selector);
                    flowTv.setTag("rtl");
                }
            } else {
                if (!"ltr".equals((String) flowTv.getTag())) {
                    flowTv.setBackgroundResource(R.drawable.main_item_x35_flow_ltr_selector);
                    flowTv.setTag("ltr");
                }
            }

            flowTv.setOnClickListener(v -> {
                int position = getAdapterPosition();
                if (position >= 0 && mListener != null) {
                    mListener.onItemClicked(v, mItemInfos.get(position), position, onClickActionType);
                }
            });
        }

        /**
         * Hides the flow tip and clears the request flag; nothing happens if the tip was never
         * inflated.
         */
        private void hideLTEFlowLayout() {
            if (mDynamicFl == null || mShowLayout == null) {
                return;
            }
            TextView flowTv = null;
            for (int flowIndex = 0 ; flowIndex < mDynamicFl.getChildCount(); flowIndex ++) {
                View tempChild = mDynamicFl.getChildAt(flowIndex);
                if (tempChild.getId() ==  R.id.flow_tv) {
                    flowTv = (TextView) tempChild;
                    break;
                }
            }
            if (flowTv != null) {
                shouldShowLTELayout = false;
                flowTv.setVisibility(View.GONE);
            }
        }

        /**
         * Shows the central event message with optional icon and button. The expired LTE package
         * message on sp channel 8 is replaced by the expired panel: the event layout is hidden and
         * its id not added, so the final prune removes it.
         */
        private void handleCommonEventLayout(DeviceWrapper wrapper, int tipsId, int tipsTextId, int eventTextId, int onClickActionType, boolean isEventEnable) {


            ImageView tipsIv;

            int logIndex = 0;

            View eventLayout = null;
            for (; logIndex < mDynamicFl.getChildCount(); logIndex++) {
                View innerEventLayout = mDynamicFl.getChildAt(logIndex);
                if (innerEventLayout.getId() == R.id.list_common_event_layout) {
                    eventLayout = innerEventLayout;
                    break;
                }
            }

            if (eventLayout == null) {
                eventLayout = View.inflate(mContext, R.layout.main_item_x35_device_event_common, mDynamicFl)
                        .findViewById(R.id.list_common_event_layout);
            }
            if (SrcStringManager.SRC_devicesetting_4G_card_package_expired == tipsTextId
                    && currentItemBindDeviceWrapper.getLTE() != null
                    && currentItemBindDeviceWrapper.getLTE().getSpChannel() == 8) {
                if(null != eventLayout) eventLayout.setVisibility(View.GONE);
                handleExpiredLayout(true);
                return;
            } else {
                handleExpiredLayout(false);
                if(null != eventLayout)eventLayout.setVisibility(View.VISIBLE);
                mShowLayout.add(R.id.list_common_event_layout);

                // A tipsId of -1 hides the icon, and so does mHideStatusIv.
                TextView messageTv = eventLayout.findViewById(R.id.message_tv);
                tipsIv = eventLayout.findViewById(R.id.tips_iv);
                if (tipsId != -1) {
                    tipsIv.setVisibility(View.VISIBLE);
                    tipsIv.setImageResource(tipsId);
                } else {
                    tipsIv.setVisibility(View.GONE);
                }

                if (mHideStatusIv) {
                    tipsIv.setVisibility(View.GONE);
                }

                // The recharge reminder may be long, so it gets up to four smaller lines; every
                // other message uses one line at 15 sp. Both branches set all four properties
                // because the view is reused across messages.
                if (SrcStringManager.SRC_devicelist_lte_recharge_remind == tipsTextId) {
                    messageTv.setMaxLines(4);
                    messageTv.setSingleLine(false);
                    messageTv.setTextSize(13f);
                    messageTv.setLineSpacing(0, 1.2f);
                } else {
                    messageTv.setMaxLines(1);
                    messageTv.setSingleLine(true);
                    messageTv.setTextSize(15f);
                    messageTv.setLineSpacing(0, 1f);
                }

                // No-traffic and expired messages may carry a customer service number; see
                // handleLTEOutOfflineSpecialLayout.
                if (SrcStringManager.SRC_devicesetting_no_traffic == tipsTextId
                        || SrcStringManager.SRC_devicesetting_4G_card_package_expired == tipsTextId) {
                    handleLTEOutOfflineSpecialLayout(wrapper, messageTv, tipsTextId, tipsIv);
                } else {
                    if (!mContext.getString(tipsTextId).equals(messageTv.getText().toString())) {
                        messageTv.setText(tipsTextId);
                    }
                }

                TextView eventTv = eventLayout.findViewById(R.id.event_tv);
                if (isEventEnable) {
                    if (!mContext.getString(eventTextId).equals(eventTv.getText().toString())) {
                        eventTv.setText(eventTextId);
                    }

                    // Replaced on every call so the button sends this call's action code.
                    eventTv.setOnClickListener(v -> {
                        int position = getAdapterPosition();
                        if (position >= 0 && mListener != null) {
                            mListener.onItemClicked(v, mItemInfos.get(position), position, onClickActionType);
                        }
                    });

                    // Margin and size are reset every time because the same button serves every
                    // message.
                    ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) eventTv.getLayoutParams();
                    if(SrcStringManager.SRC_devicelist_lte_recharge_remind == tipsTextId){
                        params.topMargin = (int) DisplayUtil.dp2px(eventTv.getContext(), 12.0f);
                        eventTv.setTextSize(12f);
                    } else {
                        params.topMargin = (int) DisplayUtil.dp2px(eventTv.getContext(), 14.0f);
                        eventTv.setTextSize(13f);
                    }
                    eventTv.setLayoutParams(params);

                    eventTv.setVisibility(View.VISIBLE);
                } else {
                    eventTv.setVisibility(View.GONE);
                }
            }
        }


        /**
         * Shows or hides the expired panel; its recharge button shows only when IoT 4G is 1, logs
         * the expired days and sends TYPE_CLICK_LTE_EXPIRED.
         */
        private void handleExpiredLayout(boolean show) {
            JALog.i("X35DeviceListAdapter", "handleExpiredLayout " + show);
            if (show) {
                if (HabitCache.getIOT4G() != 1) {
                    mainItemLtePackageExpiredBinding.rechargeNow.setVisibility(View.GONE);
                } else {
                    mainItemLtePackageExpiredBinding.rechargeNow.setVisibility(View.VISIBLE);
                }
                mainItemLtePackageExpiredBinding.rechargeNow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (currentItemBindDeviceWrapper != null) {
                            if (currentItemBindDeviceWrapper.getLTE() != null) {
                                new StatLog("Click4GExpiredRemind")
                                        .putStatItem("DeviceID", currentItemBindDeviceWrapper.getUID())
                                        .putStatItem("expiration_days", currentItemBindDeviceWrapper.getLTE().getLteExpiredDay())
                                        .upload();
                            }
                        }
                        final int position = getBindingAdapterPosition();
                        if (position >= 0) {
                            if (mListener != null) {
                                mListener.onItemClicked(v, mItemInfos.get(position), position, X35DeviceListContact.TYPE_CLICK_LTE_EXPIRED);
                            }
                        }
                    }
                });
                mainItemLtePackageExpiredBinding.getRoot().setVisibility(View.VISIBLE);
            } else {
                mainItemLtePackageExpiredBinding.getRoot().setVisibility(View.GONE);
            }
        }

        private void controllerTopRightTips(int visibility, TextView textView) {
            if (null != textView) {
                if(textView.getVisibility() != visibility) {
                    textView.setVisibility(visibility);
                }
            }
        }

        /**
         * With a customer service number, the icon and state text are hidden, the flow-out tip
         * shows the message, and the message text becomes the recharge label followed by the
         * number. Without one, the message is shown plainly with the icon.
         */
        private void handleLTEOutOfflineSpecialLayout(DeviceWrapper deviceWrapper, TextView textView, int netError, ImageView expiredVip) {
            if (null == textView) {
                return;
            }
            String flowOutTipStr = mContext.getString(netError);
            // The abnormal data plan text replaces the default when the flow package is flagged
            // abnormal.
            String s = SubdivideFlowOutTips(deviceWrapper);
            if (!TextUtils.isEmpty(s)) {
                flowOutTipStr = s;
            }
            String phoneNumber = obtainPhoneNumber(deviceWrapper);
            if (!TextUtils.isEmpty(phoneNumber)) {
                if (null != expiredVip) {
                    expiredVip.setVisibility(View.GONE);
                }
                controlStateTv(View.GONE, deviceWrapper.getUID());
                mShowLayout.add(R.id.flow_out_tv);
                initFlowOutTips(flowOutTipStr, View.VISIBLE);
                String tempStr = mContext.getString(SrcStringManager.SRC_devicelist_Recharge_customer_service) + " " + phoneNumber;
                // Same text means the spans are already in place, so they are not rebuilt.
                if (tempStr.equals(textView.getText().toString())) {
                    return;
                }
                SpannableString spannableString = new SpannableString(tempStr);
                ClickableSpan clickableSpan = new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        int position = getAdapterPosition();
                        if(position >= 0) {
                            if (mListener != null) {
                                mListener.onItemClicked(widget,mItemInfos.get(position), position, X35DeviceListContact.TYPE_CLICK_RECHARGE_NUMBER);
                            }
                        }
                    }
                };
                AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(ConvertUtils.sp2px(17));
                ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.WHITE);
                // The click span and white colour cover the final 11 characters of the text; the
                // 17 sp size covers all of it.
                spannableString.setSpan(clickableSpan, tempStr.length() - 11, tempStr.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                spannableString.setSpan(foregroundColorSpan, tempStr.length() - 11, tempStr.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                spannableString.setSpan(sizeSpan, 0, tempStr.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                textView.setText(spannableString);
                // A movement method must be set for the ClickableSpan to receive taps.
                textView.setMovementMethod(MyMovementMethod.getInstance());
                return;
            } else {
                textView.setText(flowOutTipStr);
                expiredVip.setVisibility(View.VISIBLE);
            }
        }

        /**
         * Returns an empty string unless the flow package is abnormal.
         */
        private String SubdivideFlowOutTips(DeviceWrapper wrapper) {
            String flowOutTipStr = "";
            if(wrapper == null) {
                return flowOutTipStr;
            }
            if (wrapper.getLTE().isFlowPackageException()) {
                flowOutTipStr = mContext.getString(SrcStringManager.SRC_devicelist_abnormal_data_plan);
            }
            return flowOutTipStr;
        }

        /**
         * First customer service number, or null when the list is missing or empty; callers test
         * it with TextUtils.isEmpty.
         */
        private String obtainPhoneNumber(DeviceWrapper deviceWrapper) {
            String phoneNumber = null;
            if (deviceWrapper != null) {
                if (deviceWrapper.getInfo() != null) {
                    List<String> telephoneCustomer = deviceWrapper.getLTE().getTelephoneCustomer();
                    if (telephoneCustomer == null) {
                        return null;
                    }
                    if (telephoneCustomer.size() > 0) {
                        phoneNumber = telephoneCustomer.get(0);
                    }
                }
            }
            return phoneNumber;
        }

        /**
         * Finds or inflates the flow-out tip. GONE hides it and gives the state row a 13 dp end
         * padding; any other value shows it and, if the text changed, styles it 28 dp high with
         * the no-flow icon and removes the state row's end padding so the tip sits at the edge.
         */
        private void initFlowOutTips(String flowOutTipStr, int layoutId) {
            TextView textView = null;
            for (int i = 0; i < mDynamicFl.getChildCount(); i++) {
                View childAt = mDynamicFl.getChildAt(i);
                if (childAt.getId() == R.id.flow_out_tv) {
                    textView = (TextView) childAt;
                    break;
                }
            }
            if (null == textView) {
                View view = View.inflate(mContext, R.layout.main_item_x35_device_flow_out, mDynamicFl);
                textView = (TextView) view.findViewById(R.id.flow_out_tv);
            }
            // The state text's parent must stay a LinearLayout, since it is cast here.
            LinearLayout linearLayout = (LinearLayout) mStateTv.getParent();
            if(layoutId == View.GONE) {
                textView.setVisibility(layoutId);
                linearLayout.setPaddingRelative(linearLayout.getPaddingStart(), linearLayout.getPaddingTop(), ConvertUtils.dp2px(13), linearLayout.getPaddingBottom());
                return;
            }else {
                controllerTopRightTips(View.VISIBLE, textView);
            }
            if (flowOutTipStr.equals(textView.getText().toString())) {
                return;
            }
            textView.setText(flowOutTipStr);
            Drawable drawable = ResourcesCompat.getDrawable(mContext.getResources(), R.mipmap.list_icon_no_flow, null);
            textView.setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, null, null, null);
            textView.setHeight(ConvertUtils.dp2px(28));
            textView.setGravity(Gravity.CENTER_VERTICAL);
            textView.setPaddingRelative(ConvertUtils.dp2px(10), textView.getPaddingTop(), ConvertUtils.dp2px(6), textView.getPaddingBottom());
            textView.setTextColor(mContext.getResources().getColor(R.color.src_text_c48));
            linearLayout.setPaddingRelative(linearLayout.getPaddingStart(), linearLayout.getPaddingTop(), 0, linearLayout.getPaddingBottom());
        }

        private void controlStateTv(int visibility, String uid) {
            if(mStateTv.getVisibility() != visibility) {
                mStateTv.setVisibility(visibility);
            }
        }

        /**
         * ASMT style, empty password, not NVR, single channel, owned and not isLvDevice.
         */
        private boolean isShowSetPassword(DeviceWrapper deviceWrapper) {
            return mASMTStyle && TextUtils.isEmpty(deviceWrapper.getInfo().getDevice_password()) && !deviceWrapper.isNVR() && deviceWrapper.getChannelCount() == 1 && !deviceWrapper.isFromShare() && !deviceWrapper.isLvDevice();
        }

}




    /**
     * Two-view card for lens-linkage devices; when the wrapper is dual-camera, handleThumbnail
     * crops one image and cropBitmap gives channel 0 the top half.
     */
    protected class LensLinkageViewHolder extends CommonDevViewHolder {
        JAImageView mThumbnail1Iv;
        JAImageView mThumbnail2Iv;

        public LensLinkageViewHolder(MainItemX35DeviceCommonBinding binding) {
            super(binding);

            mThumbnailContentLl.removeAllViews();

            View view = View.inflate(binding.getRoot().getContext(), R.layout.main_item_x35_device_thumbnail_lens_linkage, mThumbnailContentLl);

            mThumbnail1Iv = view.findViewById(R.id.thumbnail_1_iv);
            mThumbnail2Iv = view.findViewById(R.id.thumbnail_2_iv);

            mThumbnailList.add(mThumbnail1Iv);
            mThumbnailList.add(mThumbnail2Iv);
        }

        @Override
        protected RequestOptions getImageShowOption(int position, int placeholderRes) {
            return position == 0 ? super.getImageShowOption(position, placeholderRes) : super.getImageShowOption(position, placeholderRes).transform(new RoundedCorners(10));
        }
    }

    /**
     * Four-view grid and base of the grid chain. The constructor calls getThumbnailLayoutId and
     * findThumbnailChildView, which subclasses override; those overrides run before subclass
     * constructor bodies and may only use fields set up by this class or its parents.
     */
    protected class NVR4DevDevViewHolder extends CommonDevViewHolder {
        /**
         * Per-channel match icons in channel order; layouts without some icons leave the list
         * shorter or empty.
         */
        protected final List<ImageView> mChannelMatchList = new ArrayList<>();

        public NVR4DevDevViewHolder(MainItemX35DeviceCommonBinding binding) {
            super(binding);

            mThumbnailContentLl.removeAllViews();

            View view = View.inflate(binding.getRoot().getContext(), getThumbnailLayoutId(), mThumbnailContentLl);

            findThumbnailChildView(view);
        }

        protected int getThumbnailLayoutId() {
            return R.layout.main_item_x35_device_thumbnail_nvr_4;
        }

        protected void findThumbnailChildView(View view) {
            mThumbnailList.add(view.findViewById(R.id.thumbnail_1_iv));
            mThumbnailList.add(view.findViewById(R.id.thumbnail_2_iv));
            mThumbnailList.add(view.findViewById(R.id.thumbnail_3_iv));
            mThumbnailList.add(view.findViewById(R.id.thumbnail_4_iv));

            ImageView match1Iv = view.findViewById(R.id.match_1_iv);
            if (match1Iv != null) {
                mChannelMatchList.add(match1Iv);
            }
            ImageView match2Iv = view.findViewById(R.id.match_2_iv);
            if (match2Iv != null) {
                mChannelMatchList.add(match2Iv);
            }
            ImageView match3Iv = view.findViewById(R.id.match_3_iv);
            if (match3Iv != null) {
                mChannelMatchList.add(match3Iv);
            }
            ImageView match4Iv = view.findViewById(R.id.match_4_iv);
            if (match4Iv != null) {
                mChannelMatchList.add(match4Iv);
            }
        }

        /**
         * After the common bind, online gateways with loaded options and exactly one match icon
         * per channel show an icon for each channel whose status is null or 0, with the channel in
         * the icon's tag. When every channel shows one, play is hidden. All other cases hide every
         * icon.
         */
        @Override
        protected void handleItemBind(DeviceWrapper deviceWrapper) {
            super.handleItemBind(deviceWrapper);

            if (mChannelMatchList.isEmpty()) {
                return;
            }

            if (deviceWrapper.isGateway() && deviceWrapper.getChannelCount() == mChannelMatchList.size()
                    && deviceWrapper.getConnectDescription() == SrcStringManager.SRC_myDevice_online) {
                Options options = deviceWrapper.getDevice().getOptions();
                // 只有更新了选项才绑定
                if (options.isGot()) {
                    int availableChannelCount = 0;
                    for (int i = 0; i < mChannelMatchList.size(); i++) {
                        Integer channelStatus = options.getChannelStatus(i);
                        ImageView matchImageView = mChannelMatchList.get(i);
                        if (channelStatus == null || channelStatus == 0) {
                            if (matchImageView.getVisibility() != View.VISIBLE) {
                                matchImageView.setVisibility(View.VISIBLE);
                            }

                            matchImageView.setTag(i);
                            // Set on each bind; hidden icons have their listener removed.
                            matchImageView.setOnClickListener(this::clickMatch);

                            availableChannelCount++;
                        } else {
                            if (matchImageView.getVisibility() != View.GONE) {
                                matchImageView.setVisibility(View.GONE);
                            }
                            matchImageView.setOnClickListener(null);
                        }
                    }

                    if (availableChannelCount == deviceWrapper.getChannelCount() && mPlayIv.getVisibility() != View.GONE) {
                        mPlayIv.setVisibility(View.GONE);
                    }
                } else {
                    for (ImageView imageView : mChannelMatchList) {
                        if (imageView.getVisibility() != View.GONE) {
                            imageView.setVisibility(View.GONE);
                            imageView.setOnClickListener(null);
                        }
                    }
                }
            } else {
                for (ImageView imageView : mChannelMatchList) {
                    if (imageView.getVisibility() != View.GONE) {
                        imageView.setVisibility(View.GONE);
                        imageView.setOnClickListener(null);
                    }
                }
            }
        }

        /**
         * Reads the channel from the icon's tag and reports it for gateways with action 10; rows
         * without a position and non-gateways are ignored.
         */
        private void clickMatch(View view) {
            final int position = getAdapterPosition();
            DeviceWrapper deviceWrapper = position >= 0 ? (DeviceWrapper) mItemInfos.get(position) : null;
            if (deviceWrapper == null || !deviceWrapper.isGateway()) {
                return;
            }

            final int channel = (int) view.getTag();
            if (channel < 0) {
                return;
            }

            if (mListener != null) {
                mListener.onChannelItemClicked(view, deviceWrapper, position, channel, 10);
            }
        }
    }

    /**
     * Adds views 7 and 8 and match icons 5 to 8.
     */
    protected class NVR8DevDevViewHolder extends NVR6DevDevViewHolder {
        public NVR8DevDevViewHolder(MainItemX35DeviceCommonBinding binding) {
            super(binding);
        }

        @Override
        protected int getThumbnailLayoutId() {
            return R.layout.main_item_x35_device_thumbnail_nvr_8;
        }

        @Override
        protected void findThumbnailChildView(View view) {
            super.findThumbnailChildView(view);

            mThumbnailList.add(view.findViewById(R.id.thumbnail_7_iv));
            mThumbnailList.add(view.findViewById(R.id.thumbnail_8_iv));

            ImageView match5Iv = view.findViewById(R.id.match_5_iv);
            if (match5Iv != null) {
                mChannelMatchList.add(match5Iv);
            }
            ImageView match6Iv = view.findViewById(R.id.match_6_iv);
            if (match6Iv != null) {
                mChannelMatchList.add(match6Iv);
            }
            ImageView match7Iv = view.findViewById(R.id.match_7_iv);
            if (match7Iv != null) {
                mChannelMatchList.add(match7Iv);
            }
            ImageView match8Iv = view.findViewById(R.id.match_8_iv);
            if (match8Iv != null) {
                mChannelMatchList.add(match8Iv);
            }
        }

        @Override
        protected RequestOptions getImageShowOption(int position, int placeholderRes) {
            return position == 0 ? super.getImageShowOption(position, placeholderRes) : super.getImageShowOption(position, placeholderRes).transform(new RoundedCorners(10));
        }
    }

    /**
     * Adds views 10 to 12 and match icons 9 and 10.
     */
    protected class NVR12DevDevViewHolder extends NVR9DevDevViewHolder {
        public NVR12DevDevViewHolder(MainItemX35DeviceCommonBinding binding) {
            super(binding);
        }

        @Override
        protected int getThumbnailLayoutId() {
            return R.layout.main_item_x35_device_thumbnail_nvr_12;
        }

        @Override
        protected void findThumbnailChildView(View view) {
            super.findThumbnailChildView(view);

            mThumbnailList.add(view.findViewById(R.id.thumbnail_10_iv));
            mThumbnailList.add(view.findViewById(R.id.thumbnail_11_iv));
            mThumbnailList.add(view.findViewById(R.id.thumbnail_12_iv));

            ImageView match9Iv = view.findViewById(R.id.match_9_iv);
            if (match9Iv != null) {
                mChannelMatchList.add(match9Iv);
            }

            ImageView match10Iv = view.findViewById(R.id.match_10_iv);
            if (match10Iv != null) {
                mChannelMatchList.add(match10Iv);
            }
        }
    }


    /**
     * Tutorial card: fixed title, sized like the device preview, and a tap sends TYPE_CLICK_TEACH.
     */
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
                    if (mContentFl.getWidth() > 0) {
                        measureContentHeight();
                    } else {
                        mContentFl.postDelayed(this, 15);
                    }
                }
            };
            mContentFl.post(action);
        }

        /**
         * Same 1.755 ratio as the device preview area.
         */
        private void measureContentHeight() {
            if (mContentFl == null || mContentFl.getWidth() <= 0) {
                return;
            }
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
            int position = getAdapterPosition();
            if (position < 0) {
                return;
            }

            if (mListener != null) {
                mListener.onItemClicked(v, mItemInfos.get(position), position, X35DeviceListContact.TYPE_CLICK_TEACH);
            }
        }
    }

    /**
     * Banner carousel row. Each bind rebuilds one page per image of the ADInfo, loads the images
     * and runs a looping ViewPager that advances every 5 s; a tap reports that page's accumulated
     * on-screen time with the clicked entry.
     */
    protected class AdViewHolder extends RecyclerView.ViewHolder {
        JAViewPager mViewPager;
        LinearLayout mLlDots;
        private ViewPagerAdapter mPagerAdapter;
        private List<View> mViewList;
        private static final int SHOW_NEXT_PAGE = 0;
        /**
         * Created on the thread that builds holders, the UI thread, so showNextPage runs there.
         */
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

        /**
         * mJuanViewList holds one page per image and mJuanAdTime the matching on-screen count,
         * index for index; mLoadAdSuccess remembers URLs already reported as shown; mADInfoList
         * remembers banner rows already seen.
         */
        private final List<View> mJuanViewList;
        private final List<Long> mJuanAdTime;
        private final List<String> mLoadAdSuccess;
        private final List<ADInfo> mADInfoList;
        /**
         * Timer period and count step, in milliseconds.
         */
        private final long mSpaceTime = 20;
        private long mLoadTime = 0;
        private Timer mTimer;

        public AdViewHolder(MainItemDeviceAdLayoutBinding binding) {
            super(binding.getRoot());
            mViewPager = binding.viewPager;
            mLlDots = binding.llDots;
            // The map is shared by all banner holders of this adapter and created by the first
            // one.
            if (mTopOnAdId == null) {
                mTopOnAdId = new ConcurrentHashMap<>();
            }

            mJuanViewList = new ArrayList<>();
            mJuanAdTime = new ArrayList<>();
            mLoadAdSuccess = new ArrayList<>();
            mADInfoList = new ArrayList<>();

        }

        /**
         * Started when the row is attached and cancelled when it is detached.
         */
        private void startAdTimer() {
            // At most one timer per holder.
            if (mTimer != null) {
                return;
            }
            //更新广告播放时间标志
            mTimer = new Timer();
            TimerTask task = new TimerTask() {
                @Override
                public void run() {
                    // This fires on the Timer thread every mSpaceTime ms and posts the count to
                    // the main thread. Each tick adds mSpaceTime to the counter of whichever ad
                    // view the pager last reported as primary, so the counter approximates
                    // milliseconds on screen.
                    mHandler.post(() -> {
                        if (mViewPager.getVisibility() != View.VISIBLE) {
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
                    });
                }
            };
            // No initial delay; ticks until stopAdTimer cancels it.
            mTimer.schedule(task, 0, mSpaceTime);
        }

        private void stopAdTimer() {
            if (mTimer != null) {
                mTimer.cancel();
                mTimer = null;
            }
        }

        /**
         * A banner row not seen before drops the pager adapter so a new one is built. Page lists
         * and counters are cleared, entries without an image URL are removed from the row's own
         * data, and each remaining entry gets a page, a zero counter and an image load.
         */
        protected void handleItemBind(ListItemInfo itemInfo) {
            int position = getAdapterPosition();

            if (mTopOnAdId.get(position) == null) {
                mTopOnAdId.put(position, "" + System.currentTimeMillis());
            }

            mViewPager.setVisibility(View.VISIBLE);

            ADInfo adInfo = (ADInfo) itemInfo;

            if (!mADInfoList.contains(adInfo)) {
                mADInfoList.add(adInfo);
                mPagerAdapter = null;
            }


            mJuanViewList.clear();
            mJuanAdTime.clear();

            if (adInfo.getData() != null && adInfo.getData().size() > 0) {

                for (int i = 0; i < adInfo.getData().size(); i++) {
                    // Removal shifts later entries down, so the index steps back to check the next
                    // entry in the same slot.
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

            // No images: the pager is hidden.
            if (mJuanViewList.size() == 0) {
                mViewPager.setVisibility(View.GONE);
            } else {
                startShow();
            }
        }

        /**
         * Loads the image with 5 dp rounded corners at original size, cached on disk. A failure
         * hides the whole pager and logs an error; success sets the image and logs one show per
         * URL for this holder.
         */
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
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                            JALog.d("onDataResult", () -> "onDataResult onResourceReady");
                            setAdImage(resource, view, ivItem, ivClose, adInfo);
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
         * An existing adapter is refreshed in place; otherwise a new one is built.
         */
        private void startShow() {
            if (mPagerAdapter != null) {
                refreshLoopAd();
            } else {
                loopAdPlay();
            }
        }


        /**
         * With more than one page, the first page is appended again after the last and one dot is
         * drawn per real page. Example: pages A, B, C become A, B, C, A with three dots; reaching
         * the last slot jumps back to slot 0 without animation, so the carousel wraps.
         */
        private void loopAdPlay() {
            mViewList = new ArrayList<>();
            mViewList.addAll(mJuanViewList);
            mLlDots.removeAllViews();
            if (mViewList.size() > 1) {
                mViewList.add(mJuanViewList.get(0));
                initDot();
                // 设置描述文字
                changeDotAndDesc(0);
            }
            mPagerAdapter = new ViewPagerAdapter(mViewList);

            // Keeps every page instantiated.
            mViewPager.setOffscreenPageLimit(mViewList.size());
            mViewPager.setAdapter(mPagerAdapter);
            mViewPager.setCurrentItem(0);
            mHandler.removeMessages(SHOW_NEXT_PAGE);
            // First auto-advance after 5 s; pending ones are dropped first so only one is queued.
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

        /**
         * Refills mViewList, which the existing pager adapter holds by reference, so its pages
         * change without a new adapter; setting it again makes the pager rebuild them.
         */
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
            mViewPager.setAdapter(mPagerAdapter);
            mViewPager.setCurrentItem(0);
            mHandler.removeMessages(SHOW_NEXT_PAGE);
            mHandler.sendEmptyMessageDelayed(SHOW_NEXT_PAGE, 5000);

        }

        /**
         * One dot per page except the appended duplicate, each 5 dp wide with a 5 dp left margin.
         */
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

        /**
         * Slot positions wrap to dot indices. Example: with three dots, slot 3, the duplicate of
         * the first page, lights dot 0.
         */
        private void changeDotAndDesc(int position) {
            int realPositon = position % mLlDots.getChildCount();
            for (int i = 0; i < mLlDots.getChildCount(); i++) {
                mLlDots.getChildAt(i).setSelected(i == realPositon);
            }
        }

        /**
         * Moves one slot forward; the page listener's wrap handles the duplicate at the end.
         */
        private void showNextPage() {
            int currentItem = mViewPager.getCurrentItem();

            mViewPager.setCurrentItem(++currentItem);
            mHandler.removeMessages(SHOW_NEXT_PAGE);
            // Each page advance schedules the next one 5 seconds later.
            mHandler.sendEmptyMessageDelayed(SHOW_NEXT_PAGE, 5000);
        }

        /**
         * Sizes the image view from its laid-out width, keeping the bitmap's aspect ratio.
         * Example: a 750x300 bitmap in a 1000 px wide view gets 1000x400 with a 10 dp top margin.
         */
        private void setAdImage(Bitmap resource, View view, ImageView itemAdIv, ImageView closeAdIv, ADInfo.DataBean adInfo) {
            if (resource == null) {
                handleGlideException(view);
                return;
            }
            int imgW = resource.getWidth();
            int imgH = resource.getHeight();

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
            // A tap moves the current page's on-screen count into the entry's ExDur and resets the
            // counter. The duplicate last slot's index equals the counter list size, so with three
            // pages a tap on slot 3 records nothing.
            itemAdIv.setOnClickListener(v -> {
                int position = getAdapterPosition();
                if (position < 0) {
                    return;
                }

                if (mListener != null) {
                    ADInfo adInfo1 = (ADInfo) mItemInfos.get(position);
                    int currentItem = mViewPager.getCurrentItem();
                    if (currentItem < mJuanAdTime.size()) {
                        adInfo.setExDur(mJuanAdTime.get(currentItem));
                        mJuanAdTime.set(currentItem, 0L);
                    }
                    mListener.onItemClicked(v, adInfo1, position, X35DeviceListContact.TYPE_CLICK_CONTENT, adInfo);
                }
            });

            // Close is offered only when the ODM YiShunXiang style enables it; it removes the
            // page, reports TYPE_CLOSE_BANNER_AD and removes the whole row from the list.
            if (JAODMManager.mJAODMManager.getJaMe().getYiShunXiangStyle().isEnableShow()) {
                closeAdIv.setVisibility(View.VISIBLE);
                closeAdIv.setOnClickListener(v -> {
                    int position = getAdapterPosition();
                    if (position < 0) {
                        return;
                    }
                    if (view.getParent() != null) {
                        ((ViewGroup) (view.getParent())).removeView(view);
                    }

                    if (mListener != null) {
                        ADInfo adInfo1 = (ADInfo) mItemInfos.get(position);
                        mListener.onItemClicked(v, adInfo1, position, X35DeviceListContact.TYPE_CLOSE_BANNER_AD, adInfo);
                    }
                    mItemInfos.remove(position);
                    notifyItemRemoved(position);
                });
            }


        }

        /**
         * Pager adapter over a view list it does not copy; setPrimaryItem records the page on
         * screen for the exposure timer.
         */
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
                // With an empty list the view is left in the container.
                if (mViewList != null && !mViewList.isEmpty())
                    container.removeView((View) object);
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                container.addView(mViewList.get(position));
                return mViewList.get(position);
            }

            @Override
            public void setPrimaryItem(ViewGroup container, int position, Object object) {
                mCurrentView = (View) object;
                super.setPrimaryItem(container, position, object);
            }

            public View getPrimaryItem() {
                return mCurrentView;
            }

            @Override
            public boolean isViewFromObject(View arg0, Object arg1) {
                return arg0 == arg1;
            }

        }

        /**
         * Any failed image hides the whole carousel.
         */
        private void handleGlideException(View view) {
            mViewPager.setVisibility(View.GONE);
        }

    }


    /**
     * Native ad row. load runs the ad once and receives its view through onAttachView, which
     * rebinds the row; handleItemBind then places that view in the container. Closing records the
     * time, blocks further binds and near-immediate reloads, and destroys the ad.
     */
    protected class NativeAdViewHolder extends RecyclerView.ViewHolder {

        private NativeAdInfo mNativeAdInfo;
        ViewGroup mContainer;
        private boolean mIsClose;
        private long mClosedTime;
        /**
         * Loads within this many milliseconds after a close are ignored.
         */
        private int mEffectTime = 100;

        public NativeAdViewHolder(MainItemX35NativeAdBinding itemBinding) {
            super(itemBinding.getRoot());
            mContainer = itemBinding.nativeAdContainer;
        }

        protected void handleItemBind(ListItemInfo listItemInfo) {
            JALog.i("NativeListProxyAd","handleItemBind");
            // Nothing to place until an ad has delivered a view, and nothing after a close.
            if(mNativeAdInfo == null || mIsClose){
                return;
            }
            View view = mNativeAdInfo.getView();
            if (view == null) {
                return;
            }

            // A view already in this container is left alone, so rebinds cause no flicker.
            for (int index=0;index<mContainer.getChildCount();index++){
                if (view == mContainer.getChildAt(index)){
                    JALog.i("NativeListProxyAd","adView is already add to container");
                    return;
                }
            }

            // The ad view may still belong to another container; a view can have only one parent,
            // so it is detached first.
            if(view.getParent()!=null){
                ViewGroup viewGroup = (ViewGroup) view.getParent();
                viewGroup.removeView(view);
            }


            // Saved so clickAdClose can still find the row when the holder has lost its position.
            mNativeAdInfo.setItemIndex(getBindingAdapterPosition());
            int adType = mNativeAdInfo.getAd().getType();
            // Ad types 5 to 8 replace the old view at once; other types fade the old one out.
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
                View oldChild = mContainer.getChildCount() > 0 ? mContainer.getChildAt(0) : null;
                // Fade out the old view and drop all but the newest child once the fade ends
                if(oldChild!=null && oldChild.getParent()!=null){
                    oldChild.setAlpha(1);
                    // The fade starts only when there is an old child; the new view is added right
                    // away either way, so both overlap for 200 ms.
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
         * Skips loads right after a close. A pending force flag is consumed once; without it, an
         * ad already loaded or failed is not loaded again, and needRefresh only asks the native ad
         * service to refresh.
         */
        protected void load(RecyclerView container, boolean needRefresh) {
            if (System.currentTimeMillis() - mClosedTime < mEffectTime) {
                return;
            }

            ListItemInfo listItemInfo = getItem(getBindingAdapterPosition());
            boolean isForceLoad = false;
            if (listItemInfo instanceof NativeAdInfo) {
                NativeAdInfo nativeAdInfo = (NativeAdInfo) listItemInfo;
                if (nativeAdInfo.isForceLoad()) {
                    isForceLoad = true;
                    nativeAdInfo.setForceLoad(false);
                }
            }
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
                    // Storing the info on failure makes later unforced loads return early.
                    mNativeAdInfo = nativeAdInfo;
                }

                // configs carries the ad view and its layout params, in that order.
                @Override
                public void onAttachView(Object... configs) {
                    mIsClose = false;
                    View adView = (View) configs[0];
                    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)configs[1];
                    if (adView != null) {
                        boolean useCacheView = true;
                        // A previous view means the ad is shown again, which gets a fade instead
                        // of the shake.
                        if (adView == null || nativeAdInfo.getView() == null) {
                            useCacheView = false;
                        }
                        nativeAdInfo.setView(adView);
                        nativeAdInfo.setLayoutParams(params);
                        // RecyclerView throws if notified while computing layout, so the rebind is
                        // posted in that case.
                        if(container.isComputingLayout()){
                            JALog.d("NativeListProxyAd", () -> "isComputingLayout");
                            container.post(() -> notifyItemChanged(getBindingAdapterPosition()));
                        }else{
                            JALog.d("NativeListProxyAd", () -> "notifyItemChanged");
                            notifyItemChanged(getBindingAdapterPosition());
                        }
                        // The rebind happens on a later layout pass, by which time handleItemBind
                        // finds this field set.
                        mNativeAdInfo = nativeAdInfo;
                        if(!useCacheView){
                            container.post(new Runnable() {
                                @Override
                                public void run() {
                                    shakeWhenVisible(container,adView); //添加抖动动画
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

                // Fades the view in over 500 ms if the row is completely visible; otherwise waits
                // for a scroll that makes it so and fades over 300 ms. The scroll listener removes
                // itself then, or when the row loses its position.
                private void excuteAlphaAnim(RecyclerView container,View adView) {
                    if(container.getLayoutManager() instanceof LinearLayoutManager){
                        LinearLayoutManager layoutManager = (LinearLayoutManager) container.getLayoutManager();
                        if(getBindingAdapterPosition()>=layoutManager.findFirstCompletelyVisibleItemPosition()
                                && getBindingAdapterPosition()<=layoutManager.findLastCompletelyVisibleItemPosition()){
                            adView.setAlpha(0);
                            adView.animate().alpha(1).setDuration(500).start();
                        }else{
                            container.addOnScrollListener(new RecyclerView.OnScrollListener() {
                                @Override
                                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                                    if (getBindingAdapterPosition() < 0) {
                                        container.removeOnScrollListener(this);
                                        return;
                                    }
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

                // First show: shakes the install button once the row is completely visible, now or
                // after a scroll, with the same self-removing listener.
                private void shakeWhenVisible(RecyclerView container, View adView) {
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
                                    if (getBindingAdapterPosition() < 0) {
                                        container.removeOnScrollListener(this);
                                        return;
                                    }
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

            // Hands the screen lifecycle to the ad when the context provides one.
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
         * Marks the ad closed, collapses and empties the container, then destroys the ad of this
         * row. If the holder has no position, the index saved in handleItemBind is used and the
         * row is rebound. The row itself stays in the list.
         */
        public void clickAdClose() {
            // 记录时间
            mClosedTime = System.currentTimeMillis();
            mIsClose = true;

            // WRAP_CONTENT with no children collapses the row.
            ViewGroup.LayoutParams params = mContainer.getLayoutParams();
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            mContainer.setLayoutParams(params);

            mContainer.removeAllViews();
            int index = getBindingAdapterPosition();
            int adapterIndex = index;
            JALog.d("X35DeviceListAdapter", () -> "AD position[Adapter]: " + adapterIndex);

            boolean force = false;
            if (index < 0 && mNativeAdInfo != null) {
                index = mNativeAdInfo.getItemIndex();
                int infoIndex = index;
                JALog.d("X35DeviceListAdapter", () -> "AD position[Info]: " + infoIndex);
                force = true;
            }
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
