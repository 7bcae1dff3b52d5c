package com.dalvafen.device.task;

/**
 * Arguments a screen gives the next step: skip it, stop the chain before it (bbreak), or run it
 * with these objects after delayTime milliseconds.
 */
public class TaskExecParam {
    public boolean skip;
    public boolean bbreak;
    public long delayTime;
    public Object[] objects;
}
