package com.zallatix.mediaplayer.lame;

import java.util.HashMap;
import java.util.Map;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioSystem;

import de.sciss.jump3r.lowlevel.LameEncoder;

/**
 * MP3 encoder for 16-bit PCM, built by LameBuilder. The LAME port jump3r does the encoding; the
 * left and right samples are interleaved into its input.
 */
public class AndroidLame {
    private final LameEncoder encoder;
    private byte[] pcm = new byte[0];

    AndroidLame(LameBuilder builder) {
        AudioFormat source = new AudioFormat(builder.inSampleRate, 16, 2, true, false);
        Map<String, Object> properties = new HashMap<>();
        properties.put(LameEncoder.P_BITRATE, builder.outBitrate);
        properties.put(LameEncoder.P_QUALITY, builder.quality);
        properties.put(LameEncoder.P_CHMODE, builder.outChannels == 1 ? "MONO" : "STEREO");
        properties.put(LameEncoder.P_VBR, false);
        AudioFormat target = new AudioFormat(LameEncoder.MPEG1L3, builder.outSampleRate,
                AudioSystem.NOT_SPECIFIED, builder.outChannels, AudioSystem.NOT_SPECIFIED,
                AudioSystem.NOT_SPECIFIED, false, properties);
        encoder = new LameEncoder(source, target);
    }

    /**
     * Encodes the first samples of left and right and returns the number of MP3 bytes written
     * into mp3Buffer.
     */
    public int encode(short[] left, short[] right, int samples, byte[] mp3Buffer) {
        if (pcm.length < samples * 4) {
            pcm = new byte[samples * 4];
        }
        for (int i = 0; i < samples; i++) {
            pcm[i * 4] = (byte) left[i];
            pcm[i * 4 + 1] = (byte) (left[i] >> 8);
            pcm[i * 4 + 2] = (byte) right[i];
            pcm[i * 4 + 3] = (byte) (right[i] >> 8);
        }
        return encoder.encodeBuffer(pcm, 0, samples * 4, mp3Buffer);
    }

    /**
     * Writes the encoder's last frames into mp3Buffer and returns their length.
     */
    public int flush(byte[] mp3Buffer) {
        return encoder.encodeFinish(mp3Buffer);
    }

    public void close() {
        encoder.close();
    }
}
