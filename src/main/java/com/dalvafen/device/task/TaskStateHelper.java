package com.dalvafen.device.task;

/**
 * States a step records with BaseTask.updateState, read back through
 * DeviceTaskManager.getTaskState for the add log.
 */
public class TaskStateHelper {

    public enum COMMON {
        DEFAULT,
        ERROR
    }

    public enum VCON {
        GOT,
        FAILED,
        AUTH_FAILED,
        NO_RESPONSE
    }

    public enum BLUETOOTH {
        RECEIVED,
        NO_RESPONSE,
        SEND_FAILED,
        CONFIG_FAILED
    }

    public enum THIRD_DEVICE {
        REQUEST_THIRDPARAM_SUCCESS_EMPTY,
        REQUEST_THIRDPARAM_FAILED
    }
}
