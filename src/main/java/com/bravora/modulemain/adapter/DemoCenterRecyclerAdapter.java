/*
 * Builds one card per section, entirely in code. Icons and section names are held in two parallel
 * lists filled by ADDItem. Each section's demos are fetched from DeviceListManager when the card
 * is bound, not when the section is added. clearData empties both lists, and taps go out through
 * OnItemClickListener.
 */
package com.bravora.modulemain.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bravora.modulemain.R;
import com.bumptech.glide.Glide;
import com.dalvafen.http.pojo.device.DemosInfo;
import com.dalvafen.modulelist.manager.DeviceListManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The demo centre list: one card per section with its icon, name and a "more" link, then the
 * section's demos. A demo tap and the "more" link are handed to the listener with the section
 * name.
 */
public class DemoCenterRecyclerAdapter extends RecyclerView.Adapter<DemoCenterRecyclerAdapter.Holder> {

    private final Context mContext;
    /**
     * Kept index-aligned with mIcons: the entry at a position in each list belongs to the same
     * card.
     */
    private final List<String> mSections = new ArrayList<>();
    private final List<String> mIcons = new ArrayList<>();
    private OnItemClickListener mListener;

    public DemoCenterRecyclerAdapter(Context context) {
        mContext = context;
    }

    public void setListener(OnItemClickListener listener) {
        mListener = listener;
    }

    public void clearData(boolean notify) {
        mSections.clear();
        mIcons.clear();
        if (notify) {
            notifyDataSetChanged();
        }
    }

    /**
     * Appends to both lists together to keep them aligned; it does not notify, so the caller must.
     */
    public void ADDItem(String icon, String section) {
        mIcons.add(icon);
        mSections.add(section);
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LinearLayout card = new LinearLayout(mContext);
        card.setOrientation(LinearLayout.VERTICAL);
        // The card fills the width and wraps its height, so its height follows the number of demo
        // rows added at bind.
        card.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return new Holder(card);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        String section = mSections.get(position);
        // Padding of 12 dp in pixels; at density 2.0 this is 24 px, and demo rows use half of it
        // (12 px) above and below.
        int padding = (int) (12 * mContext.getResources().getDisplayMetrics().density);
        LinearLayout card = holder.card;
        // Recycled cards still hold the previous section's views, so they are emptied before
        // rebuilding.
        card.removeAllViews();

        LinearLayout header = new LinearLayout(mContext);
        header.setOrientation(LinearLayout.HORIZONTAL);
        header.setGravity(Gravity.CENTER_VERTICAL);
        header.setPadding(padding, padding, padding, padding);
        ImageView icon = new ImageView(mContext);
        int iconSize = (int) (24 * mContext.getResources().getDisplayMetrics().density);
        header.addView(icon, new LinearLayout.LayoutParams(iconSize, iconSize));
        // Glide loads the section icon into the freshly created view.
        Glide.with(mContext).load(mIcons.get(position)).into(icon);
        TextView nameTv = new TextView(mContext);
        nameTv.setText(section);
        nameTv.setPadding(padding, 0, padding, 0);
        // Weight 1 with zero width lets the name take the spare width, pushing the "more" link to
        // the end of the header.
        header.addView(nameTv, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        TextView moreTv = new TextView(mContext);
        moreTv.setText(R.string.main_demo_more);
        moreTv.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onMoreClick(v, section);
            }
        });
        header.addView(moreTv);
        card.addView(header);

        // The demo list is fetched again on every bind; a null result leaves the card with its
        // header only.
        List<DemosInfo> demos = DeviceListManager.getDefault().getDemo().getVideoDemoBySection(section);
        if (demos != null) {
            for (int i = 0; i < demos.size(); i++) {
                final DemosInfo demo = demos.get(i);
                // The index is captured for the click lambda, giving the demo's position within
                // its section, not the card's adapter position.
                final int index = i;
                TextView demoTv = new TextView(mContext);
                demoTv.setText(mContext.getString(R.string.main_demo_item, demo.getDesc(), demo.getPlaycount()));
                demoTv.setPadding(padding, padding / 2, padding, padding / 2);
                demoTv.setOnClickListener(v -> {
                    if (mListener != null) {
                        mListener.onItemClick(v, section, demo, index);
                    }
                });
                card.addView(demoTv);
            }
        }
    }

    @Override
    public int getItemCount() {
        return mSections.size();
    }

    static class Holder extends RecyclerView.ViewHolder {

        final LinearLayout card;

        Holder(LinearLayout itemView) {
            super(itemView);
            card = itemView;
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, String navName, DemosInfo demosInfo, int position);

        void onMoreClick(View view, String navName);
    }
}
