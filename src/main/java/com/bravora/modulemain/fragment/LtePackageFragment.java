/*
 * Shows package items in a RecyclerView, or an empty layout when the list is empty. Data and a
 * click listener may arrive before or after the view exists. updateList and setItemClickListener
 * store them in fields, and onActivityCreated applies the stored values once it has created the
 * adapter. toggleLayout switches between the list and the empty layout whenever data is applied.
 */
package com.bravora.modulemain.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nordatra.base.utils.view.DisplayUtil;
import com.dalvafen.http.pojo.device.PackageListInfo;
import com.bravora.modulemain.adapter.PackageAdapter;
import com.bravora.modulemain.databinding.MainFragmentLtePackageBinding;

import java.util.List;

/**
 * LTE设备套餐配置Fragment
 */
public class LtePackageFragment extends Fragment {

    private final static String TAG = "LtePackageFragment";
    /**
     * Set in onCreateView; showOrHideEmptyLayout needs it to be non-null, so it is usable only
     * while the view exists.
     */
    private MainFragmentLtePackageBinding mBinding;
    @Nullable
    private List<PackageListInfo.DataBean> mData;
    /**
     * Created at most once. It is not cleared in onDestroyView, so a recreated view reuses it.
     */
    private PackageAdapter mAdapter;
    /**
     * The pending listener, applied in onActivityCreated and dropped again in onDestroyView.
     */
    private PackageAdapter.ItemClickListener mListener;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mBinding = MainFragmentLtePackageBinding.inflate(getLayoutInflater(), container, false);
        return mBinding.getRoot();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The adapter is created only once, and the item decoration once per view. Without this guard,
        // a second call would stack another decoration and replace the adapter.
        if(mBinding == null || mBinding.packageRv.getAdapter() != null) {
            return;
        }
        // The adapter outlives the view, so after view recreation the existing instance is
        // attached to the new RecyclerView.
        if(mAdapter == null) {
            mAdapter = new PackageAdapter(getActivity());
        }
        mBinding.packageRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        mBinding.packageRv.setAdapter(mAdapter);
        mBinding.packageRv.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // Only the first item gets a 5dp top gap; every other item uses the default
                // offsets.
                if (parent.getChildAdapterPosition(view) == 0) {
                    outRect.set(0, (int) DisplayUtil.dp2px(view.getContext(), 5), 0, 0);
                } else {
                    super.getItemOffsets(outRect, view, parent, state);
                }
            }
        });
        // Applies data that arrived before the adapter existed, then picks the list or the empty
        // layout.
        if(mData != null) {
            mAdapter.updateList(mData);
            toggleLayout();
        }
        if(mListener != null) {
            mAdapter.setItemClickListener(mListener);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this, a recreated view gets no listener from onActivityCreated unless
        // setItemClickListener is called again.
        mListener = null;
    }

    /**
     * A null list is ignored and the previous data is kept. Before the adapter exists, the list is
     * only stored.
     */
    public void updateList(@Nullable List<PackageListInfo.DataBean> dataBeans) {
        if(dataBeans != null) {
            mData = dataBeans;
            if(mAdapter != null) {
                mAdapter.updateList(dataBeans);
                toggleLayout();
            }
        }
    }

    public void setItemClickListener(PackageAdapter.ItemClickListener listener) {
        this.mListener = listener;
        if(mAdapter != null) {
            mAdapter.setItemClickListener(listener);
        }
    }

    /**
     * Needs the view binding, so it only works between onCreateView and the end of the view's
     * life.
     */
    public void showOrHideEmptyLayout(boolean isShow) {
        if (isShow) {
            mBinding.emptyLayout.setVisibility(View.VISIBLE);
            mBinding.packageRv.setVisibility(View.GONE);
        } else {
            mBinding.emptyLayout.setVisibility(View.GONE);
            mBinding.packageRv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * For example, an empty list shows the empty layout and hides the RecyclerView; null data
     * leaves both views as they are.
     */
    private void toggleLayout() {
        if(mData != null) {
            showOrHideEmptyLayout(mData.isEmpty());
        }
    }
}
