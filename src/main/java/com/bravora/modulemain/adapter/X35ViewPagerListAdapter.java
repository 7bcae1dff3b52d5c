package com.bravora.modulemain.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.bravora.commonutils.mvpbase.BaseMVPFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The pages of the device list pager (devices, groups), hosted by the list fragment.
 */
public class X35ViewPagerListAdapter extends FragmentStateAdapter {

    private final List<BaseMVPFragment> mList = new ArrayList<>();

    public X35ViewPagerListAdapter(@NonNull Fragment fragment) {
        super(fragment);
    }

    public void updateList(List<BaseMVPFragment> list) {
        mList.clear();
        if (list != null) {
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public BaseMVPFragment createFragment(int position) {
        return mList.get(position);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }
}
