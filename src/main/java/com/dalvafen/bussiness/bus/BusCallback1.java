package com.dalvafen.bussiness.bus;

import java.io.IOException;

public interface BusCallback1 {
    void onDataAvailable(int errorId, String arg1, String arg2, IOException e);
}
