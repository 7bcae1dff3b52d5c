/*
 * Serves cloud-recording queries through the Alibaba OSS Android SDK, building a new OSSClient on
 * each call from the channel's endpoint and its temporary key, secret and token. getSchedule lists
 * day folders and reports each as a whole-day record, then sends a closing record with the last
 * flag set. getM3U8ObjectList pages through one day's playlist keys into a shared M3U8ObjectList
 * and passes them to parseM3u8NameList, falling back to the index file read by getRecords when a
 * key lacks an underscore. signUrl downloads a playlist, presigns its entries and can also fetch a
 * JSON info file. Failures reach rspListener as -5001 or the sign callback as -1.
 */
package com.bravora.modulemain.adapter.cloud;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.GetObjectRequest;
import com.alibaba.sdk.android.oss.model.GetObjectResult;
import com.alibaba.sdk.android.oss.model.ListObjectsRequest;
import com.alibaba.sdk.android.oss.model.ListObjectsResult;
import com.alibaba.sdk.android.oss.model.OSSObjectSummary;
import com.nordatra.base.log.JALog;
import com.dalvafen.bussiness.device.dispatcher.RecordEventDispatchEntry;
import com.dalvafen.bussiness.listener.CommandResultListener;
import com.dalvafen.http.http.response.JAResultListener;
import com.dalvafen.http.pojo.cloud.StsChannelInfo;
import com.bravora.modulemain.pojo.CloudSignResult;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.TimeZone;

/**
 * 阿里云实现
 */
public class AliYunCloudAdapter extends CloudServiceAdapter {

    /**
     * Fetches the day's index object asynchronously and hands its text to parseVideoIndexFile.
     * rspListener gets 0 only when parsing succeeds and -5001 on a read or request failure. It
     * gets no call at all when parseVideoIndexFile returns false.
     */
    @Override
    public void getRecords(final StsChannelInfo info, final String deviceId, String date,
                           final RecordEventDispatchEntry entry, final CommandResultListener rspListener) {
        GetObjectRequest video = new GetObjectRequest(info.getBucket(), getVideoObjectKey(info, deviceId, date));
        OSSClient oss = new OSSClient(sContext, info.getEndpoint(), new OSSStsTokenCredentialProvider(info.getAccessKeyId(), info.getAccessKeySecret(), info.getSecurityToken()));
        oss.asyncGetObject(video, new OSSCompletedCallback<GetObjectRequest, GetObjectResult>() {
            @Override
            public void onSuccess(GetObjectRequest request, GetObjectResult result) {
                String m3u8data = null;
                // 读取文件流内容
                try (InputStream inputStream = result.getObjectContent()) {
                    ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                    int length = -1;
                    // Reads one byte at a time until end of stream; toString then decodes the
                    // bytes with the platform default charset.
                    while ((length = inputStream.read()) != -1) {
                        byteArrayOutputStream.write(length);
                    }
                    m3u8data = byteArrayOutputStream.toString();
                    byteArrayOutputStream.close();
                    inputStream.close();
                } catch (IOException e) {
                    if (rspListener != null) {
                        rspListener.onCommandResult(deviceId, -5001, 0);
                    }
                    return;
                }
                final String result1 = m3u8data;
                JALog.v("TAG_CLOUD_EVENT", () -> "AliYunCloudAdapter getRecords onSuccess: " + result1);
                if (!parseVideoIndexFile(info, m3u8data, entry)) {
                    return;
                }

                if (rspListener != null) {
                    rspListener.onCommandResult(deviceId, 0, 0);
                }
            }

            @Override
            public void onFailure(GetObjectRequest request, ClientException clientException, ServiceException serviceException) {
                if (rspListener != null) {
                    rspListener.onCommandResult(deviceId, -5001, 0);
                }
            }
        });
    }

    /**
     * Lists the channel folder with "/" as the delimiter, so each day folder arrives as a common
     * prefix rather than as its individual objects.
     */
    @Override
    public void getSchedule(StsChannelInfo info, final String deviceId, final RecordEventDispatchEntry entry, final CommandResultListener rspListener) {
        ListObjectsRequest listObservableObjectsRequest = new ListObjectsRequest(info.getBucket());

        // 指定前缀
        listObservableObjectsRequest.setPrefix(info.getPrefix() + "/"
                + info.getUsr_id() + "/" + deviceId + "/" + info.getChannel() + "/");
        // 以“/”为分级符
        listObservableObjectsRequest.setDelimiter("/");

        OSSClient oss = new OSSClient(sContext, info.getEndpoint(),
                new OSSStsTokenCredentialProvider(info.getAccessKeyId(),
                        info.getAccessKeySecret(), info.getSecurityToken()));
        oss.asyncListObjects(listObservableObjectsRequest, new OSSCompletedCallback<ListObjectsRequest, ListObjectsResult>() {
            @Override
            public void onSuccess(ListObjectsRequest request, final ListObjectsResult result) {
                // A null result sends nothing to entry or to rspListener.
                if (result != null) {
                    String object;
                    String time;
                    int end = 0;
                    for (String commonPrefix : result.getCommonPrefixes()) {
                        object = commonPrefix;
                        // The eight characters before the trailing slash are the day stamp, which
                        // sDateFormat4yMd parses in GMT.
                        time = object.substring(object.lastIndexOf("/") - 8, object.lastIndexOf("/"));
                        try {
                            // 此处时间已对齐到GMT，再次调整为GMT时间
                            sDateFormat4yMd.setTimeZone(TimeZone.getTimeZone("GMT"));
                            // 毫秒转秒
                            end = (int) (sDateFormat4yMd.parse(time).getTime() / 1000);
                            // end + 86399 seconds spans the whole day; for example, end 0 gives
                            // 0..86399. A stamp that fails to parse is skipped.
                            entry.onRecordAvailable(end, end + 60 * 60 * 24 - 1, 0, 0, 0, false);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }

                    // After all folders, a zeroed record with the last flag true closes the list
                    // for entry, even when no folders were found.
                    entry.onRecordAvailable(0, 0, 0, 0, 0, true);
                    if (rspListener != null) {
                        rspListener.onCommandResult(deviceId, 0, 0);
                    }
                }
            }

            @Override
            public void onFailure(ListObjectsRequest request, ClientException clientException, ServiceException serviceException) {
                if (rspListener != null) {
                    rspListener.onCommandResult(deviceId, -5001, 0);
                }
            }
        });
    }

    /**
     * Presigns the cover key for 30*60 = 1800 seconds. On a ClientException it logs and returns
     * null.
     */
    @Override
    public String getThumbnail(StsChannelInfo info, String coverUrl) {
        OSSClient oss = new OSSClient(sContext, info.getEndpoint(),
                new OSSStsTokenCredentialProvider(info.getAccessKeyId(),
                        info.getAccessKeySecret(), info.getSecurityToken()));

        String url = null;
        try {
            url = oss.presignConstrainedObjectURL(info.getBucket(), coverUrl, 30 * 60);
        } catch (ClientException e) {
            JALog.d("oss", () -> "getThumbnail: " + e);
        }

        return url;
    }

    /**
     * Runs synchronously. It downloads the playlist, presigns its entries for expire seconds
     * through signM3U8Content, and with signLevel also reads the JSON info file next to it. The
     * callback gets 1 on success and -1 on any failure, along with whatever was produced so far.
     */
    @Override
    public void signUrl(boolean signLevel, final StsChannelInfo info, String videoUrl, final int expire, JAResultListener<Integer, CloudSignResult> callback) {
        GetObjectRequest video = new GetObjectRequest(info.getBucket(), videoUrl);
        OSSClient oss = new OSSClient(sContext, info.getEndpoint(), new OSSStsTokenCredentialProvider(info.getAccessKeyId(), info.getAccessKeySecret(), info.getSecurityToken()));
        InputStream inputStream = null;
        GetObjectResult getObjectResult = null;

        byte[] contents;
        try {
            getObjectResult = oss.getObject(video);
            // The array is sized from the reported content length, and chunks of up to 1024 bytes
            // are copied in at the running offset held in length.
            int fileSize = (int) getObjectResult.getContentLength();
            inputStream = getObjectResult.getObjectContent();

            contents = new byte[fileSize];
            int readLen = 0;
            int length = 0;
            byte[] buffer = new byte[1024];
            while ((readLen = inputStream.read(buffer)) != -1) {
                System.arraycopy(buffer, 0, contents, length, readLen);
                length += readLen;
            }
        } catch (ClientException | IOException e) {
            // Client or I/O failures report no URL, while a service error puts its text into the
            // URL field of the result instead.
            callback.onResultBack(-1, new CloudSignResult(null, null), null);
            return;
        } catch (ServiceException e) {
            callback.onResultBack(-1, new CloudSignResult(e.toString(), null), null);
            return;
        } finally {
            // The stream is closed on every path, and a failure to close is ignored.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                }
            }
        }

        String m3u8Url = signM3U8Content(contents, new SignOperator() {
            @Override
            public String sign(String content) {
                // A key that cannot be presigned becomes an empty string rather than stopping the
                // whole playlist.
                try {
                    return oss.presignConstrainedObjectURL(info.getBucket(),
                            content, expire);
                } catch (ClientException e) {
                    e.printStackTrace();
                }
                return "";
            }
        });

        String vInfo = null;
        if (signLevel) {
            // Uses the same derivation as the playlist path: "/m3u8" becomes "/v_info" and ".m3u8"
            // becomes ".json".
            videoUrl = videoUrl.replace("/m3u8", "/v_info");
            videoUrl = videoUrl.replace(".m3u8", ".json");
            try {
                video = new GetObjectRequest(info.getBucket(), videoUrl);
                getObjectResult = oss.getObject(video);
                try (BufferedReader in = new BufferedReader(new InputStreamReader(getObjectResult.getObjectContent()))) {
                    String line;
                    StringBuilder result = new StringBuilder();
                    // readLine drops line terminators, so each line is rejoined with "\n", which
                    // turns "\r\n" endings into "\n".
                    while ((line = in.readLine()) != null) {
                        result.append(line + "\n");
                    }

                    vInfo = result.toString();
                }
            } catch (ClientException | IOException | ServiceException e) {
                // The signed playlist URL is kept but the code is -1, so callers can see that the
                // info fetch failed.
                callback.onResultBack(-1, new CloudSignResult(m3u8Url, null), null);
                return;
            }
        }

        callback.onResultBack(1, new CloudSignResult(m3u8Url, vInfo), null);
    }

    /**
     * Lists one day's playlist keys in pages of at most 1000. It passes each page's next marker
     * and the same finalResultList to a recursive call until the listing is no longer truncated.
     */
    @Override
    public void getM3U8ObjectList(StsChannelInfo info, final String deviceId,
                                  String date, String marker, M3U8ObjectList result,
                                  RecordEventDispatchEntry entry,
                                  final CommandResultListener rspListener) {
        final M3U8ObjectList finalResultList = result != null ? result : new M3U8ObjectList();
        if (finalResultList.getM3u8List() == null) {
            finalResultList.setM3u8List(new ArrayList<String>());
        }

        ListObjectsRequest listObservableObjectsRequest = new ListObjectsRequest(info.getBucket());
        // 指定前缀
        String prefix = info.getPrefix() + "/" + info.getUsr_id() + "/" + deviceId + "/"
                + info.getChannel() + "/" + date + "/m3u8/";
        listObservableObjectsRequest.setPrefix(prefix);
        listObservableObjectsRequest.setMaxKeys(1000);
        // The first call uses the caller's marker, and later calls pass the previous page's next
        // marker.
        listObservableObjectsRequest.setMarker(marker);

        OSSClient oss = new OSSClient(sContext, info.getEndpoint(),
                new OSSStsTokenCredentialProvider(info.getAccessKeyId(),
                        info.getAccessKeySecret(), info.getSecurityToken()));
        oss.asyncListObjects(listObservableObjectsRequest, new OSSCompletedCallback<ListObjectsRequest,
                ListObjectsResult>() {
            @Override
            public void onSuccess(ListObjectsRequest request, ListObjectsResult result) {
                String key;
                // 文件名不含"_"时需兼容旧的索引文件
                boolean needCompatible = false;
                for (OSSObjectSummary summary : result.getObjectSummaries()) {
                    key = summary.getKey();
                    if (!needCompatible) {
                        // Keys are stored unchanged. The flag latches once any key's file name has
                        // no underscore after ".m3u8" is removed; for example "1700.m3u8" sets it
                        // while "1700_1800.m3u8" does not.
                        needCompatible = !key.substring(key.lastIndexOf("/") + 1).replace(".m3u8", "").contains("_");
                    }
                    finalResultList.getM3u8List().add(key);
                }

                if (needCompatible) {
                    // Never reset, so a flag raised on one page stays set for the final check.
                    finalResultList.setShouldCompatibleIndexFile(true);
                }

                if (!result.isTruncated()) {
                    JALog.d("ListObjects[AliYun]", () -> "Completed: " + finalResultList.getM3u8List().size());
                    // If parseM3u8NameList returns false, rspListener is not called.
                    if (parseM3u8NameList(info, finalResultList, entry)) {
                        if (finalResultList.isShouldCompatibleIndexFile()) {
                            // getRecords reads the index file and sends the reply to rspListener
                            // itself.
                            getRecords(info, deviceId, date, entry, rspListener);
                        } else {
                            if (rspListener != null) {
                                rspListener.onCommandResult(deviceId, 0, 0);
                            }
                        }
                    }
                } else {
                    // Starts the next page straight from this callback, carrying the list gathered
                    // so far.
                    getM3U8ObjectList(info, deviceId, date, result.getNextMarker(), finalResultList, entry, rspListener);
                }
            }

            @Override
            public void onFailure(ListObjectsRequest request, ClientException clientException, ServiceException serviceException) {
                // -5001 is the failure code every OSS request in this class reports to
                // rspListener.
                if (rspListener != null) {
                    rspListener.onCommandResult(deviceId, -5001, 0);
                }
            }
        });
    }
}
