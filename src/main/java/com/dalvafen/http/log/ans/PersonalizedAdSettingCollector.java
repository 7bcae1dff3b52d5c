package com.dalvafen.http.log.ans;

import java.util.List;

/**
 * What PersonalizedAdSettingLogger collects (the calls it takes before upload).
 */
public interface PersonalizedAdSettingCollector extends CommonANSCollector {
    void recordStatus(boolean status);

    void recordDealerModel(List<String> dealer2Model);
}
