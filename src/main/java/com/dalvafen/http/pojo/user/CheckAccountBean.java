package com.dalvafen.http.pojo.user;

import com.dalvafen.http.pojo.base.BaseBeen;

/**
 * Whether an account exists: data.result is 0 for an account nobody registered.
 */
public class CheckAccountBean extends BaseBeen {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private int result;

        public int getResult() {
            return result;
        }
    }
}
