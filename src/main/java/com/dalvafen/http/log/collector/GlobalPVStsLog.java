/*
 * Tracks page views for the whole app in one shared log held in the static ins. Each page start or
 * stop goes through save, which keeps a JSON object under PV. For each page it holds a visit count
 * and dwell statistics in seconds, plus a PPath list of pages in visit order. commit turns the PV
 * entries into top-level log fields and uploads them, after which afterUpload replaces ins so
 * counting restarts. preloadPVAndUpload uploads stored PVStatistics logs through the same commit
 * path while keeping the live PV data. The page methods read and write ins rather than this.
 */
package com.dalvafen.http.log.collector;

import android.app.Activity;

import com.nordatra.base.utils.util.JsonUtils;
import com.dalvafen.http.api.OpenAPIManager;
import com.dalvafen.http.http.response.JAResultListener;
import com.dalvafen.http.log.CommonStsLog;
import com.dalvafen.http.pojo.message.OSSLogInfo;
import com.dalvafen.http.pojo.message.OSSLogListInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GlobalPVStsLog extends CommonStsLog {
    private final String TAG = "GlobalPVStsLog";
    private final String KEY_PV_GLOBAL = "PV";
    /**
     * Is swapped out by afterUpload, so a reference kept across an upload points to the old
     * instance.
     */
    private static GlobalPVStsLog ins = new GlobalPVStsLog();

    public static GlobalPVStsLog getInstance() {
        return ins;
    }

    /**
     * Appends the page to the PPath list inside PV, creating PV or PPath when either is absent,
     * and stores the result back in ins.
     */
    private void initPPart(String page) { // PPath统计
        Object o = ins.get(KEY_PV_GLOBAL);
        try {
            if (o != null) {
                JSONObject jsonObject = new JSONObject(o.toString());
                ArrayList<String> pPath = new ArrayList<>();
                if (jsonObject.has("PPath")) {
                    // PPath is read back as JSON text and parsed into a list, and the new page is
                    // then added to its end.
                    pPath = JsonUtils.fromJson(jsonObject.getString("PPath"), ArrayList.class);
                }
                pPath.add(page);
                jsonObject.put("PPath", pPath);
                ins.put(KEY_PV_GLOBAL, jsonObject);
            } else {
                JSONObject jsonObject = new JSONObject();
                ArrayList<String> pPath = new ArrayList<>();
                pPath.add(page);
                jsonObject.put("PPath", pPath);
                ins.put(KEY_PV_GLOBAL, jsonObject);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes PV, copies each of its keys to a top-level entry of ins and uploads; nothing happens
     * when PV is absent.
     */
    public void commit() {
        Object o = ins.get(KEY_PV_GLOBAL);
        if (ins.get(KEY_PV_GLOBAL) != null) {
            ins.remove(KEY_PV_GLOBAL);
            try {
                JSONObject object = new JSONObject(o.toString());
                Iterator iterator = object.keys();
                while (iterator.hasNext()) {
                    String key = (String) iterator.next();
                    ins.put(key, object.get(key));
                }
            } catch (JSONException ignored) {
            }
            // The upload runs even if parsing failed part way, so keys copied before the failure
            // are still sent.
            ins.upload();
        }
    }

    /**
     * Reads saved logs through the device controller and runs one commit for each PVStatistics
     * entry.
     */
    public void preloadPVAndUpload() {
        OpenAPIManager.getInstance().getDeviceController().readLog(OSSLogListInfo.class, new JAResultListener<Integer, OSSLogListInfo>() {
            @Override
            public void onResultBack(Integer status, OSSLogListInfo datas, IOException e) {
                // Only status 1 with a non-zero count is handled; any other result is ignored.
                if (status == 1 && datas.getCount() > 0) {
                    List<OSSLogInfo> infos = datas.getList();
                    for (OSSLogInfo info : infos) {
                        if ("PVStatistics".equals(info.getModule())) {
                            String content = info.getContent();
                            if (content.length() > 0) {
                                try {
                                    JSONObject jsonObject = new JSONObject(content);
                                    if (jsonObject.has("user")) {
                                        String user = jsonObject.getString("user");
                                        // A stored user value is copied to ins before the upload.
                                        ins.put("user", user);
                                    }
                                    if (jsonObject.has("PV")) {
                                        // The content may wrap the page data under PV or be the
                                        // page data itself; in both cases it becomes the PV value.
                                        jsonObject = jsonObject.getJSONObject("PV");
                                    }
                                    // The live PV is set aside and the stored one is committed in
                                    // its place. ins is read again after commit, so if afterUpload
                                    // replaced it, the live data goes back onto the new instance.
                                    Object live = ins.get(KEY_PV_GLOBAL);
                                    ins.put(KEY_PV_GLOBAL, jsonObject);
                                    commit();
                                    if (live != null) {
                                        ins.put(KEY_PV_GLOBAL, live);
                                    }
                                } catch (JSONException ex) {
                                    ex.printStackTrace();
                                }
                            }
                        }
                    }
                }
            }
        });


    }

    @Override
    public void afterUpload() {
        super.afterUpload();
        // A new empty instance means the next page views are counted from zero.
        ins = new GlobalPVStsLog();
    }

    /**
     * Start times keyed by activity class name and by nickname; both maps are static, and entries
     * are overwritten on each start and never removed in this class.
     */
    private static HashMap<String, Long> mActiveTime = new HashMap<>();
    private static HashMap<String, Long> nickNameActiveTime = new HashMap<>();

    /**
     * On start, records the time and then counts a visit; on stop, measures the time since the
     * recorded start. Activities ending in X35MainActivity get a start time but are never counted.
     * Example: a.b.HomeActivity is saved as page HomeActivity.
     */
    public void save(Activity activity, boolean isStart) {
        String name = activity.getLocalClassName();
        if (isStart) {
            mActiveTime.put(name, System.currentTimeMillis());
        }
        if (name.endsWith("X35MainActivity")) return;
        if (mActiveTime.containsKey(name)) {
            long startTime = mActiveTime.get(name);
            long duration = System.currentTimeMillis() - startTime;
            String[] s = name.split("\\.");
            String nickName = s[s.length - 1];
            getInstance().save(nickName, (int) duration, isStart);
        }
    }

    /**
     * Works like the activity variant but is keyed by a nickname the caller gives; a stop with no
     * recorded start is ignored.
     */
    public void save(String nickName, boolean isStart) {
        if (isStart) {
            nickNameActiveTime.put(nickName, System.currentTimeMillis());
        }
        if (nickNameActiveTime.containsKey(nickName)) {
            long startTime = nickNameActiveTime.get(nickName);
            long duration = System.currentTimeMillis() - startTime;
            save(nickName, (int) duration, isStart);
        }
    }

    /**
     * @param page     页面名称
     * @param duration 耗时， 单位ms(毫秒)
     * @param isStart  是否是页面开始渲染
     */
    public void save(String page, int duration, boolean isStart) {
        Object o = ins.get(KEY_PV_GLOBAL);
        // Turns the duration in ms into whole seconds with a floor of 1: 2500 gives 2, while 800
        // or 1000 give 1.
        int seconds = duration > 1000 ? duration / 1000 : 1;
        try {
            if (o != null) {
                JSONObject jsonObject = new JSONObject(o.toString());
                // For a known page, a start adds 1 to Cnt and appends to PPath, and a stop folds
                // the dwell time into the statistics.
                if (jsonObject.has(page)) {
                    JSONObject pageObject = jsonObject.getJSONObject(page);
                    int count = pageObject.getInt("Cnt");
                    if (isStart) {
                        pageObject.put("Cnt", count + 1);
                        ArrayList<String> pPath = JsonUtils.fromJson(jsonObject.getString("PPath"), ArrayList.class);
                        pPath.add(page);
                        jsonObject.put("PPath", pPath);
                    } else {
                        pageObject = updatePageWaitingTime(pageObject, seconds, count);
                    }

                    jsonObject.put(page, pageObject);
                    ins.put(KEY_PV_GLOBAL, jsonObject);

                    if (!isStart) {
                        // Each stop of a known page also saves the current log content through the
                        // device controller, stamped with the current time in seconds.
                        OpenAPIManager.getInstance().getDeviceController().saveLog(getTag(), getTopic(), getSource(), getJson(), (int) (System.currentTimeMillis() / 1000), null, null);
                    }
                } else {
                    // The first time a page is seen, its entry is created with Cnt 1 and the page
                    // is appended to PPath, whether the call is a start or a stop.
                    jsonObject.put(page, initJsonFormat());
                    ins.put(KEY_PV_GLOBAL, jsonObject);
                    initPPart(page);
                }
            } else {
                // With no PV yet, a new PV holding only this page is created.
                JSONObject jsonObject = initJsonFormat();
                JSONObject global = new JSONObject();
                global.put(page, jsonObject);
                ins.put(KEY_PV_GLOBAL, global);
                initPPart(page);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds the duration in seconds to TotalD, updates MinD and MaxD, and sets AvD to TotalD
     * divided by Cnt with integer division. Example: TotalD 4, MinD 4, MaxD 4, Cnt 2 and a new
     * stay of 3 give TotalD 7, MinD 3, MaxD 4 and AvD 3.
     */
    private JSONObject updatePageWaitingTime(JSONObject pageObject, int duration, int count) {
        try {
            int total = pageObject.getInt("TotalD"); //总停留时长
            total += duration;

            int min = pageObject.getInt("MinD"); //最小时长
            // MinD starts at 0, so the first stay always becomes the minimum.
            if (min <= 0) min = duration;
            min = duration < min ? duration : min;
            int max = pageObject.getInt("MaxD");  //最大时长
            max = duration > max ? duration : max;
            int AvD = pageObject.getInt("AvD");  // 平均时长
            AvD = total / count;

            pageObject.put("TotalD", total);
            pageObject.put("MinD", min);
            pageObject.put("MaxD", max);
            pageObject.put("AvD", AvD);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return pageObject;
    }

    /**
     * A new page entry starts with one visit and zeroed dwell statistics.
     */
    private JSONObject initJsonFormat() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("Cnt", 1); //访问此页面次数
            jsonObject.put("TotalD", 0); //总停留时长
            jsonObject.put("MinD", 0);        //最小时长
            jsonObject.put("MaxD", 0);        //最大时长
            jsonObject.put("AvD", 0);         // 平均时长
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    @Override
    protected void beforeGenContent() {

    }

    @Override
    protected boolean verifySelf() {
        return true;
    }

    @Override
    public String getSource() {
        return "PVStatistics";
    }

    @Override
    public boolean isUploaded() {
        return false;
    }
}
