/*
 * Lists help entries as rows of text and reports which entry was tapped. Entries are kept as
 * HelpItemInfo wrappers built from plain strings. Each holder reads its row's entry at bind time.
 * On a click, it looks the entry up again by adapter position before handing it to the listener.
 */
package com.bradelor.moduleperson.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.text.TextUtilsCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bradelor.moduleperson.R;
import com.bradelor.moduleperson.databinding.PersonItemLlBinding;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CloudInfoRecyclerAdapter extends RecyclerView.Adapter {

    private Context mContext;
    private onItemClickListener mOnItemClickListener;
    private List<HelpItemInfo> mHelpItemInfoList;

    public CloudInfoRecyclerAdapter(Context context) {
        this.mContext = context;
        this.mHelpItemInfoList = new ArrayList<>();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CloudInfoHolder(PersonItemLlBinding.inflate(LayoutInflater.from(mContext), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        HelpItemInfo itemInfo = mHelpItemInfoList.get(position);
        CloudInfoHolder cloudInfoHolder = (CloudInfoHolder) holder;
        cloudInfoHolder.mBinding.helpTitleTv.setText(itemInfo.getText());
    }

    @Override
    public int getItemCount() {
        return mHelpItemInfoList.size();
    }

    public class CloudInfoHolder extends RecyclerView.ViewHolder {

        private PersonItemLlBinding mBinding;

        public CloudInfoHolder(PersonItemLlBinding binding) {
            super(binding.getRoot());
            mBinding = binding;
            // In right-to-left locales the row arrow is turned 180 degrees so it points the other
            // way; the locale is read once, when the holder is created.
            if (TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL) {
                View arrowIv = mBinding.getRoot().findViewById(R.id.help_arrow_iv);
                if (arrowIv != null) {
                    arrowIv.setRotation(180);
                }
            }
            mBinding.helpItemLl.setOnClickListener(this::onClickItem);
        }

        void onClickItem(View v) {
            int pos = this.getAdapterPosition();
            // Guards against NO_POSITION (-1), and against a position past the end if the list
            // shrank before the view was rebound.
            if (pos < 0 || pos >= mHelpItemInfoList.size()) return;
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(v, mHelpItemInfoList.get(pos), pos);
            }
        }

    }


    /**
     * Only the backing list changes. The RecyclerView learns of it at the next notify call, such
     * as the one in clearItemList.
     */
    public void addHelpItem(String text) {
        HelpItemInfo info = new HelpItemInfo();
        info.setText(text);
        mHelpItemInfoList.add(info);
    }

    /**
     * Removes only the first entry whose text equals the argument; any later duplicates stay. Like
     * addHelpItem, it does not notify the view.
     */
    public void removeItem(String text) {
        for (int i = 0; i < mHelpItemInfoList.size(); i++) {
            if (mHelpItemInfoList.get(i).getText().equals(text)) {
                mHelpItemInfoList.remove(i);
                break;
            }
        }
    }

    public void clearItemList() {
        mHelpItemInfoList.clear();
        notifyDataSetChanged();
    }

    public static class HelpItemInfo {
        private String text;

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }
    }


    public void setOnItemClickListener(onItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public interface onItemClickListener {
        void onItemClick(View view, HelpItemInfo info, int pos);
    }

}
