/*
 * Creates the view holder for device add/edit rows, choosing one of four X35-styled item layouts
 * by view type. Every other type is left to DeviceAddItemRecyclerAdapter. The view type is used as
 * an ordinal of DeviceAddItemInfo.Type.
 */
package com.dalvafen.device.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvafen.device.databinding.DeviceItemX35AddStyle1Binding;
import com.dalvafen.device.databinding.DeviceItemX35AddStyle2Binding;
import com.dalvafen.device.databinding.DeviceItemX35AddStyle3Binding;
import com.dalvafen.device.databinding.DeviceItemX35AddStyle4Binding;
import com.dalvafen.device.pojo.DeviceAddItemInfo;

public class X35DeviceEditItemAdapter extends DeviceAddItemRecyclerAdapter {

    private static final String TAG = "X35DeviceEditItemAdapter";

    public X35DeviceEditItemAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType must be a valid ordinal of DeviceAddItemInfo.Type. For example, 0 maps to the
        // first declared constant, and a value outside the range throws
        // ArrayIndexOutOfBoundsException.
        DeviceAddItemInfo.Type type = DeviceAddItemInfo.Type.values()[viewType];
        switch (type) {
            case GROUP_TV_EDT:
                // Each inflation uses the parent's context but does not attach the view to parent,
                // since RecyclerView attaches item views itself.
                return new DeviceAddItemHolder1(DeviceItemX35AddStyle1Binding.inflate(
                        LayoutInflater.from(parent.getContext()), parent, false));
            case GROUP_TV_EDT_IV:
                return new DeviceAddItemHolder2(DeviceItemX35AddStyle2Binding.inflate(
                        LayoutInflater.from(parent.getContext()), parent, false));
            case GROUP_TV_SB:
                return new DeviceAddItemHolder3(DeviceItemX35AddStyle3Binding.inflate(
                        LayoutInflater.from(parent.getContext()), parent, false));
            case GROUP_TV_TV_IV:
                return new DeviceAddItemHolder4(DeviceItemX35AddStyle4Binding.inflate(
                        LayoutInflater.from(parent.getContext()), parent, false));
        }
        // Types without an X35 layout fall through to the inherited holder creation.
        return super.onCreateViewHolder(parent, viewType);
    }
}
