/*
 * Maps AI detection labels to enum constants, each with a description, a priority where a smaller
 * number ranks higher, and a numeric code. Label parsing ignores case and falls back to UNKNOWN,
 * and the top-priority type is picked by scanning a collection.
 */
package com.dalvafen.bussiness.device.event;

import java.util.Collection;

public enum AIType {
    HUMAN("Human", 1, 3),
    PET("Pet", 2, 5),
    VEHICLE("Vehicle", 3, 4),
    UNKNOWN("Unknown", -99, -99);

    AIType(String describe, int priority, int code) {
        this.description = describe;
        this.priority = priority;
        this.code = code;
    }

    public static AIType getAIType(String type) {
        AIType aiType = UNKNOWN;
        // Any label other than the three known ones keeps the UNKNOWN default.
        switch (type.toLowerCase()) {
            case "human":
                aiType = HUMAN;
                break;
            case "pet":
                aiType = PET;
                break;
            case "vehicle":
                aiType = VEHICLE;
                break;
        }
        return aiType;
    }

    public int getAICode() {
        return code;
    }

    /**
     * Returns null for a null or empty collection, so callers must check for null.
     */
    public static AIType getHighPriorityAIType(Collection<AIType> aiTypes) {
        AIType resultType = null;
        if (aiTypes != null && !aiTypes.isEmpty()) {
            for (AIType aiType : aiTypes) {
                // Because the test is <=, the last type with the lowest priority wins; for example
                // {PET(2), HUMAN(1)} yields HUMAN.
                if (resultType == null || aiType.priority <= resultType.priority) {
                    resultType = aiType;
                }
            }
        }
        return resultType;
    }

    public String getDescription() {
        return description;
    }

    private final String description;

    private final int priority;

    private final int code;
}
