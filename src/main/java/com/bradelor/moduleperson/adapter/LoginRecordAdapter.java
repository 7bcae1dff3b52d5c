/*
 * Shows login history as a RecyclerView list with one row per LoginInfoDetail and a single footer
 * row after the last entry. Entries are appended with ADDItem and appear after refresh(). Each
 * bind turns its entry into one LoginLogBean for a nested LoginLogAdapter. A date header shows on
 * the first row and wherever the formatted day differs from the row before, so entries must be
 * added in the order they should be grouped. The footer's look comes from the static load status,
 * which setLoadStatus changes and the next footer bind reads.
 */
package com.bradelor.moduleperson.adapter;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bradelor.moduleperson.R;
import com.bradelor.moduleperson.pojo.LoginLogBean;
import com.dalvafen.http.pojo.user.LoginInfoDetail;
import com.bravora.commonutils.utils.DateUtil;
import com.bravora.modulesrc.SrcStringManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class LoginRecordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Entries in display order; the list index equals the adapter position, because the footer is
     * the only row after them.
     */
    private List<LoginInfoDetail> datas;
    private Context mContext;
    private final static int VIEW_TYPE_FOOTER = 0;
    private final static int VIEW_TYPE_ITEM = 1;
    /**
     * Static, so one status is shared by every instance of this adapter. Changing it does not
     * rebind the footer; a later refresh() or other notify is needed.
     */
    public static LoadStatus mLoadStatus = LoadStatus.CLICK_LOAD_MORE;
    private OnItemClickListener listener;

    public LoginRecordAdapter(Context context) {
        mContext = context;
        datas = new ArrayList<>();
    }

    /**
     * Maps the type from getItemViewType to a holder; any other type would return null.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case VIEW_TYPE_FOOTER:
                holder = onCreateFooterViewHolder(parent);
                break;
            case VIEW_TYPE_ITEM:
                holder = onCreateItemViewHolder(parent);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The last position is always the footer, so item rows use positions 0 to datas.size()-1.
        int type = getItemViewType(position);
        switch (type) {
            case VIEW_TYPE_ITEM:
                onBindItemViewHolder(holder, position);
                break;
            case VIEW_TYPE_FOOTER:
                onBindFooterViewHolder(holder, position, mLoadStatus);
                break;
        }
    }

    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.person_item_login_record, parent, false);
        return new LoginRecordHolder(view);
    }

    public RecyclerView.ViewHolder onCreateFooterViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.person_footer_layout,
                parent, false);
        return new FooterViewHolder(view);
    }

    private void onBindItemViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        LoginRecordHolder holder = ((LoginRecordHolder) viewHolder);
        // The first row always shows its header. It reads the word for today instead of the
        // formatted day when getCompareDate finds the login falls on the current day.
        if (position == 0) {
            Long longTime = datas.get(position).getLoginTime();
            String date = DateUtil.getDateWeek(mContext, longTime);
            if (getCompareDate(longTime)) {
                holder.tv_date.setText(mContext.getResources().getString(SrcStringManager.SRC_person_alarm_selct_time_today));
            } else {
                holder.tv_date.setText(date);
            }
            holder.tv_date.setVisibility(View.VISIBLE);
        } else if (position > 0 && position <= datas.size() - 1) {
            LoginInfoDetail preInfo = datas.get(position - 1);
            LoginInfoDetail info = datas.get(position);
            String preDate = DateUtil.getDateWeek(mContext, preInfo.getLoginTime());
            String date = DateUtil.getDateWeek(mContext, info.getLoginTime());
            if (date.equals(preDate)) {
                holder.tv_date.setVisibility(View.GONE);
            } else {
                holder.tv_date.setVisibility(View.VISIBLE);
                holder.tv_date.setText(date);
            }
        }
        if (listener != null) {
            // Attached only if a listener was set before binding. It passes the header text as
            // shown, so the first row can pass the today string rather than a date.
            holder.tv_date.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClickSection(holder.tv_date.getText().toString().trim());
                }
            });
        }
        // Recycled holders keep their nested adapter, so the layout manager and adapter are
        // created only for a fresh holder.
        LoginLogAdapter adapter = (LoginLogAdapter) holder.record_view.getAdapter();
        if (adapter == null) {
            adapter = new LoginLogAdapter(mContext);
            LinearLayoutManager manager = new LinearLayoutManager(mContext);
            manager.setOrientation(LinearLayoutManager.VERTICAL);
            holder.record_view.setLayoutManager(manager);
            holder.record_view.setAdapter(adapter);
        }
        LoginInfoDetail info = datas.get(position);
        String address = info.getArea();
        String ip = info.getIp();
        String phone_type = info.getPhoneType();
        String time = DateUtil.getTime(info.getLoginTime());
        // Each row feeds the nested list exactly one bean, built from this entry's area, IP, phone
        // type and formatted time.
        List<LoginLogBean> list = new ArrayList<>();
        LoginLogBean bean = new LoginLogBean();
        bean.setAddress(address);
        bean.setPhoneType(phone_type);
        bean.setIp(ip);
        bean.setTime(time);
        list.add(bean);

        adapter.setData(list);
        adapter.setOnitemClickLintener(new LoginLogAdapter.OnitemClick() {
            @Override
            public void onItemClick(String item) {

            }
        });

    }

    public void onBindFooterViewHolder(RecyclerView.ViewHolder viewHolder, int position, LoadStatus status) {
        FooterViewHolder holder = (FooterViewHolder) viewHolder;
        // CLICK_LOAD_MORE hides the whole footer, LOADING_MORE shows only the spinner, and
        // LOADING_NO_MORE shows only the text set in FooterViewHolder.
        switch (status) {
            case CLICK_LOAD_MORE:
                holder.foot_layout.setVisibility(View.GONE);
                holder.mLoadingLayout.setVisibility(View.GONE);
                holder.mClickLoad.setVisibility(View.GONE);
                break;
            case LOADING_MORE:
                holder.foot_layout.setVisibility(View.VISIBLE);
                holder.mLoadingLayout.setVisibility(View.VISIBLE);
                holder.mClickLoad.setVisibility(View.GONE);
                break;
            case LOADING_NO_MORE:
                holder.foot_layout.setVisibility(View.VISIBLE);
                holder.mLoadingLayout.setVisibility(View.GONE);
                holder.mClickLoad.setVisibility(View.VISIBLE);
                break;
            default:
                holder.foot_layout.setVisibility(View.GONE);
                break;
        }
    }

    public void refresh() {
        this.notifyDataSetChanged();
    }

    public void setLoadStatus(LoadStatus status) {
        mLoadStatus = status;
    }

    @Override
    public int getItemCount() {
        // One extra position is kept for the footer, so an empty list still gives a count of 1.
        return datas == null ? 0 : datas.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position + 1 == getItemCount()) {
            return VIEW_TYPE_FOOTER;
        } else {
            return VIEW_TYPE_ITEM;
        }
    }

    /**
     * Appends without notifying the RecyclerView; call refresh() afterwards for the row to appear.
     */
    public void ADDItem(LoginInfoDetail info) {
        datas.add(info);
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    //判断时间
    private boolean getCompareDate(Long data) {
        // The login time is taken as seconds and multiplied by 1000 for Date, so a value of 60
        // becomes 60000 ms. It and the current time are both formatted as yyyy-MM-dd in the
        // default time zone and compared as strings, so any time on the current calendar day gives
        // true. A null value throws when unboxed.
        boolean result = false;
        Date date = new Date(data * 1000);
        SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd");
        String dateTime = fmt.format(date);
        Date now = new Date();
        String nowTime = fmt.format(now);
        if (dateTime.equals(nowTime)) {
            result = true;
        }
        return result;
    }

    /**
     * Footer row. Its layout starts hidden and is shown or hidden per load status in
     * onBindFooterViewHolder. The spinner tint and the text are set once here, not on each bind.
     */
    class FooterViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout foot_layout, mLoadingLayout;
        public TextView mClickLoad;
        public ProgressBar progress;

        public FooterViewHolder(View itemView) {
            super(itemView);
            foot_layout = itemView.findViewById(R.id.foot_layout);
            foot_layout.setVisibility(View.GONE);
            mLoadingLayout = itemView.findViewById(R.id.loading);
            mClickLoad = itemView.findViewById(R.id.click_load_txt);
            progress = itemView.findViewById(R.id.progress);
            setProgressBarColor(R.color.col_ef4, progress);
            mClickLoad.setText(mContext.getResources().getString(SrcStringManager.SRC_person_login_log_one_month));
            mClickLoad.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        }
    }

    /**
     * Item row holding a date header and a nested RecyclerView for the entry's details.
     */
    public class LoginRecordHolder extends RecyclerView.ViewHolder {
        LinearLayout layout_date;
        TextView tv_date;
        RecyclerView record_view;

        public LoginRecordHolder(View view) {
            super(view);
            layout_date = view.findViewById(R.id.layout_date);
            tv_date = view.findViewById(R.id.tv_date);
            record_view = view.findViewById(R.id.record_view);
        }
    }

    /**
     * Receives the trimmed header text when a date header is tapped.
     */
    public interface OnItemClickListener {
        void onItemClickSection(String time);
    }

    public enum LoadStatus {
        CLICK_LOAD_MORE,//点击加载更多
        LOADING_MORE,//正在加载
        LOADING_NO_MORE,//加载完成
    }

    /**
     * Tints the spinner's indeterminate drawable with the given color resource; SRC_IN keeps the
     * drawable's shape and replaces its color.
     */
    protected void setProgressBarColor(int color, ProgressBar progressBar) {
        progressBar.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(mContext, color),
                PorterDuff.Mode.SRC_IN);
    }
}
