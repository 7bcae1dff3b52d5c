package com.dalvafen.device.receiver.wifi;

import android.content.Context;

import com.nordatra.base.log.JALog;
import com.nordatra.base.utils.phone.NetworkUtil;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.MulticastSocket;
import java.net.SocketException;
import java.net.UnknownHostException;

/**
 * 广播处理，广播接收监听
 */

public class MulticastHelper {

    public static final int DEFAULT_PORT = 12306;
    public static final int NVR_PORT = 9013;
    private static final String TAG = "MulticastHelper";
    private static final String MULTICAST_ADDR = "224.2.3.4";
    private static final String BROADCAST_ADDR = "255.255.255.255";

    /**
     * Used only to look up the current Wi-Fi info when broadcasting to a port other than NVR_PORT.
     */
    private Context mContext;
    /**
     * A non-null value also acts as the flag read by isReceiverRegistered and as the loop
     * condition in multicast.
     */
    private MulticastSocket mMultiSocket;
    /**
     * Shared by sends to NVR_PORT and by the broadcast receive loop. It is bound to an ephemeral
     * port, so that loop receives datagrams addressed to whichever port the system picked.
     */
    private DatagramSocket mBroadcastSocket;

    private OnMultiCastCallbackListener mListener;

    public MulticastHelper(Context context) {
        mContext = context;
        initBroadcastSocket();
    }

    private void initBroadcastSocket() {
        try {
            mBroadcastSocket = new DatagramSocket();
            mBroadcastSocket.setBroadcast(true);
        } catch (SocketException e) {
            e.printStackTrace();
        }
    }

    /**
     * setLoopbackMode(false) asks for loopback to stay on, so datagrams this host sends to the
     * group can also be received here.
     */
    private void initMultiSocket() {
        try {
            InetAddress address = InetAddress.getByName(MULTICAST_ADDR);
            mMultiSocket = new MulticastSocket(DEFAULT_PORT);
            mMultiSocket.setLoopbackMode(false);
            mMultiSocket.joinGroup(address);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void release() {
        mContext = null;
        mListener = null;

        if (mBroadcastSocket != null) {
            mBroadcastSocket.close();
            mBroadcastSocket = null;
        }
        if (mMultiSocket != null) {
            mMultiSocket.close();
            mMultiSocket = null;
        }
    }

    public boolean isReceiverRegistered() {
        return mMultiSocket != null;
    }

    /**
     * While mMultiSocket is set, another call only replaces the listener on the multicast side.
     * The broadcast thread, however, starts on every call with broadcast true, so repeated calls
     * can run several loops on the same socket, all sharing one listener.
     */
    public void registerReceiveListener(OnMultiCastCallbackListener listener, boolean broadcast, boolean multiCast) {
        mListener = listener;

        if (broadcast) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    broadcast();
                }
            }).start();
        }
        if (multiCast && mMultiSocket == null) {
            initMultiSocket();
            // initMultiSocket swallows its errors, so a null socket here means setup failed and no
            // thread is started.
            if (mMultiSocket != null) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        multicast();
                    }
                }).start();
            }
        }
    }

    public boolean postData(String msg, int mPort) {
        return broadcast(msg, mPort);
    }

    private boolean broadcast(String msg, int mPort) {
        if (msg == null || msg.length() == 0) {
            return false;
        }

        DatagramSocket broadcastSocket = null;
        try {
            // NVR_PORT reuses the long-lived socket that the broadcast loop reads from, so
            // datagrams sent back to its port reach the listener. Other ports get a new socket
            // bound to port 57999 on the address at index 1 of the Wi-Fi info when that info
            // exists, and to an ephemeral port otherwise.
            if (mPort == NVR_PORT) {
                broadcastSocket = mBroadcastSocket;
            } else {
                String[] wifiConnectedInfo = NetworkUtil.getCurrentWifiConnectedInfo(mContext);
                if (wifiConnectedInfo != null) {
                    broadcastSocket = new DatagramSocket(57999, InetAddress.getByName(wifiConnectedInfo[1]));
                } else {
                    broadcastSocket = new DatagramSocket();
                }
                broadcastSocket.setBroadcast(true);
            }
            // Only the NVR_PORT branch can leave this null, which happens when the constructor
            // failed to open mBroadcastSocket or release has already run.
            if (broadcastSocket == null) {
                return false;
            }

            InetAddress address = InetAddress.getByName(BROADCAST_ADDR);
            byte[] data = msg.getBytes();
            DatagramPacket packet = new DatagramPacket(data, data.length, address, mPort);
            JALog.i(TAG, "broadcast: send " + mPort + "\t address:" + address + "\t data=\n" + msg);
            broadcastSocket.send(packet);
            JALog.i(TAG, "broadcast: send end");
            if (mPort != NVR_PORT) {
                broadcastSocket.close();
            }
        } catch (SocketException e) {
            e.printStackTrace();
            return false;
        } catch (UnknownHostException e) {
            e.printStackTrace();
            return false;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            // Per-call sockets are closed on every path, including exceptions, while the shared
            // NVR_PORT socket stays open for the receive loop.
            if (mPort != NVR_PORT && broadcastSocket != null) {
                broadcastSocket.close();
            }
        }
        // A true result means send returned without an exception, not that any host received the
        // data.
        return true;
    }

    /**
     * Ends when the listener returns true or receive throws, for example after release closes the
     * socket. This loop does not close the socket, because sends to NVR_PORT still use it.
     */
    private void broadcast() {
        try {
            byte[] buffer = new byte[4096];
            String postMsgToDevice;
            while (mBroadcastSocket != null) {
                DatagramPacket dataPacket = new DatagramPacket(buffer, 4096);
                mBroadcastSocket.receive(dataPacket);

                // The buffer is reused and only getLength bytes are decoded; datagrams longer than
                // 4096 bytes are truncated to the buffer size.
                postMsgToDevice = new String(buffer, 0, dataPacket.getLength(), "UTF-8");
                JALog.i(TAG, "broadcast recv ----> " + postMsgToDevice);

                if (mListener != null) {
                    if (mListener.onMultiCastCallback(postMsgToDevice)) {
                        break;
                    }
                }
            }
        } catch (SocketException e) {
            e.printStackTrace();
        } catch (UnknownHostException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * When this loop ends it closes and nulls mMultiSocket, so isReceiverRegistered returns false
     * and a later registerReceiveListener can open a new multicast socket.
     */
    private void multicast() {
        try {
            byte[] buffer = new byte[10240];
            String postMsgToDevice;
            while (mMultiSocket != null) {
                DatagramPacket dataPacket = new DatagramPacket(buffer, 10240);
                mMultiSocket.receive(dataPacket);

                postMsgToDevice = new String(buffer, 0, dataPacket.getLength(), "UTF-8");
                JALog.i(TAG, "multicast 组播 ----> " + dataPacket.getLength() + " " + postMsgToDevice);

                if (mListener != null) {
                    if (mListener.onMultiCastCallback(postMsgToDevice)) {
                        break;
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (mMultiSocket != null) {
                mMultiSocket.close();
            }
            mMultiSocket = null;
        }
    }

    /**
     * Returning true stops only the loop that delivered the message; both receive loops call this
     * same listener.
     */
    public interface OnMultiCastCallbackListener {
        boolean onMultiCastCallback(String msg);
    }
}
