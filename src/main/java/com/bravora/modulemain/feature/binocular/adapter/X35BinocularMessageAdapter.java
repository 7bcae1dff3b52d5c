package com.bravora.modulemain.feature.binocular.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bravora.commonutils.utils.LanguageUtil;
import com.dalvafen.http.pojo.device.database.LocalAudioAnswerInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The quick voice messages of a binocular device, one row each with its name (the Chinese name in
 * Chinese, else the English one). The style (1 preview, 2 setting, 3 calling) only sets the text
 * colour: light on the dark preview and calling screens, dark in settings. A tap hands the row's
 * position to the listener.
 */
public class X35BinocularMessageAdapter extends RecyclerView.Adapter<X35BinocularMessageAdapter.Holder> {

    private final Context mContext;
    private final int mStyle;
    private final List<LocalAudioAnswerInfo> mList = new ArrayList<>();
    private OnItemClickListener mListener;

    public X35BinocularMessageAdapter(Context context, int style) {
        mContext = context;
        mStyle = style;
    }

    /**
     * Replaces the rows with the given list, in its order.
     */
    public void addMessageItems(List<LocalAudioAnswerInfo> list) {
        List<LocalAudioAnswerInfo> copy = new ArrayList<>(list);
        mList.clear();
        mList.addAll(copy);
        notifyDataSetChanged();
    }

    public void setOnItemClickLister(OnItemClickListener listener) {
        mListener = listener;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView tv = new TextView(mContext);
        int padding = (int) (14 * mContext.getResources().getDisplayMetrics().density);
        tv.setPadding(padding, padding, padding, padding);
        tv.setTextColor(mStyle == 2 ? 0xFF2A363E : 0xFFFFFFFF);
        tv.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return new Holder(tv);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        LocalAudioAnswerInfo info = mList.get(position);
        holder.textView.setText(LanguageUtil.isZh(mContext) ? info.getAudioNameCN() : info.getAudioNameEN());
        holder.textView.setOnClickListener(v -> {
            int index = holder.getAdapterPosition();
            if (mListener != null && index != RecyclerView.NO_POSITION) {
                mListener.onItemClick(index);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    static class Holder extends RecyclerView.ViewHolder {

        final TextView textView;

        Holder(TextView itemView) {
            super(itemView);
            textView = itemView;
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
