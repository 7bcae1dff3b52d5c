/*
 * Encodes one log record by hand in protocol buffers wire format: a Builder collects a level and
 * four strings, build freezes them into an immutable Log, and toByteArray writes each present
 * field in field-number order as a tag varint followed by its value.
 */
package com.nordatra.base.log;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

/**
 * The log record that GLogWrapper writes, serialized in the protocol buffers wire format of:
 * <pre>
 * message Log {
 *   enum Level { INFO = 1; WARN = 2; ERROR = 3; }
 *   Level logLevel = 1; string timestamp = 2; string tid = 3; string tag = 4; string msg = 5;
 * }
 * </pre>
 * Unset or null strings are left out.
 */
public final class JALogProtos {

    private JALogProtos() {
    }

    public static final class Log {

        public enum Level {
            INFO(1), WARN(2), ERROR(3);

            private final int number;

            Level(int number) {
                this.number = number;
            }

            public int getNumber() {
                return number;
            }
        }

        private final Level logLevel;
        private final String timestamp;
        private final String tid;
        private final String tag;
        private final String msg;

        /**
         * Copies the builder's values, so changing the builder after build does not alter this
         * Log.
         */
        private Log(Builder builder) {
            logLevel = builder.logLevel;
            timestamp = builder.timestamp;
            tid = builder.tid;
            tag = builder.tag;
            msg = builder.msg;
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public byte[] toByteArray() {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // Field 1 uses wire type 0, so its tag is 1<<3 = 8 followed by the level number; a Log
            // holding only INFO and tag A encodes as 08 01 22 01 41.
            if (logLevel != null) {
                writeVarint(out, (1 << 3));
                writeVarint(out, logLevel.getNumber());
            }
            writeString(out, 2, timestamp);
            writeString(out, 3, tid);
            writeString(out, 4, tag);
            writeString(out, 5, msg);
            return out.toByteArray();
        }

        private static void writeString(ByteArrayOutputStream out, int field, String value) {
            // Only null is skipped; an empty string is still written, as its tag and a zero
            // length.
            if (value == null) {
                return;
            }
            byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
            // Wire type 2 marks a length-delimited field; the length is the UTF-8 byte count, not
            // the char count, so é takes 2.
            writeVarint(out, (field << 3) | 2);
            writeVarint(out, bytes.length);
            out.write(bytes, 0, bytes.length);
        }

        private static void writeVarint(ByteArrayOutputStream out, int value) {
            // Writes seven bits per byte, low bits first, with 0x80 set on every byte but the
            // last; 300 becomes AC 02. The unsigned shift lets a negative value end after five
            // bytes instead of looping forever.
            while ((value & ~0x7F) != 0) {
                out.write((value & 0x7F) | 0x80);
                value >>>= 7;
            }
            out.write(value);
        }

        public static final class Builder {
            private Level logLevel;
            private String timestamp;
            private String tid;
            private String tag;
            private String msg;

            public Builder setLogLevel(Level logLevel) {
                this.logLevel = logLevel;
                return this;
            }

            public Builder setTimestamp(String timestamp) {
                this.timestamp = timestamp;
                return this;
            }

            public Builder setTid(String tid) {
                this.tid = tid;
                return this;
            }

            public Builder setTag(String tag) {
                this.tag = tag;
                return this;
            }

            public Builder setMsg(String msg) {
                this.msg = msg;
                return this;
            }

            public Log build() {
                return new Log(this);
            }
        }
    }
}
