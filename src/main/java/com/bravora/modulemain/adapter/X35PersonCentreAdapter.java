/*
 * Feeds a RecyclerView screen of account entries from one list of PersonItem models, drawing each
 * with one of three holders chosen by the item's type. A header holder shows the greeting,
 * last-access time, email and shortcut buttons, a progress holder shows a version row, and a plain
 * setting holder shows every other row. Callers fill the list with updateItems and then patch
 * single rows through the refresh methods, which change the shared PersonItem in place and ask for
 * a payload rebind so the header skips its full redraw. Every tap ends in the one
 * ItemClickListener with an entry's key and item. The adapter remembers the attached header so
 * onResume and onPause can start and stop its RollImageView.
 */
package com.bravora.modulemain.adapter;

import android.graphics.drawable.Drawable;
import android.text.BidiFormatter;
import android.text.TextDirectionHeuristics;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.text.TextUtilsCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.nordatra.base.utils.rom.RomUtil;
import com.nordatra.base.utils.util.RegularUtil;
import com.nordatra.base.utils.view.DisplayUtil;
import com.bravora.commonutils.cache.UserCache;
import com.bravora.commonutils.odm.JAODMManager;
import com.bravora.commonutils.utils.CountryUtil;
import com.bravora.modulemain.R;
import com.bravora.modulemain.databinding.MainItemX35OdmPersonInfoBinding;
import com.bravora.modulemain.databinding.MainItemX35PersonInfoBinding;
import com.bravora.modulemain.databinding.MainItemX35PersonProgressBinding;
import com.bravora.modulemain.databinding.MainItemX35PersonSettingBinding;
import com.bravora.modulemain.mvpdisplay.contact.X35PersonalCentreContact;
import com.bravora.modulemain.widget.RollImageView;
import com.bravora.modulesrc.SrcStringManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Random;

public class X35PersonCentreAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = "X35PersonCentreAdapter";

    /**
     * View-type values stored in PersonItem.mType and returned by getItemViewType;
     * onCreateViewHolder maps TYPE_INFO and TYPE_PROGRESS to their own holders, and any other
     * value, TYPE_ITEM included, to PersonSettingViewHolder.
     */
    public static final int TYPE_INFO = 0x0;
    public static final int TYPE_ITEM = 0x1;
    public static final int TYPE_PROGRESS = 0x2;

    /**
     * Single backing list for positions, counts and view types; the refresh methods mutate its
     * elements in place, so callers that keep references to these items see the changes too.
     */
    private final List<PersonItem> mItems = new ArrayList<>();
    private ItemClickListener mListener;
    /**
     * Set only while a header holder is attached to the window, and cleared on detach, so onResume
     * and onPause never touch a header that is off screen.
     */
    private PersonInfoViewHolder mInfoViewHolder;
    /**
     * Fixed per adapter; chooses which header layout becomes the item view and switches several
     * header layout rules in PersonInfoViewHolder.
     */
    private final boolean mODMStyle;

    public X35PersonCentreAdapter(boolean isODMStyle) {
        mODMStyle = isODMStyle;
    }

    /**
     * Both header bindings are inflated for TYPE_INFO, but PersonInfoViewHolder makes only the one
     * matching mODMStyle its root, so the other stays detached.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_INFO) {
            return new PersonInfoViewHolder(MainItemX35OdmPersonInfoBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false),
                    MainItemX35PersonInfoBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false),
                    mODMStyle);
        }
        if (viewType == TYPE_PROGRESS) {
            return new PersonProgressViewHolder(MainItemX35PersonProgressBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        }
        return new PersonSettingViewHolder(MainItemX35PersonSettingBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    /**
     * A non-empty payload list comes from the refresh methods' notifyItemChanged calls and binds
     * with partRefresh true, which lets the header keep its random background, time and greeting;
     * an empty list falls back to the full bind below.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        if (!payloads.isEmpty()) {
            PersonItem personItem = mItems.get(position);
            if (holder instanceof PersonInfoViewHolder) {
                ((PersonInfoViewHolder) holder).handleItemBind(personItem, true);
            } else if (holder instanceof PersonProgressViewHolder) {
                ((PersonProgressViewHolder) holder).handleItemBind(personItem, true);
            } else {
                ((PersonSettingViewHolder) holder).handleItemBind(personItem, true);
            }
        } else {
            super.onBindViewHolder(holder, position, payloads);
        }
    }

    /**
     * Full bind path with partRefresh false; the holder's class decides which handleItemBind runs,
     * and PersonProgressViewHolder is checked before the setting case because it extends
     * PersonSettingViewHolder.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        PersonItem personItem = mItems.get(position);
        if (holder instanceof PersonInfoViewHolder) {
            ((PersonInfoViewHolder) holder).handleItemBind(personItem, false);
        } else if (holder instanceof PersonProgressViewHolder) {
            ((PersonProgressViewHolder) holder).handleItemBind(personItem, false);
        } else {
            ((PersonSettingViewHolder) holder).handleItemBind(personItem, false);
        }
    }

    /**
     * Only one header is expected, so the last attached header holder replaces any earlier
     * reference.
     */
    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        if (holder instanceof PersonInfoViewHolder) {
            this.mInfoViewHolder = (PersonInfoViewHolder) holder;
        }
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        // Clearing before super keeps onResume and onPause from driving the roll of a header view
        // that has left the window.
        if (holder instanceof PersonInfoViewHolder) {
            this.mInfoViewHolder = null;
        }
        super.onViewDetachedFromWindow(holder);
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        return mItems.get(position).getType();
    }

    /**
     * A null list empties the adapter; the whole data set is redrawn because positions may all
     * have shifted.
     */
    public void updateItems(List<PersonItem> itemList) {
        mItems.clear();
        if (itemList != null) {
            mItems.addAll(itemList);
        }
        notifyDataSetChanged();
    }

    /**
     * Returns the live backing list, not a copy, so changes made through it are invisible to the
     * RecyclerView until a notify call follows.
     */
    public List<PersonItem> getItems() {
        return mItems;
    }

    public void setItemClickListener(ItemClickListener listener) {
        this.mListener = listener;
    }

    /**
     * Restarts the header's roll animation; does nothing when no header is attached.
     */
    public void onResume() {
        PersonInfoViewHolder holder = mInfoViewHolder;
        if (holder != null) {
            holder.mEarthRiv.startRoll();
        }
    }

    public void onPause() {
        PersonInfoViewHolder holder = mInfoViewHolder;
        if (holder != null) {
            holder.mEarthRiv.stopRoll();
        }
    }

    /**
     * Replaces the extra list of the first TYPE_INFO item, which the header scans for album, QR
     * code and button entries, then rebinds it partially; nothing happens if the list holds no
     * header.
     */
    public void refreshInfoItem(List<PersonItem> personItemList) {
        int position = -1;
        for (int i = 0; i < mItems.size(); i++) {
            PersonItem personItem = mItems.get(i);
            if (personItem.getType() == TYPE_INFO) {
                personItem.setExtra(personItemList);
                position = i;
                break;
            }
        }
        if (position >= 0) {
            notifyItemChanged(position, "INFO_ITEM");
        }
    }

    /**
     * Stores the flag on the first TYPE_INFO item and rebinds it partially, so the header's share
     * dot follows the flag without redrawing the greeting or time.
     */
    public void setShareItemShowRedDot(boolean b) {
        int position = -1;
        for (int i = 0; i < mItems.size(); i++) {
            PersonItem personItem = mItems.get(i);
            if (personItem.getType() == TYPE_INFO) {
                mItems.get(i).setShareItemShowRedDot(b);
                position = i;
                break;
            }
        }
        if (position >= 0) {
            notifyItemChanged(position, "INFO_ITEM");
        }
    }

    /**
     * Copies display fields from the given item into every list entry with the same key, but only
     * the last matching position is passed to notifyItemChanged; type, key and share dot flag are
     * not copied.
     */
    public void refreshSettingItem(PersonItem item) {
        int position = -1;
        for (int i = 0; i < mItems.size(); i++) {
            PersonItem personItem = mItems.get(i);
            if (personItem.mKey == item.mKey) {
                personItem.setPicResId(item.getPicResId());
                personItem.setDescription(item.getDescription());
                personItem.setUnread(item.isUnread());
                personItem.setTitleResId(item.getTitleResId());
                personItem.setTitleStr(item.getTitleStr());
                personItem.setItemType(item.getItemType());
                personItem.setExtra(item.getExtra());
                position = i;
            }
        }
        if (position >= 0) {
            notifyItemChanged(position, "SETTING_ITEM");
        }
    }

    /**
     * The position must lie between 0 and the current size inclusive, otherwise ArrayList.add
     * throws IndexOutOfBoundsException before any notify call.
     */
    public void addItem(PersonItem itemInfo, int position) {
        mItems.add(position, itemInfo);
        notifyItemInserted(position);
    }

    /**
     * A negative position is ignored, so the -1 returned by getItemPositionByKey for a missing key
     * can be passed straight in; a position at or past the size still throws from
     * ArrayList.remove.
     */
    public void removeItem(int position) {
        if (position < 0) {
            return;
        }
        mItems.remove(position);
        notifyItemRemoved(position);
    }

    /**
     * Returns the first position whose item has the key, skipping null entries, or -1 when none
     * matches.
     */
    public int getItemPositionByKey(int Key) {
        for (int i = 0; i < mItems.size(); i++) {
            PersonItem personItem = mItems.get(i);
            if (personItem != null && personItem.getKey() == Key) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Scans from the end for the progress row keyed 10 and wraps the given item in a one-element
     * list, because PersonProgressViewHolder reads the version entry at index 0 of its row's
     * extra; a null item clears the extra so the row shows its plain state.
     */
    public void refreshVersionItem(@Nullable PersonItem item) {
        int position = -1;
        for (int i = mItems.size() - 1; i >= 0; i--) {
            PersonItem personItem = mItems.get(i);
            if (personItem.getType() == TYPE_PROGRESS && personItem.getKey() == 10) {
                if (item == null) {
                    personItem.setExtra(null);
                } else {
                    List<PersonItem> list = new ArrayList<>();
                    list.add(item);
                    personItem.setExtra(list);
                }
                position = i;
                break;
            }
        }
        if (position >= 0) {
            notifyItemChanged(position, "VERSION_ITEM");
        }
    }

    /**
     * Single callback for every tap in the list; key is normally the tapped entry's own key,
     * except in the progress row, where it is the wrapped version entry's key.
     */
    public interface ItemClickListener {
        void clickItem(int key, PersonItem item);
    }

    /**
     * Mutable model shared by the list and its holders; mType picks the holder, mKey identifies
     * the entry, and mExtra carries type-specific data that the holders cast on read.
     */
    public static class PersonItem {
        /**
         * Values for mItemType, which sets a setting row's background shape, top and bottom margin
         * and padding so rows join into rounded groups.
         */
        public static final int TYPE_ITEM_TOP = 0x0;
        public static final int TYPE_ITEM_MIDDLE = 0x1;
        public static final int TYPE_ITEM_BOTTOM = 0x2;
        public static final int TYPE_ITEM_SINGLE = 0x3;

        /**
         * Defaults to TYPE_ITEM_MIDDLE for constructors that take no item type, giving a row with
         * no margins and square edges.
         */
        private int mItemType = TYPE_ITEM_MIDDLE;
        private int mType;
        private int mKey;
        private int mPicResId;
        private int mTitleResId;
        /**
         * Used as the title only when mTitleResId is 0, because the setting holder checks the
         * resource id first.
         */
        String mTitleStr;
        private boolean mUnread;
        private String mDescription;
        /**
         * For a header item, a List of PersonItem entries; for a progress row, a one-element List
         * holding the version entry, whose own extra is an Integer progress; a setting row passes
         * it to the listener untouched.
         */
        private Object mExtra;
        /**
         * Read only by the header holder, which shows its share red dot while this is true and
         * clears it when the share button is tapped.
         */
        private boolean mShareItemShowRedDot;

        public PersonItem(int type, int key, int picResId, int titleResId, String description) {
            this.mType = type;
            this.mKey = key;
            this.mPicResId = picResId;
            this.mTitleResId = titleResId;
            this.mDescription = description;
            mUnread = false;
            mExtra = null;
        }

        public PersonItem(int type, int key, int picResId, int titleResId, String description, Object extra) {
            this.mType = type;
            this.mKey = key;
            this.mPicResId = picResId;
            this.mTitleResId = titleResId;
            this.mDescription = description;
            mUnread = false;
            mExtra = extra;
        }

        public PersonItem(int type, int key, int picResId, int titleResId, String description, boolean unread) {
            this.mType = type;
            this.mKey = key;
            this.mPicResId = picResId;
            this.mTitleResId = titleResId;
            this.mDescription = description;
            mUnread = unread;
            mExtra = null;
        }

        public PersonItem(int type, int key, int picResId, int titleResId, String description, int itemType, Object extra) {
            this.mType = type;
            this.mKey = key;
            this.mPicResId = picResId;
            this.mTitleResId = titleResId;
            this.mDescription = description;
            mItemType = itemType;
            mUnread = false;
            mExtra = extra;
        }

        /**
         * Only constructor that takes a literal title; it forces mTitleResId to 0 so the setting
         * holder falls through to this string.
         */
        public PersonItem(int type, int key, int picResId, String titleStr, String description, int itemType, Object extra) {
            this.mType = type;
            this.mKey = key;
            this.mPicResId = picResId;
            this.mTitleStr = titleStr;
            this.mTitleResId = 0;
            this.mDescription = description;
            mItemType = itemType;
            mUnread = false;
            mExtra = extra;
        }

        public PersonItem(int type, int key, int picResId, int titleResId, String description, int itemType, boolean unread, Object extra) {
            this.mType = type;
            this.mKey = key;
            this.mPicResId = picResId;
            this.mTitleResId = titleResId;
            this.mDescription = description;
            mItemType = itemType;
            mUnread = unread;
            mExtra = extra;
        }

        public int getType() {
            return mType;
        }

        public void setType(int type) {
            this.mType = type;
        }

        public int getKey() {
            return mKey;
        }

        public void setKey(int key) {
            this.mKey = key;
        }

        public int getPicResId() {
            return mPicResId;
        }

        public void setPicResId(int picResId) {
            this.mPicResId = picResId;
        }

        public int getTitleResId() {
            return mTitleResId;
        }

        public void setTitleResId(int titleResId) {
            this.mTitleResId = titleResId;
        }

        public String getTitleStr() {
            return mTitleStr;
        }

        public void setTitleStr(String mTitleStr) {
            this.mTitleStr = mTitleStr;
        }

        public String getDescription() {
            return mDescription;
        }

        public void setDescription(String description) {
            this.mDescription = description;
        }

        public boolean isUnread() {
            return mUnread;
        }

        public void setUnread(boolean unread) {
            this.mUnread = unread;
        }

        public int getItemType() {
            return mItemType;
        }

        public void setItemType(int itemType) {
            this.mItemType = itemType;
        }

        public Object getExtra() {
            return mExtra;
        }

        public void setExtra(Object extra) {
            this.mExtra = extra;
        }

        public boolean isShareItemShowRedDot() {
            return mShareItemShowRedDot;
        }

        public void setShareItemShowRedDot(boolean shareItemShowRedDot) {
            this.mShareItemShowRedDot = shareItemShowRedDot;
        }

        @Override
        public String toString() {
            return "PersonItem{" +
                    "mItemType=" + mItemType +
                    ", mType=" + mType +
                    ", mKey=" + mKey +
                    ", mPicResId=" + mPicResId +
                    ", mTitleResId=" + mTitleResId +
                    ", mTitleStr=" + mTitleStr +
                    ", mUnread=" + mUnread +
                    ", mDescription='" + mDescription + '\'' +
                    ", mExtra=" + mExtra +
                    '}';
        }
    }

    /**
     * Draws one setting row: grouped background from mItemType, title, optional subtitle and an
     * unread red dot; tapping reports the row's key and clears its unread mark.
     */
    protected class PersonSettingViewHolder extends RecyclerView.ViewHolder {
        LinearLayout mItemRootLl;
        ImageView mItemPicIv;
        TextView mItemTitleTv;
        TextView mItemSubTitleTv;
        ImageView mItemArrowIv;
        ImageView mRedDotIv;
        FrameLayout mContainerFl;
        /**
         * Assigned at the end of handleItemBind, so it stays null until the first bind and
         * clickItem does nothing before then.
         */
        protected PersonItem mItem;
        /**
         * The red dot's padding from the inflated layout, captured on the first bind so it can be
         * restored after a help-centre row zeroed it on a recycled view.
         */
        private int[] mRedDotPadding;

        /**
         * Wires the setting-row layout; the second constructor repeats the same wiring for the
         * progress layout, which carries the same child views.
         */
        public PersonSettingViewHolder(MainItemX35PersonSettingBinding viewBinding) {
            super(viewBinding.getRoot());

            mContainerFl = viewBinding.containerFl;
            mItemRootLl = viewBinding.itemRootLl;
            mItemPicIv = viewBinding.itemPicIv;
            mItemTitleTv = viewBinding.itemTitleTv;
            mItemSubTitleTv = viewBinding.itemSubTitleTv;
            mItemArrowIv = viewBinding.itemArrowIv;
            mRedDotIv = viewBinding.redDotIv;

            mItemRootLl.setOnClickListener(this::clickItem);

            // The arrow image points one way, so it is turned 180 degrees when the default locale
            // is right to left.
            if (TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL) {
                mItemArrowIv.setRotation(180f);
            } else {
                mItemArrowIv.setRotation(0f);
            }
        }

        public PersonSettingViewHolder(MainItemX35PersonProgressBinding viewBinding) {
            super(viewBinding.getRoot());

            mContainerFl = viewBinding.containerFl;
            mItemRootLl = viewBinding.itemRootLl;
            mItemPicIv = viewBinding.itemPicIv;
            mItemTitleTv = viewBinding.itemTitleTv;
            mItemSubTitleTv = viewBinding.itemSubTitleTv;
            mItemArrowIv = viewBinding.itemArrowIv;
            mRedDotIv = viewBinding.redDotIv;

            mItemRootLl.setOnClickListener(this::clickItem);

            if (TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL) {
                mItemArrowIv.setRotation(180f);
            } else {
                mItemArrowIv.setRotation(0f);
            }
        }

        public void clickItem(View view) {
            if (mListener != null && mItem != null) {
                mListener.clickItem(mItem.mKey, mItem);
            }

            // Listener first, then the unread state, so the listener sees the item as it was when
            // tapped.
            if (mItem != null && mItem.mKey == X35PersonalCentreContact.KEY_HELP_CENTRE) {
                // key为8的入口点击后保留未读状态
                return;
            }
            // Clearing the model matters because a later rebind reads mUnread; hiding the dot
            // alone would bring it back on the next bind.
            if (mItem != null) {
                mItem.setUnread(false);
            }
            // Uses GONE here while handleItemBind uses INVISIBLE for read rows, so after a tap the
            // dot stops reserving space until the row is rebound.
            if (mRedDotIv.getVisibility() != View.GONE) {
                mRedDotIv.setVisibility(View.GONE);
            }
        }

        /**
         * Runs on both full and partial binds; partRefresh is ignored here, so a payload rebind
         * redraws everything a full one would.
         */
        public void handleItemBind(PersonItem item, boolean partRefresh) {
            // At a density of 3, the 16 dp margin becomes 48 px and the 7.5 dp padding becomes 22
            // px after the int cast drops 22.5 to 22.
            int margin = (int) DisplayUtil.dp2px(mContainerFl.getContext(), 16);
            int paddingV = (int) DisplayUtil.dp2px(mContainerFl.getContext(), 7.5f);

            // The margins are written into the existing params object, so the change shows at the
            // next layout pass rather than through setLayoutParams.
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mContainerFl.getLayoutParams();
            // An mItemType outside the four constants matches no branch, leaving the background,
            // margins and padding from the holder's previous bind.
            if (item.mItemType == PersonItem.TYPE_ITEM_TOP) {
                Drawable drawable = ResourcesCompat.getDrawable(mContainerFl.getResources(), R.drawable.main_item_x35_top_shape, null);
                mContainerFl.setBackground(drawable);
                layoutParams.topMargin = margin;
                layoutParams.bottomMargin = 0;
                mContainerFl.setPaddingRelative(0, paddingV, 0, 0);
            } else if (item.mItemType == PersonItem.TYPE_ITEM_MIDDLE) {
                Drawable drawable = ResourcesCompat.getDrawable(mContainerFl.getResources(), R.drawable.main_item_x35_middle_shape, null);
                mContainerFl.setBackground(drawable);
                layoutParams.topMargin = 0;
                layoutParams.bottomMargin = 0;
                mContainerFl.setPaddingRelative(0, 0, 0, 0);
            } else if (item.mItemType == PersonItem.TYPE_ITEM_BOTTOM) {
                Drawable drawable = ResourcesCompat.getDrawable(mContainerFl.getResources(), R.drawable.main_item_x35_bottom_shape, null);
                mContainerFl.setBackground(drawable);
                layoutParams.topMargin = 0;
                layoutParams.bottomMargin = margin;
                mContainerFl.setPaddingRelative(0, 0, 0, paddingV);
            } else if (item.mItemType == PersonItem.TYPE_ITEM_SINGLE) {
                Drawable drawable = ResourcesCompat.getDrawable(mContainerFl.getResources(), R.drawable.main_item_x35_single_shape, null);
                mContainerFl.setBackground(drawable);
                layoutParams.topMargin = margin;
                layoutParams.bottomMargin = margin;
                mContainerFl.setPaddingRelative(0, paddingV, 0, paddingV);
            }

            // If the resource id is 0 and the string is empty, the title keeps whatever text the
            // recycled view last showed.
            if (item.mTitleResId != 0) {
                mItemTitleTv.setText(item.mTitleResId);
            } else if (!TextUtils.isEmpty(item.mTitleStr)) {
                mItemTitleTv.setText(item.mTitleStr);
            }

            // A null description hides the subtitle row, but an empty string still shows it with
            // no text.
            if (item.mDescription != null) {
                mItemSubTitleTv.setText(item.mDescription);
                mItemSubTitleTv.setVisibility(View.VISIBLE);
            } else {
                mItemSubTitleTv.setVisibility(View.GONE);
            }

            if (mRedDotPadding == null) {
                mRedDotPadding = new int[]{mRedDotIv.getPaddingLeft(), mRedDotIv.getPaddingTop(),
                        mRedDotIv.getPaddingRight(), mRedDotIv.getPaddingBottom()};
            }
            // Only the help-centre key drops the dot's padding; every other unread row gets the
            // padding captured on the first bind back.
            if (item.mUnread) {
                mRedDotIv.setVisibility(View.VISIBLE);
                //key为8时红点去掉内边距
                if (item.mKey == X35PersonalCentreContact.KEY_HELP_CENTRE) {
                    mRedDotIv.setPadding(0, 0, 0, 0);
                } else {
                    mRedDotIv.setPadding(mRedDotPadding[0], mRedDotPadding[1], mRedDotPadding[2], mRedDotPadding[3]);
                }
            } else {
                // INVISIBLE keeps the dot's space so titles stay aligned across read and unread
                // rows.
                mRedDotIv.setVisibility(View.INVISIBLE);
            }

            mItem = item;
        }
    }

    /**
     * Progress row for the version entry: binds like a setting row, then overrides the dot, arrow,
     * enabled state and progress bar from the version entry kept at index 0 of the row's extra
     * list.
     */
    protected class PersonProgressViewHolder extends PersonSettingViewHolder {
        View mProgressBg;
        ProgressBar mProgressHpb;
        /**
         * Bound to the same redDotIv view as the parent's field, so the visibility set below
         * overrides the one the parent set from mUnread.
         */
        ImageView mRedDotIv;

        public PersonProgressViewHolder(MainItemX35PersonProgressBinding viewBinding) {
            super(viewBinding);

            this.mProgressBg = viewBinding.progressBg;
            this.mProgressHpb = viewBinding.progressHpb;
            this.mRedDotIv = viewBinding.redDotIv;
        }

        @Override
        public void handleItemBind(PersonItem item, boolean partRefresh) {
            // The parent bind runs first so the version state below has the final say on the red
            // dot.
            super.handleItemBind(item, partRefresh);

            int progress = 0;
            PersonItem versionItem = null;
            // A cast failure or empty list is caught and printed, leaving versionItem null or
            // progress 0; for example an extra of [entry whose extra is 42] yields progress 42.
            try {
                if (item.getExtra() != null) {
                    versionItem = ((List<PersonItem>) item.getExtra()).get(0);
                    if (versionItem.getExtra() != null) {
                        progress = (int) versionItem.getExtra();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Keys other than KEY_VERSION_NONE, KEY_VERSION_UPGRADE and KEY_VERSION_DOWNLOAD match
            // no case, so the progress bar, red dot, arrow and enabled state keep whatever a
            // previous bind of this recycled holder left.
            if (versionItem != null) {
                switch (versionItem.getKey()) {
                    case X35PersonalCentreContact.KEY_VERSION_NONE:
                        mProgressBg.setVisibility(View.GONE);
                        mProgressHpb.setVisibility(View.GONE);
                        mRedDotIv.setVisibility(View.GONE);
                        mItemRootLl.setEnabled(true);
                        this.mItemArrowIv.setVisibility(View.VISIBLE);
                        break;
                    case X35PersonalCentreContact.KEY_VERSION_UPGRADE:
                        mProgressBg.setVisibility(View.GONE);
                        mProgressHpb.setVisibility(View.GONE);
                        mRedDotIv.setVisibility(View.VISIBLE);
                        mProgressHpb.setProgress(0);
                        mItemRootLl.setEnabled(true);
                        this.mItemArrowIv.setVisibility(View.VISIBLE);
                        break;
                    // Only the download state shows the bar; with progress 42 the bar reads 42 and
                    // the row is disabled.
                    case X35PersonalCentreContact.KEY_VERSION_DOWNLOAD:
                        mProgressBg.setVisibility(View.VISIBLE);
                        mProgressHpb.setVisibility(View.VISIBLE);
                        mRedDotIv.setVisibility(View.GONE);
                        mProgressHpb.setProgress(progress);
                        // A disabled row does not fire its click listener, so taps are ignored
                        // while a download is shown.
                        mItemRootLl.setEnabled(false);
                        this.mItemArrowIv.setVisibility(View.VISIBLE);
                        break;
                }
            } else {
                // No version entry, as after refreshVersionItem(null), shows the plain row with no
                // bar and no dot.
                mProgressBg.setVisibility(View.GONE);
                mProgressHpb.setVisibility(View.GONE);
                mRedDotIv.setVisibility(View.GONE);
                mItemRootLl.setEnabled(true);
                this.mItemArrowIv.setVisibility(View.VISIBLE);
            }
        }

        /**
         * Reports the version entry's key and item instead of the row's, and, unlike the parent,
         * does not clear the unread state or hide the dot.
         */
        @Override
        public void clickItem(View view) {
            if (mListener != null && mItem != null) {
                // The row item is the fallback when extra is null, empty or not a list, so the
                // listener always gets a non-null item.
                PersonItem versionItem = mItem;
                if (mItem.getExtra() != null) {
                    try {
                        List<PersonItem> extra = (List<PersonItem>) mItem.getExtra();
                        if (!extra.isEmpty()) {
                            versionItem = extra.get(0);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                mListener.clickItem(versionItem.mKey, versionItem);
            }
        }
    }

    /**
     * Header holder: greeting, last-access time, email with an optional QR code button, and a row
     * of shortcut buttons that each forward one entry found by key in the header item's extra
     * list.
     */
    protected class PersonInfoViewHolder extends RecyclerView.ViewHolder {
        RollImageView mEarthRiv;
        LinearLayout mTopAreaLl;
        TextView mTimeTv;
        TextView mNameTv;
        LinearLayout mMailLl;
        TextView mEmailTv;
        ImageView mQrcodeIv;
        ImageView mQrcode2Iv;
        TextView mInfoTv;
        ImageView mShareRedIv;
        LinearLayout mMyStoreLl;
        LinearLayout mMyOrderLl;
        ConstraintLayout mMyShareCl;
        LinearLayout mMyAlbumLl;
        LinearLayout mCloudStoreLl;
        LinearLayout mAIWarningLl;
        LinearLayout mLteLl;
        LinearLayout mLteCloudLl;

        /**
         * Set on every bind; each click handler reads its extra list to find the entry to report.
         */
        private PersonItem mItem;
        private final String[] mAdSrc;
        /**
         * Scene backgrounds, one chosen at random on each full bind when mODMStyle is false.
         */
        private final int[] mScenesImg = {
                R.mipmap.me_img_scenes1,
                R.mipmap.me_img_scenes2,
                R.mipmap.me_img_scenes3,
                R.mipmap.me_img_scenes4,
                R.mipmap.me_img_scenes5,
                R.mipmap.me_img_scenes6,
        };

        /**
         * Both bindings are passed in already inflated, and the flag picks which one provides the
         * item view and every child field below.
         */
        public PersonInfoViewHolder(MainItemX35OdmPersonInfoBinding odmViewBinding, MainItemX35PersonInfoBinding viewBinding, boolean isODMStyle) {
            super(isODMStyle ? odmViewBinding.getRoot() : viewBinding.getRoot());

            mEarthRiv = isODMStyle ? odmViewBinding.earthRiv : viewBinding.earthRiv;
            mTopAreaLl = isODMStyle ? odmViewBinding.topAreaLl : viewBinding.topAreaLl;
            mTimeTv = isODMStyle ? odmViewBinding.timeTv : viewBinding.timeTv;
            mNameTv = isODMStyle ? odmViewBinding.nameTv : viewBinding.nameTv;
            mMailLl = isODMStyle ? odmViewBinding.mailLl : viewBinding.mailLl;
            mEmailTv = isODMStyle ? odmViewBinding.emailTv : viewBinding.emailTv;
            mQrcodeIv = isODMStyle ? odmViewBinding.qrcodeIv : viewBinding.qrcodeIv;
            mQrcode2Iv = isODMStyle ? odmViewBinding.qrcode2Iv : viewBinding.qrcode2Iv;
            mInfoTv = isODMStyle ? odmViewBinding.infoTv : viewBinding.infoTv;
            mShareRedIv = isODMStyle ? odmViewBinding.shareItemRedDot : viewBinding.shareItemRedDot;
            mMyStoreLl = isODMStyle ? odmViewBinding.myStoreLl : viewBinding.myStoreLl;
            mMyOrderLl = isODMStyle ? odmViewBinding.myOrderLl : viewBinding.myOrderLl;
            mMyShareCl = isODMStyle ? odmViewBinding.myShareCl : viewBinding.myShareCl;
            mMyAlbumLl = isODMStyle ? odmViewBinding.myAlbumLl : viewBinding.myAlbumLl;
            mCloudStoreLl = isODMStyle ? odmViewBinding.cloudLl : viewBinding.cloudLl;
            mAIWarningLl = isODMStyle ? odmViewBinding.aiWarnLl : viewBinding.aiWarnLl;
            mLteLl = isODMStyle ? odmViewBinding.lteLl : viewBinding.lteLl;
            mLteCloudLl = isODMStyle ? odmViewBinding.lteCloudLl : viewBinding.lteCloudLl;

            // Hidden here outside China, and handleItemBind never shows it again.
            if (!CountryUtil.isInChina(mInfoTv.getContext())) {
                mAIWarningLl.setVisibility(View.GONE);
            }
            // handleItemBind later sets the album button's visibility again from the extra list
            // alone, so this setting lasts only until the first bind.
            if (!supportPhoto()) {
                mMyAlbumLl.setVisibility(View.GONE);
            }

            mInfoTv.setOnClickListener(this::clickInfo);
            mQrcodeIv.setOnClickListener(this::clickQrcode);
            mQrcode2Iv.setOnClickListener(this::clickQrcode);
            mMyStoreLl.setOnClickListener(this::clickMyStore);
            mMyOrderLl.setOnClickListener(this::clickMyOrder);
            mMyShareCl.setOnClickListener(this::clickMyShare);
            mMyAlbumLl.setOnClickListener(this::clickMyPhoto);
            mCloudStoreLl.setOnClickListener(this::clickCloud);
            mAIWarningLl.setOnClickListener(this::clickAIWarning);
            mLteLl.setOnClickListener(this::clickLteStore);
            mLteCloudLl.setOnClickListener(this::clickLteCloud);

            // Builds a string array from resources; the first entry is left out when the ROM type
            // is MIUI.
            List<String> adSrcList = new ArrayList<>();
            if (RomUtil.getRomType() != RomUtil.ROM.MIUI) {
                adSrcList.add(itemView.getResources().getString(SrcStringManager.SRC_person_open_cloud_adfree));
            }
            adSrcList.add(itemView.getResources().getString(SrcStringManager.SRC_me_Real_time_monitoring));
            adSrcList.add(itemView.getResources().getString(SrcStringManager.SRC_person_cloud_speed_playback));
            adSrcList.add(itemView.getResources().getString(SrcStringManager.SRC_person_Information_encryption));
            adSrcList.add(itemView.getResources().getString(SrcStringManager.SRC_person_More_storage_space));
            mAdSrc = adSrcList.toArray(new String[0]);

            // Checks the ODM manager's own flag rather than mODMStyle, so the earth view's color
            // and time background follow the global setting whichever layout is in use.
            if (JAODMManager.mJAODMManager.getJaIndex().isX35ListODMStyle()) {
                mEarthRiv.setBackgroundColor(mEarthRiv.getContext().getResources().getColor(R.color.src_c1));
                mTimeTv.setBackgroundResource(R.drawable.main_item_x35_odm_time_shape);
            }

            // Relative compound drawables put the arrow at the start edge in right-to-left locales
            // and at the end edge otherwise.
            if (View.LAYOUT_DIRECTION_RTL == TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault())) {
                mInfoTv.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.icon_me_arrow_right, 0, 0, 0);
            } else {
                mInfoTv.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.mipmap.icon_me_arrow_right, 0);
            }

            // Both branches post the size work so it runs after the first layout, when getWidth
            // and getHeight return measured values rather than 0.
            if (mODMStyle) {
                if (View.LAYOUT_DIRECTION_RTL == TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault())) {
                    mInfoTv.setBackgroundResource(R.drawable.main_item_x35_info_odm_rtl_selector);
                } else {
                    mInfoTv.setBackgroundResource(R.drawable.main_item_x35_info_odm_ltr_selector);
                }
                //保持背景一直使用height大的一方
                mTopAreaLl.post(() -> {
                    // Height is derived from the earth view's width; for width 1080, 1080 / 1.88
                    // is about 574.47, plus 0.05 gives 574.52, cast to 574.
                    int height = (int) (mEarthRiv.getWidth() / 1.88f + 0.05f);
                    mTopAreaLl.setMinimumHeight(height);
                    mTopAreaLl.setMinimumWidth(mTopAreaLl.getWidth());
                    mEarthRiv.getLayoutParams().height = Math.max(height, mTopAreaLl.getHeight());
                });
            } else {
                // In right-to-left locales the placeholder's weight is lowered to 0.05; a layout
                // without the placeholder or its params is left as is.
                if (View.LAYOUT_DIRECTION_RTL == TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault())) {
                    //RTL时将占位控件的横向权重设置为0.05
                    View placeholderV = itemView.findViewById(R.id.placeholder_v);
                    if (placeholderV != null) {
                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) placeholderV.getLayoutParams();
                        if (layoutParams != null) {
                            layoutParams.weight = 0.05f;
                            placeholderV.setLayoutParams(layoutParams);
                        }
                    }
                }

                //保持背景一直使用height大的一方
                mTopAreaLl.post(() -> {
                    // Here the ratio uses the top area's own width; the earth view then takes the
                    // larger of that derived height and the area's actual height, so the
                    // background always covers the content.
                    int width = mTopAreaLl.getWidth();
                    int height = (int) (width / 1.88f + 0.05f);
                    mTopAreaLl.setMinimumHeight(height);
                    mTopAreaLl.setMinimumWidth(width);
                    mEarthRiv.getLayoutParams().height = Math.max(height, mTopAreaLl.getHeight());
                });
            }
        }

        /**
         * Partial binds, from a payload, redo the share dot, album, email and QR code state but
         * keep the background, time, greeting and info label from the last full bind.
         */
        public void handleItemBind(PersonItem item, boolean partRefresh) {
            mItem = item;

            //查看是否支持相册，有该入口表示支持相册
            boolean supportAlbum = false;

            //extra中包含key为1的入口时显示二维码
            boolean supportQrcode = false;
            // A non-list extra throws ClassCastException, caught here, and both flags stay false,
            // hiding the album and QR code buttons.
            if (item.getExtra() != null) {
                try {
                    List<PersonItem> list = (List<PersonItem>) item.getExtra();
                    for (PersonItem p : list) {
                        if (p.getKey() == X35PersonalCentreContact.KEY_PIC_VID) {
                            supportAlbum = true;
                        } else if (p.getKey() == X35PersonalCentreContact.KEY_QR_CODE) {
                            supportQrcode = true;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if (item.isShareItemShowRedDot()) {
                mShareRedIv.setVisibility(View.VISIBLE);
            } else {
                mShareRedIv.setVisibility(View.GONE);
            }

            if (supportAlbum) {
                mMyAlbumLl.setVisibility(View.VISIBLE);
            } else {
                mMyAlbumLl.setVisibility(View.GONE);
            }

            // Login type 1 shows the WeChat nickname; any other type shows the user name, which is
            // also the value tested as an email below.
            String content = UserCache.getInstance().getUserName();
            if (UserCache.getInstance().getLoginType() == 1) {
                content = UserCache.getInstance().getWeChatNickname();
            }

            if (!partRefresh) {
                if (!mODMStyle) {
                    // A new Random per full bind picks an index from 0 to 5, so the background can
                    // change each time the header is fully rebound.
                    Random random = new Random();
                    int index = random.nextInt(mScenesImg.length);
                    mTopAreaLl.setBackgroundResource(mScenesImg[index]);
                }
                long lastAccessOnlineTime = UserCache.getInstance().getLastTime();
                String lastTime = "";
                // Zero or negative stored times show the none string instead of an elapsed time.
                if (lastAccessOnlineTime <= 0) {
                    lastTime = mTimeTv.getResources().getString(SrcStringManager.SRC_person_none);
                } else {
                    // The thresholds are milliseconds: 31104000000 is 360 days, 2592000000 is 30
                    // days, then one day, one hour and one minute; for example a diff of 90000000
                    // passes the day test and shows 1 followed by the day-ago string.
                    long diff = System.currentTimeMillis() - lastAccessOnlineTime;
                    if (diff >= 31104000000L) {
                        lastTime = lastTime + diff / 31104000000L + " ";
                        lastTime += mTimeTv.getResources().getString(SrcStringManager.SRC_person_year_ago);
                    } else if (diff >= 2592000000L) {
                        lastTime = lastTime + (diff / 2592000000L) + " ";
                        lastTime += mTimeTv.getResources().getString(SrcStringManager.SRC_person_moth_ago);
                    } else if (diff >= 86400000L) {
                        lastTime = lastTime + (diff / 86400000L) + " ";
                        lastTime += mTimeTv.getResources().getString(SrcStringManager.SRC_person_day_ago);
                    } else if (diff >= 3600000L) {
                        lastTime = lastTime + (diff / 3600000L) + " ";
                        lastTime += mTimeTv.getResources().getString(SrcStringManager.SRC_person_hour_ago);
                    } else if (diff >= 60000L) {
                        lastTime = lastTime + (diff / 60000L) + " ";
                        lastTime += mTimeTv.getResources().getString(SrcStringManager.SRC_person_min_ago);
                    } else if (diff >= 0) {
                        lastTime = 1 + " ";
                        lastTime += mTimeTv.getResources().getString(SrcStringManager.SRC_person_min_ago);
                    } else {
                        lastTime = mTimeTv.getResources().getString(SrcStringManager.SRC_person_none);
                    }
                }
                // The label and the elapsed text are joined with a colon and a space.
                mTimeTv.setText(mTimeTv.getResources().getString(SrcStringManager.SRC_me_lastAccwssTime) + ": " + lastTime);

                //Check whether is RTL language, use BidiFormatter if true
                String name = content;
                // In right-to-left locales the name is wrapped as left-to-right text so Latin
                // names and email-like names keep their character order.
                if (isRtl()) {
                    BidiFormatter bidiFormatter = BidiFormatter.getInstance();
                    String ltr = bidiFormatter.unicodeWrap(content, TextDirectionHeuristics.LTR);
                    name = ltr;
                }
                // An empty name gives a single space rather than a greeting with nothing after the
                // comma.
                if (!TextUtils.isEmpty(content)) {
                    mNameTv.setText(mNameTv.getResources().getString(SrcStringManager.SRC_text_Hello) + ", " + name);
                } else {
                    mNameTv.setText(" ");
                }
                mInfoTv.setText(SrcStringManager.SRC_userInfo);
            }

            String bindMail = null;
            // Only login type 0 shows a bound email, and it is hidden when the displayed user name
            // already has email format, so the same address does not appear twice.
            if (UserCache.getInstance().getLoginType() == 0) {
                bindMail = UserCache.getInstance().getBindMail();
                if (RegularUtil.checkMailFormat(content)) {
                    bindMail = "";
                }
            }

            // With an email showing, the QR button sits beside it in mQrcodeIv; without one, the
            // second icon mQrcode2Iv is used instead.
            if (!TextUtils.isEmpty(bindMail)) {
                mEmailTv.setText(bindMail);
                mMailLl.setVisibility(View.VISIBLE);
                if (supportQrcode) {
                    mQrcodeIv.setVisibility(View.VISIBLE);
                    mQrcode2Iv.setVisibility(View.GONE);
                }
            } else {
                // The ODM layout keeps the empty mail row INVISIBLE so its space is held, while
                // the other layout collapses it.
                if (mODMStyle) {
                    mMailLl.setVisibility(View.INVISIBLE);
                } else {
                    mMailLl.setVisibility(View.GONE);
                }
                if (supportQrcode) {
                    mQrcodeIv.setVisibility(View.GONE);
                    mQrcode2Iv.setVisibility(View.VISIBLE);
                }
            }

            // Runs last so a missing QR entry hides both icons whatever the email branches set.
            if (!supportQrcode) {
                mQrcodeIv.setVisibility(View.GONE);
                mQrcode2Iv.setVisibility(View.GONE);
            }
        }

        /**
         * Forwards the KEY_CLOUD entry from the header's extra list; a null extra makes the
         * for-each throw NullPointerException, which is caught, so nothing is reported.
         */
        public void clickCloudStore(View view) {
            if (mListener != null && mItem != null) {
                try {
                    List<PersonItem> items = (List<PersonItem>) mItem.getExtra();
                    for (PersonItem item : items) {
                        if (item.getKey() == X35PersonalCentreContact.KEY_CLOUD) {
                            mListener.clickItem(item.getKey(), item);
                            break;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        /**
         * Forwards the KEY_PERSON_INFO entry; only the first match is reported, and a missing
         * entry reports nothing.
         */
        public void clickInfo(View view) {
            if (mListener != null && mItem != null) {
                try {
                    List<PersonItem> items = (List<PersonItem>) mItem.getExtra();
                    for (PersonItem item : items) {
                        if (item.getKey() == X35PersonalCentreContact.KEY_PERSON_INFO) {
                            mListener.clickItem(item.getKey(), item);
                            break;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        /**
         * Shared by both QR icons, so either placement reports the same KEY_QR_CODE entry.
         */
        public void clickQrcode(View view) {
            if (mListener != null && mItem != null) {
                try {
                    List<PersonItem> items = (List<PersonItem>) mItem.getExtra();
                    for (PersonItem item : items) {
                        if (item.getKey() == X35PersonalCentreContact.KEY_QR_CODE) {
                            mListener.clickItem(item.getKey(), item);
                            break;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        /**
         * Looks up the same KEY_CLOUD entry as clickCloudStore and reports it the same way.
         */
        public void clickMyStore(View view) {
            if (mListener != null && mItem != null) {
                try {
                    List<PersonItem> items = (List<PersonItem>) mItem.getExtra();
                    for (PersonItem item : items) {
                        if (item.getKey() == X35PersonalCentreContact.KEY_CLOUD) {
                            mListener.clickItem(item.getKey(), item);
                            break;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        /**
         * Forwards the entry keyed 15 from the extra list, or nothing when it is missing or the
         * extra is not a list.
         */
        public void clickMyOrder(View view) {
            if (mListener != null && mItem != null) {
                try {
                    List<PersonItem> items = (List<PersonItem>) mItem.getExtra();
                    for (PersonItem item : items) {
                        if (item.getKey() == 15) {
                            mListener.clickItem(item.getKey(), item);
                            break;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        /**
         * The share dot is cleared on the model and the view before the lookup, so a later partial
         * bind keeps it hidden unless setShareItemShowRedDot(true) runs again.
         */
        public void clickMyShare(View view) {
            if (mListener != null && mItem != null) {
                try {
                    if (mItem.isShareItemShowRedDot()) {
                        mItem.setShareItemShowRedDot(false);
                        mShareRedIv.setVisibility(View.GONE);
                    }
                    List<PersonItem> items = (List<PersonItem>) mItem.getExtra();
                    for (PersonItem item : items) {
                        if (item.getKey() == X35PersonalCentreContact.KEY_SHARE) {
                            mListener.clickItem(item.getKey(), item);
                            break;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        /**
         * Forwards the KEY_PIC_VID entry, the same entry whose presence made this album button
         * visible during the bind.
         */
        public void clickMyPhoto(View view) {
            if (mListener != null && mItem != null) {
                try {
                    List<PersonItem> items = (List<PersonItem>) mItem.getExtra();
                    for (PersonItem item : items) {
                        if (item.getKey() == X35PersonalCentreContact.KEY_PIC_VID) {
                            mListener.clickItem(item.getKey(), item);
                            break;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        /**
         * Forwards the entry keyed 24; the lookup pattern and failure handling match the other
         * header buttons.
         */
        public void clickCloud(View view) {
            if (mListener != null && mItem != null) {
                try {
                    List<PersonItem> items = (List<PersonItem>) mItem.getExtra();
                    for (PersonItem item : items) {
                        if (item.getKey() == 24) {
                            mListener.clickItem(item.getKey(), item);
                            break;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        /**
         * Forwards the entry keyed 25 when present.
         */
        public void clickAIWarning(View view) {
            if (mListener != null && mItem != null) {
                try {
                    List<PersonItem> items = (List<PersonItem>) mItem.getExtra();
                    for (PersonItem item : items) {
                        if (item.getKey() == 25) {
                            mListener.clickItem(item.getKey(), item);
                            break;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        /**
         * Forwards the entry keyed 26 when present.
         */
        public void clickLteStore(View view) {
            if (mListener != null && mItem != null) {
                try {
                    List<PersonItem> items = (List<PersonItem>) mItem.getExtra();
                    for (PersonItem item : items) {
                        if (item.getKey() == 26) {
                            mListener.clickItem(item.getKey(), item);
                            break;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        /**
         * Forwards the entry keyed 27 when present.
         */
        public void clickLteCloud(View view) {
            if (mListener != null && mItem != null) {
                try {
                    List<PersonItem> items = (List<PersonItem>) mItem.getExtra();
                    for (PersonItem item : items) {
                        if (item.getKey() == 27) {
                            mListener.clickItem(item.getKey(), item);
                            break;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Returns true when the ODM manager has no me-config or that config's isShowPicVideo is false,
     * and false otherwise.
     */
    public boolean supportPhoto() {
        // The manager is set up first so the static mJAODMManager read below is not null on this
        // path.
        JAODMManager.initManager();
        boolean supportPhoto = false;
        if (JAODMManager.mJAODMManager.getJaMe() == null || !JAODMManager.mJAODMManager.getJaMe().isShowPicVideo()) {
            supportPhoto = true;
        }
        return supportPhoto;
    }

    /**
     * Compares the default locale's layout direction with 1, the value of
     * View.LAYOUT_DIRECTION_RTL, so it gives the same answer as the RTL checks elsewhere in this
     * file.
     */
    public boolean isRtl() {
        int i = TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault());
        if (1 == i) {
            //RTL
            return true;
        } else {
            //LTR
            return false;
        }
    }

}
