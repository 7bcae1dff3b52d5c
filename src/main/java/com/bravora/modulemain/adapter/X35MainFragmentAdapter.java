package com.bravora.modulemain.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The pages (tabs) of the main screen, in the order they were added.
 */
public class X35MainFragmentAdapter<T extends Fragment> extends FragmentStateAdapter {

    private final List<T> mFragments = new ArrayList<>();

    public X35MainFragmentAdapter(@NonNull FragmentActivity activity) {
        super(activity);
    }

    /**
     * Adds a page; with notify the pager is told at once.
     */
    public void addItem(T fragment, boolean notify) {
        mFragments.add(fragment);
        if (notify) {
            notifyItemInserted(mFragments.size() - 1);
        }
    }

    public List<T> getFragments() {
        return mFragments;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getItemCount() {
        return mFragments.size();
    }
}
