/*
 * Queries the collection database on the calling thread and returns an empty map while no
 * application context is set. The selection keeps only rows whose trackId equals their event name,
 * which is how BaseCollection writes them. Ascending timestamps make later properties overwrite
 * earlier ones that share a key.
 */
package com.ja.yr.module.collection;

import android.content.Context;
import android.database.Cursor;

import com.ja.yr.module.collection.base.SchedulingUnit;
import com.ja.yr.module.collection.db.sqllite.OptDBHelper;
import com.ja.yr.module.collection.db.sqllite.entity.OptOriginUserBehaviors;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * The user's labels: the properties of the latest upload of every collected behaviour, merged
 * into one map (oldest first, so a newer value of the same key wins).
 */
public class DataCollection {

    public static Map<String, Object> getLabel() {
        Map<String, Object> labels = new HashMap<>();
        Context context = SchedulingUnit.instance().getContext();
        if (context == null) {
            return labels;
        }
        OptDBHelper helper = OptDBHelper.getInstance(context);
        // Comparing two columns leaves out appOpen rows, which carry a random trackId, and userId
        // rows, whose trackId is "userId_" plus the bundle.
        try (Cursor cursor = helper.getRDatabase().query(OptOriginUserBehaviors.TABLE_NAME,
                new String[]{OptOriginUserBehaviors.FIELD_PROPERTIES},
                OptOriginUserBehaviors.TRACK_ID + " = " + OptOriginUserBehaviors.FIELD_EVENT,
                null, null, null, OptOriginUserBehaviors.FIELD_TIMESTAMP + " ASC")) {
            while (cursor.moveToNext()) {
                try {
                    // A row whose properties are not valid JSON is skipped, and the other rows
                    // still merge.
                    JSONObject properties = new JSONObject(cursor.getString(0));
                    Iterator<String> keys = properties.keys();
                    while (keys.hasNext()) {
                        String key = keys.next();
                        labels.put(key, properties.get(key));
                    }
                } catch (Exception ignored) {
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs whether the query succeeded or failed, which balances getRDatabase's open
            // count.
            helper.closeDatabase();
        }
        return labels;
    }
}
