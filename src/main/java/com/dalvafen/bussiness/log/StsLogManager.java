package com.dalvafen.bussiness.log;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Hands each committed log record to every upload adapter that accepts it.
 */
public final class StsLogManager {

    private static final List<IStsLogAdapter> sAdapters = new CopyOnWriteArrayList<>();

    private StsLogManager() {
    }

    public static void addLogUploadAdapter(IStsLogAdapter adapter) {
        if (adapter != null && !sAdapters.contains(adapter)) {
            sAdapters.add(adapter);
        }
    }

    /**
     * @return whether an adapter took the record
     */
    public static boolean commit(IStsLog log) {
        boolean taken = false;
        for (IStsLogAdapter adapter : sAdapters) {
            if (adapter.accept(log)) {
                adapter.commit(log);
                taken = true;
            }
        }
        return taken;
    }
}
