/*
 * Wraps a native mixing and recording engine and keeps Java-side flags that decide when that
 * engine is created or released. startMixer and startRecord both create the native domain:
 * startMixer passes includePlayer true and startRecord passes false. Each method leans on
 * isStartMixer and isRecording, so they must be updated in step with the native calls. Volume and
 * effect values live in sbEffects and sbVolumeInput and are pushed to native as whole arrays. The
 * onOutputMixer, onRecordingOutVolume and onRecorderStopped methods update state and then fan out
 * to the registered OnRecorderListener list.
 */
package com.zallatix.mediaplayer;

import android.content.Context;

import com.zallatix.mediaplayer.listeners.OnRecorderListener;
import com.zallatix.mediaplayer.util.AudioUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ZallatixMixer {
    public static final int EFFECT_VOLUME_INDEX = 0;
    public static final int EFFECT_REVERB_INDEX = 1;
    public static final int EFFECT_ECHO_INDEX = 2;
    public static final int EFFECT_BASS_INDEX = 3;
    public static final int EFFECT_MID_INDEX = 4;
    public static final int EFFECT_TREBLE_INDEX = 5;

    public List<OnRecorderListener> recorderListeners;

    public Context mContext;
    public int sampleRate;
    public int bufferSize;
      public boolean isRecording;
    public boolean isStartMixer;
    public boolean enableMonoMixer;
    public float sbVolumeInput;
    /**
     * Defaults indexed by the EFFECT_* constants above: volume 70, reverb 0, echo 10, bass, mid
     * and treble 50; slot 0 also serves as the output volume that setVolume writes.
     */
    public float[] sbEffects = new float[]{70,0,10,50,50,50};
    public String targetPath;

    public ZallatixMixer(Context context){
        this.mContext = context;
        // getSampleSize returns a pair read as [sampleRate, bufferSize], taken once here and
        // reused for every native domain this instance creates.
        int[] size = AudioUtil.getSampleSize(mContext);
        sampleRate = size[0];
        bufferSize = size[1];
    }

    public native void NewFrequencyDomain(boolean includePlayer,int sampleRate, int bufferSize);
    public native void ReleaseDomain();
    public native void ChangeStateDomain(float[] sbEffects);
    public native void ActiveMonoMixer(boolean boo);
    public native boolean StartRecord(int samplerate,String filename,String crowd_id);
    public native boolean StopRecord();
    public native short[] GetAudioBufferDomain();
    public native void ChangeVolume(float[] volume);

    public void setActiveMonoMixer(boolean boo){
        this.enableMonoMixer = boo;
        ActiveMonoMixer(boo);
    }
    public boolean isRecording(){
        return this.isRecording;
    }
    public String getTargetPath(){
        return this.targetPath;
    }
    public int getSampleRate(){
        return this.sampleRate;
    }
    public int getBufferSize(){
        return this.bufferSize;
    }
    public short[] getDataBuffers(){
        return GetAudioBufferDomain();
    }
    /**
     * If a recording created the domain without the player, that domain is released and rebuilt
     * with includePlayer true; if the mixer is already started, nothing happens whether recording
     * or not.
     */
    public void startMixer(){
        if(this.isRecording){//if recording
            if(isStartMixer) return;
            else ReleaseDomain();
        }else {
            if(this.isStartMixer) return;
        }

        NewFrequencyDomain(true,this.sampleRate,this.bufferSize);
        this.isStartMixer = true;
    }
    /**
     * While recording, only the recording is stopped, and isStartMixer and the domain stay in
     * place.
     */
    public void stopMixer(){
        if(this.isRecording){
            StopRecord();
        }else {
            this.isStartMixer = false;
            ReleaseDomain();
        }
    }
    /**
     * A second call while already recording is ignored; the domain is created here only when the
     * mixer is not running, so it never replaces a player-enabled domain.
     */
    public void startRecord(String output, String targetPath){
        if(!this.isRecording){
            if(!this.isStartMixer)
                NewFrequencyDomain(false,this.sampleRate,this.bufferSize);
            // targetPath is handed to the native call in its crowd_id position and also kept for
            // getTargetPath.
            StartRecord(this.sampleRate,output,targetPath);
            this.targetPath = targetPath;
            this.isRecording = true;
        }
    }
    public void stopRecord(){
        // The flag is cleared before the native stop, and the domain is not released here.
        this.isRecording = false;
        StopRecord();
    }
    public void release(){
        isRecording = false;
        this.isStartMixer = false;
        ReleaseDomain();

    }
    //region Listener
    public void addOnRecorderListener(OnRecorderListener l) {
        // The list is created lazily as a synchronized list; duplicates and null are accepted, and
        // null entries are skipped during dispatch.
        if (recorderListeners == null)
            recorderListeners = Collections.synchronizedList(new ArrayList<OnRecorderListener>());
        recorderListeners.add(l);
    }
    public void removeOnRecorderListener(OnRecorderListener l) {
        // Any exception from remove is swallowed, so removing an unknown listener has no effect.
        try{
            if (recorderListeners != null) {
                if(l != null) recorderListeners.remove(l);
            }
        }catch (Exception ex){

        }
    }
    public void clearOnMediaDurationsListener() {
        if (recorderListeners != null)
            recorderListeners.clear();
    }
    //endregion

    //region Mixer
    public void setVolumeInput(float input){
        // Keeps the current output volume held in sbEffects[0] and changes only the input.
        this.setVolume(input, this.sbEffects[0]);
    }
    public void setVolumeOutput(float out){
        this.setVolume(this.sbVolumeInput, out);
    }
    public void setVolume(float input,float out){
        this.sbVolumeInput = input;
        this.sbEffects[0] = out;
        // Native receives the pair as [input, output].
        ChangeVolume(new float[]{input,out});
    }
    public void setEffects(int i, float sbIndex){
        // Valid indices are 0 to sbEffects.length - 1, which is 0 to 5 here; the whole array is
        // resent after the single change.
        if(i < 0 || i >= sbEffects.length) throw new ArrayIndexOutOfBoundsException("sbIndex >=0 and sbIndex <= 5");
        this.sbEffects[i] = sbIndex;
        this.ChangeStateDomain(this.sbEffects);
    }
    public void setEffects(float[] sbIndex){
        // The length must match exactly, e.g. a 5-element array is rejected; values are copied
        // into the existing array.
        if(sbIndex == null || sbIndex.length != sbEffects.length)
            throw new ArrayIndexOutOfBoundsException("The size must be equal " + sbEffects.length);
        for(int i =0 ; i < this.sbEffects.length;i++){
            this.sbEffects[i] = sbIndex[i];
        }
        this.ChangeStateDomain(this.sbEffects);
    }
    //endregion
    //region OnRecorderListener
    public void onOutputMixer(int val){
        // Any positive val means recording, e.g. 1 gives true and 0 or -1 gives false, and
        // listeners get the same boolean.
        this.isRecording = val > 0;
        if (this.recorderListeners != null && !this.recorderListeners.isEmpty()) {
            // Iterating a synchronizedList requires holding its lock, otherwise a concurrent add
            // or remove could break the loop.
            synchronized (this.recorderListeners) {
                for( OnRecorderListener l : recorderListeners){
                    if(l != null) l.onOutputMixer(val > 0);
                }
            }
        }
    }
    public void onRecordingOutVolume(int val){
        if (this.recorderListeners != null && !this.recorderListeners.isEmpty()) {
            synchronized (this.recorderListeners) {
                for( OnRecorderListener l : recorderListeners){
                    if(l != null) l.onRecordingOutVolume(val);;
                }
            }
        }
    }
    public void onRecorderStopped(){
        // A recording started without the mixer owns the domain, so it is released here; with the
        // mixer running, the domain is kept.
        if(this.isRecording){
            if(!this.isStartMixer) ReleaseDomain();
            this.isRecording = false;
        }
        if (this.recorderListeners != null && !this.recorderListeners.isEmpty()) {
            synchronized (this.recorderListeners) {
                for( OnRecorderListener l : recorderListeners){
                    if(l != null) l.onRecorderStopped();;
                }
            }
        }
    }
    //endregion
}
