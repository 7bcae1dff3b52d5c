package com.dalvafen.stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.TreeMap;
import java.util.WeakHashMap;

/**
 * Part of the vendor-server stand-in ({@link VendorServer}): the object storage that holds the
 * cloud records of the devices with a cloud plan, the endpoint "/cloud/tmptoken" hands out. It
 * listens on 127.0.0.1 on a port of its own (an object store is a host of its own) from the first
 * time its address is asked for, keeps its buckets and objects in memory and answers as S3 does
 * with path-style addresses: GET /bucket?prefix=&amp;marker=&amp;delimiter=&amp;max-keys= lists
 * a bucket (ListObjects, XML), GET /bucket/key gives an object (a byte range when the Range header
 * asks). An address presigned as S3 signs a query (AWS Signature Version 4, as the S3 library's
 * stand-in signs it: X-Amz-Credential, -Date, -Expires, -Security-Token, SignedHeaders host) is
 * served only while it holds: its key and session token issued together ({@link #issue}) and
 * not expired, the request not older than X-Amz-Expires, the signature the secret gives;
 * else 403 as S3 answers. Requests without a signature are served as they come (the stand-in
 * signs only addresses).
 * <p>
 * A camera with a current plan on a channel uploads each clip ({@link #recordClip}): its segments,
 * its playlist under prefix/usr_id/eseeid/channel/yyyyMMdd/m3u8/ (named
 * startTime_duration_eventType.m3u8, the start in the camera's wall-clock time, the day in GMT)
 * and the day's index file prefix/usr_id/eseeid/channel/yyyyMMdd/index/yyyyMMdd.index, which it
 * rewrites with one {"m3u8name",...} record per clip. The segments of a clip may expire before
 * its playlist ({@link #expireSegments}).
 */
public class ObjectStorageRoutes {

    /** The bucket the cloud records go to (as "/cloud/tmptoken" names it). */
    public static final String BUCKET = "cloud-records";
    /** Seconds of video in one segment of a clip. */
    static final int SEGMENT_SECONDS = 10;

    private static final Map<VendorServer, ObjectStorageRoutes> OF_SERVER = Collections.synchronizedMap(new WeakHashMap<>());

    final VendorServer mServer;
    /** Buckets by name, each with its objects by key in key order. */
    final Map<String, TreeMap<String, byte[]>> mBuckets = new HashMap<>();
    /** The credentials issued, by access key: secret, session token, expiry (seconds). */
    final Map<String, String[]> mKeys = new HashMap<>();
    HttpServer mHttp;

    private ObjectStorageRoutes(VendorServer server) {
        mServer = server;
        mBuckets.put(BUCKET, new TreeMap<>());
    }

    /** Registers the object storage of the server (called from VendorServer.routes()). */
    static void register(VendorServer server) {
        OF_SERVER.put(server, new ObjectStorageRoutes(server));
    }

    /** The object storage of a server. */
    public static ObjectStorageRoutes of(VendorServer server) {
        return OF_SERVER.get(server);
    }

    static void stop(VendorServer server) {
        ObjectStorageRoutes storage = OF_SERVER.get(server);
        if (storage != null) {
            storage.stopHttp();
        }
    }

    /** The store's address (started at the first call), as an S3 endpoint. */
    synchronized String getUrl() {
        if (mHttp == null) {
            try {
                mHttp = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            mHttp.createContext("/", this::handle);
            mHttp.start();
        }
        return "http://127.0.0.1:" + mHttp.getAddress().getPort();
    }

    synchronized void stopHttp() {
        if (mHttp != null) {
            mHttp.stop(0);
            mHttp = null;
        }
    }

    /** Temporary credentials good until expiration (seconds): access key, secret, session token. */
    String[] issue(long expiration) {
        synchronized (mServer) {
            String[] credentials = new String[3];
            for (int i = 0; i < 3; i++) {
                credentials[i] = Long.toHexString(mServer.mRandom.nextLong());
            }
            mKeys.put(credentials[0], new String[]{credentials[1], credentials[2], Long.toString(expiration)});
            return credentials;
        }
    }

    // ---------------------------------------------------------------- the camera's uploads

    /**
     * A camera uploads a clip it recorded on a channel (eventType 1: continuous, 2: motion, ...):
     * only while the channel has a current cloud plan, under the plan's key prefix. Returns the
     * playlist's key, or null when the channel has no plan.
     */
    public String recordClip(String eseeid, int channel, long startMillis, int durationSeconds, int eventType) {
        synchronized (mServer) {
            Map<String, Object> service = CloudRoutes.of(mServer).current(eseeid, channel);
            if (service == null) {
                return null;
            }
            VendorServer.Account owner = mServer.mAccounts.get(service.get("account"));
            SimpleDateFormat day = new SimpleDateFormat("yyyyMMdd", Locale.ENGLISH);
            day.setTimeZone(TimeZone.getTimeZone("GMT"));
            String date = day.format(new Date(startMillis));
            String start = new SimpleDateFormat("yyyyMMddHHmmss", Locale.ENGLISH).format(new Date(startMillis));
            String folder = service.get("cloud_video") + "/" + owner.userId + "/" + eseeid + "/" + channel + "/" + date + "/";
            String name = start + "_" + durationSeconds + "_" + eventType;

            // the segments, then the playlist naming them by the address they were uploaded to
            StringBuilder m3u8 = new StringBuilder("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:" + SEGMENT_SECONDS + "\n");
            for (int i = 0, left = durationSeconds; left > 0; i++, left -= SEGMENT_SECONDS) {
                String segmentKey = folder + "ts/" + name + "_" + i + ".ts";
                put(BUCKET, segmentKey, segment(eseeid + "/" + channel + "/" + name + "/" + i));
                m3u8.append("#EXTINF:").append(Math.min(left, SEGMENT_SECONDS)).append(".0,\n")
                        .append("http://").append(BUCKET).append(".localhost/").append(segmentKey).append('\n');
            }
            m3u8.append("#EXT-X-ENDLIST\n");
            String m3u8Key = folder + "m3u8/" + name + ".m3u8";
            put(BUCKET, m3u8Key, m3u8.toString().getBytes(StandardCharsets.UTF_8));

            // the day's index: one record per playlist of the day
            StringBuilder index = new StringBuilder("[");
            for (String key : list(BUCKET, folder + "m3u8/")) {
                String[] parts = key.substring(key.lastIndexOf('/') + 1).replace(".m3u8", "").split("_");
                if (index.length() > 1) {
                    index.append(',');
                }
                index.append("{\"m3u8name\":\"").append(key).append("\",\"starttime\":").append(parts[0])
                        .append(",\"duration\":").append(parts[1])
                        .append(",\"vedio_type\":\"").append("2".equals(parts[2]) ? "M" : "A").append("\"}");
            }
            index.append(']');
            put(BUCKET, folder + "index/" + date + ".index", index.toString().getBytes(StandardCharsets.UTF_8));
            return m3u8Key;
        }
    }

    /**
     * The bucket's lifecycle rule has removed the segments of a clip (its playlist's key, as
     * recordClip answers it), while its playlist and the day's index still name them: a fetch of
     * one answers 404 NoSuchKey.
     */
    public void expireSegments(String m3u8Key) {
        synchronized (mServer) {
            String segments = m3u8Key.replace("/m3u8/", "/ts/").replace(".m3u8", "_");
            mBuckets.get(BUCKET).keySet().removeIf(key -> key.startsWith(segments));
        }
    }

    /** The keys of a bucket that start with a prefix, in key order. */
    public List<String> list(String bucket, String prefix) {
        synchronized (mServer) {
            List<String> keys = new ArrayList<>();
            for (String key : mBuckets.get(bucket).tailMap(prefix).keySet()) {
                if (!key.startsWith(prefix)) {
                    break;
                }
                keys.add(key);
            }
            return keys;
        }
    }

    void put(String bucket, String key, byte[] data) {
        mBuckets.computeIfAbsent(bucket, b -> new TreeMap<>()).put(key, data);
    }

    /** One MPEG-TS packet (sync byte, then the segment's name as payload, padded). */
    static byte[] segment(String name) {
        byte[] packet = new byte[188];
        java.util.Arrays.fill(packet, (byte) 0xff);
        packet[0] = 0x47;
        byte[] text = name.getBytes(StandardCharsets.UTF_8);
        System.arraycopy(text, 0, packet, 4, Math.min(text.length, 184));
        return packet;
    }

    // ---------------------------------------------------------------- S3 over HTTP

    void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        int slash = path.indexOf('/', 1);
        String bucketName = slash < 0 ? path.substring(1) : path.substring(1, slash);
        String key = slash < 0 ? "" : path.substring(slash + 1);
        Map<String, String> query = new HashMap<>();
        VendorServer.parseForm(exchange.getRequestURI().getRawQuery(), query);
        int status = 200;
        String type = "application/xml";
        String range = null;
        byte[] body;
        synchronized (mServer) {
            TreeMap<String, byte[]> bucket = mBuckets.get(bucketName);
            byte[] object = bucket == null ? null : bucket.get(key);
            String refused = refusal(exchange, query);
            if (refused != null) {
                status = 403;
                body = error(refused, path);
            } else if (bucket == null) {
                status = 404;
                body = error("NoSuchBucket", bucketName);
            } else if (key.isEmpty()) {
                body = listing(bucketName, bucket, query);
            } else if (object == null) {
                status = 404;
                body = error("NoSuchKey", key);
            } else {
                type = "application/octet-stream";
                body = object;
                String asked = exchange.getRequestHeaders().getFirst("Range");
                if (asked != null && asked.startsWith("bytes=")) {
                    String[] ends = asked.substring(6).split("-", -1);
                    int from = ends[0].isEmpty() ? Math.max(0, object.length - Integer.parseInt(ends[1])) : Integer.parseInt(ends[0]);
                    int to = ends[0].isEmpty() || ends[1].isEmpty() ? object.length - 1 : Math.min(object.length - 1, Integer.parseInt(ends[1]));
                    if (from >= object.length || from > to) {
                        status = 416;
                        body = error("InvalidRange", key);
                        type = "application/xml";
                    } else {
                        status = 206;
                        body = java.util.Arrays.copyOfRange(object, from, to + 1);
                        range = "bytes " + from + "-" + to + "/" + object.length;
                    }
                }
            }
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        if (range != null) {
            exchange.getResponseHeaders().set("Content-Range", range);
        }
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** Why S3 refuses a presigned request (an error code), or null when it holds or is not signed. */
    String refusal(HttpExchange exchange, Map<String, String> query) {
        String signature = query.get("X-Amz-Signature");
        if (signature == null) {
            return null;
        }
        String[] scope = query.getOrDefault("X-Amz-Credential", "").split("/", 2);
        String[] key = scope.length == 2 ? mKeys.get(scope[0]) : null;
        if (key == null || !key[1].equals(query.get("X-Amz-Security-Token"))) {
            return "InvalidAccessKeyId";
        }
        SimpleDateFormat stamp = new SimpleDateFormat("yyyyMMdd'T'HHmmss'Z'", Locale.ENGLISH);
        stamp.setTimeZone(TimeZone.getTimeZone("GMT"));
        Date signed = stamp.parse(query.getOrDefault("X-Amz-Date", ""), new ParsePosition(0));
        long now = System.currentTimeMillis();
        if (signed == null || now > signed.getTime() + 1000 * Long.parseLong(query.getOrDefault("X-Amz-Expires", "0"))
                || now / 1000 > Long.parseLong(key[2])) {
            return "AccessDenied";
        }
        // the canonical request: the parameters but the signature in name order, each encoded
        StringBuilder canonical = new StringBuilder(exchange.getRequestMethod()).append('\n')
                .append(uri(exchange.getRequestURI().getPath(), true)).append('\n');
        for (Map.Entry<String, String> parameter : new TreeMap<>(query).entrySet()) {
            if (!parameter.getKey().equals("X-Amz-Signature")) {
                canonical.append(uri(parameter.getKey(), false)).append('=').append(uri(parameter.getValue(), false)).append('&');
            }
        }
        canonical.setLength(canonical.length() - 1);
        canonical.append("\nhost:").append(exchange.getRequestHeaders().getFirst("Host"))
                .append("\n\nhost\nUNSIGNED-PAYLOAD");
        try {
            String toSign = "AWS4-HMAC-SHA256\n" + query.get("X-Amz-Date") + "\n" + scope[1] + "\n"
                    + VendorServer.hex(MessageDigest.getInstance("SHA-256").digest(canonical.toString().getBytes(StandardCharsets.UTF_8)));
            // the signing key: "AWS4" + secret, then the scope's date, region, service and terminator
            byte[] signing = ("AWS4" + key[0]).getBytes(StandardCharsets.UTF_8);
            for (String part : scope[1].split("/")) {
                signing = VendorServer.hmac(signing, part);
            }
            return VendorServer.hex(VendorServer.hmac(signing, toSign)).equals(signature) ? null : "SignatureDoesNotMatch";
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Percent-encoding as S3 signs it: all but letters, digits and -_.~ (and '/' in a path). */
    static String uri(String text, boolean path) {
        StringBuilder out = new StringBuilder();
        for (byte b : text.getBytes(StandardCharsets.UTF_8)) {
            char c = (char) (b & 0xff);
            if (Character.isLetterOrDigit(c) && c < 128 || "-_.~".indexOf(c) >= 0 || path && c == '/') {
                out.append(c);
            } else {
                out.append(String.format("%%%02X", b & 0xff));
            }
        }
        return out.toString();
    }

    /**
     * ListObjects: the keys after the marker that start with the prefix; a key with the delimiter
     * after the prefix counts once, as its common prefix (up to and with the delimiter). At most
     * max-keys entries; when more are left the answer is truncated and the next marker is the
     * last entry given.
     */
    static byte[] listing(String name, TreeMap<String, byte[]> bucket, Map<String, String> query) {
        String prefix = query.getOrDefault("prefix", "");
        String marker = query.getOrDefault("marker", "");
        String delimiter = query.getOrDefault("delimiter", "");
        int maxKeys = Integer.parseInt(query.getOrDefault("max-keys", "1000"));
        StringBuilder contents = new StringBuilder();
        StringBuilder prefixes = new StringBuilder();
        String last = null;
        boolean truncated = false;
        int count = 0;
        for (Map.Entry<String, byte[]> object : bucket.tailMap(prefix).entrySet()) {
            String key = object.getKey();
            if (!key.startsWith(prefix)) {
                break;
            }
            int cut = delimiter.isEmpty() ? -1 : key.indexOf(delimiter, prefix.length());
            String entry = cut < 0 ? key : key.substring(0, cut + delimiter.length());
            if (entry.compareTo(marker) <= 0 || entry.equals(last)) {
                continue;
            }
            if (count == maxKeys) {
                truncated = true;
                break;
            }
            count++;
            last = entry;
            if (cut < 0) {
                contents.append("<Contents><Key>").append(xml(key)).append("</Key><Size>")
                        .append(object.getValue().length).append("</Size><StorageClass>STANDARD</StorageClass></Contents>");
            } else {
                prefixes.append("<CommonPrefixes><Prefix>").append(xml(entry)).append("</Prefix></CommonPrefixes>");
            }
        }
        String answer = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
                + "<ListBucketResult xmlns=\"http://s3.amazonaws.com/doc/2006-03-01/\"><Name>" + xml(name)
                + "</Name><Prefix>" + xml(prefix) + "</Prefix><Marker>" + xml(marker) + "</Marker><MaxKeys>" + maxKeys
                + "</MaxKeys>" + (delimiter.isEmpty() ? "" : "<Delimiter>" + xml(delimiter) + "</Delimiter>")
                + "<IsTruncated>" + truncated + "</IsTruncated>"
                + (truncated ? "<NextMarker>" + xml(last) + "</NextMarker>" : "")
                + contents + prefixes + "</ListBucketResult>";
        return answer.getBytes(StandardCharsets.UTF_8);
    }

    static byte[] error(String code, String resource) {
        return ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<Error><Code>" + code + "</Code><Message>"
                + code + "</Message><Resource>" + xml(resource) + "</Resource></Error>").getBytes(StandardCharsets.UTF_8);
    }

    static String xml(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
