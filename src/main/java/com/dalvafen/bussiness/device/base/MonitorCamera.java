/*
 * One channel of a MonitorDevice. bind attaches it to its parent device and creates the channel's
 * CommonOption and PTZ. Until bind runs, options and PTZ are null, the connection queries return
 * false and connect does nothing. Device-storage events are built on first use by the subclass's
 * createEvents; cloud events are supplied from outside; the talk session is created once, on first
 * request. Connection state and connect are passed to the parent device with this camera's channel
 * number.
 */
package com.dalvafen.bussiness.device.base;

import android.content.Context;

import com.dalvafen.bussiness.device.common.CamProperty;
import com.dalvafen.bussiness.device.event.Events;
import com.dalvafen.bussiness.device.option.Options;
import com.dalvafen.bussiness.device.option.base.CommonOption;
import com.dalvafen.bussiness.device.ptz.PTZ;
import com.dalvafen.bussiness.device.talk.TalkSession;

/**
 * One channel of a MonitorDevice, with its own options, PTZ control and record events.
 */
public abstract class MonitorCamera {

    protected final CamProperty mProperty;
    protected MonitorDevice mParentDevice;
    private CommonOption mOptions;
    private PTZ mPTZ;
    private Events mEvents;
    private Events mCloudEvent;
    private TalkSession mTalkSession;

    protected MonitorCamera(CamProperty property) {
        mProperty = property;
    }

    /**
     * Record events of the device's own storage (TF card) for this channel.
     */
    protected abstract Events createEvents();

    public void bind(MonitorDevice device) {
        // Binding the same device again keeps the existing options and PTZ; binding a different
        // device replaces both with new ones.
        if (mParentDevice == device) {
            return;
        }
        mParentDevice = device;
        mOptions = new CommonOption();
        mOptions.bindDevice(device);
        mOptions.setChannel(getChannel());
        mPTZ = new PTZ(this);
    }

    public MonitorDevice getParentDevice() {
        return mParentDevice;
    }

    public CamProperty getProperty() {
        return mProperty;
    }

    public int getChannel() {
        return mProperty.channel;
    }

    public String getConnectKey() {
        return mParentDevice != null ? mParentDevice.getConnectKey() : null;
    }

    /**
     * The channel's own options; the only camera of a device shares the device's.
     */
    public Options getOptions() {
        // With one channel or fewer, the device's options are returned, so a single-channel device
        // keeps its settings in one place; with two or more channels, the CommonOption bound to
        // this channel is returned.
        if (mParentDevice != null && mParentDevice.getChannelCount() <= 1) {
            return mParentDevice.getOptions();
        }
        return mOptions;
    }

    public PTZ getPTZ() {
        return mPTZ;
    }

    /**
     * Synchronized, so concurrent callers get the same session; only the first call's context is
     * used to create it.
     */
    public synchronized TalkSession getTalkSession(Context context) {
        if (mTalkSession == null) {
            mTalkSession = new TalkSession(this, context);
        }
        return mTalkSession;
    }

    public Events getEvents() {
        // Built on first call and bound to this camera before it is returned.
        if (mEvents == null) {
            mEvents = createEvents();
            mEvents.bindCamera(this);
        }
        return mEvents;
    }

    public Events getCloudEvent() {
        return mCloudEvent;
    }

    public void bindCloudEvent(Events events) {
        // Replaces any previous cloud events; passing null clears them.
        mCloudEvent = events;
        if (events != null) {
            events.bindCamera(this);
        }
    }

    public boolean isConnected() {
        return mParentDevice != null && mParentDevice.isConnected(getChannel());
    }

    public boolean isConnecting() {
        return mParentDevice != null && mParentDevice.isConnecting(getChannel());
    }

    public void connect() {
        if (mParentDevice != null) {
            mParentDevice.connect(getChannel());
        }
    }
}
