package com.bravora.modulemain.pojo;

/**
 * The signed play address of a cloud recording and, for spliced (multi-lens) recordings, the
 * splicing info that came with it (JSON, else null).
 */
public class CloudSignResult {

    private final String signedResult;
    private final String splicingResult;

    public CloudSignResult(String signedResult, String splicingResult) {
        this.signedResult = signedResult;
        this.splicingResult = splicingResult;
    }

    public String getSignedResult() {
        return signedResult;
    }

    public String getSplicingResult() {
        return splicingResult;
    }
}
