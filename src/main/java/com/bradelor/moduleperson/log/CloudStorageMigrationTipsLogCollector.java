/*
 * Declares the one value a migration tips log collects: the tip position.
 */
package com.bradelor.moduleperson.log;

import com.dalvafen.bussiness.log.IStsLogCollector;

public interface CloudStorageMigrationTipsLogCollector extends IStsLogCollector {
    void tipPosition(String position);
}
