package com.dalvafen.http.pojo;

import com.dalvafen.http.pojo.base.BaseInfo;

/**
 * The answer of a GET the help page asked for, handed back to the page under the request's name.
 */
public class HelpFeedbackInfo extends BaseInfo {
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
