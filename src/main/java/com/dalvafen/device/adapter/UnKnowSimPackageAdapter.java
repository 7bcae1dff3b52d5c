/*
 * Binds SIM data-plan rows for the inherited adapter using the device_item_unknow_sim_package
 * layout. Each row shows a day-count name, a data volume and a price with its currency symbol.
 * Missing numbers fall back to defaults instead of failing.
 */
package com.dalvafen.device.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.nordatra.base.utils.util.StringUtil;
import com.dalvafen.device.R;
import com.dalvafen.http.pojo.device.PackageDetailInfo;
import com.bravora.modulesrc.SrcStringManager;

public class UnKnowSimPackageAdapter extends X35ESimPackageAdapter{

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.device_item_unknow_sim_package, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        PackageDetailInfo info = mList.get(position);
        Integer currencyType = info.getPackageCurrency();
        if (currencyType == null) currencyType = -1;
        String days = holder.mNameTv.getResources().getString(SrcStringManager.SRC_add_day_plan);
        Integer dayCount = info.getPackageLength();
        Integer showDayCount = info.getPackageShowLength();
        // A positive display length overrides the real length. With packageLength 30, a showLength
        // of 7 shows 7, while a showLength of 0 or null shows 30. If both are null, 0 is shown.
        if (showDayCount != null && showDayCount > 0) {
            dayCount = showDayCount;
        }
        if (dayCount == null) dayCount = 0;
        holder.mNameTv.setText(String.format(days, dayCount.toString()));
        Float flow = info.getPackageTotalFlow();
        // A missing total flow is formatted by StringUtil.formatFlow as 0.
        flow = flow == null ? 0 : flow;
        holder.mDetailTv.setText(StringUtil.formatFlow(flow, true));
        Integer isUnlimited = info.getIsUnlimited();
        if (isUnlimited != null && isUnlimited == 1) { //是不限量套餐
            holder.mDetailTv.setText("");
        }
        Float price = info.getPackagePrice();
        price = price == null ? 0 : price;
        // Prints the currency symbol and then the price. getSymbol receives -1 if the currency was
        // missing. For example, price 9.5 gives the symbol followed by " 9.5".
        holder.mPriceTv.setText(String.format("%1$s %2$s", getSymbol(currencyType), price));
    }

}
