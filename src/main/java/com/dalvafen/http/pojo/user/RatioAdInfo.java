package com.dalvafen.http.pojo.user;

import com.dalvafen.http.pojo.base.BaseBeen;

/**
 * The ad settings of the app.
 */
public class RatioAdInfo extends BaseBeen {
    private AdShowDetail data;

    public AdShowDetail getData() {
        return data;
    }
}
