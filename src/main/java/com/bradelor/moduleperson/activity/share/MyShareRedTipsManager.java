package com.bradelor.moduleperson.activity.share;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

/**
 * Red dots for share invitations not seen yet: one on the share management row of the personal
 * centre, one on the "from friends" tab of share management. A closed invitation sets both; each
 * place clears its own once the user opens it.
 */
public class MyShareRedTipsManager {

    private static final MyShareRedTipsManager INSTANCE = new MyShareRedTipsManager();

    private final MutableLiveData<Boolean> mPersonalShareManagerRedTips = new MutableLiveData<>(false);
    private final MutableLiveData<Boolean> mFromFriendRedTips = new MutableLiveData<>(false);

    private MyShareRedTipsManager() {
    }

    public static MyShareRedTipsManager getInstance() {
        return INSTANCE;
    }

    public void setShowRedTips() {
        mPersonalShareManagerRedTips.postValue(true);
        mFromFriendRedTips.postValue(true);
    }

    public LiveData<Boolean> getPersonalShareManagerRedTips() {
        return mPersonalShareManagerRedTips;
    }

    public LiveData<Boolean> getFromFriendRedTips() {
        return mFromFriendRedTips;
    }

    public void clearPersonalShareManagerRedTips() {
        mPersonalShareManagerRedTips.postValue(false);
    }

    public void clearFromFriendRedTips() {
        mFromFriendRedTips.postValue(false);
    }
}
