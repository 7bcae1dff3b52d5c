/*
 * Room access to stored local events: insert, delete by id, and read all rows.
 */
package com.nordatra.base.report.database;

import java.util.List;

public interface LocalEventDao {
    void delete(LocalEventEntity localEventEntity);

    List<LocalEventEntity> getAll();

    void insert(LocalEventEntity localEventEntity);
}
