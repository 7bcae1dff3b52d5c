package com.dalvafen.http.pojo;

import com.dalvafen.http.pojo.base.BaseInfo;

/**
 * The answer of a POST the help page asked for, handed back under the request's name.
 */
public class HelpTextResponInfo extends BaseInfo {
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
