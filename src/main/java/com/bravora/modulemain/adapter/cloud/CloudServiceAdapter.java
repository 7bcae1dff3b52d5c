/*
 * Shared base for cloud recording adapters. Subclasses fetch listings or index files from storage
 * and pass them to the static helpers here. The helpers turn each recording into start and end
 * seconds plus yyyyMMddHHmmss strings, and push them into a RecordEventDispatchEntry until it
 * returns false. Two input shapes are handled: playlist object names that encode start, duration
 * and event type, and index-file text from which JSON objects are pulled out by regex. A separate
 * helper rewrites every URL line of a playlist through a SignOperator. Both date formatters are
 * static and shared by all instances and threads.
 */
package com.bravora.modulemain.adapter.cloud;

import android.content.Context;

import com.nordatra.base.log.JALog;
import com.nordatra.base.utils.util.JsonUtils;
import com.dalvafen.bussiness.device.dispatcher.RecordEventDispatchEntry;
import com.dalvafen.bussiness.listener.CommandResultListener;
import com.dalvafen.http.http.response.JAResultListener;
import com.dalvafen.http.pojo.cloud.StsChannelInfo;
import com.bravora.modulemain.pojo.CloudSignResult;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class CloudServiceAdapter {

    private static final String TAG = "AdapterCloudProc";

    /**
     * Static, so the one context set through initialize is shared by every adapter instance.
     */
    protected static Context sContext;

    /**
     * Parses and formats the 14-digit stamps used in object names and index entries, in the
     * default zone in force when the formatter was built. SimpleDateFormat keeps parsing state, so
     * parsing and formatting with it go through the synchronized helpers below.
     */
    private static volatile SimpleDateFormat sDateFormat4yMdHms = new SimpleDateFormat("yyyyMMddHHmmss",
            Locale.getDefault()); ;

    /**
     * Day formatter for subclasses. It is shared and not locked, and a time zone set on it by one
     * caller applies to every later use.
     */
    protected static volatile SimpleDateFormat sDateFormat4yMd = new SimpleDateFormat("yyyyMMdd",
            Locale.getDefault());

    /**
     * Class-level lock serialises use of the shared formatter. Throws ParseException for text that
     * does not start with a yyyyMMddHHmmss stamp.
     */
    private static synchronized long parseDayTime(String text) throws ParseException {
        return sDateFormat4yMdHms.parse(text).getTime();
    }

    /**
     * Inverse of parseDayTime: turns epoch milliseconds back into a 14-digit stamp in the
     * formatter's zone, under the same class lock.
     */
    private static synchronized String formatDayTime(long time) {
        return sDateFormat4yMdHms.format(time);
    }

    /**
     * Only stores the reference; it must run before any subclass reads sContext.
     */
    public static void initialize(Context context){
        sContext = context;
    }

    /**
     * Recreates both formatters when the full-timestamp one is null.
     */
    public CloudServiceAdapter() {
        if (sDateFormat4yMdHms == null) {
            sDateFormat4yMdHms = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
            sDateFormat4yMd = new SimpleDateFormat("yyyyMMdd",Locale.getDefault());
        }
    }

    //////////////////////////////////////////////////////////////////////////////////////////
    // 基础类定义
    //////////////////////////////////////////////////////////////////////////////////////////

    protected interface SignOperator {
        /**
         * Receives the object path of one playlist URL line and returns the text written in place
         * of that whole line.
         */
        String sign(String TSSubject);
    }

    /**
     * Accumulates object keys across paged listing calls. The flag records that at least one key
     * lacked the start_duration_type naming, so the caller can fall back to the index file.
     */
    public static class M3U8ObjectList {

        private List<String> m3u8List;

        private boolean shouldCompatibleIndexFile;

        protected M3U8ObjectList() {

        }

        public boolean isShouldCompatibleIndexFile() {
            return shouldCompatibleIndexFile;
        }

        public void setShouldCompatibleIndexFile(boolean shouldCompatibleIndexFile) {
            this.shouldCompatibleIndexFile = shouldCompatibleIndexFile;
        }

        public List<String> getM3u8List() {
            return m3u8List;
        }

        public void setM3u8List(List<String> m3u8List) {
            this.m3u8List = m3u8List;
        }
    }

    //////////////////////////////////////////////////////////////////////////////////////////
    // 基础方法定义
    //////////////////////////////////////////////////////////////////////////////////////////

    protected static String getVideoObjectKey(StsChannelInfo stsToken, String uid, String date) {

        // Builds prefix/usr_id/uid/channel/date/index/date.index. The date appears twice: once as
        // the folder and once as the index file name.
        StringBuilder ret = new StringBuilder();
        ret.append(stsToken.getPrefix());
        ret.append("/");
        ret.append(stsToken.getUsr_id());
        ret.append("/");
        ret.append(uid);
        ret.append("/");
        ret.append(stsToken.getChannel());
        ret.append("/");
        ret.append(date);
        ret.append("/index/");
        ret.append(date);
        ret.append(".index");

        JALog.d(TAG, () -> "getVideoObjectKey: " + ret.toString());

        return ret.toString();
    }

    /**
     * Reports names shaped <yyyyMMddHHmmss>_<duration>_<eventType>.m3u8 to entry, one by one. Null
     * or empty input counts as success. Names with fewer than three underscore parts, or with
     * fields that do not parse, are skipped, so one bad name does not stop the rest. Returns false
     * only when entry.onRecordAvailable returns false, which ends the walk at once.
     */
    protected static boolean parseM3u8NameList(StsChannelInfo stsToken, M3U8ObjectList list,
                                              RecordEventDispatchEntry entry) {

        if (list == null || list.getM3u8List() == null || list.getM3u8List().isEmpty()) {
            return true;
        }

        for (String name : list.getM3u8List()) {

            JALog.d(TAG, () -> "parseM3u8NameList: ------->" + name);

            try {
                String localStartTime, localEndTime;
                int startTime, endTime;

                // Drops any path before the last slash and the .m3u8 suffix. A name ending
                // /<stamp>_60_1.m3u8 gives [stamp, 60, 1]: duration 60 seconds, event type 1.
                String[] temp = name.substring(name.lastIndexOf("/") + 1).replace(".m3u8", "").split("_");
                if (temp.length < 3) {
                    continue;
                }

                localStartTime = temp[0];
                int duration = Integer.parseInt(temp[1]);
                int eventType = Integer.parseInt(temp[2]);

                long itemStart = parseDayTime(localStartTime);
                // The raw offset ignores daylight saving.
                int offset = TimeZone.getDefault().getRawOffset();

                // Adding the raw offset makes startTime hold local wall-clock seconds counted as
                // if they were UTC. At +8 h the parsed epoch value gains 28,800,000 ms before the
                // division by 1000.
                startTime = (int) ((itemStart + offset) / 1000);
                endTime = startTime + duration;

                // Undoes the shift to get true epoch ms for the end. A duration of 60 puts
                // localEndTime exactly 60 s after localStartTime, in the same format.
                long itemEnd = 1000L * endTime - offset;
                localEndTime = formatDayTime(itemEnd);

                JALog.d(TAG, () -> "localStartTime=" + localStartTime + ", localEndTime=" + localEndTime);
                if (!entry.onRecordAvailable(startTime, endTime, localStartTime, localEndTime,
                        eventType, name, stsToken.getType(), stsToken.getPrefix(),
                        stsToken.getBucket(), false)) {
                    return false;
                }

            } catch (Exception e) {
                JALog.w(TAG, "parseM3u8NameList failed: " + e);
            }
        }

        return true;
    }

    /**
     * Reports each entry of an index file. The text is first reduced to a JSON array of its
     * m3u8name objects; a null result or an array that fails to parse returns true with nothing
     * reported. JSON or date errors in one entry are logged and that entry is skipped. A false
     * from entry stops the loop and is returned.
     */
    protected static boolean parseVideoIndexFile(StsChannelInfo stsToken, String result,
                                                 RecordEventDispatchEntry entry) {

        JALog.v("TAG_CLOUD_EVENT", () -> "stsToken.Type=" + stsToken.getType()
                + ", stsToken.Prefix=" + stsToken.getPrefix());

        JSONArray data = null;
        if (result != null) {
            String re = dealVideoDataResult(result);

            // The cleaned text is logged in five slices cut at multiples of length/5, with the
            // last slice taking the remainder.
            JALog.d(TAG, () -> "parseVideoIndexFile: ------->" + re.substring(0, re.length() / 5));
            JALog.d(TAG, () -> "parseVideoIndexFile: ------->" + re.substring(re.length() / 5, re.length() / 5 * 2));
            JALog.d(TAG, () -> "parseVideoIndexFile: ------->" + re.substring(re.length() / 5 * 2, re.length() / 5 * 3));
            JALog.d(TAG, () -> "parseVideoIndexFile: ------->" + re.substring(re.length() / 5 * 3, re.length() / 5 * 4));
            JALog.d(TAG, () -> "parseVideoIndexFile: ------->" + re.substring(re.length() / 5 * 4));

            try {
                // A parse failure leaves data null, which is treated below as an empty result.
                data = new JSONArray(re);
            } catch (JSONException e) {

            }
        }

        if (data == null) {
            return true;
        }

        for (int i = 0; i < data.length(); i++) {
            try {
                JSONObject itemObj = (JSONObject) data.get(i);

                String name = itemObj.getString("m3u8name");
                long timeLine = itemObj.getLong("starttime");
                int duration = itemObj.getInt("duration");

                int startTime, endTime;
                String localStartTime, localEndTime;

                String videoType = itemObj.getString("vedio_type");

                // starttime must be a 14-digit yyyyMMddHHmmss number. It is also passed on
                // unchanged as localStartTime.
                long itemStart = parseDayTime("" + timeLine);
                int offset = TimeZone.getDefault().getRawOffset();

                startTime = (int) ((itemStart + offset) / 1000);
                endTime = startTime + duration;

                localStartTime = String.valueOf(timeLine);

                // Removes the offset again so localEndTime is formatted from a true epoch value;
                // duration is counted in seconds.
                long itemEnd = 1000L * endTime - offset;
                localEndTime = formatDayTime(itemEnd);

                JALog.v("TAG_CLOUD_EVENT", () -> "startTime=" + localStartTime + ", endTime=" + localEndTime);

                // A vedio_type of "M" maps to event type 2; any other value maps to 1.
                if (!entry.onRecordAvailable(startTime, endTime, localStartTime, localEndTime,
                        "M".equals(videoType) ? 2 : 1, name, stsToken.getType(), stsToken.getPrefix(),
                        stsToken.getBucket(), false)) {
                    return false;
                }

            } catch (ParseException | JSONException e) {
                JALog.w("TAG_CLOUD_EVENT", "parseVideoIndexFile: index=" + i + ", failed: " + e);
            }
        }

        return true;
    }

    /**
     * Collects every brace block that begins with {"m3u8name and contains no closing brace, keeps
     * those JsonUtils accepts, and joins them into JSON array text. Rejected blocks are logged and
     * left out.
     */
    private static String dealVideoDataResult(String data) {
        //取出所有的文档内容
        Pattern mPattern = Pattern.compile("\\{\"m3u8name([^}]*)\\}");
        Matcher mMatcher = mPattern.matcher(data);
        // 构造新的 json 格式
        StringBuilder temp = new StringBuilder();
        temp.append('[');
        while (mMatcher.find()) {
            String group = mMatcher.group();
            if (JsonUtils.isValidJson(group)) {
                temp.append(group).append(',');
            } else {
                JALog.e("TAG_CLOUD_EVENT", "json Error: " + group);
            }
        }
        // 去除数组的最后一个','
        temp.deleteCharAt(temp.length() - 1);
        // 结束数组
        temp.append(']');
        return temp.toString();
    }

    /**
     * Reads the playlist line by line with the platform default charset. Each line that yields an
     * object path is replaced by operator.sign of that path; all other lines are kept. Every
     * output line ends with \n\r. A read error is treated as end of input, so the result holds the
     * lines read so far. Null content or a null operator returns null.
     */
    protected static String signM3U8Content(byte[] content, SignOperator operator) {
        if (content == null || operator == null) {
            return null;
        }

        StringBuilder sb = new StringBuilder();
        ByteArrayInputStream input = new ByteArrayInputStream(content);
        BufferedReader bf = new BufferedReader(new InputStreamReader(input));
        String line;
        while (true) {

            try {
                line = bf.readLine();
            } catch (IOException e) {
                e.printStackTrace();
                line = null;
            }

            if (line != null) {
                String tsSubject = getTSSubjectFormURL(line);
                JALog.d(TAG, () -> "signM3U8Content: tsSubject= " + tsSubject);
                if (tsSubject != null) {
                    line = operator.sign(tsSubject);
                }
                sb.append(line);
                sb.append("\n\r");
            } else {
                break;
            }
        }
        return sb.toString();
    }

    private static String getTSSubjectFormURL(String url) {
        if(!url.startsWith("http")){
            return null;
        }

        JALog.d(TAG, () -> "getTSSubjectFormURL[url]: " + url);

        String prefix;
        try {
            URL u = new URL(url);
            prefix = u.getProtocol() + "://" + u.getHost() + "/";
        } catch (MalformedURLException e) {
            prefix = ".com/";
            e.printStackTrace();
        }

        String temp = prefix;
        int ret = url.indexOf(prefix);
        JALog.d(TAG, () -> "getTSSubjectFormURL[prefix-1]: " + temp + ", " + ret);
        if (ret >= 0) {
            try {
                return url.substring(ret+prefix.length());
            } catch (IndexOutOfBoundsException e) {
                // nothing to do
            }
        }

        String comPrefix = ".com/";
        int comIndex = url.indexOf(comPrefix);
        JALog.d(TAG, () -> "getTSSubjectFormURL[prefix-2]: " + comPrefix + ", " + comIndex);
        if (comIndex > 0) {
            try {
                return url.substring(comIndex+comPrefix.length());
            } catch (IndexOutOfBoundsException e) {
                // nothing to do
            }
        }

        String cnPrefix = ".cn/";
        int cnIndex = url.indexOf(cnPrefix);
        JALog.d(TAG, () -> "getTSSubjectFormURL[prefix-3]: " + cnPrefix + ", " + cnIndex);
        if (cnIndex > 0) {
            try {
                return url.substring(cnIndex+cnPrefix.length());
            } catch (IndexOutOfBoundsException e) {
                // nothing to do
            }
        }

        return null;
    }

    //////////////////////////////////////////////////////////////////////////////////////////
    // 接口方法定义
    //////////////////////////////////////////////////////////////////////////////////////////

    public abstract String getThumbnail(StsChannelInfo stsToken, String fileName);

    public abstract void getSchedule(StsChannelInfo stsToken, String uid,
                                     RecordEventDispatchEntry entry, CommandResultListener listener);

    public abstract void getRecords(StsChannelInfo stsToken, String uid, String date,
                                    RecordEventDispatchEntry entry, CommandResultListener listener);

    public abstract void signUrl(boolean type, StsChannelInfo stsToken, String url, int duration,
                                 JAResultListener<Integer, CloudSignResult> listener);

    /**
     * marker is the page token for a continued listing; list carries keys gathered by earlier
     * pages.
     */
    public abstract void getM3U8ObjectList(StsChannelInfo stsToken, String uid, String date,
                                           String marker, M3U8ObjectList list,
                                           RecordEventDispatchEntry entry,
                                           CommandResultListener listener);
}
