// Stands in for the camera's SDK (com.lannotix.wificam.sdk.*): audio format of a stream.
package com.lannotix.wificam.sdk.type;

public class StreamAudioFormat {
    private final int rate;
    private final int bits;
    private final int channels;

    public StreamAudioFormat(int rate, int bits, int channels) {
        this.rate = rate;
        this.bits = bits;
        this.channels = channels;
    }

    /** Sample rate. */
    public int getFrequency() {
        return rate;
    }

    /** Sample bits. */
    public int getSampleBits() {
        return bits;
    }

    /** Channels. */
    public int getNChannels() {
        return channels;
    }
}
