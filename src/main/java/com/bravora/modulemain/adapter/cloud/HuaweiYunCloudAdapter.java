package com.bravora.modulemain.adapter.cloud;

import android.text.TextUtils;

import com.nordatra.base.log.JALog;
import com.dalvafen.bussiness.device.dispatcher.RecordEventDispatchEntry;
import com.dalvafen.bussiness.listener.CommandResultListener;
import com.dalvafen.http.api.base.BaseAPI;
import com.dalvafen.http.http.request.JARequestBuild;
import com.dalvafen.http.http.response.JAResultListener;
import com.dalvafen.http.pojo.base.BaseInfo;
import com.dalvafen.http.pojo.cloud.StsChannelInfo;
import com.bravora.modulemain.pojo.CloudSignResult;

import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.XML;

public class HuaweiYunCloudAdapter extends CloudServiceAdapter {

    @Override
    public void getRecords(final StsChannelInfo stsToken, final String uid, String date,
                           final RecordEventDispatchEntry entry, final CommandResultListener listener) {

        // Keeps only the text after the last slash, so a scheme-prefixed endpoint becomes a bare
        // host. An endpoint with no slash stays whole, and one ending in a slash is left
        // unchanged. The same trimming is repeated in each method below.
        String endPoint = stsToken.getEndpoint();
        if (endPoint.lastIndexOf("/") + 1 < endPoint.length()) {
            endPoint = endPoint.substring(endPoint.lastIndexOf("/") + 1);
        }

        String baseUrl = "https://" + stsToken.getBucket() + "." + endPoint + "/";
        String fileName = getVideoObjectKey(stsToken, uid, date);
        // The token's security token is sent as the Signature parameter.
        String urlParam = "?AccessKeyId=" + stsToken.getAccessKeyId() + "&Policy=" + stsToken.getPolicy()
                + "&Signature=" + stsToken.getSecurityToken();
        String url = baseUrl + fileName + urlParam;

        JARequestBuild requestBuild = new JARequestBuild();
        requestBuild.setUrl(url);
        JAResultListener<Integer, BaseInfo> resultListener =
                new JAResultListener<Integer, BaseInfo>() {
                    @Override
                    public void onResultBack(Integer integer, BaseInfo baseInfo, IOException e) {
                        // Status 1 with a body is the only outcome handled here; in every other
                        // case listener is not called.
                        if (integer == 1 && baseInfo != null) {
                            String data = baseInfo.toString();
                            JALog.v("TAG_CLOUD_EVENT", () -> "HuaweiCloudAdapter getRecords onSuccess: " + data);
                            // A false return means entry stopped the dispatch, so the success
                            // callback is skipped.
                            if (!parseVideoIndexFile(stsToken, data, entry)) {
                                return;
                            }

                            if (listener != null) {
                                listener.onCommandResult(uid, 0, 0);
                            }
                        }
                    }
                };
        BaseAPI.doCall(requestBuild, BaseInfo.class, resultListener);
    }

    @Override
    public void getSchedule(StsChannelInfo stsToken, String uid,
                            final RecordEventDispatchEntry entry,
                            final CommandResultListener listener) {

        String endPoint = stsToken.getEndpoint();
        if (endPoint.lastIndexOf("/") + 1 < endPoint.length()) {
            endPoint = endPoint.substring(endPoint.lastIndexOf("/") + 1);
        }

        String bucket = stsToken.getBucket();
        int masterId = stsToken.getPrefix();
        int deviceId = stsToken.getUsr_id();
        int channel = stsToken.getChannel();
        String urlParam = "&AccessKeyId=" + stsToken.getAccessKeyId() + "&Policy=" + stsToken.getPolicy()
                + "&Signature=" + stsToken.getSecurityToken();
        // Lists with delimiter / under prefix/usr_id/uid/channel/. The reply therefore holds one
        // CommonPrefixes entry per day folder below it, not the objects themselves.
        String baseUrl = "https://" + bucket + "." + endPoint + "/?prefix=" + masterId + "/"
                + deviceId + "/" + uid + "/" + channel + "/&delimiter=/";
        String url = baseUrl + urlParam;

        JARequestBuild requestBuild = new JARequestBuild();
        requestBuild.setUrl(url);

        JAResultListener<Integer, BaseInfo> resListener = new JAResultListener<Integer, BaseInfo>() {
            @Override
            public void onResultBack(Integer integer, BaseInfo baseInfo, IOException e) {
                if (integer == 1 && baseInfo != null) {
                    try {
                        // XML.toJSONObject gives a single object when an element occurs once and
                        // an array when it repeats, which is why asArray is used.
                        JSONObject rootObj = XML.toJSONObject(baseInfo.toString());
                        JSONObject bucketNode = rootObj.getJSONObject("ListBucketResult");
                        JSONArray commonPrefixes = bucketNode.has("CommonPrefixes")
                                ? asArray(bucketNode, "CommonPrefixes") : new JSONArray();
                        for (int i = 0; i < commonPrefixes.length(); i++) {
                            JSONObject eventObj = commonPrefixes.getJSONObject(i);
                            String prefix = eventObj.getString("Prefix");
                            int length = prefix.lastIndexOf("/");
                            // Takes the eight characters before the last slash, which is the
                            // yyyyMMdd folder name of a prefix ending in <day>/.
                            prefix = prefix.substring(length - 8, length);
                            try {
                                // Sets the shared day formatter to GMT so each day starts at
                                // midnight UTC. This zone stays set for every later user of
                                // sDateFormat4yMd.
                                sDateFormat4yMd.setTimeZone(TimeZone.getTimeZone("GMT"));
                                long start = sDateFormat4yMd.parse(prefix).getTime();
                                // Reports the whole day, from its first second up to start +
                                // 86399, the last second before the next day.
                                entry.onRecordAvailable((int)(start/1000),
                                        (int)(start/1000) + 86400 - 1, 0,0,0, false);
                            } catch (ParseException e2) {
                            }
                        }

                        // A final call with the last flag true marks the end of the day list. It
                        // is sent even when no day was found.
                        entry.onRecordAvailable(0,0,0, 0,0, true);
                        if (listener != null) {
                            listener.onCommandResult(uid, 0, 0);
                        }

                    } catch (JSONException ex) {
                        if (listener != null) {
                            // -5001 reports a reply that does not have the expected
                            // ListBucketResult structure.
                            listener.onCommandResult(uid, -5001, 0);
                        }
                    }
                }
            }
        };
        BaseAPI.doCall(requestBuild, BaseInfo.class, resListener);
    }

    /**
     * Returns the key's value as an array, wrapping a lone object in a one-element array. Throws
     * JSONException when the key is absent.
     */
    private static JSONArray asArray(JSONObject node, String key) throws JSONException {
        Object value = node.get(key);
        if (value instanceof JSONArray) {
            return (JSONArray) value;
        }
        JSONArray array = new JSONArray();
        array.put(value);
        return array;
    }

    /**
     * Only builds the URL for fileName with the token parameters attached; nothing is fetched.
     */
    @Override
    public String getThumbnail(StsChannelInfo stsToken, String fileName) {

        String endPoint = stsToken.getEndpoint();
        if (endPoint.lastIndexOf("/") + 1 < endPoint.length()) {
            endPoint = endPoint.substring(endPoint.lastIndexOf("/") + 1);
        }

        String bucket = stsToken.getBucket();
        String urlParam = "?AccessKeyId=" + stsToken.getAccessKeyId() + "&Policy=" + stsToken.getPolicy()
                + "&Signature=" + stsToken.getSecurityToken();
        String baseUrl = "https://" + bucket + "." + endPoint + "/" + fileName;


        return baseUrl + urlParam;
    }

    /**
     * Fetches the object at url under the bucket and passes its text to listener wrapped in a
     * CloudSignResult.
     */
    @Override
    public void signUrl(boolean type, StsChannelInfo stsToken, String url, int duration,
                        final JAResultListener<Integer, CloudSignResult> listener) {

        String endPoint = stsToken.getEndpoint();
        if (endPoint.lastIndexOf("/") + 1 < endPoint.length()) {
            endPoint = endPoint.substring(endPoint.lastIndexOf("/") + 1);
        }

        StringBuilder param = new StringBuilder();
        param.append("?AccessKeyId=").append(stsToken.getAccessKeyId());
        param.append("&Policy=").append(stsToken.getPolicy());
        param.append("&Signature=").append(stsToken.getSecurityToken());

        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append("https://").append(stsToken.getBucket())
                .append('.').append(endPoint)
                .append('/').append(url);
        urlBuilder.append(param);

        JARequestBuild requestBuild = new JARequestBuild();
        requestBuild.setUrl(urlBuilder.toString());

        JAResultListener<Integer, BaseInfo> resListener = new JAResultListener<Integer, BaseInfo>() {
            @Override
            public void onResultBack(Integer integer, BaseInfo baseInfo, IOException e) {

                String content = null;
                if (baseInfo != null) {
                    content = baseInfo.toString();
                    if (integer == 1) {
                        String result = content.replace(".ts", ".ts"+String.valueOf(urlBuilder));
                        listener.onResultBack(1, new CloudSignResult(result, null), null);
                        return;
                    }
                }

                // Reached on any status other than 1, or when there is no body. The status is
                // passed on unchanged with the body text, or with null.
                listener.onResultBack(integer, new CloudSignResult(content, null), null);
            }
        };
        BaseAPI.doCall(requestBuild, BaseInfo.class, resListener);
    }

    /**
     * Lists up to 1000 playlist keys under prefix/usr_id/uid/channel/date/m3u8/, starting after
     * marker, and appends them to list. It repeats with NextMarker until IsTruncated is false. A
     * null marker starts from the beginning, and a null list or key list is created, so the first
     * call may pass nulls; later pages reuse the same list object.
     */
    @Override
    public void getM3U8ObjectList(StsChannelInfo stsToken, String uid, String date, String marker,
                                  M3U8ObjectList list, RecordEventDispatchEntry entry,
                                  final CommandResultListener listener) {

        String endPoint = stsToken.getEndpoint();
        if (endPoint.lastIndexOf("/") + 1 < endPoint.length()) {
            endPoint = endPoint.substring(endPoint.lastIndexOf("/") + 1);
        }

        final String mkr = marker == null ? "" : marker;
        final M3U8ObjectList finalResultList = list == null ? new M3U8ObjectList() : list;
        if (finalResultList.getM3u8List() == null) {
            finalResultList.setM3u8List(new ArrayList<String>());
        }

        final String baseUrl = "https://" + stsToken.getBucket() + "." + endPoint + "/";
        final StsChannelInfo channelInfo = stsToken;

        final int masterId = stsToken.getPrefix();
        final int deviceId = stsToken.getUsr_id();
        final int channel = stsToken.getChannel();
        String urlParam = "&AccessKeyId=" + stsToken.getAccessKeyId() + "&Policy=" + stsToken.getPolicy()
                + "&Signature=" + stsToken.getSecurityToken();
        String fullUrl = baseUrl + "?prefix=" + masterId + "/" + deviceId + "/" + uid + "/" + channel + "/" + date + "/m3u8/&max-keys=1000&marker=" + mkr + urlParam;

        JARequestBuild requestBuild = new JARequestBuild();
        requestBuild.setUrl(fullUrl);
        final String eseeId = uid;
        final CommandResultListener mlistener = listener;
        final RecordEventDispatchEntry mEntry = entry;
        final String currentDate = date;
        JAResultListener<Integer, BaseInfo> resultListener =
                new JAResultListener<Integer, BaseInfo>() {
                    @Override
                    public void onResultBack(Integer integer, BaseInfo baseInfo, IOException e) {

                        if (integer == 1 && baseInfo != null) {

                            try {
                                JSONObject rootObj = XML.toJSONObject(baseInfo.toString());
                                JSONObject bucketNode = rootObj.getJSONObject("ListBucketResult");
                                // A reply without extendCommonPrefixes throws here and ends as
                                // -5001.
                                JSONArray commonPrefixes = asArray(bucketNode, "extendCommonPrefixes");

                                boolean shouldCompatibleIndexFile = false;
                                for (int i = 0; i < commonPrefixes.length(); i++) {
                                    String objKey = commonPrefixes.getJSONObject(i).getString("objectKey");

                                    if (!TextUtils.isEmpty(objKey)) {

                                        // 文件名编号不带开始、持续时间、警告类型的需要兼容
                                        if (!shouldCompatibleIndexFile) { // 如果有一个不符合就需要兼容
                                            // A key whose file name has no underscore, such as
                                            // .../<stamp>.m3u8, cannot carry duration and type, so
                                            // the index file is needed. Once the flag is set,
                                            // later keys on this page are not checked.
                                            shouldCompatibleIndexFile = !objKey.substring(objKey.lastIndexOf("/")+1)
                                                    .replace(".m3u8", "")
                                                    .contains("_");
                                        }

                                        finalResultList.getM3u8List().add(objKey);
                                    }
                                }

                                if (shouldCompatibleIndexFile) {
                                    // Only ever set to true, so a flag raised on an earlier page
                                    // survives later pages.
                                    finalResultList.setShouldCompatibleIndexFile(true);
                                }

                                // IsTruncated false means this was the last page.
                                boolean hasData = !bucketNode.getBoolean("IsTruncated");
                                if (hasData) {
                                    JALog.d("ListObjects[HuaweiYun]", () -> "Completed: " + finalResultList.getM3u8List().size());
                                    // Named keys are reported before any index fallback. If entry
                                    // stops the dispatch, neither getRecords nor the listener is
                                    // called.
                                    if (!parseM3u8NameList(channelInfo, finalResultList, mEntry)) {
                                        return;
                                    }

                                    if (finalResultList.isShouldCompatibleIndexFile()) {
                                        // getRecords reports the index file and then notifies the
                                        // listener itself on success.
                                        getRecords(channelInfo, eseeId, currentDate, mEntry, mlistener);
                                    } else if (mlistener != null) {
                                        mlistener.onCommandResult(eseeId, 0, 0);
                                    }

                                } else {
                                    String nextMarker = bucketNode.getString("NextMarker");
                                    // Recurses through another asynchronous request, carrying the
                                    // same accumulating list and flag.
                                    getM3U8ObjectList(channelInfo, eseeId, currentDate, nextMarker, finalResultList, mEntry, mlistener);
                                }

                                // Returning here skips the error callback below on every path
                                // where the page parsed.
                                return;
                            } catch (JSONException ex) {
                                ex.printStackTrace();
                            }
                        }

                        // Reached on a status other than 1, a missing body, or a JSON error.
                        if (mlistener != null) {
                            mlistener.onCommandResult(eseeId, -5001, 0);
                        }
                    }
                };

        BaseAPI.doCall(requestBuild, BaseInfo.class, resultListener);
    }
}
