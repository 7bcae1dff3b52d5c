package com.bravora.modulemain.mvpdisplay.fragment;

import android.text.TextUtils;
import android.widget.Toast;
import com.bravora.commonutils.weight.JAToast;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bradelor.moduleperson.pojo.SystemMessageInfo;
import com.bravora.commonutils.mvpbase.BaseMVPFragment;
import com.bravora.modulemain.databinding.MainFragmentX35SystemMessageBinding;
import com.bravora.modulemain.databinding.X35MainSystemMessageItemBinding;
import com.bravora.modulemain.mvpdisplay.contact.X35SystemMessageContact;
import com.bravora.modulemain.mvpdisplay.presenter.X35SystemMessagePresenter;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The system notifications page of the message tab. Each loaded message is checked against the
 * read record, which updates the unread count; the host is told so it can update its tab.
 */
public class X35SystemMessageFragment extends BaseMVPFragment<MainFragmentX35SystemMessageBinding> implements X35SystemMessageContact.IView {

    private static final int PAGE_SIZE = 10;

    /**
     * Told each time the unread count of system messages may have changed.
     */
    public interface MessageTagCallback {
        void onMessageTagChanged();
    }

    private final X35SystemMessagePresenter mPresenter = new X35SystemMessagePresenter();
    private final List<SystemMessageInfo.DataBean.ListBean> mMessages = new ArrayList<>();
    private MessageTagCallback mMessageTagCallback;

    private final RecyclerView.Adapter<RecyclerView.ViewHolder> mAdapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            X35MainSystemMessageItemBinding binding = X35MainSystemMessageItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            return new RecyclerView.ViewHolder(binding.getRoot()) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            X35MainSystemMessageItemBinding binding = X35MainSystemMessageItemBinding.bind(holder.itemView);
            SystemMessageInfo.DataBean.ListBean message = mMessages.get(position);
            long time = message.getCreateTime() * 1000L;
            binding.systemMessageItemTitleTv.setText(message.getTitle());
            binding.systemMessageItemContentTv.setText(message.getContent());
            binding.systemMessageItemTimeTv.setText(DateFormat.getDateTimeInstance().format(new Date(time)));
        }

        @Override
        public int getItemCount() {
            return mMessages.size();
        }
    };

    public void registerMessageTagCallback(MessageTagCallback callback) {
        mMessageTagCallback = callback;
    }

    @Override
    protected MainFragmentX35SystemMessageBinding bindView(LayoutInflater inflater, ViewGroup container, boolean attachToRoot) {
        return MainFragmentX35SystemMessageBinding.inflate(inflater, container, attachToRoot);
    }

    @Override
    protected void addPresenters() {
        addToPresenters(mPresenter);
    }

    @Override
    protected void init() {
        mBinding.systemMessageRv.setLayoutManager(new LinearLayoutManager(getContext()));
        mBinding.systemMessageRv.setAdapter(mAdapter);
        mBinding.systemMessageRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // The next page is asked for once the end of the list is reached.
                if (dy > 0 && !recyclerView.canScrollVertically(1)) {
                    mPresenter.requestSysMessage("", mMessages.size(), PAGE_SIZE, false, "");
                }
            }
        });
        mPresenter.requestSysMessage("", 0, PAGE_SIZE, true, "");
    }

    @Override
    public void requestSysMessageResult(int status, int position, List<SystemMessageInfo.DataBean.ListBean> msgList, String searchKeyWord, boolean refresh) {
        if (status == X35SystemMessageContact.GET_SYSTEM_MESSAGE && msgList != null) {
            if (refresh) {
                // Cached messages replace what is shown.
                mMessages.clear();
            }
            mMessages.addAll(msgList);
            mAdapter.notifyDataSetChanged();
            for (int i = 0; i < msgList.size(); i++) {
                mPresenter.handleDataBase(msgList.get(i), false, i, msgList.size(), (info, needAuthorization, cycleNumber, messageCount) -> {
                    if (mMessageTagCallback != null) {
                        mMessageTagCallback.onMessageTagChanged();
                    }
                });
            }
        } else if (status == X35SystemMessageContact.NO_SYSTEM_MESSAGE || status == X35SystemMessageContact.REFRESH_FAIL_NETWORK) {
            mMessages.clear();
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showToast(int resId) {
        showToast(getString(resId));
    }

    @Override
    public void showToast(String content) {
        showToast(content, false);
    }

    @Override
    public void showToast(int resId, boolean isLong) {
        showToast(getString(resId), isLong);
    }

    @Override
    public void showToast(String content, boolean isLong) {
        showToast(content, isLong, -1);
    }

    @Override
    public void showToast(String content, boolean isLong, int gravity) {
        if (getContext() != null && !TextUtils.isEmpty(content)) {
            JAToast.show(getContext(), content, gravity, isLong ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
        }
    }
}
