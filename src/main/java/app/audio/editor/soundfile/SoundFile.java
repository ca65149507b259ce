package app.audio.editor.soundfile;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Locale;

import javazoom.jl.decoder.Bitstream;
import javazoom.jl.decoder.Decoder;
import javazoom.jl.decoder.Header;
import javazoom.jl.decoder.SampleBuffer;

/**
 * A decoded MP3 file as the trim screen needs it: one gain per MP3 frame for the waveform, the
 * byte offset of every frame for playing a part of the file, and its format figures. The pure
 * Java decoder jlayer does the decoding.
 */
public class SoundFile {

    /**
     * Told of the decoding progress as a fraction; returning false stops the decoding.
     */
    public interface ProgressListener {
        boolean onProgress(double fractionComplete);
    }

    private int sampleRate;
    private int samplesPerFrame;
    private int numFrames;
    private int[] frameGains = new int[1024];
    private int[] frameOffsets = new int[1024];
    private long fileSize;
    private long bitrateSum;

    /**
     * Decodes the file, or returns null when it is not an MP3 file or the listener stops the
     * decoding.
     */
    public static SoundFile create(String path, ProgressListener listener) throws IOException {
        File file = new File(path);
        if (!file.exists()) {
            throw new FileNotFoundException(path);
        }
        if (!file.getName().toLowerCase(Locale.ENGLISH).endsWith(".mp3")) {
            return null;
        }
        SoundFile soundFile = new SoundFile();
        return soundFile.read(file, listener) ? soundFile : null;
    }

    private boolean read(File file, ProgressListener listener) throws IOException {
        fileSize = file.length();
        long[] consumed = new long[1];
        InputStream in = new FilterInputStream(new BufferedInputStream(new FileInputStream(file))) {
            @Override
            public int read(byte[] b, int off, int len) throws IOException {
                int n = super.read(b, off, len);
                consumed[0] += Math.max(n, 0);
                return n;
            }
        };
        Bitstream bitstream = new Bitstream(in);
        Decoder decoder = new Decoder();
        try {
            int offset = bitstream.header_pos();
            Header header;
            while ((header = bitstream.readFrame()) != null) {
                SampleBuffer buffer = (SampleBuffer) decoder.decodeFrame(header, bitstream);
                if (numFrames == frameGains.length) {
                    frameGains = Arrays.copyOf(frameGains, numFrames * 2);
                    frameOffsets = Arrays.copyOf(frameOffsets, numFrames * 2);
                }
                int channels = decoder.getOutputChannels();
                int samples = buffer.getBufferLength() / channels;
                frameGains[numFrames] = rms(buffer.getBuffer(), samples * channels);
                frameOffsets[numFrames] = offset;
                numFrames++;
                offset += header.framesize + 4;
                sampleRate = header.frequency();
                samplesPerFrame = Math.max(samplesPerFrame, samples);
                bitrateSum += header.bitrate();
                bitstream.closeFrame();
                if (listener != null && !listener.onProgress((double) consumed[0] / fileSize)) {
                    return false;
                }
            }
        } catch (Exception e) {
            throw new IOException("Cannot decode " + file, e);
        } finally {
            in.close();
        }
        return numFrames > 0;
    }

    private static int rms(short[] samples, int length) {
        double sum = 0;
        for (int i = 0; i < length; i++) {
            sum += (double) samples[i] * samples[i];
        }
        return length == 0 ? 0 : (int) Math.sqrt(sum / length);
    }

    public String getFiletype() {
        return "MP3";
    }

    public int getSampleRate() {
        return sampleRate;
    }

    public int getSamplesPerFrame() {
        return samplesPerFrame;
    }

    public int getNumFrames() {
        return numFrames;
    }

    /**
     * The loudness of every frame, 0 to 32767.
     */
    public int[] getFrameGains() {
        return frameGains;
    }

    public int getAvgBitrateKbps() {
        return numFrames == 0 ? 0 : (int) Math.round(bitrateSum / (double) numFrames / 1000);
    }

    /**
     * The byte offset in the file where the given frame starts, or -1 for a frame outside the
     * file.
     */
    public int getSeekableFrameOffset(int frame) {
        if (frame < 0 || frame >= numFrames) {
            return -1;
        }
        return frameOffsets[frame];
    }
}
