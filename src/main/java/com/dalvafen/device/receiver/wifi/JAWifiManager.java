package com.dalvafen.device.receiver.wifi;

import android.net.wifi.WifiManager;
import android.util.Log;

import com.nordatra.base.utils.thread.ThreadUtils;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.MulticastSocket;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.Random;

public class JAWifiManager {

    private static final String TAG = "JAWifiManager";
    /**
     * Created on the first getInstance call and returned by every later call.
     */
    private static JAWifiManager mJAWifiManager;
    public static JAWifiManager getInstance() {
        if (mJAWifiManager == null){
            synchronized (JAWifiManager.class){
                mJAWifiManager = new JAWifiManager();
            }
        }
        return mJAWifiManager;
    }

    private JAWifiReceiverAbs mJAWifiReceiverAbs;
    /**
     * Checked by multicast for each received datagram; if it returns true, the receive loop stops
     * early.
     */
    private OnMultiCastCallBackListener mMultiCastListener;

    /**
     * Holds the lock that broadcast reuses across calls; release clears it so the next broadcast
     * creates a fresh one.
     */
    private MulticastLockSingleton mMulticastLockSingleton = new MulticastLockSingleton();

    public void release() {
        mJAWifiReceiverAbs = null;
        mMulticastLockSingleton.release();
    }

    public JAWifiReceiverAbs getJAWifiReceiverAbs() {
        return mJAWifiReceiverAbs;
    }

    public void setJAWifiReceiverAbs(JAWifiReceiverAbs JAWifiReceiverAbs){
        mJAWifiReceiverAbs = JAWifiReceiverAbs;
    }

    public void setOnMultiCastCallBackListener(OnMultiCastCallBackListener listener){
        mMultiCastListener = listener;
    }

    /**
     * Both tasks use mPort: one sends msg to it by broadcast, the other listens on it for about
     * two seconds.
     */
    public void postMultiCast(final WifiManager wifiManager, final String msg, final int mPort){
        ThreadUtils.runOnCacheThread(new Runnable() {
            @Override
            public void run() {
                broadcast(wifiManager, msg, mPort);
            }
        });
        ThreadUtils.runOnCacheThread(new Runnable() {
            @Override
            public void run() {
                multicast(wifiManager, mPort);
            }
        });
    }

    private void multicast(WifiManager wifiManager, int mPort) {

        // A new lock is created on each call, so it is separate from the shared lock used by the
        // broadcast task.
        WifiManager.MulticastLock serviceLock = wifiManager.createMulticastLock("" + new Random(10000));
        if (serviceLock.isHeld()) {
            return;
        }else
            serviceLock.acquire();

        MulticastSocket multicastSocket = null;
        try {
            multicastSocket = new MulticastSocket(mPort);
            multicastSocket.setLoopbackMode(false);
            InetAddress address = InetAddress.getByName("224.2.3.4");
            multicastSocket.joinGroup(address);
            // Each receive waits at most 2000 ms; if nothing arrives it throws
            // SocketTimeoutException, an IOException, which ends the loop through the catch block.
            multicastSocket.setSoTimeout(2000);
            long start = System.currentTimeMillis();
            String postMsgToDevice = "";
            // One buffer is reused for every packet, and only the first getLength bytes of each
            // receive are decoded, so leftover bytes from a longer earlier packet are ignored.
            byte[] buffer = new byte[2048];
            boolean isBreak = false;
            while (!isBreak){
                byte[] resultByte = buffer;
                DatagramPacket dataPacket = new DatagramPacket(resultByte, 2048);
                multicastSocket.receive(dataPacket);
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append(new String(resultByte, 0, dataPacket.getLength(), "UTF-8"));
                postMsgToDevice = stringBuilder.toString();
                Log.d(TAG, "postMsgToDevice 组播 ----> "+postMsgToDevice);
                if (mMultiCastListener != null){
                    if (mMultiCastListener.OnMultiCastCallBack(postMsgToDevice)){
                        isBreak = true;
                    }
                }
                // This overall 2000 ms window is checked only after a packet arrives. For example,
                // with packets at 500, 1500 and 2100 ms, the third packet is still delivered and
                // then the loop exits.
                if (System.currentTimeMillis() - start >= 2000)
                    break;
            }
            multicastSocket.close();
        }catch (IOException e){
            e.printStackTrace();
            Log.d(TAG, "OnMultiCastCallBack: -组播-->"+e.toString());
        }finally {
            // Runs whether the loop ended through the listener, the time window or an exception,
            // so the socket is closed and the lock is always released.
            if (multicastSocket != null) {
                multicastSocket.close();
            }
            serviceLock.release();
        }
    }

    private void broadcast(WifiManager wifiManager, String msg, int mPort) {
        // If the shared lock is already held, for example by a broadcast still running, this call
        // returns without sending anything.
        WifiManager.MulticastLock multicastLock = mMulticastLockSingleton.getMulticastLock(wifiManager);
        if (multicastLock.isHeld()) {
            return;
        }else {
            multicastLock.acquire();
        }
        // The message is encoded with the platform default charset.
        byte[] sendByte = msg.getBytes();
        DatagramSocket datagramSocket = null;
        try {
            Log.d(TAG, "broadcast: 广播发送");
            datagramSocket = new DatagramSocket();
            datagramSocket.setBroadcast(true);
            // This is the limited broadcast address, so the datagram reaches every host on the
            // local segment at mPort.
            InetAddress address = InetAddress.getByName("255.255.255.255");
            DatagramPacket datagramPacket = new DatagramPacket(sendByte, sendByte.length, address, mPort);
            datagramSocket.send(datagramPacket);
            datagramSocket.close();
            Log.d(TAG, "broadcast: 广播发送End");
        } catch (SocketException e) {
            e.printStackTrace();
        } catch (UnknownHostException e) {
            e.printStackTrace();
        } catch (IOException exception) {
            exception.printStackTrace();
        }finally {
            if (datagramSocket != null) {
                datagramSocket.close();
            }
            multicastLock.release();
        }
    }

    /**
     * Return true from the callback to stop the current receive loop in multicast.
     */
    public interface OnMultiCastCallBackListener {
        /**
         * 组播回调
         * @param msg
         * @return true 结束组播
         */
        boolean OnMultiCastCallBack(String msg);
    }

    /**
     * Each getter creates its object on the first call and returns the same object on later calls;
     * release handles only the lock.
     */
    public static class MulticastLockSingleton {

        private WifiManager.MulticastLock mLock;

        private MulticastSocket mSocket;

        private DatagramSocket mDatagramSocket;

        public WifiManager.MulticastLock getMulticastLock(WifiManager wifiManager) {
            if (mLock == null) {
                mLock = wifiManager.createMulticastLock("" + new Random(10000));
            }
            return mLock;
        }

        public MulticastSocket getMulticastSocketInstance(int mPort) throws IOException {
            if (mSocket == null) {
                mSocket = new MulticastSocket(mPort);
            }
            return mSocket;
        }

        public DatagramSocket getDatagramSocket() throws SocketException {
            if (mDatagramSocket == null) {
                mDatagramSocket = new DatagramSocket();
            }
            return mDatagramSocket;
        }

        /**
         * Releases the lock only if it is held, then drops it so the next getMulticastLock call
         * creates a new one.
         */
        public void release() {
            if (mLock != null) {
                if (mLock.isHeld()) {
                    mLock.release();
                }
                mLock = null;
            }
        }
    }

}
