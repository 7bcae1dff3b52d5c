package com.dalvafen.moduleaudio.core;

/**
 * Settings of the talk audio processing: sample rate, automatic gain (0: off), fixed gain in dB
 * and echo tail in milliseconds (0: no echo suppression).
 */
public class AudConfig {

    final int sampleRate;
    final int agc;
    final int gain;
    final int echo;

    private AudConfig(Builder builder) {
        sampleRate = builder.sampleRate;
        agc = builder.agc;
        gain = builder.gain;
        echo = builder.echo;
    }

    public static class Builder {
        private int sampleRate = 8000;
        private int agc;
        private int gain;
        private int echo;

        public Builder setSampleRate(int sampleRate) {
            this.sampleRate = sampleRate;
            return this;
        }

        public Builder setAgc(int agc) {
            this.agc = agc;
            return this;
        }

        public Builder setGain(int gain) {
            this.gain = gain;
            return this;
        }

        public Builder setEcho(int echo) {
            this.echo = echo;
            return this;
        }

        public AudConfig build() {
            return new AudConfig(this);
        }
    }
}
