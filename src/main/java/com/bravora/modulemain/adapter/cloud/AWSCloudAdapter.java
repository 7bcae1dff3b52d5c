/*
 * Serves cloud-recording queries against an S3-style object store. Each method strips the scheme
 * from the channel's endpoint, builds an S3Client for the channel's region and bucket, and signs
 * requests with the channel's temporary key, secret and token. getSchedule lists the folders under
 * prefix/user/device/channel and reports each one as a whole-day record. getM3U8ObjectList pages
 * through one day's m3u8 folder, gathers the names in a shared M3U8ObjectList and hands them to
 * parseM3u8NameList, falling back to getRecords when a name lacks an underscore. signUrl and
 * getThumbnail produce presigned URLs for playback and covers.
 */
package com.bravora.modulemain.adapter.cloud;

import com.nordatra.base.log.JALog;
import com.nordatra.base.utils.thread.ThreadUtils;
import com.dalvafen.bussiness.device.dispatcher.RecordEventDispatchEntry;
import com.dalvafen.bussiness.listener.CommandResultListener;
import com.dalvafen.http.http.response.JAResultListener;
import com.dalvafen.http.pojo.cloud.StsChannelInfo;
import com.dalvafen.http.s3.S3Client;
import com.dalvafen.http.s3.S3DataCallback;
import com.dalvafen.http.s3.S3ResultCallback;
import com.bravora.modulemain.pojo.CloudSignResult;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 针对AWS云的实现
 */
public class AWSCloudAdapter extends CloudServiceAdapter {

    /**
     * Downloads the day's video index object, whose key comes from getVideoObjectKey, and passes
     * its text to parseVideoIndexFile, which reports records to entry. rspListener gets code 0
     * once requestObject returns, whatever the data callback later receives or parses.
     */
    @Override
    public void getRecords(final StsChannelInfo info, final String deviceId, String date,
                           final RecordEventDispatchEntry entry, CommandResultListener rspListener) {
        String endpoint = info.getEndpoint();
        // 剔除"http://"协议头
        endpoint = endpoint.replace("https://", "").replace("http://", "");

        S3Client s3Client = new S3Client.Builder()
                .host(endpoint).region(info.getType_area()).target(info.getBucket()).build();
        s3Client.requestObject(info.getAccessKeyId(), info.getAccessKeySecret(), info.getSecurityToken(), getVideoObjectKey(info, deviceId, date), new S3DataCallback() {
            @Override
            public void onResponse(int rspCode, byte[] data) {
                String result = null;
                // A null body leaves result null, and that null is still passed on to
                // parseVideoIndexFile.
                if (data != null) {
                    result = new String(data);
                }
                final String finalResult = result;
                JALog.v("TAG_CLOUD_EVENT", () -> "AWSCloudAdapter getRecords onSuccess: " + finalResult);
                parseVideoIndexFile(info, finalResult, entry);
            }
        });

        if (rspListener != null) {
            rspListener.onCommandResult(deviceId, 0, 0);
        }
    }

    @Override
    public void getSchedule(StsChannelInfo info, final String deviceId, final RecordEventDispatchEntry entry, CommandResultListener rspListener) {
        String endpoint = info.getEndpoint();
        // 剔除"http://"协议头
        endpoint = endpoint.replace("https://", "").replace("http://", "");

        // The trailing slash keeps the prefix from also matching sibling channels, such as channel
        // 1 against channel 10.
        String prefix = info.getPrefix() + "/" + info.getUsr_id() + "/" + deviceId + "/" + info.getChannel() + "/";
        S3Client s3Client = new S3Client.Builder()
                .host(endpoint)
                .region(info.getType_area())
                .target(info.getBucket())
                .listKey(null)
                .endOf("/")
                .build();

        s3Client.requestList(info.getAccessKeyId(), info.getAccessKeySecret(), info.getSecurityToken(), prefix, new S3ResultCallback() {
            @Override
            public boolean onResponse(int rspCode, String result, boolean truncated, String marker, int count) {
                if (result != null) {
                    JSONArray array = null;
                    try {
                        array = new JSONArray(result);
                        for (int i = 0; i < array.length(); i++) {
                            String object = (String) array.get(i);
                            // Takes the eight characters just before the last slash as the day
                            // stamp, so for "p/u/d/1/XXXXXXXX/" it reads XXXXXXXX.
                            String time = object.substring(object.lastIndexOf("/") - 8, object.lastIndexOf("/"));

                            int end = 0;
                            try {
                                // 此处时间已对齐到GMT，再次调整为GMT时间
                                sDateFormat4yMd.setTimeZone(TimeZone.getTimeZone("GMT"));
                                // 毫秒转秒
                                end = (int) (sDateFormat4yMd.parse(time).getTime() / 1000);
                                // end is the day's start in epoch seconds, and adding 60*60*24-1 =
                                // 86399 gives its last second; for example, end 86400 yields the
                                // range 86400..172799.
                                entry.onRecordAvailable(end, end + 60 * 60 * 24 - 1, 0, 0, 0, false);
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                return true;
            }
        });

        // Called once requestList returns, with code 0 whatever the listing callback found.
        if (rspListener != null) {
            rspListener.onCommandResult(deviceId, 0, 0);
        }
    }

    /**
     * Returns a presigned URL for the cover key, built with the same credentials. No expiry value
     * is passed here.
     */
    @Override
    public String getThumbnail(StsChannelInfo info, String coverUrl) {
        String endpoint = info.getEndpoint();
        endpoint = endpoint.replace("https://", "").replace("http://", "");

        S3Client s3Client = new S3Client.Builder()
                .host(endpoint).region(info.getType_area()).target(info.getBucket()).build();

        return s3Client.requestSignedUrl(info.getAccessKeyId(), info.getAccessKeySecret(), info.getSecurityToken(), coverUrl, null);
    }

    @Override
    public void signUrl(boolean signLevel, final StsChannelInfo info, String videoUrl, int expire, JAResultListener<Integer, CloudSignResult> callback) {
        String endpoint = info.getEndpoint();
        // 剔除"http://"协议头
        endpoint = endpoint.replace("https://", "").replace("http://", "");

        S3Client s3Client = new S3Client.Builder()
                .host(endpoint).region(info.getType_area()).target(info.getBucket()).build();
        // The playlist is fetched as bytes through the call that takes a null callback, so
        // signM3U8Content can rewrite its entries.
        byte[] contents = s3Client.requestObject(info.getAccessKeyId(), info.getAccessKeySecret(), info.getSecurityToken(), videoUrl, null);

        // Each item that signM3U8Content asks for is presigned by the same client and credentials.
        String m3u8Url = signM3U8Content(contents, new SignOperator() {
            @Override
            public String sign(String content) {
                return s3Client.requestSignedUrl(info.getAccessKeyId(), info.getAccessKeySecret(), info.getSecurityToken(), content, null);
            }
        });

        String vInfo = null;
        if (signLevel) {
            // With signLevel set, the info file's key is derived from the playlist key; for
            // example "p/u/d/1/day/m3u8/a_b.m3u8" becomes "p/u/d/1/day/v_info/a_b.json".
            videoUrl = videoUrl.replace("/m3u8", "/v_info");
            videoUrl = videoUrl.replace(".m3u8", ".json");

            try {
                S3Client infoClient = new S3Client.Builder()
                        .host(endpoint).region(info.getType_area()).target(info.getBucket()).build();
                contents = infoClient.requestObject(info.getAccessKeyId(), info.getAccessKeySecret(), info.getSecurityToken(), videoUrl, null);
                if (contents != null && contents.length > 0) {
                    byte[] result = new byte[contents.length];
                    System.arraycopy(contents, 0, result, 0, contents.length);
                    // Bytes are decoded with the platform default charset.
                    String data = new String(result);
                    // 判断是否有效的JSON信息，若为无效格式，则跳过内容
                    if (data.contains("{")) {
                        // Bytes before the first brace are dropped, so "xx{"k":1}" becomes
                        // "{"k":1}". Text with no brace leaves vInfo null.
                        if (!data.startsWith("{")) {
                            // 从首个'{'字符开始截取数据
                            data = data.substring(data.indexOf("{"));
                        }

                        vInfo = data;
                    }
                }
            } catch (Exception e) {
                // Any failure while fetching the info file still reports code 1, with the signed
                // playlist URL and no info.
                callback.onResultBack(1, new CloudSignResult(m3u8Url, null), null);
                return;
            }
        }

        // Code 1 with the playlist URL and the info JSON. The info is null when signLevel is false
        // or the file had no brace.
        callback.onResultBack(1, new CloudSignResult(m3u8Url, vInfo), null);
    }

    /**
     * Lists one day's playlists one page at a time. The same M3U8ObjectList is passed to each
     * follow-up call, so the names and the compatibility flag add up across pages.
     */
    @Override
    public void getM3U8ObjectList(StsChannelInfo info, final String deviceId, String date,
                                  String marker, M3U8ObjectList result, RecordEventDispatchEntry entry,
                                  CommandResultListener rspListener) {
        String endpoint = info.getEndpoint();
        // 剔除"http://"协议头
        endpoint = endpoint.replace("https://", "").replace("http://", "");

        String prefix = info.getPrefix() + "/" + info.getUsr_id() + "/" + deviceId + "/"
                + info.getChannel() + "/" + date + "/m3u8/";

        // A null marker is sent as an empty string for the first page.
        if (marker == null) {
            marker = "";
        }

        final M3U8ObjectList finalResultList = result != null ? result : new M3U8ObjectList();
        if (finalResultList.getM3u8List() == null) {
            finalResultList.setM3u8List(new ArrayList<String>());
        }

        S3Client s3Client = new S3Client.Builder()
                .host(endpoint)
                .region(info.getType_area())
                .marker(marker)
                .target(info.getBucket())
                .listKey(null)
                .endOf(".")
                .build();
        s3Client.requestList(info.getAccessKeyId(), info.getAccessKeySecret(), info.getSecurityToken(), prefix, new S3ResultCallback() {
            @Override
            public boolean onResponse(int rspCode, String result, boolean truncated, String marker, int count) {
                String m3u8Name;
                if (result != null) {
                    JSONArray array = null;
                    try {
                        // 文件名不含"_"时需兼容旧的索引文件
                        boolean needCompatible = false;
                        array = new JSONArray(result);
                        for (int i = 0; i < array.length(); i++) {
                            m3u8Name = (String) array.get(i);
                            // Each listed name gets "m3u8" appended before it is stored and
                            // tested; for example "d/m3u8/1700_1800." becomes
                            // "d/m3u8/1700_1800.m3u8".
                            m3u8Name = m3u8Name + "m3u8";
                            if (!needCompatible) {
                                // Latches once true. A single file name that has no underscore
                                // after its last slash, once ".m3u8" is removed, marks the whole
                                // list: "1700.m3u8" gives "1700" and sets the flag, while
                                // "1700_1800.m3u8" does not.
                                needCompatible = !m3u8Name.substring(m3u8Name.lastIndexOf("/") + 1).replace(".m3u8", "").contains("_");
                            }

                            finalResultList.getM3u8List().add(m3u8Name);
                        }

                        if (needCompatible) {
                            // Only ever set to true, so a flag raised on an earlier page survives
                            // later ones.
                            finalResultList.setShouldCompatibleIndexFile(true);
                        }

                        if (!truncated) {
                            JALog.d("ListObjects[AWS]", () -> "Completed: " + finalResultList.getM3u8List().size());
                            // When parseM3u8NameList returns false, nothing is reported to
                            // rspListener.
                            if (!parseM3u8NameList(info, finalResultList, entry)) {
                                return true;
                            }

                            if (finalResultList.isShouldCompatibleIndexFile()) {
                                // Old-style names go through getRecords to read the day's index
                                // file, and getRecords then sends the reply to rspListener.
                                ThreadUtils.postDelayed(() -> getRecords(info, deviceId, date, entry, rspListener), 5);
                            } else {
                                if (rspListener != null) {
                                    rspListener.onCommandResult(deviceId, 0, 0);
                                }
                            }
                        } else {
                            // marker here is the one handed to onResponse, which shadows the
                            // method parameter, so the next page resumes after this one. The same
                            // finalResultList carries everything gathered so far.
                            ThreadUtils.postDelayed(() -> getM3U8ObjectList(info, deviceId, date, marker, finalResultList, entry, rspListener), 5);
                        }

                    } catch (Exception e) {
                        // Parse failures are only printed, and rspListener is not called on this
                        // path.
                        e.printStackTrace();
                    }
                }

                return true;
            }
        });
    }
}
