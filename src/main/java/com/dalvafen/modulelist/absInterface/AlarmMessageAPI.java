/*
 * Declares how a device's alarm messages are handled. It covers a PM node and timestamp, an unread
 * count held locally and refreshed by a request, and marking one or all messages read. It also
 * covers loading message lists from the server, from the cache or by day. Most calls report back
 * asynchronously through a CommandResultListener or RequestCallback; only the plain getters return
 * values directly.
 */
package com.dalvafen.modulelist.absInterface;

import com.dalvafen.bussiness.listener.CommandResultListener;
import com.dalvafen.http.pojo.message.AlertMessageInfo;
import com.dalvafen.http.pojo.message.AlertMessageList;
import com.dalvafen.http.pojo.message.AlertSimpleInfo;
import com.bravora.commonutils.base.RequestCallback;

import java.util.List;

/**
 * 报警消息
 */
public interface AlarmMessageAPI {

    String getPMNode();//获取PMNode

    void setPMNode(String pmNode);//设置PMNode

    void setPMTimestamp(long timestamp);//设置PM时间戳

    long getLastUpdateMessageThumbTimestamp();//获取上一次更新PM图片的时间戳

    /**
     * 更新PMNode
     */
    void updatePMNodeIfNeed();

    /**
     * 尝试更新报警消息缩略图
     */
    void tryUpdateThumb(CommandResultListener listener, int limit);

    //更新报警消息未读数
    void updateUnreadCount();

    //获取报警消息未读数
    int getUnreadCount();

    //获取报警消息未读数字符串，类似99+情况
    String getUnreadCountString();

    //调用接口 更新未读消息的总数，并在之后更新缓存中
    void checkUnreadCount(CommandResultListener listener, boolean clearLocal);

    void clearUnreadCount(AlertMessageList info);//清空未读消息数

    void readMessage(AlertMessageInfo messageInfo);//单个报警消息已读

    void readAllMessage(AlertMessageList messageList);//设备内全部报警消息已读

    /**
     * deviceIds is an array while channels is a list; the resulting AlertMessageList arrives
     * through the callback, not as a return value.
     */
    void refreshAlertMessage(int notifyType, int startId, int size, String[] deviceIds, List<Integer> channels,
                             RequestCallback<AlertMessageList> callback);//更新报警列表

    void getCacheMessage(int count, int hour, RequestCallback<AlertMessageList> callback);//获取缓存中的报警列表

    /**
     * The answer comes to the callback as an int array rather than a boolean.
     */
    void checkExistMessage(String deviceId, String messageId, RequestCallback<int[]> callback);//检查是否存在报警消息

    //获取当前日期的报警消息简要列表
    void getAlertSimpleMessageListByDay(String day, RequestCallback<List<AlertSimpleInfo>> callback);

    boolean isSupport();//是否支持报警消息
    boolean isSupportContainsShare();//是否支持报警消息（分享设备也能使用PM）
}
