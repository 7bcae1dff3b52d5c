/*
 * Holds one page of alarm messages with the server's total count, the page's list_count, a running
 * start offset and storage token fields. addMessage merges a newer fetch into this page: it
 * updates count and start, drops incoming messages whose time matches one already held, and
 * appends the rest. reset zeroes the paging counters and empties the list in place, so the next
 * addMessage adopts the incoming count again. addMessage is synchronized on the instance; the
 * getters and setters are not.
 */
package com.dalvafen.http.pojo.message;

import com.nordatra.base.log.JALog;
import com.dalvafen.http.pojo.base.BaseInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class AlertMessageList extends BaseInfo {
    private int count;
    private int list_count;
    private List<AlertMessageInfo> list;

    /**
     * Running offset that addMessage advances by new arrivals plus each fetched page size, and
     * that reset sets back to 0.
     */
    private int start;
    private boolean fromNode;
    private String devName;
    private long cacheTime;//数据的缓存时机 结合start信息判断应该是否强制拉取lps数据

    private String sts_token;
    private String sts_key_id;
    private String sts_key_secret;

    public String getSts_token() {
        return sts_token;
    }

    public void setSts_token(String sts_token) {
        this.sts_token = sts_token;
    }

    public String getSts_key_id() {
        return sts_key_id;
    }

    public void setSts_key_id(String sts_key_id) {
        this.sts_key_id = sts_key_id;
    }

    public String getSts_key_secret() {
        return sts_key_secret;
    }

    public void setSts_key_secret(String sts_key_secret) {
        this.sts_key_secret = sts_key_secret;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getList_count() {
        return list_count;
    }

    public void setList_count(int list_count) {
        this.list_count = list_count;
    }


    public List<AlertMessageInfo> getList() {
        return list;
    }

    public void setList(List<AlertMessageInfo> list) {
        this.list = list;
    }

    public int getStart() {
        return start;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public boolean isFromNode() {
        return fromNode;
    }

    public void setFromNode(boolean fromNode) {
        this.fromNode = fromNode;
    }

    public String getDevName() {
        return devName;
    }

    public void setDevName(String devName) {
        this.devName = devName;
    }

    public long getCacheTime() {
        return cacheTime;
    }

    public void setCacheTime(long cacheTime) {
        this.cacheTime = cacheTime;
    }

    private int unread_count;
    private int mergeCount = 0;//消息需要合并的条数

    public int getUnread_count() {
        return unread_count;
    }

    public void setUnread_count(int unread_count) {
        this.unread_count = unread_count;
    }

    //消息列表显示的特殊状态 比如说编辑消息呀 新增消息呀之类的或者做其他消息列表中需要特殊处理额外的操作
    private int specialMessageType = -1;//消息列表页显示类型 默认为-1

    public int getMergeCount() {
        return mergeCount;
    }

    public void setMergeCount(int mergeCount) {
        this.mergeCount = mergeCount;
    }

    public int getSpecialMessageType() {
        return specialMessageType;
    }

    public void setSpecialMessageType(int specialMessageType) {
        this.specialMessageType = specialMessageType;
    }

    /**
     * A null argument changes nothing. Otherwise count and start are always updated, even when the
     * merged messages are then discarded.
     */
    public synchronized void addMessage(AlertMessageList addMessageList) {
        if (null == addMessageList) {
            return;
        }
        if (null == list) {
            list = new ArrayList<>();
        }
        int diff = 0;
        // A count of 0 means nothing has been merged since creation or reset, so the incoming
        // total is taken as is and no new arrivals are counted.
        if (count == 0) {
            count = addMessageList.getCount();
            diff = 0;
        } else {
            // diff is how many messages the total grew by between fetches. For example, an old
            // count of 100 and an incoming count of 103 give a diff of 3.
            diff = addMessageList.getCount() - count;
            count = addMessageList.getCount();
        }
        // Skips past both the new arrivals and the fetched page. With a diff of 3 and a list_count
        // of 20, start grows by 23.
        start += diff + addMessageList.getList_count();
        // Returns after count and start have already changed, leaving the list as it was.
        if (diff > 20) {
            //添加消息差值过大，认为消息已经乱掉，直接丢弃等待下次全量拉取。
            return;
        }
        // Copied into a variable that is never reassigned so the logging lambda can capture it.
        int logDiff = diff;
        JALog.d("addMessage", () -> "addMessage: diff = " + logDiff);
        List<AlertMessageInfo> addList = addMessageList.getList();
        // Duplicates are matched by time alone, and matching entries are removed from the
        // argument's own list, so the caller's AlertMessageList loses them too.
        if (null != addList && addList.size() > 0) {
            int com_count = list.size();
            for (int i = 0; i < com_count; i++) {
                AlertMessageInfo info = list.get(i);
                if (null != info) {
                    long addTime = info.getTime();
                    Iterator<AlertMessageInfo> itForAdd = addList.iterator();
                    while (itForAdd.hasNext()) {
                        AlertMessageInfo addInfo = itForAdd.next();
                        if (null != addInfo && addInfo.getTime() == addTime) {
                            itForAdd.remove();
                            JALog.d("addMessage", () -> "addMessage() called with remove: time = [" + addTime + "]");
                        }
                    }
                }
            }
            // The remaining new messages go to the end, after all existing ones, without sorting.
            list.addAll(addList);
        }
    }

    /**
     * Clears the existing list object, not a new one, so any holder of the getList reference sees
     * it empty. unread_count, mergeCount and the other fields keep their values.
     */
    public void reset() {
        start = 0;
        count = 0;
        list_count = 0;
        if (null != list) {
            list.clear();
        }
    }
}
