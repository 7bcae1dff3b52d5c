/*
 * Drives a RecyclerView list that mixes section titles and clickable menu rows, both built from
 * MenuInfo objects. Each item's isTitle flag picks both the view type and the cast used in
 * onBindViewHolder, so a title always gets a TitleHolder and a row a MenuHolder. A click on a row
 * goes to the registered listener. When selection is enabled, the click also marks that row as
 * highlighted and redraws the list. Items and selection are supplied from outside through setData
 * and enableSelect.
 */
package com.dalvafen.http.main;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dalvafen.juanhttp.R;
import com.dalvafen.juanhttp.databinding.HttpItemMenuBinding;
import com.dalvafen.juanhttp.databinding.HttpItemTitleBinding;

import java.util.ArrayList;
import java.util.List;

public class MenuRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The adapter's own list. setData replaces its contents, not the list reference.
     */
    private List<MenuInfo> mData;

    private OnMenuClickedListener mOnMenuClickedListener;

    private Context mContext;

    private boolean mIsEnableSelect;

    /**
     * Adapter position of the highlighted row. The default -1 matches no position, so nothing is
     * highlighted.
     */
    private int mSelectIndex = -1;

    public interface OnMenuClickedListener {
        void onMenuClicked(int position, MenuInfo info);
    }

    public MenuRecyclerAdapter(Context context) {
        this.mContext = context;
        mData = new ArrayList<>();
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public int getItemViewType(int position) {
        // 1 marks a title and 0 a menu row. onCreateViewHolder treats any value other than 0 as a
        // title.
        return mData.get(position).isTitle() ? 1 : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if(viewType == 0) {
            HttpItemMenuBinding binding = HttpItemMenuBinding.inflate(LayoutInflater.from(mContext));
            return new MenuHolder(binding);
        } else {
            HttpItemTitleBinding binding = HttpItemTitleBinding.inflate(LayoutInflater.from(mContext));
            return new TitleHolder(binding);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MenuInfo info = mData.get(position);
        if(info.isTitle()) {
            ((TitleHolder) holder).mBinding.titleTv.setText(info.getContent());
        } else {
            ((MenuHolder) holder).mBinding.contentTv.setText(info.getContent());
            ((MenuHolder) holder).mBinding.tagTv.setText(info.getTag());
            // Every bound row gets its background set in one branch or the other, so a recycled
            // view that was highlighted is reset to the normal drawable. 0xFFFFFF00 is opaque
            // yellow in ARGB.
            if(position == mSelectIndex) {
                ((MenuHolder) holder).mBinding.itemRl.setBackgroundColor(0xFFFFFF00);
            } else {
                ((MenuHolder) holder).mBinding.itemRl.setBackground(mContext.getResources().getDrawable(R.drawable.http_selector_item_white_bg));
            }
        }
    }

    public class MenuHolder extends RecyclerView.ViewHolder {

        private HttpItemMenuBinding mBinding;

        public MenuHolder(HttpItemMenuBinding binding) {
            super(binding.getRoot());
            this.mBinding = binding;
            this.mBinding.itemRl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClicked();
                }
            });
        }

        public void onItemClicked() {
            // The position can be -1 or out of range when the row is no longer in the adapter, and
            // the click is then dropped.
            int position = getAdapterPosition();
            if(position < 0 || position >= mData.size()) {
                return;
            }
            // The listener is called even when selection is disabled.
            if(mOnMenuClickedListener != null) {
                mOnMenuClickedListener.onMenuClicked(position, mData.get(position));
            }
            if(mIsEnableSelect) {
                mSelectIndex = position;
                // The whole list is rebound, so the previously highlighted row loses its color as
                // well.
                notifyDataSetChanged();
            }
        }


    }

    public class TitleHolder extends RecyclerView.ViewHolder {

        private HttpItemTitleBinding mBinding;

        public TitleHolder(HttpItemTitleBinding binding) {
            super(binding.getRoot());
            this.mBinding = binding;
        }
    }

    /**
     * A null list leaves the current items in place. No change notification is sent here, so the
     * caller must trigger a redraw.
     */
    public void setData(List<MenuInfo> data) {
        if(null != data) {
            mData.clear();
            mData.addAll(data);
        }
    }

    /**
     * The index is stored as given, with no range check, and the list is not redrawn, so the new
     * highlight appears only on the next bind.
     */
    public void enableSelect(boolean isEnableSelect, int index) {
        mIsEnableSelect = isEnableSelect;
        this.mSelectIndex = index;
    }

    public OnMenuClickedListener getOnMenuClickedListener() {
        return mOnMenuClickedListener;
    }

    public void setOnMenuClickedListener(OnMenuClickedListener mOnMenuClickedListener) {
        this.mOnMenuClickedListener = mOnMenuClickedListener;
    }

    public static class MenuInfo {
        private String content;
        private String tag;
        private boolean isTitle;

        /**
         * A content-only item is a title. The two-argument constructor makes a menu row, since
         * isTitle defaults to false.
         */
        public MenuInfo(String content) {
            this.content = content;
            this.isTitle = true;
        }

        public MenuInfo(String content, String tag) {
            this.content = content;
            this.tag = tag;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getTag() {
            return tag;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public boolean isTitle() {
            return isTitle;
        }

        public void setTitle(boolean title) {
            isTitle = title;
        }
    }
}
