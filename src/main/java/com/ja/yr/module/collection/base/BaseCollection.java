package com.ja.yr.module.collection.base;

import android.content.ContentValues;

import com.ja.yr.module.collection.db.sqllite.OptDBManager;
import com.ja.yr.module.collection.db.sqllite.entity.OptOriginUserBehaviors;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * One collected user behaviour: start gathers its properties with put, and upload stores them as
 * the latest row of the event (keyed by the event name), from which DataCollection reads labels.
 */
public abstract class BaseCollection {

    private final Map<String, Object> mProperties = new LinkedHashMap<>();

    public abstract void start();

    public abstract String getEvent();

    protected void put(String key, Object value) {
        mProperties.put(key, value);
    }

    protected void upload() {
        ContentValues values = new ContentValues();
        values.put(OptOriginUserBehaviors.TRACK_ID, getEvent());
        values.put(OptOriginUserBehaviors.FIELD_EVENT, getEvent());
        values.put(OptOriginUserBehaviors.FIELD_PROPERTIES, new JSONObject(mProperties).toString());
        values.put(OptOriginUserBehaviors.FIELD_TIMESTAMP, System.currentTimeMillis());
        List<ContentValues> rows = new ArrayList<>();
        rows.add(values);
        OptDBManager.getInstance().insertOrUpdateData(OptOriginUserBehaviors.TABLE_NAME, rows);
    }
}
