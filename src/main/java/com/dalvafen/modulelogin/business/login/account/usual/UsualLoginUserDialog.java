package com.dalvafen.modulelogin.business.login.account.usual;

import android.content.Context;
import android.graphics.Color;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.annotation.NonNull;

import com.nordatra.base.utils.util.RegularUtil;
import com.dalvafen.http.pojo.user.UsualLoginUserInfo;
import com.dalvafen.modulelogin.R;
import com.dalvafen.modulelogin.business.util.LoginDataCache;
import com.bravora.commonutils.dialog.CommonDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the accounts used on this phone. Picking one hands it on; the last row, "other account",
 * hands on null so the form is cleared.
 */
public class UsualLoginUserDialog extends CommonDialog {

    private final boolean mMobileOnly;
    private final OnUserSelectListener mListener;
    private final ListView mListView;

    public UsualLoginUserDialog(@NonNull Context context, boolean mobileOnly, OnUserSelectListener listener) {
        super(context);
        mMobileOnly = mobileOnly;
        mListener = listener;
        mListView = new ListView(context);
        // The dialog's window is transparent; the list brings its own white ground.
        mListView.setBackgroundColor(Color.WHITE);
        setContentView(mListView);
    }

    @Override
    public void show() {
        List<UsualLoginUserInfo> users = new ArrayList<>();
        List<String> names = new ArrayList<>();
        for (UsualLoginUserInfo info : LoginDataCache.getUsualLoginUserList()) {
            if (!mMobileOnly || RegularUtil.isMobilePhoneNumber(info.getName())) {
                users.add(info);
                names.add(info.getName());
            }
        }
        names.add(getContext().getString(R.string.login_other_account));
        // The rows take the screen's theme (the list's context): the dialog's own theme draws white text on its white window.
        mListView.setAdapter(new ArrayAdapter<>(mListView.getContext(), android.R.layout.simple_list_item_1, names));
        mListView.setOnItemClickListener((parent, view, position, id) -> {
            dismiss();
            if (mListener != null) {
                mListener.onSelect(position < users.size() ? users.get(position) : null);
            }
        });
        super.show();
    }

    public interface OnUserSelectListener {
        void onSelect(UsualLoginUserInfo info);
    }
}
