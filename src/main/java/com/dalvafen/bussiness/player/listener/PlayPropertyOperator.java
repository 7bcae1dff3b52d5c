package com.dalvafen.bussiness.player.listener;

import java.util.Map;

/**
 * The player behind a PlayProperty: it applies committed changes and answers reads.
 */
public interface PlayPropertyOperator {
    void onPropertyChanged(Map<String, Object> properties);

    Object get(String key, int index);
}
