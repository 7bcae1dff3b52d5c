/*
 * Collapses near-duplicate alert messages in a list in place and reports how many were dropped.
 * mergeMessages first folds a doorbell_call entry into the doorbell_no_answer or call_answered
 * entry just before it, then removes one someone_pass entry that closely follows each
 * someone_stays entry. Both passes mutate the caller's list, and the second pass sees what the
 * first left.
 */
package com.dalvafen.modulelist.helper;

import com.dalvafen.http.pojo.message.AlertMessageInfo;

import java.util.List;

public class BinocularMessageUtil {
    /**
     * Largest dev_time difference, preceding entry minus following entry, at which a call is still
     * merged; the test is <=, so a gap of exactly 70 merges, and a negative difference always
     * passes.
     */
    private static int CALL_DUP_MSG_PERIOD = 70;
    private static int SOMEONE_PASS_DUP_MSG_PERIOD = 4;

    /**
     * Returns entries removed: 10 messages in and 8 left gives 2; with no merges it returns 0.
     */
    public static int mergeMessages(List<AlertMessageInfo> messages) {
        int oldSize = messages.size();
        mergeCallMessages(messages);
        mergeSomeOnePassMessage(messages);
        return oldSize - messages.size();
    }

    private static void mergeCallMessages(List<AlertMessageInfo> messages) {
        for (int i = 0; i < messages.size(); i++) {
            if ("doorbell_no_answer".equals(messages.get(i).getType())) {
                AlertMessageInfo preInfo = messages.get(i);
                if (i + 1 < messages.size()) {
                    AlertMessageInfo nextInfo = messages.get(i+1);
                    // Example: no_answer at dev_time 1000 followed by a call at 950 gives 50 <=
                    // 70, so the no_answer takes the call's images, times and attachment list and
                    // the call is dropped.
                    if (preInfo.getDev_time() - messages.get(i + 1).getDev_time() <= CALL_DUP_MSG_PERIOD
                            && "doorbell_call".equals(nextInfo.getType())) {
                        preInfo.setOssImageUrl(nextInfo.getOssImageUrl());
                        preInfo.setImg_url(nextInfo.getImg_url());
                        preInfo.setTime(nextInfo.getTime());
                        preInfo.setDev_time(nextInfo.getDev_time());
                        preInfo.setPerSignAttachUrlList(nextInfo.getPerSignAttachUrlList());
                        // After the removal the loop still advances past i, so each entry absorbs
                        // at most one following call.
                        messages.remove(i + 1);
                    }
                }
            } else if ("call_answered".equals(messages.get(i).getType())) {
                AlertMessageInfo preInfo = messages.get(i);
                if (i + 1 < messages.size()) {
                    AlertMessageInfo nextInfo = messages.get(i+1);
                    if (preInfo.getDev_time() - nextInfo.getDev_time() <= CALL_DUP_MSG_PERIOD
                            && "doorbell_call".equals(nextInfo.getType())) {
                        // 接听消息与紧随的呼叫消息合并：沿用呼叫类型，然后将 nextInfo 删除
                        preInfo.setType(nextInfo.getType());
                        messages.remove(i + 1);
                    }
                }
            }
        }
    }

    private static void mergeSomeOnePassMessage(List<AlertMessageInfo> messages) {
        for (int i = 0; i < messages.size(); i++) {
            if ("someone_stays".equals(messages.get(i).getType())) {
                AlertMessageInfo preInfo = messages.get(i);
                // Scans forward from a someone_stays entry while entries stay within the 4-unit
                // window, skipping other types.
                for (int j = i + 1; j < messages.size(); j++) {
                    AlertMessageInfo nextInfo = messages.get(j);
                    if (preInfo.getDev_time() - messages.get(j).getDev_time() <= SOMEONE_PASS_DUP_MSG_PERIOD) {
                        if ("someone_pass".equals(nextInfo.getType())) {
                            // Only the first someone_pass inside the window is removed; a second
                            // one stays.
                            messages.remove(j);
                            break;
                        }
                    } else {
                        // The first entry outside the window ends the scan.
                        break;
                    }
                }
            }
        }
    }
}
