/*
 * Contract for the demo centre list. The view asks for data and the presenter answers with section
 * names through onDataResult. A chosen demo comes back either as a URL to play or as a bundle for
 * a display page, and getMoreDemo builds the bundle for a section's full list.
 */
package com.bravora.modulemain.mvpdisplay.contact;

import android.content.Intent;
import android.os.Bundle;

import com.bravora.commonutils.mvpbase.IBasePresenter;
import com.bravora.commonutils.mvpbase.IBaseView;
import com.dalvafen.http.pojo.device.DemosInfo;

import java.util.List;

public class X35DemoCenterContact {

    public interface Presenter extends IBasePresenter<IView> {

        void getData();

        void onNewIntent(Intent intent);

        void playDemo(String title, DemosInfo demosInfo);

        Bundle getMoreDemo(String videoSection);
    }

    public interface IView extends IBaseView {

        void onDataResult(List<String> sections);

        void refreshItem(DemosInfo demosInfo);

        void playDemoWithUrl(String url);

        void playDemoWithBundle(Bundle bundle);
    }
}
