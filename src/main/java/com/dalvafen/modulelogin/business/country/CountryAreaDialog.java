/*
 * Builds a plain list dialog of the countries from CountryAreaBean.getList, each row the country's
 * display name and its area code, and on a tap reports the matching bean to the listener and
 * dismisses.
 */
package com.dalvafen.modulelogin.business.country;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.annotation.NonNull;

import com.bravora.commonutils.dialog.CommonDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the countries with their area codes; a tap hands the chosen one on and closes.
 */
public class CountryAreaDialog extends CommonDialog {

    public CountryAreaDialog(@NonNull Context context, OnCountrySelectListener listener) {
        super(context);
        List<CountryAreaBean> areas = CountryAreaBean.getList(context);
        List<String> items = new ArrayList<>();
        for (CountryAreaBean area : areas) {
            // Rows are added in the order of areas, so a tapped position indexes areas directly.
            items.add(area.getName() + "  " + area.getValue());
        }
        ListView listView = new ListView(context);
        listView.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, items));
        listView.setOnItemClickListener((parent, view, position, id) -> {
            // A null listener is allowed; the dialog still closes.
            if (listener != null) {
                listener.onSelect(areas.get(position));
            }
            dismiss();
        });
        setContentView(listView);
    }

    public interface OnCountrySelectListener {
        void onSelect(CountryAreaBean bean);
    }
}
