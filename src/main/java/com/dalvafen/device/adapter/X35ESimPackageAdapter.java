/*
 * Shows a list of eSIM package details in a RecyclerView, one row per PackageDetailInfo, with a
 * day-count name, a data amount and a price with a currency symbol. updatePackageList fills the
 * shared mList and tells the view to redraw. onBindViewHolder then fills each row's three texts
 * from its item. A task posted after layout caps the name width using the measured price and data
 * texts. getSymbol turns the item's currency code into the price prefix.
 */
package com.dalvafen.device.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.nordatra.base.utils.util.StringUtil;
import com.nordatra.base.utils.view.DisplayUtil;
import com.dalvafen.device.R;
import com.dalvafen.device.databinding.X35DeviceItemPackageDetailBinding;
import com.dalvafen.http.pojo.device.PackageDetailInfo;
import com.bravora.modulesrc.SrcStringManager;

import java.util.ArrayList;
import java.util.List;

public class X35ESimPackageAdapter extends RecyclerView.Adapter<X35ESimPackageAdapter.ItemViewHolder> {
    /**
     * Set on each onCreateViewHolder, so it refers only to the most recently inflated row; rows
     * are bound through the holder's own view fields instead.
     */
    private X35DeviceItemPackageDetailBinding mBinding;
    /**
     * Null until the first updatePackageList, and getItemCount treats null as no rows. Protected,
     * so subclasses read and change the same list.
     */
    protected List<PackageDetailInfo> mList;

    /**
     * Keeps the same list object: it is cleared, then the given elements are added, so null or
     * empty input leaves zero rows. notifyDataSetChanged redraws every row because no finer change
     * set is worked out.
     */
    public void updatePackageList(List<PackageDetailInfo> packages) {
        if (mList == null) {
            mList = new ArrayList<>();
        } else {
            mList.clear();
        }
        if (packages != null && !packages.isEmpty()) {
            mList.addAll(packages);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public X35ESimPackageAdapter.ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        mBinding = X35DeviceItemPackageDetailBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new ItemViewHolder(mBinding.getRoot());
    }

    @Override
    public void onBindViewHolder(@NonNull X35ESimPackageAdapter.ItemViewHolder holder, int position) {
        PackageDetailInfo info = mList.get(position);
        // A positive display length wins over the stored length. A length of 30 with a show length
        // of 7 gives 7; with a show length of 0 or null it stays 30. A null result becomes 0.
        Integer length = info.getPackageLength();
        Integer showLength = info.getPackageShowLength();
        if (showLength != null && showLength > 0) {
            length = showLength;
        }
        length = (length == null ? 0 : length);
        String nameFormat = holder.mNameTv.getResources().getString(SrcStringManager.SRC_add_day_plan);
        holder.mNameTv.setText(String.format(nameFormat, "" + length));
        // A null flow is shown as 0 through StringUtil.formatFlow.
        Float flow = info.getPackageTotalFlow();
        flow = (flow == null ? 0f : flow);
        holder.mDetailTv.setText(StringUtil.formatFlow(flow, true));
        // An unlimited package (flag 1) shows no data text, which also makes the width task below
        // use the smaller margin.
        Integer unlimited = info.getIsUnlimited();
        if (unlimited != null && unlimited == 1) {
            holder.mDetailTv.setText("");
        }
        // A null currency becomes -1, which getSymbol maps to "￥". A null price prints as "0.0".
        // For example, currency 1 with price 9.9 gives "$ 9.9".
        Integer currency = info.getPackageCurrency();
        currency = (currency == null ? -1 : currency);
        Float price = info.getPackagePrice();
        price = (price == null ? 0f : price);
        holder.mPriceTv.setText(String.format("%1$s %2$s", getSymbol(currency), price));
        // Once laid out, limit the name width so the price and flow texts still fit in the row
        holder.mRootLl.post(() -> {
            // Width is 0 until the row is laid out, so the cap is skipped then. Example: a 1000 px
            // row with a 120 px price, a 200 px data text and a 145 px margin gives a name cap of
            // 535 px.
            if (holder.mRootLl.getWidth() > 0) {
                float priceWidth = holder.mPriceTv.getPaint().measureText(holder.mPriceTv.getText().toString());
                boolean hasFlow = holder.mDetailTv.getText().length() > 0;
                float flowWidth = hasFlow ? holder.mDetailTv.getPaint().measureText(holder.mDetailTv.getText().toString()) : 0;
                // The margin is a fixed dp value, larger when a data text shares the row. It is
                // converted to pixels before it is subtracted.
                float space = hasFlow ? 48.199997f : 39.8f;
                space = DisplayUtil.dp2px(holder.mRootLl.getContext(), space);
                int maxWidth = (int) (holder.mRootLl.getWidth() - priceWidth - flowWidth - space);
                int nameMaxWidth = holder.mNameTv.getMaxWidth();
                // The limit is recomputed for every bind, so a recycled holder does not keep the
                // maxWidth from an earlier row.
                if (maxWidth > 0 && nameMaxWidth != maxWidth) {
                    holder.mNameTv.setMaxWidth(maxWidth);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    /**
     * Each code from 1 to 15 except 6 returns its own symbol. Code 6, -1 (used for a null
     * currency) and any unlisted value return "￥".
     */
    protected String getSymbol(int currencyType) {
        switch (currencyType) {
            case 1:
                return "$";
            case 2:
                return "€";
            case 3:
                return "£";
            case 4:
                return "HK$";
            case 5:
                return "₽";
            case 7:
                return "NT$";
            case 8:
                return "₩";
            case 9:
                return "MOP$";
            case 10:
                return "C$";
            case 11:
                return "AUD";
            case 12:
                return "฿";
            case 13:
                return "S$";
            case 14:
                return "NZ$";
            case 15:
                return "₱";

            case -1:
            case 6:
            default:
                return "￥";
        }
    }

    /**
     * Finds the row's four views once when the holder is created, so each bind reuses them without
     * searching the tree again.
     */
    protected class ItemViewHolder extends RecyclerView.ViewHolder {
        LinearLayout mRootLl;
        TextView mNameTv;
        TextView mDetailTv;
        TextView mPriceTv;

        public ItemViewHolder(View itemView) {
            super(itemView);
            mRootLl = itemView.findViewById(R.id.package_root_ll);
            mNameTv = itemView.findViewById(R.id.package_name_tv);
            mDetailTv = itemView.findViewById(R.id.package_detail_tv);
            mPriceTv = itemView.findViewById(R.id.package_price_tv);
        }
    }
}
