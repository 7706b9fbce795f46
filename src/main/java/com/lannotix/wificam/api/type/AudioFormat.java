/*
 * Mutable holder for the four integer properties of a preview audio stream. Each field stays 0
 * until its setter is called, and nothing here checks the values' ranges or whether they agree
 * with each other.
 */
package com.lannotix.wificam.api.type;

/**
 * Audio format of the preview stream, as JWificamPreview.readAudioFormat parses it.
 */
public class AudioFormat {
    /**
     * No codec constants are defined here, so the int is stored exactly as the caller parsed it.
     */
    private int codec;
    private int frequency;
    private int nChannels;
    private int sampleBits;

    public void setCodec(int codec) {
        this.codec = codec;
    }

    public void setFrequency(int frequency) {
        this.frequency = frequency;
    }

    public void setNChannels(int nChannels) {
        this.nChannels = nChannels;
    }

    public void setSampleBits(int sampleBits) {
        this.sampleBits = sampleBits;
    }

    public int getCodec() {
        return codec;
    }

    public int getFrequency() {
        return frequency;
    }

    public int getNChannels() {
        return nChannels;
    }

    public int getSampleBits() {
        return sampleBits;
    }
}
