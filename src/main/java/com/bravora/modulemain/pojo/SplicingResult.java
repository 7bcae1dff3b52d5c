package com.bravora.modulemain.pojo;

/**
 * The splicing info of a spliced (multi-lens) cloud recording, read from JSON: which way the
 * lenses are joined (Player.CHANNEL_SPLICING_DIR_*).
 */
public class SplicingResult {

    private Splicing splicing;

    public Splicing getSplicing() {
        return splicing;
    }

    public static class Splicing {

        private int splicingDir;

        public int getSplicingDir() {
            return splicingDir;
        }
    }
}
