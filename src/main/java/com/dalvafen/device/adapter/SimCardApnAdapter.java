/*
 * Supplies rows for a spinner of APN strings. The closed spinner (getView) shows plain text:
 * unchecked, normal weight, no padding and a transparent background. The open list
 * (getDropDownView) draws every row bold, indented and on a tinted background, and marks the row
 * at currentPos as checked in a highlight color. currentPos is only changed through setCurrentPos.
 */
package com.dalvafen.device.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.nordatra.base.utils.view.DisplayUtil;
import com.dalvafen.device.R;

import java.util.List;

public class SimCardApnAdapter extends BaseAdapter {

    private Context context;
    private List<String> dataList;

    /**
     * -1 means no row is marked, because no position equals it. The drop-down then shows every row
     * unchecked.
     */
    private int currentPos = -1;

    public SimCardApnAdapter(Context context, List<String> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view without a ViewHolder tag is inflated again, so the cast below always
        // finds a holder.
        if (convertView == null || convertView.getTag() == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.sim_card_apn_spinner_item, null);
            convertView.setTag(new ViewHolder(convertView));
        }
        ViewHolder viewHolder = (ViewHolder) convertView.getTag();
        viewHolder.mInfoTv.setText(dataList.get(position));
        // Every style property is set on each call, so a reused view never keeps the styling of
        // the row it showed before.
        viewHolder.mInfoTv.setChecked(false);
        viewHolder.mInfoTv.setTextColor(context.getResources().getColor(R.color.src_text_c1));
        viewHolder.mInfoTv.setPadding(0, 0, 0, 0);
        viewHolder.mInfoTv.setTypeface(null, Typeface.NORMAL);
        viewHolder.mRootCl.setBackgroundColor(Color.TRANSPARENT);
        return convertView;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        if (convertView == null || convertView.getTag() == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.sim_card_apn_spinner_item, null);
            convertView.setTag(new ViewHolder(convertView));
        }
        ViewHolder viewHolder = (ViewHolder) convertView.getTag();
        viewHolder.mInfoTv.setText(dataList.get(position));
        // With currentPos 2, only row 2 gets the check and the src_c1 color. Every other row uses
        // src_text_c1.
        viewHolder.mInfoTv.setChecked(position == currentPos);
        viewHolder.mInfoTv.setTextColor(context.getResources().getColor(position == currentPos ? R.color.src_c1 : R.color.src_text_c1));
        // DisplayUtil.sp2px converts 14 sp to pixels, which indents drop-down rows compared with
        // the closed view.
        viewHolder.mInfoTv.setPadding(DisplayUtil.sp2px(context, 14), 0, 0, 0);
        viewHolder.mInfoTv.setTypeface(null, Typeface.BOLD);
        viewHolder.mRootCl.setBackgroundColor(viewHolder.mRootCl.getResources().getColor(R.color.src_c40));
        return convertView;
    }

    public void setCurrentPos(int position) {
        this.currentPos = position;
    }

    public int getCurrentPos(){
        return currentPos;
    }

    static class ViewHolder {
        CheckedTextView mInfoTv;
        ConstraintLayout mRootCl;

        public ViewHolder(View view) {
            mInfoTv = view.findViewById(R.id.sim_card_apn_spinner_item_info);
            mRootCl = view.findViewById(R.id.sim_card_apn_root_cl);
        }
    }

}
