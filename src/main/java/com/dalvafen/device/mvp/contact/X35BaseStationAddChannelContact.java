package com.dalvafen.device.mvp.contact;

import android.content.Intent;

import com.bravora.commonutils.mvpbase.IBasePresenter;
import com.bravora.commonutils.mvpbase.IBaseView;

import java.util.List;

/**
 * Contract between the base-station add-channel screen and its presenter. The view only receives
 * an end signal and a pairing result.
 */
public class X35BaseStationAddChannelContact {

    /**
     * configEnd may be called before any pairing starts, for example when the device or a free
     * channel cannot be resolved.
     */
    public interface IView extends IBaseView {

        /**
         * 配对结束
         *
         * @param backToMain 是否该返回主页
         */
        void configEnd(boolean backToMain);

        /**
         * 配对结果
         *
         * @param isSuccess  结果
         * @param reasonList 失败原因
         */
        void configResult(boolean isSuccess, List<String> reasonList);
    }

    /**
     * Pairs one channel at a time. After a success, canKeepOnPair moves on to the next free
     * channel.
     */
    public interface Presenter extends IBasePresenter<IView> {

        /**
         * Reads the device UID and target channel from the launch intent. If either cannot be
         * resolved, the flow ends.
         */
        void setArgument(Intent intent);

        /**
         * 获取配对结果
         *
         * @return 结果
         */
        boolean getMatchResult();

        /**
         * 开始配对
         */
        void startPairChannel();

        /**
         * 结束配对
         */
        void stopPairChannel();

        /**
         * 获取正在配对的通道号
         *
         * @return 通道号
         */
        int getPairChannelIndex();

        /**
         * 获取配对ID
         *
         * @return ID
         */
        String getMatchChannelId();

        /**
         * 是否可继续配对
         *
         * @return 如果可以继续配对，那么立马切换ID为下一个通道的ID，如果不可继续配对，保持当前ID，通道号也不变
         */
        boolean canKeepOnPair();

        /**
         * 修改通道名称
         *
         * @param name     通道名称
         * @param listener 结果监听器
         */
        void modifyChannelName(String name, ModifyListener listener);

        /**
         * 获取帮助页跳转Intent
         *
         * @return Intent
         */
        Intent getHelpPageIntent();

        /**
         * 是否应当退回主页
         *
         * @return true 是
         */
        boolean shouldBackToMain();
    }

    /**
     * Receives the outcome of one rename request. It is called on the presenter's handler thread.
     */
    public interface ModifyListener {

        /**
         * 结果回调
         *
         * @param flag 是否成功
         */
        void modifyResult(boolean flag);
    }
}
