/*
 * Builds a dialog pinned to the screen bottom at full width, whose RecyclerView rows come from a
 * list of ItemInfo entries. The constructors inflate the layout and wire up the list through init,
 * which calls the overridable getLayoutId, initSpecialView and initEvent. setData then copies the
 * rows into the adapter and shows the dialog. The adapter picks one of two row layouts from each
 * entry's type. After its default binding it passes each row to handlerSpecialListItem or
 * handlerLRRBItem so subclasses can restyle it.
 */
package com.bravora.modulemain.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ConvertUtils;
import com.bravora.modulemain.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom dialog listing items of {@link ItemInfo}: type 0 is the title row, type 1 a text row
 * with an optional label in front (a phone number of the recharge service is dialled on tap),
 * type 2 the single phone number, type 3 a text row with sub lines under it.
 * Subclasses give their own layout (holding a RecyclerView {@code rv_menu_list}) and adjust the
 * rows in {@link #handlerSpecialListItem} and {@link #handlerLRRBItem}.
 */
public class RechargeCenterDialog extends Dialog {

    /**
     * These values are stored in ItemInfo.type and returned as the RecyclerView view type. Only
     * TYPE_LEFT_RIGHT_RIGHT_BOTTOM gets its own layout; every other value, listed here or not, is
     * bound as a text row.
     */
    public static final int TYPE_TOP = 0;
    public static final int TYPE_ITEM = 1;
    public static final int TYPE_ONLY_ONE = 2;
    public static final int TYPE_LEFT_RIGHT_RIGHT_BOTTOM = 3;

    /**
     * The dialog uses this context to inflate rows, read strings and start the dialer.
     */
    protected Context mContext;
    protected ItemAdapter mAdapter;
    /**
     * This stays null when the layout has no RecyclerView with id rv_menu_list. The adapter still
     * exists then, so setData works but no rows appear.
     */
    protected RecyclerView mListView;

    public RechargeCenterDialog(Context context) {
        this(context, R.style.common_utils_dialog);
    }

    public RechargeCenterDialog(Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
        // init runs from the constructor, so subclass overrides of getLayoutId, initSpecialView
        // and initEvent execute before the subclass constructor body and its field initializers.
        // Those overrides must not depend on subclass fields.
        init();
    }

    protected RechargeCenterDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        mContext = context;
        init();
    }

    private void init() {
        setContentView(getLayoutId());
        Window window = getWindow();
        if (window != null) {
            // Bottom gravity with MATCH_PARENT width and WRAP_CONTENT height pins the dialog to
            // the bottom edge, as wide as the window and as tall as its content.
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        // The adapter is created before the list lookup, so setData never sees a null adapter,
        // even when the layout lacks the list.
        mAdapter = new ItemAdapter();
        View list = findViewById(R.id.rv_menu_list);
        if (list instanceof RecyclerView) {
            mListView = (RecyclerView) list;
            mListView.setLayoutManager(new LinearLayoutManager(mContext));
            mListView.setAdapter(mAdapter);
        }
        // The subclass hooks run last, after the list is wired, so they can already use mListView
        // and mAdapter.
        initSpecialView();
        initEvent();
    }

    protected int getLayoutId() {
        return R.layout.x35_dialog_recharge_center;
    }

    protected void initSpecialView() {
    }

    protected void initEvent() {
        // A layout without close_iv gets no close handler from this method.
        View close = findViewById(R.id.close_iv);
        if (close != null) {
            close.setOnClickListener(v -> dismiss());
        }
    }

    /**
     * Sets the rows and shows the dialog.
     */
    public RechargeCenterDialog setData(List<ItemInfo> data) {
        // The adapter copies the list, so later changes to the caller's list do not reach the rows
        // until setData is called again.
        mAdapter.setData(data);
        // Checking isShowing lets callers refresh the rows of an open dialog without calling show
        // a second time.
        if (!isShowing()) {
            show();
        }
        return this;
    }

    /**
     * Sets the start and end margin (px) of a view placed in a MarginLayoutParams parent.
     */
    protected void setMargins(View view, int start, int end) {
        if (view == null) {
            return;
        }
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        // Views whose layout params carry no margins are left untouched. Start and end follow the
        // layout direction, so in right-to-left text start is the right side.
        if (lp instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) lp;
            mlp.setMarginStart(start);
            mlp.setMarginEnd(end);
            // Setting the params back requests a new layout so the new margins take effect.
            view.setLayoutParams(mlp);
        }
    }

    /**
     * Called for type 0, 1 and 2 rows after the default binding.
     */
    protected void handlerSpecialListItem(ItemInfo data, TextView mContent, TextView mLabel) {
    }

    /**
     * Called for type 3 rows; the default binding sets no text.
     */
    protected void handlerLRRBItem(RecyclerView.ViewHolder holder, ItemInfo data) {
    }

    protected void onPhoneClick(ItemInfo data) {
        // A null number makes a tap do nothing.
        if (data.phoneNumber == null) {
            return;
        }
        // Any failure to start the dialer, such as no app handling tel: URIs, is caught, and the
        // tap then does nothing.
        try {
            // ACTION_DIAL only opens the dialer with the number filled in; the user still places
            // the call.
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + data.phoneNumber));
            // NEW_TASK is required when mContext is not an Activity, for example an application
            // context; without the flag startActivity from such a context throws.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
        } catch (Exception ignored) {
        }
    }

    /**
     * Each instance is one row of the list. The default binding applies marginBottom and textSize
     * only when they are set. The setters return this, so a row can be built in one chained
     * expression.
     */
    public static class ItemInfo {
        public int type;
        /**
         * This is an Object, so a row can hold a CharSequence, shown as it is, or any other value,
         * shown through String.valueOf. Only a String in an unlabelled type 1 or 2 row of this
         * exact class becomes dialable.
         */
        public Object phoneNumber;
        public Object[] content;
        public String label;
        public Integer gravity;
        public Integer textSize;
        public Float paddingStart;
        public Float marginBottom;
        public long time;

        public ItemInfo(int type, long time) {
            this.type = type;
            this.time = time;
        }

        /**
         * content is a varargs parameter, so passing no extra arguments gives an empty array, not
         * null.
         */
        public ItemInfo(int type, Object phoneNumber, Object... content) {
            this.type = type;
            this.phoneNumber = phoneNumber;
            this.content = content;
        }

        public ItemInfo setLabel(String label) {
            this.label = label;
            return this;
        }

        public ItemInfo setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        public ItemInfo setTextSize(int textSize) {
            this.textSize = textSize;
            return this;
        }

        public ItemInfo setPaddingStart(float paddingStart) {
            this.paddingStart = paddingStart;
            return this;
        }

        public ItemInfo setMarginBottom(float marginBottom) {
            this.marginBottom = marginBottom;
            return this;
        }
    }

    protected class ItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * This is the adapter's own copy of the rows; setData replaces it as a whole.
         */
        private final List<ItemInfo> mData = new ArrayList<>();

        public void setData(List<ItemInfo> data) {
            // Clearing first means a null list empties the dialog instead of keeping the old rows.
            mData.clear();
            if (data != null) {
                mData.addAll(data);
            }
            // A full refresh rebinds every visible row.
            notifyDataSetChanged();
        }

        @Override
        public int getItemViewType(int position) {
            // The raw type is returned, so onCreateViewHolder chooses the layout straight from
            // ItemInfo.type.
            return mData.get(position).type;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(mContext);
            // For example, an entry built with type 3 gets the lrrb layout, while types 0, 1, 2
            // and any other number get the text layout.
            if (viewType == TYPE_LEFT_RIGHT_RIGHT_BOTTOM) {
                return new TvLeftRightRightBottomViewHolder(
                        inflater.inflate(R.layout.x35_item_recharge_center_lrrb, parent, false));
            }
            return new TextViewHolder(inflater.inflate(R.layout.x35_item_recharge_center_text, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ItemInfo data = mData.get(position);
            ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
            // The bottom margin is reset on every bind because holders are recycled. A row with
            // marginBottom 8 gets dp2px(8), which is 16 px at density 2. The next row bound into
            // that holder without a margin gets 0 instead of inheriting the 16 px.
            if (lp instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams) lp).bottomMargin =
                        data.marginBottom == null ? 0 : ConvertUtils.dp2px(data.marginBottom);
                holder.itemView.setLayoutParams(lp);
            }
            if (holder instanceof TvLeftRightRightBottomViewHolder) {
                ((TvLeftRightRightBottomViewHolder) holder).mSubContentLayout.removeAllViews();
                handlerLRRBItem(holder, data);
                // Type 3 rows skip the text binding and handlerSpecialListItem entirely.
                return;
            }
            // This cast holds because onCreateViewHolder builds a TextViewHolder for every view
            // type other than type 3.
            TextViewHolder h = (TextViewHolder) holder;
            h.mLabel.setText(data.label);
            // Label text and visibility are set on each bind, so a recycled holder does not keep
            // an earlier row's label.
            h.mLabel.setVisibility(data.label == null ? View.GONE : View.VISIBLE);
            if (data.type == TYPE_TOP) {
                // The title row ignores phoneNumber and content and shows the fixed customer
                // service string. Its listener is cleared because the holder may carry one from an
                // earlier phone row.
                h.mContent.setText(mContext.getString(com.bravora.modulesrc.SrcStringManager.SRC_devicelist_Recharge_customer_service));
                h.itemView.setOnClickListener(null);
            } else {
                h.mContent.setText(data.phoneNumber instanceof CharSequence
                        ? (CharSequence) data.phoneNumber : String.valueOf(data.phoneNumber));
                // Only this dialog's own rows are phone numbers; subclasses show plain text.
                if (RechargeCenterDialog.this.getClass() == RechargeCenterDialog.class && data.label == null
                        && (data.type == TYPE_ONLY_ONE || data.type == TYPE_ITEM)
                        && data.phoneNumber instanceof String) {
                    // The lambda captures this row's ItemInfo, so each rebind installs a listener
                    // for the row now shown.
                    h.itemView.setOnClickListener(v -> onPhoneClick(data));
                } else {
                    h.itemView.setOnClickListener(null);
                }
            }
            if (data.textSize != null) {
                // TextView.setTextSize(float) takes sp, so a textSize of 14 means 14 sp on both
                // views.
                h.mContent.setTextSize(data.textSize);
                h.mLabel.setTextSize(data.textSize);
            }
            // This runs last, so subclass changes override the default text, visibility, size and
            // click listener.
            handlerSpecialListItem(data, h.mContent, h.mLabel);
        }

        @Override
        public int getItemCount() {
            return mData.size();
        }
    }

    protected static class TextViewHolder extends RecyclerView.ViewHolder {
        public TextView mContent;
        public TextView mLabel;

        public TextViewHolder(@NonNull View itemView) {
            super(itemView);
            mContent = itemView.findViewById(R.id.tv_content);
            mLabel = itemView.findViewById(R.id.tv_label);
        }
    }

    protected static class TvLeftRightRightBottomViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout mContentLayout;
        public TextView mContent;
        public LinearLayout mSubContentLayout;

        public TvLeftRightRightBottomViewHolder(@NonNull View itemView) {
            super(itemView);
            mContentLayout = itemView.findViewById(R.id.ll_content);
            mContent = itemView.findViewById(R.id.tv_content);
            mSubContentLayout = itemView.findViewById(R.id.ll_sub_content);
        }
    }
}
