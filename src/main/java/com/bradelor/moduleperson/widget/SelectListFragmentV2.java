/*
 * A bottom dialog listing text choices. Callers fill it with addItem, set the current choice with
 * setPosition and register a listener. mItems and mPosition are shared by the adapter built in
 * onCreateView and by each row's click handler, and each change calls notifyDataSetChanged once
 * the adapter exists. A value of -1 in mPosition means no row shows a tick.
 */
package com.bradelor.moduleperson.widget;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bradelor.moduleperson.databinding.PersonDialongFragmentListBinding;
import com.bradelor.moduleperson.databinding.PersonItemSelectDialogFragmentBinding;
import com.bravora.modulesrc.SrcStringManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom dialog with a list of choices; the chosen position carries a tick. A tap on a row is
 * passed to the listener, which decides whether the dialog closes.
 */
public class SelectListFragmentV2 extends DialogFragment {

    private final List<ItemInfo> mItems = new ArrayList<>();
    /**
     * Stays -1 until a choice is set or tapped. Any value that matches no row leaves every tick
     * hidden.
     */
    private int mPosition = -1;
    private OnItemDialogFragmentListener mListener;
    private RecyclerView.Adapter<ItemHolder> mAdapter;

    public void addItem(String text, boolean hasCloud) {
        mItems.add(new ItemInfo(text, hasCloud));
        // Before onCreateView the adapter is null. Items added then simply appear when the list is
        // first bound.
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Marks the item at position as the current choice.
     */
    public void setPosition(int position) {
        mPosition = position;
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    public void setOnItemClickListener(OnItemDialogFragmentListener listener) {
        mListener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The shared list layout is reused with its header, divider and confirm button hidden.
        // That leaves only the list and a cancel text that dismisses the dialog.
        PersonDialongFragmentListBinding binding = PersonDialongFragmentListBinding.inflate(inflater, container, false);
        binding.dialogHeaderTv.setVisibility(View.GONE);
        binding.dialogHeaderDivider.setVisibility(View.GONE);
        binding.dialogConfirmBtn.setVisibility(View.GONE);
        binding.dialogCancelTv.setText(SrcStringManager.SRC_cancel);
        binding.dialogCancelTv.setOnClickListener(v -> dismiss());
        // Built anew each time the view is created. It holds no copy of the items and reads mItems
        // and mPosition at bind time.
        mAdapter = new RecyclerView.Adapter<ItemHolder>() {
            @NonNull
            @Override
            public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new ItemHolder(PersonItemSelectDialogFragmentBinding.inflate(inflater, parent, false));
            }

            @Override
            public void onBindViewHolder(@NonNull ItemHolder holder, int position) {
                holder.mBinding.itemContentTv.setText(mItems.get(position).getText());
                // INVISIBLE keeps the tick's space, so row texts line up whether or not a row is
                // ticked.
                holder.mBinding.itemSelectIv.setVisibility(position == mPosition ? View.VISIBLE : View.INVISIBLE);
            }

            @Override
            public int getItemCount() {
                return mItems.size();
            }
        };
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.recyclerView.setAdapter(mAdapter);
        return binding.getRoot();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The window is sized in onStart, when the dialog and its window exist. Full width and
        // bottom gravity make the dialog sit along the bottom edge of the screen.
        Window window = getDialog() == null ? null : getDialog().getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.BOTTOM);
        }
    }

    private class ItemHolder extends RecyclerView.ViewHolder {
        final PersonItemSelectDialogFragmentBinding mBinding;

        ItemHolder(PersonItemSelectDialogFragmentBinding binding) {
            super(binding.getRoot());
            mBinding = binding;
            binding.itemBgLl.setOnClickListener(v -> {
                // A negative position means the holder is no longer bound to a row, so the tap is
                // ignored.
                int position = getAdapterPosition();
                if (position < 0) {
                    return;
                }
                // The tick moves before the listener runs, so the new choice is already marked
                // when the listener is called.
                mPosition = position;
                mAdapter.notifyDataSetChanged();
                if (mListener != null) {
                    mListener.onItemDialogFragment(v, mItems.get(position), position);
                }
            });
        }
    }

    public static class ItemInfo {
        private final String text;
        /**
         * Passed to the listener with the row; the dialog itself never reads it.
         */
        private final boolean hasCloud;

        ItemInfo(String text, boolean hasCloud) {
            this.text = text;
            this.hasCloud = hasCloud;
        }

        public String getText() {
            return text;
        }

        /**
         * Whether the channel of this row has a cloud service.
         */
        public boolean isHasCloud() {
            return hasCloud;
        }
    }

    public interface OnItemDialogFragmentListener {
        void onItemDialogFragment(View view, ItemInfo itemInfo, int position);
    }
}
