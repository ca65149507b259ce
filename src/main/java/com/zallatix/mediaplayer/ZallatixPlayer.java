/*
 * Wraps a native audio player that opens local files or HTTP(S) streams treated as HLS. setPath
 * picks the mode from the path's scheme and creates the native instance. For HLS, setHlsTempPath
 * must be called first. Ten effect values live in sbEffects and are pushed whole to native on
 * every change. The onCompletion, onError, onPrepared and onDurationChanged methods update cached
 * durations and fan out to two separate synchronized listener lists.
 */
package com.zallatix.mediaplayer;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.zallatix.mediaplayer.listeners.OnMediaDurationsListener;
import com.zallatix.mediaplayer.listeners.OnMediaPlaybackListener;
import com.zallatix.mediaplayer.listeners.OnSaveFileListener;
import com.zallatix.mediaplayer.util.AudioUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ZallatixPlayer {
    public static final int LOAD_ERROR = 0;
    public static final int HLS_NETWORK_ERROR = 1;
    public static final int PROGRESSIVE_DOWNLOAD_ERROR = 2;
    public static final int HLS_DOWNLOAD_10SECONDS = 1;
    public static final int HLS_DOWNLOAD_20SECONDS = 2;
    public static final int HLS_DOWNLOAD_EVERYTHING = 3;
    public static final int HLS_DOWNLOAD_REMAINING = 4;

    public static final int EFFECT_VOLUME_INDEX = 0;
    public static final int EFFECT_TEMPO_INDEX = 1;
    public static final int EFFECT_PTICH_INDEX = 2;
    public static final int EFFECT_REVERB_INDEX = 3;
    public static final int EFFECT_ECHO_INDEX = 4;
    public static final int EFFECT_BASS_INDEX = 5;
    public static final int EFFECT_MID_INDEX = 6;
    public static final int EFFECT_TREBLE_INDEX = 7;
    public static final int EFFECT_FLANGER_INDEX = 8;
    public static final int EFFECT_WHOOSH_INDEX = 9;

    //region params
    public List<OnMediaPlaybackListener> playListeners;
    public List<OnMediaDurationsListener> durationListeners;
    public String targetPath;
    public String tempPath;
    //endregion

    public Context mContext;
    public int sampleRate;
    public int bufferSize;
    public int durationSeconds;
    public int positionSeconds;
    public int positionPercent;
    public int bufferEndPercent;
    public boolean isHls;

    /**
     * Defaults indexed by the EFFECT_* constants: volume 70, tempo and pitch 50, reverb and echo
     * 0, bass, mid and treble 50, flanger and whoosh 0.
     */
    public float[] sbEffects = new float[]{70,50,50,0,0,50,50,50,0,0};

    public ZallatixPlayer(Context context){
        this.mContext = context;
        int[] size = AudioUtil.getSampleSize(mContext);
        sampleRate = size[0];
        bufferSize = size[1];
    }

    public native void NewZallatixExample(int samplerate, int bufferSize, String fileName, boolean isHls);
    public native void SaveFile(String crowd_id,String filename,OnSaveFileListener listener);
    public native void Play();
    public native void Pause();
    public native void SetTempFolder(String path);
    public native void SetDownloadStrategy(int strategy);
    public native void OnBackground();
    public native void OnForeground();
    public native void TogglePlayback();
    public native void SeekTo(int position);
    public native void ChangeState(float[] sbEffects);
    public native short[] GetAudioBuffer();
    public native int GetCurrentPosition();
    public native boolean IsPlaying();
    public native void ReleasePlayer();

    //region Utils
    public boolean isPlaying(){
        return IsPlaying();
    }
    public boolean isHls(){
        return this.isHls;
    }
    public short[] getDataBuffers(){
        return GetAudioBuffer();
    }
    /**
     * Queries native on each call instead of reading positionSeconds, which only onDurationChanged
     * updates.
     */
    public int getPositionSeconds(){
        return GetCurrentPosition();
    }
    public int getDurationSeconds(){
        return this.durationSeconds;
    }
    public void release(){
        ReleasePlayer();
    }
    public void saveFile(String filename,OnSaveFileListener listener){
        // The current targetPath goes into SaveFile's crowd_id position, so setPath must have run
        // for a meaningful value.
        SaveFile(targetPath,filename, listener);
    }
    public void setHlsTempPath(String path){
        // Both null and "" are rejected, each with NullPointerException.
        if(TextUtils.isEmpty(path)) throw new NullPointerException("path is null or empty");;
        this.tempPath = path;
        SetTempFolder(path);
    }
    public void setEffects(int i, float sbIndex){
        // Valid indices are 0 to 9 for this ten-slot array.
        if(i < 0 || i >= sbEffects.length) throw new ArrayIndexOutOfBoundsException("sbIndex >=0 and sbIndex <= 9");
        sbEffects[i] = sbIndex;
        this.ChangeState(sbEffects);
    }
    public void setEffects( float[] sbIndex){
        // The array must have exactly ten entries; its values are copied into the existing
        // sbEffects.
        if(sbIndex == null || sbIndex.length != sbEffects.length)
            throw new ArrayIndexOutOfBoundsException("The size must be equal " + sbEffects.length);
        for(int i =0 ; i < sbEffects.length;i++){
            sbEffects[i] = sbIndex[i];
        }
        this.ChangeState(sbEffects);
    }
    public void play(){
        Play();
    }
    public void pause(){
        Pause();
    }
    public void seekTo(int time){
        SeekTo(time);
    }
    public void setPath(Uri uri){
        if(uri == null) throw new NullPointerException("uri is null");
        // The content URI is resolved to a filesystem path, then handled by the String overload.
        this.setPath(AudioUtil.getRealPathFromURI(this.mContext, uri));
    }
    public void setPath(String path){
        if(TextUtils.isEmpty(path)) throw new NullPointerException("path is null or empty");;
        isHls = path.startsWith("http://") || path.startsWith("https://");
        this.targetPath = path;
        // isHls and targetPath are already updated when this check throws, so a failed HLS call
        // still changes them.
        if(isHls && TextUtils.isEmpty(this.tempPath))
            throw new NullPointerException("please set temp path for openHLS before call this method.");
        NewZallatixExample(this.sampleRate, this.bufferSize, this.targetPath, isHls);
    }
    public void togglePlayback(){
        TogglePlayback();
    }
    //endregion

    //region Listener
    public void addOnMediaPlaybackListener(OnMediaPlaybackListener l) {
        // The list is created lazily as a synchronized list; duplicates and null are accepted, and
        // null entries are skipped during dispatch.
        if (playListeners == null)
            playListeners = Collections.synchronizedList(new ArrayList<OnMediaPlaybackListener>());
        playListeners.add(l);
    }
    public void removeOnMediaPlaybackListener(OnMediaPlaybackListener l) {
        // Any exception from remove is swallowed.
        try{
            if (playListeners != null) {
                if(l != null) playListeners.remove(l);
            }
        }catch (Exception ex){

        }
    }
    public void clearOnMediaPlaybackListener() {
        if (playListeners != null)
            playListeners.clear();
    }

    public void addOnMediaDurationsListener(OnMediaDurationsListener l) {
        if (durationListeners == null)
            durationListeners = Collections.synchronizedList(new ArrayList<OnMediaDurationsListener>());
        durationListeners.add(l);
    }
    public void removeOnMediaDurationsListener(OnMediaDurationsListener l) {
        try{
            if (durationListeners != null) {
                if(l != null) durationListeners.remove(l);
            }
        }catch (Exception ex){

        }
    }
    public void clearOnMediaDurationsListener() {
        if (durationListeners != null)
            durationListeners.clear();
    }
    //endregion

    public final void onCompletion(){
        if (playListeners != null && !playListeners.isEmpty()) {
            // The lock is held during iteration as synchronizedList requires; a listener that adds
            // or removes listeners from this thread still changes the list mid-loop.
            synchronized (playListeners) {
                for( OnMediaPlaybackListener l : playListeners){
                    if(l != null) l.onCompletion();;
                }
            }
        }
    }
    public final void onDurationChanged(int durationSeconds, int position){
        // Cached so getDurationSeconds can answer without a native call.
        this.durationSeconds = durationSeconds;
        this.positionSeconds = position;
        if (durationListeners != null && !durationListeners.isEmpty()) {
            synchronized (durationListeners) {
                for( OnMediaDurationsListener l : durationListeners){
                    if(l != null)  l.onDurationChanged(durationSeconds, position);;
                }
            }
        }
    }
    public final void onError(int i, String messenge){
        if (playListeners != null && !playListeners.isEmpty()) {
            synchronized (playListeners) {
                for( OnMediaPlaybackListener l : playListeners){
                    // The code and message are passed through unchanged.
                    if(l != null) l.onError(i, messenge);
                }
            }
        }
    }
    public final void onPrepared(){
        if (playListeners != null && !playListeners.isEmpty()) {
            synchronized (playListeners) {
                for( OnMediaPlaybackListener l : playListeners){
                    if(l != null) l.onPrepared();
                }
            }
        }
    }
}
