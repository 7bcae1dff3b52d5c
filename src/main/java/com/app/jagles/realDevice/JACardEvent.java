/*
 * Searches the card records of one camera. newSession resets the record map and makes a session,
 * and the session sends searches to the parent device's connector. The connector's replies come
 * back through onRecordAvailable, which drops other channels and hands the rest to dispatchRecord.
 */
package com.app.jagles.realDevice;

import com.bravora.commonutils.utils.Interval;
import com.dalvafen.bussiness.device.base.MonitorDevice;
import com.dalvafen.bussiness.device.dispatcher.RecordEventDispatchEntry;
import com.dalvafen.bussiness.device.event.Events;
import com.dalvafen.bussiness.device.event.SearchSession;
import com.dalvafen.bussiness.device.event.base.BaseSearchSession;
import com.dalvafen.bussiness.device.event.base.CommonEvent;
import com.dalvafen.bussiness.listener.CommandResultListener;

/**
 * Records on the device's own storage (TF card) of one camera, searched through the connector.
 */
public class JACardEvent extends CommonEvent {

    /**
     * Record type mask of a search: every type.
     */
    private static final int SEARCH_ALL_TYPES = 0xFF;

    @Override
    public SearchSession newSession() {
        // The record map is reset first, so a new session starts without an earlier session's
        // records; mSession always points to the newest session.
        initRecordMap();
        mSession = new CardSearchSession(this);
        return mSession;
    }

    private class CardSearchSession extends BaseSearchSession implements RecordEventDispatchEntry {

        private CardSearchSession(CommonEvent event) {
            super(event);
        }

        @Override
        protected int searchRecord(int startTimeSec, int endTimeSec, int requestCode, CommandResultListener listener) {
            MonitorDevice device = mCamera.getParentDevice();
            // The session passes itself as the dispatch entry, so this search's results reach
            // onRecordAvailable below.
            return device.getConnector().searchRecord(device.getConnectKey(), startTimeSec, endTimeSec,
                    SEARCH_ALL_TYPES, mCamera.getChannel(), requestCode, this, listener);
        }

        @Override
        protected void addRecordSeg(Interval recordInterval, String startServerTime, String endServerTime, int type) {
            handleInsertRepeatRecord(recordInterval, type);
        }

        @Override
        public boolean onRecordAvailable(int startTime, int endTime, int recType, int channel, int requestCode,
                                         boolean end) {
            // Results for other channels are refused with false, which leaves them for other
            // entries.
            if (channel != mCamera.getChannel()) {
                return false;
            }
            // recordSuccess runs before the last batch is dispatched.
            if (end) {
                recordSuccess();
            }
            return dispatchRecord(startTime, endTime, null, null, recType, channel, requestCode, end);
        }

        @Override
        public boolean onRecordAvailable(int startTime, int endTime, String localStartTime, String localEndTime,
                                         int recType, String name, int cloudType, int tokenPrefix, String bucket,
                                         boolean isLast) {
            // Cloud records never belong to this search and are always refused.
            return false;
        }
    }
}
