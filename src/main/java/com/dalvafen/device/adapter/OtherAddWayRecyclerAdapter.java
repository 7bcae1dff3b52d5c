/*
 * Shows a list of other ways to add a device, each row with an icon, title, subtitle and arrow,
 * and passes the tapped entry's DevAddWayInfo to a ClickListener. onCreateViewHolder inflates a
 * binding into the shared mBinding field, and the Holder reads its views from that field as it is
 * built, so each holder must be created right after that inflation. Layout direction is read once
 * from the default locale when the adapter is constructed.
 */
package com.dalvafen.device.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.text.TextUtilsCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvafen.device.databinding.DeviceItemOtherAddWayBinding;
import com.dalvafen.device.pojo.DevAddWayInfo;

import java.util.List;
import java.util.Locale;

public class OtherAddWayRecyclerAdapter extends RecyclerView.Adapter<OtherAddWayRecyclerAdapter.Holder> {

    private final boolean rtlDirection;
    private Context mContext;
    private List<DevAddWayInfo> mList;
    private ClickListener mListener;
    private DeviceItemOtherAddWayBinding mBinding;

    public OtherAddWayRecyclerAdapter(Context context, List<DevAddWayInfo> list, ClickListener listener) {
        int directionality = TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault());
        // True only for right-to-left locales. In that case onBindViewHolder turns the arrow 180
        // degrees. A locale change after construction is not picked up.
        rtlDirection = directionality == View.LAYOUT_DIRECTION_RTL;
        mContext = context;
        mList = list;
        mListener = listener;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        mBinding = DeviceItemOtherAddWayBinding.inflate(LayoutInflater.from(mContext), parent, false);
        return new Holder(mBinding.getRoot());
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        DevAddWayInfo info = mList.get(position);
        holder.iconIv.setImageResource(info.getIconResId());
        holder.titleTv.setText(info.getTitle());
        holder.subTitleTv.setText(info.getSubTitle());
        holder.arrowIv.setRotation(rtlDirection ? 180 : 0);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty instead of failing.
        return mList == null ? 0 : mList.size();
    }

    public class Holder extends RecyclerView.ViewHolder{
        /**
         * These initializers run when the holder is built, so they capture the views of the
         * binding just inflated in onCreateViewHolder.
         */
        ImageView iconIv = mBinding.iconIv;
        TextView titleTv = mBinding.titleTv;
        TextView subTitleTv = mBinding.subTitleTv;
        ImageView arrowIv = mBinding.arrowIv;

        public Holder(@NonNull View itemView) {
            super(itemView);

            mBinding.rootCv.setOnClickListener(this::OnClick);
        }

        public void OnClick(View view) {
            if (mListener != null) {
                // The item is looked up by the holder's current binding position, so the listener
                // gets the entry shown in this row at click time.
                mListener.onItemClick(mList.get(getBindingAdapterPosition()));
            }
        }
    }

    public interface ClickListener {
        void onItemClick(DevAddWayInfo info);
    }

}
