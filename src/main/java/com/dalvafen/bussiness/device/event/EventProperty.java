package com.dalvafen.bussiness.device.event;

import java.util.List;
import java.util.Set;

/**
 * One recording segment on the timeline, typed by an Events RECORD_* code. splitSelf and
 * getHighPriorityAIType may return null, and getAITypes may hold only some supported types, so
 * callers must check before use.
 */
public interface EventProperty {

    /**
     * 获取在时间轴上的开始时间点
     *
     * @return int
     */
    int getStartTime();

    /**
     * 获取在时间轴上的结束时间点
     *
     * @return int
     */
    int getEndTime();

    /**
     * 获取在时间轴上的最终开始时间点
     *
     * @return int
     */
    int getFinalStartTimePoint();

    /**
     * 获取录像时长（秒）
     *
     * @return int
     */
    int getDuration();

    /**
     * 获取触发录像的事件类型，如 {@link Events#RECORD_CONTINUOUS}、{@link Events#RECORD_MOTION}、{@link Events#RECORD_PRECISION_HUMAN}
     *
     * @return int
     */
    int getType();

    /**
     * 按时间点拆分当前片段，无需拆分时可能返回 null
     *
     * @return List
     */
    List<EventProperty> splitSelf();

    /**
     * 获取录像片段的索引
     *
     * @return int
     */
    int getIndex();

    /**
     * 是否为人形报警片段
     *
     * @return boolean
     */
    boolean isHumanoidType();

    /**
     * 返回片段内的时间点
     *
     * @return List<Integer>
     */
    List<Integer> getTimePoints();

    /**
     * 添加AI侦测类型标签
     *
     * @param aiTypes 送来的标签
     */
    void addAITypes(List<AIType> aiTypes);

    /**
     * 获取AI侦测类型
     *
     * @return {@link Set<AIType>} 不一定包含所有已支持的侦测类型
     */
    Set<AIType> getAITypes();

    /**
     * 根据优先级获取优先的AIType
     *
     * @return {@link AIType} null 说明无AI类型
     */
    AIType getHighPriorityAIType();

    String getLocalStartTime();

    String getLocalEndTime();
}
