package com.dalvafen.http.pojo.user;

import java.io.Serializable;
import java.util.List;

/**
 * Price ranges of an ad placement chosen by the user's labels: each rule names a label, the value it must have and the range id it gives; rangeId is the one chosen for this user.
 */
public class UserGroupForTagConfig implements Serializable {
    private String rangeId;
    private List<LabelRule> rules;

    public String getRangeId() {
        return rangeId;
    }

    public void setRangeId(String rangeId) {
        this.rangeId = rangeId;
    }

    public List<LabelRule> getRules() {
        return rules;
    }

    /**
     * One label rule: when the user's label has this value, the placement uses this range.
     */
    public static class LabelRule implements Serializable {
        private String label;
        private String value;
        private String rangeId;

        public String getLabel() {
            return label;
        }

        public String getValue() {
            return value;
        }

        public String getRangeId() {
            return rangeId;
        }
    }
}
