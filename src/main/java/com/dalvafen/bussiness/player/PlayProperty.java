/*
 * Collects key-value property changes under a lock and hands them to a PlayPropertyOperator as one
 * map on commit; reads skip the batch and go straight to that operator.
 */
package com.dalvafen.bussiness.player;

import com.dalvafen.bussiness.player.listener.PlayPropertyOperator;

import java.util.HashMap;
import java.util.Map;

/**
 * Batches property changes for a player: put collects them and commit hands them over together.
 */
public class PlayProperty {

    private final Map<String, Object> mPending = new HashMap<>();
    private PlayPropertyOperator mOperator;

    public void setOnPropertyOperator(PlayPropertyOperator operator) {
        mOperator = operator;
    }

    public PlayProperty put(String key, Object value) {
        synchronized (mPending) {
            mPending.put(key, value);
        }
        return this;
    }

    public void commit() {
        Map<String, Object> changes;
        synchronized (mPending) {
            // The batch is copied and cleared inside the lock, so a put made during delivery goes
            // into the next commit.
            changes = new HashMap<>(mPending);
            mPending.clear();
        }
        // With no operator set, committed changes are dropped, not kept for later.
        if (mOperator != null && !changes.isEmpty()) {
            mOperator.onPropertyChanged(changes);
        }
    }

    public Object get(String key) {
        return get(key, 0);
    }

    public Object get(String key, int index) {
        return mOperator != null ? mOperator.get(key, index) : null;
    }
}
