package com.nordatra.base.report.base;

import com.nordatra.base.report.event.Event;

/**
 * One reporting platform that JAReporter hands events to.
 */
public interface IReporter {

    /**
     * @param debug 0 off, any other value on
     */
    void setDebugMode(int debug);

    void report(Event event);
}
