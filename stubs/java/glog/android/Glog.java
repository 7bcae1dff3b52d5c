package glog.android;

import android.content.Context;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Stand-in for Huolala's Glog (glog-android, not served by any registry; the real one is JNI).
 * Each write appends one record (4-byte big-endian length, then the bytes) to
 * rootDirectory/protoName.glog, on a single background thread when async. getArchiveSnapshot
 * moves the current file into an archive protoName-millis.glog once it holds enough, drops
 * archives past their age or the total size limit, and lists the archives, newest first.
 * EncryptMode.None is the only mode: records are stored as given.
 */
public class Glog {

    public enum InternalLogLevel {
        InternalLogLevelInfo
    }

    public enum EncryptMode {
        None
    }

    private static volatile InternalLogLevel sInternalLogLevel;

    public static void initialize(InternalLogLevel level) {
        sInternalLogLevel = level;
    }

    private final File rootDirectory;
    private final String protoName;
    private final boolean async;
    private final long totalArchiveSizeLimit;
    private final long expireMillis;
    private final ExecutorService executor;
    private int recordCount;
    private boolean destroyed;

    private Glog(Builder builder) {
        rootDirectory = new File(builder.rootDirectory);
        protoName = builder.protoName;
        async = builder.async;
        totalArchiveSizeLimit = builder.totalArchiveSizeLimit;
        expireMillis = builder.expireSeconds * 1000L;
        executor = async ? Executors.newSingleThreadExecutor() : null;
        File current = currentFile();
        recordCount = current.exists() ? countRecords(current) : 0;
    }

    private File currentFile() {
        return new File(rootDirectory, protoName + ".glog");
    }

    private static int countRecords(File file) {
        int count = 0;
        try (java.io.DataInputStream in = new java.io.DataInputStream(new java.io.FileInputStream(file))) {
            while (true) {
                int len = in.readInt();
                if (in.skipBytes(len) < len) {
                    break;
                }
                count++;
            }
        } catch (IOException ignored) {
        }
        return count;
    }

    public void write(byte[] data) {
        write(data, 0, data.length);
    }

    public void write(byte[] data, int off, int len) {
        final byte[] record = Arrays.copyOfRange(data, off, off + len);
        if (async) {
            synchronized (this) {
                if (!destroyed) {
                    executor.execute(() -> append(record));
                }
            }
        } else {
            append(record);
        }
    }

    private synchronized void append(byte[] record) {
        if (destroyed && !async) {
            return;
        }
        rootDirectory.mkdirs();
        try (DataOutputStream out = new DataOutputStream(new FileOutputStream(currentFile(), true))) {
            out.writeInt(record.length);
            out.write(record);
            recordCount++;
        } catch (IOException ignored) {
        }
    }

    /**
     * Returns once every write made before it is in the file.
     */
    public void flush() {
        if (!async) {
            return;
        }
        Future<?> done;
        synchronized (this) {
            if (destroyed) {
                return;
            }
            done = executor.submit(() -> { });
        }
        try {
            done.get();
        } catch (Exception ignored) {
        }
    }

    public void destroy() {
        flush();
        synchronized (this) {
            destroyed = true;
        }
        if (executor != null) {
            executor.shutdown();
        }
    }

    /**
     * @param minLogNum    the current file is archived once it holds at least this many records
     * @param totalLogSize ... or at least this many bytes
     */
    public void getArchiveSnapshot(ArrayList<String> paths, int minLogNum, int totalLogSize) {
        flush();
        synchronized (this) {
            File current = currentFile();
            if (current.exists() && recordCount > 0
                    && (recordCount >= minLogNum || current.length() >= totalLogSize)) {
                if (current.renameTo(new File(rootDirectory, protoName + "-" + System.currentTimeMillis() + ".glog"))) {
                    recordCount = 0;
                }
            }
            File[] archives = rootDirectory.listFiles((dir, name) ->
                    name.startsWith(protoName + "-") && name.endsWith(".glog"));
            if (archives == null) {
                return;
            }
            Arrays.sort(archives, Comparator.comparingLong(File::lastModified).reversed());
            long now = System.currentTimeMillis();
            long total = 0;
            for (File archive : archives) {
                total += archive.length();
                if (now - archive.lastModified() > expireMillis || total > totalArchiveSizeLimit) {
                    archive.delete();
                } else {
                    paths.add(archive.getAbsolutePath());
                }
            }
        }
    }

    public static class Builder {
        private String rootDirectory;
        private String protoName = "glog";
        private boolean async;
        private long totalArchiveSizeLimit = Long.MAX_VALUE;
        private long expireSeconds = Long.MAX_VALUE / 1000L;

        public Builder(Context context) {
            rootDirectory = context.getFilesDir().getAbsolutePath() + "/glog";
        }

        public Builder rootDirectory(String rootDirectory) {
            this.rootDirectory = rootDirectory;
            return this;
        }

        public Builder encryptMode(EncryptMode mode) {
            return this;
        }

        public Builder async(boolean async) {
            this.async = async;
            return this;
        }

        public Builder totalArchiveSizeLimit(int bytes) {
            this.totalArchiveSizeLimit = bytes;
            return this;
        }

        public Builder expireSeconds(int seconds) {
            this.expireSeconds = seconds;
            return this;
        }

        public Builder incrementalArchive(boolean incremental) {
            return this;
        }

        public Builder protoName(String protoName) {
            this.protoName = protoName;
            return this;
        }

        public Glog build() {
            return new Glog(this);
        }
    }
}
