package com.zallatix.mediaplayer.lame;

/**
 * Settings of an MP3 encoder: input and output sample rates, output channels, bitrate in kbps and
 * LAME quality (0 best to 9 fastest).
 */
public class LameBuilder {
    public int inSampleRate = 44100;
    public int outSampleRate = 44100;
    public int outChannels = 2;
    public int outBitrate = 128;
    public int quality = 5;

    public LameBuilder setInSampleRate(int inSampleRate) {
        this.inSampleRate = inSampleRate;
        return this;
    }

    public LameBuilder setOutSampleRate(int outSampleRate) {
        this.outSampleRate = outSampleRate;
        return this;
    }

    public LameBuilder setOutChannels(int outChannels) {
        this.outChannels = outChannels;
        return this;
    }

    public LameBuilder setOutBitrate(int outBitrate) {
        this.outBitrate = outBitrate;
        return this;
    }

    public LameBuilder setQuality(int quality) {
        this.quality = quality;
        return this;
    }

    public AndroidLame build() {
        return new AndroidLame(this);
    }
}
