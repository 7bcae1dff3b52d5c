/*
 * Contract for a demo centre whose view receives its sections as a name-to-icon map. The presenter
 * refreshes data, plays a demo from a section and handles activity results. In reply the view
 * plays a URL in a system player, opens a bundle, refreshes one demo or reports that the SD write
 * permission is missing.
 */
package com.bravora.modulemain.mvpdisplay.contact;

import android.content.Intent;
import android.os.Bundle;

import com.bravora.commonutils.mvpbase.IBasePresenter;
import com.bravora.commonutils.mvpbase.IBaseView;
import com.dalvafen.http.pojo.device.DemosInfo;

import java.util.Map;

public class X35DemoCentreContact {

    public interface Presenter extends IBasePresenter<IView> {

        void refreshData();

        void playDemoWithSection(String navName, DemosInfo demosInfo);

        void onActivityResult(int requestCode, int resultCode, Intent data);
    }

    public interface IView extends IBaseView {

        /**
         * Section name to section icon URL, in server order.
         */
        void onNewDataCome(Map<String, String> map);

        void refreshItem(DemosInfo demosInfo);

        /**
         * False when no app can play the URL.
         */
        boolean playVideoWithUrlUseSysPlayer(String url);

        void missWriteSDPermission();

        void playVideoWithBundle(Bundle bundle);
    }
}
