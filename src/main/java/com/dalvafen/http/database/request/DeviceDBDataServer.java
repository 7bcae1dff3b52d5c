/*
 * Static handlers that each run one operation against a DaoSession and report through the
 * DBRequest. Records are JSON text stored under a kind constant and a key. Compound keys are
 * joined by "/" so DaoSession.list and deleteAll can select one device's, camera's or channel's
 * records by prefix. Handlers given a DBRequest answer through done (status 1) or with -1; those
 * without one write without answering. Device and voice-reply ids come from counters kept in the
 * same database through DaoSession.nextId.
 */
package com.dalvafen.http.database.request;

import com.dalvafen.http.database.gen.DaoSession;
import com.dalvafen.http.pojo.cloud.database.CloudVideoInfo;
import com.dalvafen.http.pojo.device.DeviceInfo;
import com.dalvafen.http.pojo.device.ThumbInfo;
import com.dalvafen.http.pojo.device.ThumbListInfo;
import com.dalvafen.http.pojo.device.database.GlobalDeviceInfo;
import com.dalvafen.http.pojo.device.database.LocalAudioAnswerInfo;
import com.dalvafen.http.pojo.device.database.LocalToneInfo;
import com.dalvafen.http.pojo.device.database.ReadSystemMessageInfo;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.nordatra.base.encryption.EncryptionUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The device database: devices and groups of the local mode, and what the phone keeps about devices
 * (thumbnails, fish-eye parameters, read counts, presets, tones, alarm records, cloud video
 * downloads, saved logs, read system messages, voice replies). Each answer is status 1 with its data
 * as JSON, or -1.
 */
public class DeviceDBDataServer {
    /**
     * Shared serializer, used both to build answers and to read stored records back into types
     * such as GlobalDeviceInfo.
     */
    private static final Gson GSON = new Gson();

    /**
     * Record kinds are the first half of each record's identity in the shared table, so the same
     * key under two kinds never collides.
     */
    private static final String DEVICE = "device";
    private static final String GROUP = "group";
    private static final String PRIVATE_STORE = "private_store";
    private static final String LOCAL_DATA = "local_data";
    private static final String THUMB = "thumb";
    private static final String FISH = "fish";
    private static final String READ_COUNT = "read_count";
    private static final String LOG = "oss_log";
    private static final String PRESET = "preset";
    private static final String CLOUD_VIDEO = "cloud_video";
    private static final String GLOBAL = "global_device";
    private static final String TONE = "tone";
    private static final String ALARM = "alarm_message";
    private static final String SYSTEM_MESSAGE = "system_message";
    private static final String AUDIO = "audio_answer";

    /**
     * Throws if the text is not a JSON object, so it is only used on kinds whose records are
     * written here as objects.
     */
    private static JsonObject parse(String json) {
        return JsonParser.parseString(json).getAsJsonObject();
    }

    /**
     * Each value is parsed back into a tree rather than added as a string, so the answer holds
     * nested JSON instead of quoted text.
     */
    private static JsonArray array(List<String> values) {
        JsonArray array = new JsonArray();
        for (String v : values) {
            array.add(JsonParser.parseString(v));
        }
        return array;
    }

    /**
     * Answer shape of the list queries, {"list":[...],"count":n}, where count is the size of the
     * list returned, not of everything stored.
     */
    private static JsonObject listAnswer(List<String> values) {
        JsonObject answer = new JsonObject();
        answer.add("list", array(values));
        answer.addProperty("count", values.size());
        return answer;
    }

    private static void done(DBRequest req, Object data) {
        // Strings pass through unchanged, so stored JSON is sent as it is, and null stays null.
        // Anything else is serialized with Gson here, so DBRequest.callback always receives a
        // String or null.
        req.callback(1, data == null ? null : data instanceof String ? data : GSON.toJson(data), null);
    }

    /**
     * The "Verify" value a device checks with a login: the time, user and password, encrypted
     * with the verify key (EncryptionUtil), so only the device side can read them back.
     */
    public static String genDeviceVerify(long time, String user, String password) {
        // A null user or password becomes empty, so the plain text always has three fields joined
        // by ":". For example, time 5, user "admin" and no password give "5:admin:".
        return EncryptionUtil.encryptVerify(time + ":" + (user == null ? "" : user) + ":" + (password == null ? "" : password));
    }

    // ---------------------------------------------------------------- devices of the local mode

    public static void addDeviceWithType(String account, String eseeId, String name, String user, String password,
                                         String nickname, Integer deviceType, Integer channelCount, String detail,
                                         String serialId, Integer type, String status, Boolean isRequest, String userName,
                                         DBRequest req, DaoSession s) {
        // The id comes from the persisted "device" counter, so ids keep rising across deletes. It
        // is also the record key and is returned as {"id":n}.
        long id = s.nextId(DEVICE);
        JsonObject device = new JsonObject();
        device.addProperty("device_id", id);
        device.addProperty("eseeid", eseeId);
        device.addProperty("nickname", nickname != null ? nickname : name);
        device.addProperty("user", user);
        device.addProperty("password", password);
        device.addProperty("devicetype", deviceType);
        device.addProperty("channel_count", channelCount);
        device.addProperty("detail", detail);
        device.addProperty("serial_id", serialId);
        device.addProperty("type", type);
        device.addProperty("status", status);
        device.addProperty("account", userName);
        s.put(DEVICE, String.valueOf(id), device.toString());
        JsonObject answer = new JsonObject();
        answer.addProperty("id", id);
        done(req, answer);
    }

    public static void deleteDevice(String account, Long recordId, DBRequest req, DaoSession s) {
        // Answers -1 when no row matched, including a null recordId, which String.valueOf turns
        // into the key "null".
        if (s.delete(DEVICE, String.valueOf(recordId)) > 0) {
            done(req, null);
        } else {
            req.callback(-1, null, null);
        }
    }

    public static void getDeviceList(String account, String groupId, Integer begin, Boolean isValid, Boolean status,
                                     DBRequest req, DaoSession s) {
        // Paging uses a 1-based begin, and everything from it to the end is returned. A begin that
        // is null or below 1 starts at the first device. For example, five devices and begin 3
        // give devices 3, 4 and 5 with count 3, in insertion order.
        List<String> devices = s.list(DEVICE, "");
        List<String> page = new ArrayList<>();
        for (int i = Math.max(0, begin == null ? 0 : begin - 1); i < devices.size(); i++) {
            page.add(devices.get(i));
        }
        done(req, listAnswer(page));
    }

    public static void getTempDeviceList(String account, String password, DBRequest req, DaoSession s) {
        done(req, listAnswer(new ArrayList<>()));
    }

    public static void modifyDevice(String account, Long recordId, String nickname, String ip, String user, String password,
                                    Integer port, Integer channelCount, String type, DBRequest req, DaoSession s) {
        // A missing record answers -1. Otherwise every listed field is overwritten, so a null
        // argument stores JSON null instead of keeping the old value.
        String json = s.get(DEVICE, String.valueOf(recordId));
        if (json == null) {
            req.callback(-1, null, null);
            return;
        }
        JsonObject device = parse(json);
        device.addProperty("nickname", nickname);
        device.addProperty("ip", ip);
        device.addProperty("user", user);
        device.addProperty("password", password);
        device.addProperty("port", port);
        device.addProperty("channel_count", channelCount);
        device.addProperty("type", type);
        s.put(DEVICE, String.valueOf(recordId), device.toString());
        done(req, null);
    }

    public static void modifyCamera(String account, Integer sharedId, String deviceId, String alias, DBRequest req, DaoSession s) {
        for (String json : s.list(DEVICE, "")) {
            JsonObject device = parse(json);
            // Matches on eseeid, not on the record key. Only the first match is renamed, and it is
            // rewritten under its own device_id.
            if (device.has("eseeid") && deviceId != null && deviceId.equals(device.get("eseeid").getAsString())) {
                device.addProperty("nickname", alias);
                s.put(DEVICE, device.get("device_id").getAsString(), device.toString());
                done(req, null);
                return;
            }
        }
        req.callback(-1, null, null);
    }

    public static void queryIdOrIpDevices(DBRequest req, DaoSession s) {
        done(req, listAnswer(s.list(DEVICE, "")));
    }

    public static void setPrivateStore(String account, String data, DBRequest req, DaoSession s) {
        // One blob per account, keyed by the account's string form; getPrivateStore answers "{}"
        // when nothing is stored.
        s.put(PRIVATE_STORE, String.valueOf(account), data);
        done(req, null);
    }

    public static void getPrivateStore(String account, Boolean all, DBRequest req, DaoSession s) {
        String data = s.get(PRIVATE_STORE, String.valueOf(account));
        done(req, data != null ? data : "{}");
    }

    // ---------------------------------------------------------------- groups of the local mode

    public static void addGroup(String account, String groupId, String name, String alias, DBRequest req, DaoSession s) {
        JsonObject group = new JsonObject();
        group.addProperty("group_id", groupId);
        group.addProperty("name", name);
        group.addProperty("alias", alias);
        // Keyed by groupId, so adding an existing id replaces that whole group, including any list
        // written by modifyGroup.
        s.put(GROUP, groupId, group.toString());
        done(req, null);
    }

    public static void deleteGroup(String account, String groupId, DBRequest req, DaoSession s) {
        // Answers 1 even when no group matched.
        s.delete(GROUP, groupId);
        done(req, null);
    }

    public static void modifyGroup(String account, String password, String groupId, String name, String list,
                                   DBRequest req, DaoSession s) {
        String json = s.get(GROUP, groupId);
        if (json == null) {
            req.callback(-1, null, null);
            return;
        }
        JsonObject group = parse(json);
        // Unlike modifyDevice, a null argument leaves the stored name or list as it is. The list
        // must be JSON text and is stored as a tree.
        if (name != null) {
            group.addProperty("name", name);
        }
        if (list != null) {
            group.add("list", JsonParser.parseString(list));
        }
        s.put(GROUP, groupId, group.toString());
        done(req, null);
    }

    public static void getGroupList(String account, Boolean alert, Boolean status, DBRequest req, DaoSession s) {
        done(req, listAnswer(s.list(GROUP, "")));
    }

    /** Keeps the devices of the given group list as they are now. */
    public static void addGroupDevices(List devices, DBRequest req, DaoSession s) {
        // Each element must serialize to a JSON object. It gets a fresh id from the device
        // counter, so calling this twice stores the same devices twice.
        for (Object device : devices) {
            JsonObject json = GSON.toJsonTree(device).getAsJsonObject();
            long id = s.nextId(DEVICE);
            json.addProperty("device_id", id);
            s.put(DEVICE, String.valueOf(id), json.toString());
        }
        done(req, null);
    }

    /** Keeps the P2P ids that the server gave to the devices. */
    public static void updateGroupTutkBond(List devices, DBRequest req, DaoSession s) {
        for (Object item : devices) {
            // Elements must be DeviceInfo or the cast throws. Every stored device with the same
            // eseeid gets the tutkid, and the whole device list is read again for each element.
            DeviceInfo info = (DeviceInfo) item;
            for (String json : s.list(DEVICE, "")) {
                JsonObject device = parse(json);
                if (device.has("eseeid") && String.valueOf(info.getEseeid()).equals(device.get("eseeid").getAsString())) {
                    device.addProperty("tutkid", info.getTutkid());
                    s.put(DEVICE, device.get("device_id").getAsString(), device.toString());
                }
            }
        }
        done(req, null);
    }

    // ---------------------------------------------------------------- cache, thumbs, fish-eye

    public static void getLocalData(String key, Integer type, DBRequest req, DaoSession s) {
        // The key joins type and key, for example type 3 and key "abc" give "3/abc". A missing
        // entry answers -1.
        String data = s.get(LOCAL_DATA, type + "/" + key);
        if (data == null) {
            req.callback(-1, null, null);
        } else {
            done(req, data);
        }
    }

    public static void setLocalData(String key, Integer type, String data, DaoSession s) {
        // Writes without answering, since no request is passed; it uses the same key form as
        // getLocalData.
        s.put(LOCAL_DATA, type + "/" + key, data);
    }

    public static void getThumb(String deviceId, Integer channel, DBRequest req, DaoSession s) {
        String json = s.get(THUMB, deviceId + "/" + channel);
        if (json == null) {
            req.callback(-1, null, null);
            return;
        }
        // The channel's fish-eye parameters travel with its thumbnail.
        String fish = s.get(FISH, deviceId + "/" + channel);
        // The array putFishParam stores is added under "fishParams"; a thumbnail without one is
        // sent as stored.
        if (fish != null) {
            JsonObject withFish = parse(json);
            withFish.add("fishParams", JsonParser.parseString(fish));
            json = withFish.toString();
        }
        done(req, json);
    }

    public static void updateThumb(String deviceId, Integer channel, String path, Long time, Boolean isNvr, Integer width,
                                   Integer height, DBRequest req, DaoSession s) {
        ThumbInfo thumb = new ThumbInfo();
        thumb.setKey(deviceId);
        thumb.setChannel(channel);
        thumb.setPath(path);
        thumb.setTime(time);
        thumb.setSourceWidth(width);
        thumb.setSourceHeight(height);
        // One thumbnail per device and channel; a new one replaces the previous record under
        // deviceId/channel.
        s.put(THUMB, deviceId + "/" + channel, GSON.toJson(thumb));
        done(req, null);
    }

    public static void updateThumbs(ThumbListInfo list, DBRequest req, DaoSession s) {
        // A null list writes nothing but is still answered with status 1. Each thumb uses the same
        // key form as updateThumb.
        if (list.getList() != null) {
            for (ThumbInfo thumb : list.getList()) {
                s.put(THUMB, thumb.getKey() + "/" + thumb.getChannel(), GSON.toJson(thumb));
            }
        }
        done(req, null);
    }

    /** Keeps one lens's fish-eye parameters (param9 is the lens index) for a channel. */
    public static void putFishParam(String deviceId, Integer channel, Float centerX, Float centerY, Float radius,
                                    Float angleX, Float angleY, Float angleZ, byte[] angleData, Integer index,
                                    Integer count, DBRequest req, DaoSession s) {
        String key = deviceId + "/" + channel;
        String stored = s.get(FISH, key);
        // The channel's record is a JSON array of per-lens objects. It is rebuilt without any
        // entry of the same index, and then the new one is appended, so each index appears once.
        // For example, stored indexes 0 and 1 with index 1 give [0, new 1].
        JsonArray params = stored == null ? new JsonArray() : JsonParser.parseString(stored).getAsJsonArray();
        JsonArray kept = new JsonArray();
        for (JsonElement p : params) {
            if (p.getAsJsonObject().get("index").getAsInt() != index) {
                kept.add(p);
            }
        }
        JsonObject param = new JsonObject();
        param.addProperty("index", index);
        param.addProperty("centerX", centerX);
        param.addProperty("centerY", centerY);
        param.addProperty("radius", radius);
        param.addProperty("angleX", angleX);
        param.addProperty("angleY", angleY);
        param.addProperty("angleZ", angleZ);
        if (angleData != null) {
            // Gson writes the bytes as a JSON array of numbers.
            param.add("angleData", GSON.toJsonTree(angleData));
        }
        kept.add(param);
        s.put(FISH, key, kept.toString());
        done(req, null);
    }

    // ---------------------------------------------------------------- messages

    public static void getMessageReadCount(String deviceId, String cameraId, DBRequest req, DaoSession s) {
        String count = s.get(READ_COUNT, deviceId + "/" + cameraId);
        JsonObject answer = new JsonObject();
        // A missing counter reads as 0.
        answer.addProperty("count", count == null ? 0 : Integer.parseInt(count));
        done(req, answer);
    }

    public static void updateMessageReadCount(String deviceId, String cameraId, Integer channel, Boolean isNvr,
                                              DBRequest req, DaoSession s) {
        String key = deviceId + "/" + cameraId;
        String count = s.get(READ_COUNT, key);
        // Read-modify-write of a text counter: no record becomes "1", and "4" becomes "5".
        s.put(READ_COUNT, key, String.valueOf(count == null ? 1 : Integer.parseInt(count) + 1));
        done(req, null);
    }

    public static void addAlarmMessageInfo(String deviceId, String cameraId, Integer channel, Long time, Long alarmId,
                                           String type, Boolean read, Integer count, DBRequest req, DaoSession s) {
        JsonObject alarm = new JsonObject();
        alarm.addProperty("deviceId", deviceId);
        alarm.addProperty("cameraId", cameraId);
        alarm.addProperty("channel", channel);
        alarm.addProperty("time", time);
        alarm.addProperty("alarmId", alarmId);
        alarm.addProperty("type", type);
        alarm.addProperty("read", read);
        alarm.addProperty("count", count);
        // Keyed by device/camera/alarmId, so one alarm is stored once. Query and clear select all
        // of a camera's alarms by the device/camera/ prefix.
        s.put(ALARM, deviceId + "/" + cameraId + "/" + alarmId, alarm.toString());
        done(req, null);
    }

    public static void queryAlarmMessageInfo(String deviceId, String cameraId, DBRequest req, DaoSession s) {
        // Answers a bare JSON array in insertion order, not the list/count object.
        done(req, array(s.list(ALARM, deviceId + "/" + cameraId + "/")).toString());
    }

    public static void clearAllAlarmMessageInfo(String deviceId, String cameraId, DBRequest req, DaoSession s) {
        s.deleteAll(ALARM, deviceId + "/" + cameraId + "/");
        done(req, null);
    }

    public static void saveReadSystemMessageInfo(ReadSystemMessageInfo info, DaoSession s) {
        // Keyed by creation time, so two messages with the same time share one record. Reading and
        // deleting look it up by the same value's string form.
        s.put(SYSTEM_MESSAGE, String.valueOf(info.getCreateTime()), GSON.toJson(info));
    }

    public static void readReadSystemMessageInfo(Integer createTime, DBRequest req, DaoSession s) {
        String json = s.get(SYSTEM_MESSAGE, String.valueOf(createTime));
        if (json == null) {
            req.callback(-1, null, null);
        } else {
            done(req, json);
        }
    }

    public static void deleteReadSystemMessageInfo(Integer createTime, DaoSession s) {
        s.delete(SYSTEM_MESSAGE, String.valueOf(createTime));
    }

    // ---------------------------------------------------------------- saved logs

    /** Keeps a log that could not be sent (by its tag) with its topic, module, content and time. */
    public static void saveLog(Integer tag, String topic, String module, String content, Integer timestamp,
                               DBRequest req, DaoSession s) {
        JsonObject log = new JsonObject();
        log.addProperty("tag", tag);
        log.addProperty("topic", topic);
        log.addProperty("module", module);
        log.addProperty("content", content);
        log.addProperty("timestamp", timestamp);
        // Keyed by tag, so saving again under the same tag replaces the earlier log, and removeLog
        // drops it by that tag.
        s.put(LOG, String.valueOf(tag), log.toString());
        done(req, null);
    }

    public static void readLog(DBRequest req, DaoSession s) {
        // Answers every saved log, oldest first, in the list/count form.
        done(req, listAnswer(s.list(LOG, "")));
    }

    public static void removeLog(Integer tag, DBRequest req, DaoSession s) {
        s.delete(LOG, String.valueOf(tag));
        done(req, null);
    }

    // ---------------------------------------------------------------- presets

    public static void savePresetCache(String deviceId, Integer position, Integer index, String name, Double magnification,
                                       DaoSession s) {
        JsonObject preset = new JsonObject();
        preset.addProperty("presetPosition", position);
        preset.addProperty("presetIndex", index);
        preset.addProperty("presetName", name);
        preset.addProperty("presetMagnification", magnification);
        // Keyed by device and position, so a position holds one preset. readPresetCache lists a
        // device's presets by the deviceId/ prefix as a bare array.
        s.put(PRESET, deviceId + "/" + position, preset.toString());
    }

    public static void readPresetCache(String deviceId, DBRequest req, DaoSession s) {
        done(req, array(s.list(PRESET, deviceId + "/")).toString());
    }

    public static void delPresetCache(String deviceId, Integer position, DaoSession s) {
        s.delete(PRESET, deviceId + "/" + position);
    }

    // ---------------------------------------------------------------- cloud video downloads

    public static void saveCloudVideoCacheInfo(CloudVideoInfo info, DaoSession s) {
        // Keyed by the media cache path, the same path that read and delete take.
        s.put(CLOUD_VIDEO, info.getMediaCachePath(), GSON.toJson(info));
    }

    public static void readCloudVideoCacheInfo(String path, DBRequest req, DaoSession s) {
        String json = s.get(CLOUD_VIDEO, path);
        if (json == null) {
            req.callback(-1, null, null);
        } else {
            done(req, json);
        }
    }

    public static void deleteCloudVideoCacheInfo(String path, DaoSession s) {
        s.delete(CLOUD_VIDEO, path);
    }

    // ---------------------------------------------------------------- global device info

    public static void saveGlobalDeviceInfo(String connectKey, String serialId, String model, String fwVersion,
                                            Integer channels, String pushNode, Boolean connected, DaoSession s) {
        String json = s.get(GLOBAL, connectKey);
        // Read-modify-write: an existing record is parsed into GlobalDeviceInfo and merged;
        // otherwise a new one is started from the connect key. A null channels value is passed as
        // 0.
        GlobalDeviceInfo info = json == null ? new GlobalDeviceInfo(connectKey) : GSON.fromJson(json, GlobalDeviceInfo.class);
        info.merge(serialId, model, fwVersion, channels == null ? 0 : channels, pushNode, connected);
        s.put(GLOBAL, connectKey, GSON.toJson(info));
    }

    public static void readGlobalDeviceInfo(String connectKey, DBRequest req, DaoSession s) {
        String json = s.get(GLOBAL, connectKey);
        if (json == null) {
            req.callback(-1, null, null);
        } else {
            done(req, json);
        }
    }

    public static void deleteGlobalDeviceInfo(String connectKey, DaoSession s) {
        s.delete(GLOBAL, connectKey);
    }

    public static void readAllGlobalDeviceInfo(DBRequest req, DaoSession s) {
        done(req, array(s.list(GLOBAL, "")).toString());
    }

    // ---------------------------------------------------------------- tones

    public static void addTone(String deviceId, Integer channelIndex, String toneId, String toneNameCN, String toneNameEN,
                               Boolean fromRecorder, Integer toneIndex, DaoSession s) {
        LocalToneInfo tone = new LocalToneInfo(deviceId, channelIndex, toneId, toneNameCN, toneNameEN, fromRecorder, toneIndex);
        // The key device/channel/toneIndex keeps one tone per index in a channel and lets
        // removeTone clear a channel by prefix.
        s.put(TONE, deviceId + "/" + channelIndex + "/" + toneIndex, GSON.toJson(tone));
    }

    public static void getTone(String deviceId, DBRequest req, DaoSession s) {
        // Lists the device's tones across all channels. An empty result answers -1 rather than an
        // empty array.
        List<String> tones = s.list(TONE, deviceId + "/");
        if (tones.isEmpty()) {
            req.callback(-1, null, null);
        } else {
            done(req, array(tones).toString());
        }
    }

    public static void removeTone(String deviceId, Integer channelIndex, DBRequest req, DaoSession s) {
        s.deleteAll(TONE, deviceId + "/" + channelIndex + "/");
        done(req, null);
    }

    // ---------------------------------------------------------------- voice replies (user database)

    public static void insertOrUpdateAudio(LocalAudioAnswerInfo info, DaoSession s) {
        // A record without an id gets the next value of the audio counter, set on the passed
        // object before it is stored.
        if (info.get_id() == null) {
            info.set_id(s.nextId(AUDIO));
        }
        // Ids are zero-padded to 12 digits, for example 42 becomes "000000000042"; removeAudio
        // builds its key the same way.
        s.put(AUDIO, String.format("%012d", info.get_id()), GSON.toJson(info));
    }

    public static void queryAudio(DBRequest req, DaoSession s) {
        // Bare array in insertion order, since DaoSession.list orders by rowid, not by the padded
        // key.
        done(req, array(s.list(AUDIO, "")).toString());
    }

    public static void removeAudio(Long id, DaoSession s) {
        s.delete(AUDIO, String.format("%012d", id));
    }
}
