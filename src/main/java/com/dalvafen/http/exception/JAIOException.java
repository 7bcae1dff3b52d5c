package com.dalvafen.http.exception;

import java.io.IOException;

/**
 * Transport failure handed to the listeners: either the wrapped IOException or the HTTP code of an
 * answer that is not 2xx/500 (the code is -1 for a wrapped exception).
 */
public class JAIOException extends IOException {
    private final int mCode;

    public JAIOException(IOException e) {
        super(e == null ? null : e.getMessage(), e);
        mCode = -1;
    }

    public JAIOException(int code) {
        super("http code " + code);
        mCode = code;
    }

    public int getCode() {
        return mCode;
    }
}
