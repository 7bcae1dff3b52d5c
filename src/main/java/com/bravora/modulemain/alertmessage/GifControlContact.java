/*
 * Contract between the alert GIF presenter and its view: the presenter checks whether a GIF may be
 * offered, loads and plays it, and the view is told when playback completes.
 */
package com.bravora.modulemain.alertmessage;

import com.dalvafen.http.pojo.message.AlertMessageInfo;
import com.bravora.commonutils.base.RequestCallback;
import com.bravora.commonutils.pojo.ThumbInfo;
import com.bravora.modulemain.mvpdisplay.view.IBaseDisplayPresenter;
import com.bravora.modulemain.mvpdisplay.view.IPlayView;

/**
 * Description : 报警消息 GIF 控制类契约类
 */
public class GifControlContact {

    public interface IView extends IPlayView {

        /**
         * The presenter in this package calls this from its own handler thread, one picture
         * duration after the last frame.
         */
        void showPlayGifComplete();

    }

    public interface Presenter extends IBaseDisplayPresenter<IView> {

        void startLoadGif(AlertMessageInfo alertMessageInfo, RequestCallback<ThumbInfo> out);

        void stopPlayGif();

        boolean canLoadMessageGif();
        
        int getGifPlayDuration();

    }

}
