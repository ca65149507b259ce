/*
 * Stateless static helpers for Android audio work. They read the device's output sample rate and
 * buffer size from AudioManager properties and convert between 16-bit little-endian PCM byte
 * arrays and short arrays. They also read a media file's duration and filesystem path from a Uri,
 * detect connected headsets, and check low-latency audio features. The class has no fields, so
 * each method stands alone, and callers supply the Context for any system lookup.
 */
package com.zallatix.mediaplayer.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;

public class AudioUtil {

    /**
     * Gets the output sample rate and the frames per buffer of the device
     *
     * @param activityContext The activity context
     * @return an array holding the sample rate and the frames per buffer
     */
    public static int[] getSampleSize(Context activityContext) {
        // Index 0 holds the sample rate and index 1 the frames per buffer. Both stay 0 below
        // JELLY_BEAN_MR1, because the properties are read only from that level on.
        int[] samplePerFrameArray = new int[2];
        int sampleRate = 0;
        int framesPerBlock = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            String sampleSize = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 ? ((AudioManager) activityContext.getSystemService(Context.AUDIO_SERVICE)).getProperty(AudioManager.PROPERTY_OUTPUT_SAMPLE_RATE) : null;
            try {
                // A missing or empty property falls back to 44100, and a non-numeric value is
                // caught and given the same default.
                sampleRate = !TextUtils.isEmpty(sampleSize) ? Integer.parseInt(sampleSize) : 44100;
            } catch (Exception ignored) {
                sampleRate = 44100;
            }

            // Rates outside 4000–48000 Hz are replaced. For example, a reported 96000 becomes
            // 44100.
            if (sampleRate < 4000 || sampleRate > 48000)
                sampleRate = 44100;
            samplePerFrameArray[0] = sampleRate;
            String blockSize = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 ? ((AudioManager) activityContext.getSystemService(Context.AUDIO_SERVICE)).getProperty(AudioManager.PROPERTY_OUTPUT_FRAMES_PER_BUFFER) : null;
            try {
                // Frames per buffer default to 512 when the value is missing or unparsable. Unlike
                // the sample rate, no range check is applied afterwards.
                framesPerBlock = !TextUtils.isEmpty(blockSize) ? Integer.parseInt(blockSize) : 512;
            } catch (Exception ignored) {
                framesPerBlock = 512;
            }
            samplePerFrameArray[1] = framesPerBlock;
        }
        return samplePerFrameArray;
    }

    /**
     * Converts the specified byte array to a short array
     *
     * @param data the byte array to convert
     * @return a short array
     */
    public static short[] bytesToShorts(final byte[] data) {
        // Integer division drops a trailing odd byte, so 5 input bytes yield 2 shorts.
        short[] shorts = new short[data.length / 2];

        final int sz = shorts.length;
        for (int i = 0; i < sz; i++)
            shorts[i] = (short) ((data[i * 2] & 0xff) | ((data[i * 2 + 1] & 0xff) << 8));
        return shorts;
    }

    /**
     * Gets the duration of the music
     *
     * @param activityContext The activity context
     * @param data            The path of the file
     * @return duration in milliseconds, or 0 if it can't be read
     */
    public static int getMusicSize(Context activityContext, String data) {
        try {
            Uri musicUri = Uri.parse(data);
            // The duration comes back as a string. A null or non-numeric value makes parseInt
            // throw, and the catch below turns that into 0.
            MediaMetadataRetriever mmr = new MediaMetadataRetriever();
            mmr.setDataSource(activityContext, musicUri);
            String len = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            mmr.release();
            return Integer.parseInt(len);
        } catch (Exception ignored) {
            return 0;
        }
    }

    /**
     * Gets the output block size
     *
     * @param activityContext The activity context
     * @return output block size
     */
    public static int getOutputBlockSize(Context activityContext) {
        int blockSize = 512;
        // A null context or an older API level leaves the 512 default in place.
        if (activityContext != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            AudioManager am = (AudioManager) activityContext.getSystemService(Context.AUDIO_SERVICE);
            String blockSizeStr = am
                    .getProperty(AudioManager.PROPERTY_OUTPUT_FRAMES_PER_BUFFER);
            if (blockSizeStr != null)
                blockSize = Integer.parseInt(blockSizeStr);
        }
        return blockSize;
    }


    /**
     * Gets a real file path from Uri
     */

    public static String getRealPathFromURI(Context context, Uri contentUri) {
        String realPath = "";
        if (contentUri == null)
            return realPath;
        Cursor cursor = null;
        try {
            String proj[] = {
                    MediaStore.Audio.Media.DATA,
                    MediaStore.Audio.Media.DATA};
            cursor = context.getContentResolver().query(contentUri, proj, null, null, null);
            if (cursor != null) {
                // Only the first row is read. If the cursor is empty, getString throws, the
                // exception is caught, and realPath stays empty so the fallback below applies.
                cursor.moveToFirst();
                int column_index = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA);
                realPath = cursor.getString(column_index);
            }
        } catch (Exception ignored) {
        } finally {
            try {
                if (cursor != null)
                    cursor.close();
            } catch (Exception ignored) {
            }
        }
        // When the query produced nothing, the Uri's own path component is returned instead.
        if (TextUtils.isEmpty(realPath))
            realPath = contentUri.getPath();
        return realPath;
    }

    /**
     * Checks whether headphones are plugged
     */
    public static boolean isPlugedHeadPhone(Context activityContext) {
        boolean isHeadsetPlugged = false;
        AudioManager audioManager = (AudioManager) activityContext.getSystemService(Context.AUDIO_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Only input devices are scanned, matching Bluetooth A2DP, USB headset or wired
            // headset types. The first match ends the loop.
            AudioDeviceInfo[] devices = audioManager.getDevices(AudioManager.GET_DEVICES_INPUTS);
            if (devices != null && devices.length > 0) {
                for (AudioDeviceInfo deviceInfo : devices) {
                    if (deviceInfo != null && (deviceInfo.getType() == AudioDeviceInfo.TYPE_BLUETOOTH_A2DP ||
                            deviceInfo.getType() == AudioDeviceInfo.TYPE_USB_HEADSET ||
                            deviceInfo.getType() == AudioDeviceInfo.TYPE_WIRED_HEADSET)) {
                        isHeadsetPlugged = true;
                        break;
                    }
                }
            }
        } else {
            // Before Marshmallow, only a wired headset is detected.
            isHeadsetPlugged = audioManager.isWiredHeadsetOn();
        }
        return isHeadsetPlugged;
    }

    /**
     * Converts the specified short array to a byte array
     *  @param shorts an array of short values to convert
     */
    public static byte[] short2byte(short[] shorts) {
        int arrSize = shorts.length;
        byte[] bytes = new byte[arrSize * 2];

        for (int i = 0; i < arrSize; i++) {
            // The low byte is written before the high byte, mirroring bytesToShorts. The shift
            // keeps the sign bits, but the byte cast retains only the low 8 bits.
            bytes[i * 2] = (byte) (shorts[i] & 0x00FF);
            bytes[(i * 2) + 1] = (byte) (shorts[i] >> 8);
            // Each source sample is zeroed once it is converted, so the caller's short array is
            // cleared as a side effect.
            shorts[i] = 0;
        }
        return bytes;
    }

    /**
     * Returns true if the device declares either the low-latency or the pro audio feature. A null
     * context gives false.
     */
    public static boolean supportsLowLatency(Context context) {
        if (context == null) {
            return false;
        }
        boolean hasLowLatencyFeature = context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_AUDIO_LOW_LATENCY);
        boolean hasProFeature = context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_AUDIO_PRO);
        return hasLowLatencyFeature || hasProFeature;
    }

}
