package com.dalvafen.http.api.nonce;

import com.dalvafen.http.api.VRCamOpenApi;
import com.dalvafen.http.api.base.BaseAPI;
import com.dalvafen.http.http.JAHttpManager;
import com.dalvafen.http.http.request.JARequestBuild;
import com.dalvafen.http.pojo.nonce.NonceInfo;

import java.io.IOException;

import okhttp3.Request;

/**
 * First step of a nonce-first request: fetches a one-time nonce from "/secure/nonce" at once and
 * hands it (or null and the failure) to getMessageNonce, together with the tag that the second
 * request must carry. getTag is that tag, so the caller can cancel the whole chain.
 */
public abstract class NonceAbstract extends BaseAPI {
    private final long mTag;

    public NonceAbstract(JAHttpManager.ClientTag clientTag) {
        JARequestBuild build = new JARequestBuild();
        build.setUrl(VRCamOpenApi.getHostName() + "/secure/nonce");
        build.setGet();
        Request request = build.build();
        // The tag is known before the call goes out, so the callback always sees it.
        mTag = (long) request.tag();
        doCall(clientTag, request, NonceInfo.class, (status, info, e) -> {
            NonceInfo nonceInfo = (NonceInfo) info;
            if (status == 1 && nonceInfo != null && nonceInfo.getNonce() != null) {
                getMessageNonce(nonceInfo, getTag(), null);
            } else {
                getMessageNonce(null, getTag(), e != null ? e : new IOException("nonce request failed: " + status));
            }
        });
    }

    protected abstract void getMessageNonce(NonceInfo nonceInfo, long tag, IOException e);

    public long getTag() {
        return mTag;
    }
}
