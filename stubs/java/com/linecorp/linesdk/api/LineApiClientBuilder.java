// Stand-in for the LINE SDK's client builder (com.linecorp.linesdk:linesdk is not served).
package com.linecorp.linesdk.api;

import android.content.Context;

public class LineApiClientBuilder {
    private final String channelId;

    public LineApiClientBuilder(Context context, String channelId) {
        this.channelId = channelId;
    }

    public LineApiClient build() {
        return () -> android.util.Log.i("LineApiClient", "logout of channel " + channelId + ": no LINE session");
    }
}
