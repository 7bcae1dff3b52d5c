package com.dalvafen.http.pojo;

import com.dalvafen.http.pojo.base.BaseInfo;

/**
 * The answer of an image upload the help page asked for, handed back under the request's name.
 */
public class HelpImageResponInfo extends BaseInfo {
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
