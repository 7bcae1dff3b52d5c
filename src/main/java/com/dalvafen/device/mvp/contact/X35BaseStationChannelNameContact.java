package com.dalvafen.device.mvp.contact;

import android.os.Bundle;

import com.bravora.commonutils.mvpbase.IBasePresenter;
import com.bravora.commonutils.mvpbase.IBaseView;

import java.util.Map;

/**
 * Naming the channels (cameras) paired to a base station.
 */
public interface X35BaseStationChannelNameContact {

    interface IView extends IBaseView {

        /** All names were saved. */
        void modifyNameFinish();

        /** Saving the name of that channel failed; the batch stopped. */
        void modifyNameFailed(int channel);
    }

    interface Presenter extends IBasePresenter<IView> {

        void setArguments(Bundle args);

        /** @return per channel, whether a camera is paired to it */
        boolean[] getChannelMatchStatus();

        /** Saves the names, channel to name, one after the other. */
        void modifyChannelName(Map<Integer, String> names);

        /** @return the id of the camera paired to the channel */
        String getChannelMatchId(int channel);

        /** @return the arguments to hand back to the caller */
        Bundle getExtraBundle();
    }
}
