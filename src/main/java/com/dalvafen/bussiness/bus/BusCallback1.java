/*
 * Answer of a bus request that carries a signed result and a spliced result.
 */
package com.dalvafen.bussiness.bus;

import java.io.IOException;

public interface BusCallback1 {
    void onDataAvailable(int errorId, String signedResult, String splicingResult, IOException e);
}
