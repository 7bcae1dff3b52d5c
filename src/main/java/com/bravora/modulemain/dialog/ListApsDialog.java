/*
 * Builds a title, a fixed-height scrolling list and a cancel row in onCreate. The dialog keeps its
 * own copy of the access points in mApList. setApList replaces that copy and, once the adapter
 * exists, tells it to redraw, so a list set before creation appears when onCreate attaches the
 * adapter. The inner adapter reads the same list and sends taps to the dialog's listener with the
 * row's current position and item.
 */
package com.bravora.modulemain.dialog;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ConvertUtils;
import com.bravora.commonutils.dialog.CommonDialog;
import com.bravora.modulesrc.SrcStringManager;
import com.dalvafen.device.pojo.APHotShotInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the Wi-Fi access points a device found, to pick the one it should join. A tap on a row
 * goes to the listener; cancel closes the dialog and tells the listener. The list may be set
 * before or after the dialog is shown.
 */
public class ListApsDialog extends CommonDialog {

    /**
     * The dialog's own copy; setApList replaces its contents rather than the list object, so the
     * adapter always reads this one instance.
     */
    private final List<APHotShotInfo> mApList = new ArrayList<>();
    private ClickListener mListener;
    /**
     * Null until onCreate, so setApList skips the redraw before then.
     */
    private ApAdapter mAdapter;

    public ListApsDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context context = getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        int padding = ConvertUtils.dp2px(16);

        TextView title = new TextView(context);
        title.setText(SrcStringManager.SRC_add_WiFi_Selection);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        title.setTextColor(Color.BLACK);
        title.setGravity(Gravity.CENTER);
        title.setPadding(padding, padding, padding, padding);
        root.addView(title, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context));
        mAdapter = new ApAdapter();
        list.setAdapter(mAdapter);
        // The list is 300 dp tall however many access points there are; extra rows scroll.
        root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ConvertUtils.dp2px(300)));

        TextView cancel = new TextView(context);
        cancel.setText(SrcStringManager.SRC_cancel);
        cancel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        cancel.setTextColor(Color.DKGRAY);
        cancel.setGravity(Gravity.CENTER);
        cancel.setPadding(padding, padding, padding, padding);
        cancel.setOnClickListener(v -> {
            // Closes before telling the listener.
            dismiss();
            if (mListener != null) {
                mListener.cancelClick();
            }
        });
        root.addView(cancel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);
        setCanceledOnTouchOutside(false);
    }

    public void setClickListener(ClickListener listener) {
        mListener = listener;
    }

    public void setApList(List<APHotShotInfo> apList) {
        mApList.clear();
        // A null list leaves the copy empty, so the list shows no rows.
        if (apList != null) {
            mApList.addAll(apList);
        }
        if (mAdapter != null) {
            // A full redraw, since the whole list may have changed.
            mAdapter.notifyDataSetChanged();
        }
    }

    public interface ClickListener {
        void itemClick(int position, APHotShotInfo item);

        void cancelClick();
    }

    private class ApAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            TextView tv = new TextView(parent.getContext());
            int padding = ConvertUtils.dp2px(16);
            tv.setPadding(padding, padding, padding, padding);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            tv.setTextColor(Color.BLACK);
            tv.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // An anonymous holder is enough because each row is a single TextView, which binding
            // casts itemView back to.
            return new RecyclerView.ViewHolder(tv) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            APHotShotInfo info = mApList.get(position);
            ((TextView) holder.itemView).setText(info.getSsid());
            // The click handler is set again on each bind so a recycled row reports its new data.
            holder.itemView.setOnClickListener(v -> {
                // Position is read when tapped, not captured at bind time, so it matches the list
                // after later changes. NO_POSITION means the row is on its way out, and the tap is
                // dropped.
                int pos = holder.getAdapterPosition();
                if (mListener != null && pos != RecyclerView.NO_POSITION) {
                    mListener.itemClick(pos, mApList.get(pos));
                }
            });
        }

        @Override
        public int getItemCount() {
            return mApList.size();
        }
    }
}
