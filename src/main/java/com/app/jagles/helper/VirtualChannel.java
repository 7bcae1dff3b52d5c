/*
 * Streams a local file to a MonitorDevice in fixed-size chunks, each sent with a 12-int header,
 * and sends single chunks again on request. send() either queues a full transfer on a private
 * HandlerThread at once, or first connects channel 0 and queues it from the connection callback.
 * sendPackage then reads the file, tags each chunk as first, middle, last or resent, and retries
 * each chunk until sendData returns 0. Resend requests come from resend() or from the device
 * through dispatchVconResendEvent; each one seeks to index times mBufferSize and sends that one
 * chunk with flag 4. Header fields are set through Builder before sending, and release() stops the
 * loops, drops the callbacks and quits the thread.
 */
package com.app.jagles.helper;

import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.nordatra.base.log.JALog;
import com.dalvafen.bussiness.device.base.MonitorDevice;
import com.dalvafen.bussiness.device.dispatcher.DeviceEventCallback;
import com.dalvafen.bussiness.device.dispatcher.VconEventDispatchEntry;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

/**
 * The header fields in the order they are sent are magic, version, file type, fragment flag, CRC,
 * total file length, chunk length, chunk index, data type and three reserved ints, which makes
 * twelve ints for every chunk.
 */
public class VirtualChannel implements VconEventDispatchEntry {

    private static final String TAG = "VirtualChannel";

    /**
     * 数据类型
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface NK_VCON_DATA_TYPE {
    }

    /**
     * 报警声音第一种(默认)
     */
    public static final int NK_VCON_DATA_ALARM_SOUND_1ST = 0;
    /**
     * 报警声音第二种
     */
    public static final int NK_VCON_DATA_ALARM_SOUND_2ND = 1;
    /**
     * 报警声音第三种
     */
    public static final int NK_VCON_DATA_ALARM_SOUND_3RD = 2;

    /**
     * Worker thread started in the constructor. Every send, resend and completion callback runs on
     * its looper one at a time, so a full transfer blocks queued resends until it returns.
     */
    private HandlerThread mThread;

    /**
     * Handler on mThread's looper. It carries MSG_SEND, MSG_RESEND and STATUS_DONE messages as
     * well as posted resend runnables.
     */
    private Handler mSender;

    private MonitorDevice mDevice;

    private SendCallback mCallback;

    /**
     * 文件路径
     */
    private String mPath;

    /**
     * Chunk size in bytes, used both as the read buffer length and as the stride for resend
     * offsets. Chunk index 3 with a size of 1024 starts at byte 3072.
     */
    private int mBufferSize;

    /**
     * 0x76636F6E ("vcon")
     */
    private int mMagic = 0x76636F6E;
    /**
     * 版本
     */
    private int mVersion = 1;
    /**
     * 文件类型
     */
    private int mFileType = 1;
    /**
     * CRC校验码
     */
    private int mCrc;
    /**
     * 保留字节
     */
    private int mReverse;

    /**
     * Second and third reserved ints, copied as they are into header slots 10 and 11.
     */
    private int mReverse_1;

    private int mReverse_2;

    @NK_VCON_DATA_TYPE
    private int mDataType;

    /**
     * Bundle key that carries the chunk index from resend() to the handler; a missing key reads as
     * -1, which resendPackage rejects.
     */
    private final String MSG_BUFFER_INDEX = "msg_buffer_index";

    /**
     * Message codes for the handler. STATUS_DONE (102) is also used as a message code, and all
     * three values differ, so the switch cannot confuse them.
     */
    private final int MSG_SEND = 0x0A;
    private final int MSG_RESEND = 0x0B;

    /**
     * Cleared by release() from another thread; volatile so the send loops on mThread see the
     * change.
     */
    private volatile boolean mIsRunning = true;

    /**
     * STATUS_SENDING and STATUS_RENSENDING share the value 0x65, so a test against either one
     * matches any running send or resend.
     */
    private final int STATUS_WAITING = 100;
    private final int STATUS_SENDING = 0x65;
    private final int STATUS_RENSENDING = 0x65;
    private final int STATUS_DONE = 102;

    /**
     * Set to the sending value while a transfer or resend runnable runs, and set back to
     * STATUS_WAITING in each finally block. Its initial value is 0.
     */
    private int mStatus;

    /**
     * Private; instances are made only through Builder. The worker thread starts here, before any
     * header field is set.
     */
    private VirtualChannel(MonitorDevice device, String path, int bufferSize) {
        mDevice = device;
        mPath = path;
        mBufferSize = bufferSize;
        init();
    }

    private void init() {
        mThread = new HandlerThread(TAG);
        mThread.start();
        mSender = new SendHandler(mThread.getLooper());
    }

    /**
     * Connection listener kept only while send() waits for a connection; a non-null value means
     * one is already registered.
     */
    private DeviceEventCallback mEventCallback = null;

    /**
     * Registers one listener at most. The listener removes itself after a connected status or a
     * failure status, so a later send() can register a fresh one.
     */
    private void initEventCallback() {
        if (mEventCallback != null) {
            return;
        }
        mEventCallback = new DeviceEventCallback() {
            @Override
            public void onConnectChanged(MonitorDevice device, int status, int extra) {
                // Statuses other than those listed leave the listener registered and waiting for
                // the next change.
                boolean finished = true;
                // 6：已连接；2、3、9、10、11：连接失败
                switch (status) {
                    // Connected: queue the full transfer on the worker thread.
                    case 6:
                        mSender.sendEmptyMessage(MSG_SEND);
                        break;
                    // Connection failed: report failure. No transfer is queued.
                    case 2:
                    case 3:
                    case 9:
                    case 10:
                    case 11:
                        if (mCallback != null) {
                            mCallback.onComplete(false);
                        }
                        break;
                    default:
                        finished = false;
                        break;
                }
                if (finished) {
                    mDevice.unregisterEventCallback(this);
                    mEventCallback = null;
                }
            }

            @Override
            public int onRegisterParamGet() {
                return 1;
            }

        };
        mDevice.registerEventCallback(mEventCallback);

    }

    public void setCallback(SendCallback callback) {
        mCallback = callback;
    }

    /**
     * Runs on mThread, so sendPackage and resendPackage never run at the same time as each other.
     */
    private class SendHandler extends Handler {

        public SendHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_RESEND:
                    Bundle bundle = msg.getData();
                    // The index comes from the bundle set in resend(). The default of -1 makes
                    // resendPackage return without doing anything.
                    int index = bundle.getInt(MSG_BUFFER_INDEX, -1);
                    resendPackage(index);
                    break;
                case MSG_SEND:
                    sendPackage();
                    break;
                // Posted by sendPackage after its loop. The callback is read here, so after
                // release() clears it nothing is reported.
                case STATUS_DONE:
                    if (mCallback != null) {
                        mCallback.onComplete(true);
                    }
                    break;
            }

        }

    }


    public interface SendCallback {
        void onComplete(boolean result);
    }

    /**
     * Starts a full transfer. It returns at once while mStatus holds 0x65, the shared sending
     * value.
     */
    public void send() {
        if (mStatus == STATUS_RENSENDING) {
            return;
        }
        // Already connected: queue at once. Connecting in progress: do nothing, because a listener
        // is only registered when this call starts the connection.
        if (mDevice.isConnected(0)) {
            mSender.sendEmptyMessage(MSG_SEND);
        } else if (!mDevice.isConnecting(0)) {
            initEventCallback();
            mDevice.connect(0);
        }

    }


    /**
     * Queues a request for one chunk. The handler then posts the actual read as a runnable, so it
     * runs after any message already waiting in the queue.
     */
    public void resend(int index) {
        Message message = new Message();
        message.what = MSG_RESEND;
        final Bundle bundle = new Bundle();
        bundle.putInt(MSG_BUFFER_INDEX, index);
        message.setData(bundle);
        mSender.sendMessage(message);
    }

    /**
     * Plain-content events are ignored; only resend events trigger any work.
     */
    @Override
    public void dispatchVconEvent(String content, int index) {

    }

    /**
     * Device-side resend request. Negative indexes, data type 2 and a missing file are ignored;
     * otherwise the chunk at index is read and sent on mThread.
     */
    @Override
    public void dispatchVconResendEvent(int scene, int bps, int height, int index, int dataType, int sendSize) {
        if (index < 0) {
            return;
        }
        JALog.d(TAG, () -> "dispatchVconResendEvent: " + scene + ", " + bps + ", " + height + ", " + index + ", " + dataType + ", " + sendSize);
        if (dataType == 2) {
            return;
        }

        final File file = new File(mPath);
        if (!file.exists()) {
            return;
        }

        if (mSender != null) {
            mSender.post(new Runnable() {
                @Override
                public void run() {
                    mStatus = STATUS_SENDING;
                    final int size = mBufferSize;
                    FileInputStream fis = null;
                    try {
                        fis = new FileInputStream(file);
                        // Byte offset of the requested chunk. If it lies past what the stream
                        // reports as available, the runnable returns without sending, and the
                        // finally block still closes the stream and resets mStatus.
                        final int skipSize = index * size;
                        if (skipSize > fis.available()) {
                            return;
                        }
                        fis.skip(skipSize);
                        //分片大小
                        int packageSize = 0;
                        // A fresh, zero-filled buffer. A short final chunk is padded with zeros
                        // past packageSize, and header slot 6 carries the real length.
                        byte[] bytes = new byte[size];
                        if ((packageSize = fis.read(bytes)) != -1) {
                            // Fragment flag 4 marks a resent chunk, matching the flag list in
                            // sendPackage.
                            final int resendResult = 0x04;
                            int[] header = new int[]{getMagic(), getVersion(), getFileType(),
                                    resendResult, getCrc(),
                                    (int) file.length(), packageSize,
                                    index, getDataType(), getReverse(), getReverse1(), getReverse2()};
                            mDevice.sendData(
                                    header,
                                    bytes, 0,
                                    VirtualChannel.this);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        mStatus = STATUS_WAITING;
                        if (fis != null) {
                            try {
                                fis.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * The same chunk read as in dispatchVconResendEvent, but it is called from the handler and
     * posts a second runnable rather than reading in place.
     */
    private void resendPackage(int index) {
        if (index < 0) {
            return;
        }
        final File file = new File(mPath);
        if (!file.exists()) {
            return;
        }

        if (mSender != null) {
            Log.d(TAG, "重发---->resendPackage:" + index);
            mSender.post(new Runnable() {
                @Override
                public void run() {
                    mStatus = STATUS_SENDING;
                    final int size = mBufferSize;
                    FileInputStream fis = null;
                    try {
                        fis = new FileInputStream(file);
                        final int skipSize = index * size;
                        if (skipSize > fis.available()) {
                            return;
                        }
                        fis.skip(skipSize);
                        //分片大小
                        int packageSize = 0;
                        byte[] bytes = new byte[size];
                        if ((packageSize = fis.read(bytes)) != -1) {
                            final int resendResult = 0x04;
                            int[] header = new int[]{getMagic(), getVersion(), getFileType(),
                                    resendResult, getCrc(),
                                    (int) file.length(), packageSize,
                                    index, getDataType(), getReverse(), getReverse1(), getReverse2()};
                            mDevice.sendData(
                                    header,
                                    bytes, 0,
                                    VirtualChannel.this);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        mStatus = STATUS_WAITING;
                        if (fis != null) {
                            try {
                                fis.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            });
        }

    }

    /**
     * Runs on mThread and blocks it until every chunk has gone out or release() clears mIsRunning.
     * Chunks are sent in file order, with the index starting at 0.
     */
    private void sendPackage() {
        File file = new File(mPath);

        if (!file.exists()) {
            return;
        }
        // Reset to true so a transfer can run again; release() sets it back to false.
        mIsRunning = true;
        try (FileInputStream fis = new FileInputStream(file.getAbsoluteFile())) {
            final int size = mBufferSize;
            //分片大小
            int packageSize = 0;
            byte[] bytes = new byte[size];
            // Counts whole buffer sizes rather than bytes actually read, and is used only to
            // choose the fragment flag.
            long sent = 0;
            //第几片
            int index = 0;
            // Header template. Slots 3 (flag), 6 (chunk length) and 7 (index) change per chunk,
            // and the others stay as set through Builder.
            List<Integer> list = new ArrayList<>();
            list.add(getMagic());
            list.add(getVersion());
            list.add(getFileType());
            list.add(0);
            list.add(getCrc());
            // 文件总大小
            list.add((int) file.length());
            //分片大小
            list.add(0);
            // 此片索引
            list.add(0);
            // 数据类型
            list.add(getDataType());
            // 预留
            list.add(getReverse());
            list.add(getReverse1());
            list.add(getReverse2());

            int[] header = new int[list.size()];
            //fis.read(bytes): 返回值为读取到的有效字节数.
            mStatus = STATUS_SENDING;
            // The read happens before mIsRunning is checked, so after release() one chunk may be
            // read but not sent. The buffer is reused, so bytes past packageSize can still hold
            // the previous chunk.
            while ((packageSize = fis.read(bytes)) != -1 && mIsRunning) {
                // Example with a 2500-byte file and a size of 1024: sent=0 gives flag 0, sent=1024
                // leaves 1476 bytes and gives flag 1, and sent=2048 leaves 452 bytes and gives
                // flag 2. A file of 1024 bytes or less is sent as a single chunk flagged 2.
                if (sent == 0 && (file.length() - sent <= size)) {
                    //分片标志：0 第一片，1 中间片，2 最后一片，4 重发
                    list.set(3, 2);
                } else if (sent == 0) {
                    list.set(3, 0);
                } else if ((file.length() - sent <= size)) {
                    list.set(3, 2);
                } else {
                    list.set(3, 1);
                }
                // 分片大小
                list.set(6, packageSize);
                // The list is copied into the int array each chunk because sendData takes an
                // int[].
                for (int i = 0; i < list.size(); i++) {
                    header[i] = list.get(i);
                    int finalI = i;
                    JALog.v(TAG, () -> "sendPackage: header " + finalI + " : " + header[finalI]);
                }

                // Retries the same chunk until sendData returns 0, sleeping 5 ms after each
                // attempt and another 100 ms after each failure. Only release() ends a run of
                // failures.
                while (mIsRunning) {
                    final int result = mDevice.sendData(
                            header,
                            bytes, 0, VirtualChannel.this);
                    try {
                        Thread.sleep(5);
                    } catch (InterruptedException e) {
                    }
                    if (result == 0) {//성공
                        break;
                    }
                    try {
                        list.set(3, 4);//4：重发
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                    }
                }
                // The index moves on only after a successful send and is written into slot 7 for
                // the next chunk.
                index++;
                Log.d(TAG, "发送成功:" + (index-1) + " packageSize:" + packageSize);
                list.set(7, index);//此片索引
                sent += size;
            }

            // Queued on the same looper, so onComplete(true) runs after this method returns. It is
            // also reached when release() ends the loop early.
            mSender.sendEmptyMessage(STATUS_DONE);

            fis.close();
        } catch (IOException e) {
            // An I/O failure while opening or reading reports false. No completion message is
            // posted.
            if (mCallback != null) {
                mCallback.onComplete(false);
            }
        } finally {
            mStatus = STATUS_WAITING;
        }
    }

    /**
     * Can be called from any thread. Clearing mIsRunning ends both loops in sendPackage at their
     * next check.
     */
    public void release() {
        mIsRunning = false;
        mCallback = null;
        if (mEventCallback != null) {
            mDevice.unregisterEventCallback(mEventCallback);
            mEventCallback = null;
        }

        // Tells the device to drop this channel.
        mDevice.cancelVcon(this);
        if (mThread != null) {
            // quitSafely lets messages that are already due run before the looper stops.
            mThread.quitSafely();
        }
    }

    public int getMagic() {
        return mMagic;
    }

    public void setMagic(int magic) {
        this.mMagic = magic;
    }

    public int getVersion() {
        return mVersion;
    }

    public void setVersion(int version) {
        this.mVersion = version;
    }

    public int getFileType() {
        return mFileType;
    }

    public void setFileType(int fileType) {
        this.mFileType = fileType;
    }

    public int getCrc() {
        return mCrc;
    }

    public void setCrc(int crc) {
        this.mCrc = crc;
    }

    public int getReverse() {
        return mReverse;
    }

    public void setReverse(int reverse) {
        this.mReverse = reverse;
    }

    public int getReverse1() {
        return mReverse_1;
    }

    public void setReverse1(int reverse_1) {
        this.mReverse_1 = reverse_1;
    }

    public int getReverse2() {
        return mReverse_2;
    }

    public void setReverse2(int reverse_2) {
        this.mReverse_2 = reverse_2;
    }

    @NK_VCON_DATA_TYPE
    public int getDataType() {
        return mDataType;
    }

    /**
     * Clamps the value into 0..2: 5 becomes 2, and -1 becomes 0.
     */
    public void setDataType(@NK_VCON_DATA_TYPE int dataType) {
        if (dataType > NK_VCON_DATA_ALARM_SOUND_3RD) {
            dataType = NK_VCON_DATA_ALARM_SOUND_3RD;
        } else if (dataType < NK_VCON_DATA_ALARM_SOUND_1ST) {
            dataType = NK_VCON_DATA_ALARM_SOUND_1ST;
        }
        this.mDataType = dataType;
    }

    /**
     * Each Builder creates its VirtualChannel at construction, and so starts its thread then. The
     * setters write straight into that instance.
     */
    public static class Builder {
        private VirtualChannel virtualChannel;

        public Builder(MonitorDevice device, String path, int bufferSize) {
            virtualChannel = new VirtualChannel(device, path, bufferSize);
        }

        /**
         * Returns the same instance every time, so calling a setter after build() still changes
         * the built channel.
         */
        public VirtualChannel build() {
            return virtualChannel;
        }

        public Builder setMagic(int magic) {
            virtualChannel.setMagic(magic);
            return this;
        }

        public Builder setVersion(int version) {
            virtualChannel.setVersion(version);
            return this;
        }

        public Builder setFileType(int fileType) {
            virtualChannel.setFileType(fileType);
            return this;
        }

        public Builder setCrc(int crc) {
            virtualChannel.setCrc(crc);
            return this;
        }

        public Builder setReverse(int reverse) {
            virtualChannel.setReverse(reverse);
            return this;
        }

        public Builder setReverse1(int reverse1) {
            virtualChannel.setReverse1(reverse1);
            return this;
        }

        public Builder setReverse2(int reverse2) {
            virtualChannel.setReverse2(reverse2);
            return this;
        }

        public Builder setDataType(@NK_VCON_DATA_TYPE int dataType) {
            virtualChannel.setDataType(dataType);
            return this;
        }
    }
}
