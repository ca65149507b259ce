/*
 * Records microphone audio as mono 16-bit PCM on a background thread and encodes it with LAME into
 * an MP3 file in AppUtils.storageFolder. The UI buttons and the worker share two volatile flags.
 * isRecording keeps the worker reading and encoding, and isPaused decides whether a cleared
 * isRecording means pause or stop. A pause makes run() return while the recorder, encoder and file
 * stay open; Start then runs run() again on a new thread, and firstStart keeps it from creating
 * them twice. A stop makes the worker flush, close everything and post stopRunnable to the main
 * thread, while tickRunnable drives a timer on the same Handler.
 */
package zalvetra.activity;

import android.graphics.Color;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.airbnb.lottie.LottieAnimationView;
import com.zallatix.mediaplayer.lame.AndroidLame;
import com.zallatix.mediaplayer.lame.LameBuilder;
import com.zallatix.mediaplayer.util.AudioUtil;
import com.voicechanger.audiovideomixer.audioeffect.R;

import app.tasks.AudiorecordDoneRunnable;
import app.tasks.TimerTickRunnable;
import app.util.NativeAdHelper;
import app.util.AppUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Implementing Runnable lets each new Thread(this) run run() as the recording worker.
 */
public class AudiorecordActivity extends AppCompatActivity implements Runnable {
    /**
     * Code outside the class reads and writes this value through the static accessors, which also
     * expose isRecording, the handler and tickRunnable.
     */
    public int recordCount;
    public TextView titleText;
    public LottieAnimationView lottieView;
    /**
     * Written on the UI thread and polled by the worker loop; volatile makes each change visible
     * to the other thread.
     */
    public volatile boolean isRecording;
    public AudioRecord audioRecord;
    public FileOutputStream outputStream;
    public AndroidLame encoder;

    public volatile boolean isPaused;
    public String outputPath;
    /**
     * Stays true until the first worker has created the recorder, file and encoder, so later runs
     * reuse them instead of creating new ones.
     */
    public boolean firstStart = true;

    public static int getRecordCount(AudiorecordActivity activity) {
        return activity.recordCount;
    }

    /**
     * Sets the count and returns the value just set.
     */
    public static int setRecordCount(AudiorecordActivity activity, int i) {
        activity.recordCount = i;
        return i;
    }

    public static boolean isRecording(AudiorecordActivity activity) {
        return activity.isRecording;
    }

    public static Runnable getTickRunnable(AudiorecordActivity activity) {
        return activity.tickRunnable;
    }

    public static Handler getHandler(AudiorecordActivity activity) {
        return activity.handler;
    }

    /**
     * Created while the activity is constructed on the main thread, so posted runnables run on the
     * UI thread.
     */
    public Handler handler = new Handler();

    /**
     * stopRunnable is posted once a stop has closed everything; tickRunnable is posted at Start
     * and removed on pause or stop.
     */
    public Runnable stopRunnable = new AudiorecordDoneRunnable(this);
    public Runnable tickRunnable = new TimerTickRunnable(this);

    @Override
    public void run() {
        // Element 0 is used as the sample rate and element 1 as the read size. The read size is
        // raised to at least the platform minimum for mono 16-bit PCM.
        int[] optimalSampleRate = AudioUtil.getSampleSize(this);
        int sampleRate = optimalSampleRate[0];
        int readSize = optimalSampleRate[1];
        int minBufferSize = AudioRecord.getMinBufferSize(sampleRate, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        if (readSize < minBufferSize) {
            readSize = minBufferSize;
        }
        if (this.firstStart) {
            // The preferred rate is tried first, then common fallbacks, and the first recorder
            // that is initialized is kept. If none initializes, the last attempt or
            // null remains, and the state check below skips recording.
            int[] rates = {sampleRate, 44100, 22050, 16000, 11025, 8000};
            AudioRecord audioRecord = null;
            int rateIndex = 0;
            do {
                try {
                    // The buffer is twice the read size.
                    audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, rates[rateIndex], AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, readSize * 2);
                    try {
                        if (audioRecord.getState() == AudioRecord.STATE_INITIALIZED) {
                            break;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                rateIndex++;
            } while (rateIndex < rates.length);
            // Keeps whatever the loop ended with. This runs only on the first start, so a resumed
            // worker keeps the recorder from the first run.
            this.audioRecord = audioRecord;
        }
        if (this.audioRecord != null && this.audioRecord.getState() == AudioRecord.STATE_INITIALIZED) {
            // Both buffers are sized from the preferred rate. At 44100, samples holds 441000
            // shorts and bytes holds 441000 × 2 × 1.25 + 7200 = 1109700 bytes. Each read fills at
            // most readSize of the shorts.
            short[] samples = new short[(sampleRate * 2 * 5)];
            byte[] bytes = new byte[((int) (((((double) samples.length) * 2.0d) * 1.25d) + 7200.0d))];
            try {
                Log.e("dhakdljskljsakd", " ==== " + this.firstStart + " ==== " + this.outputPath);
                if (this.firstStart) {
                    File filesDir = AppUtils.storageFolder;
                    // mkdir creates only the last folder level.
                    if (!filesDir.exists()) {
                        filesDir.mkdir();
                    }
                    File file = new File(filesDir, createOutputFileName());
                    // Opening the stream can throw FileNotFoundException. The outer catch handles
                    // it by stopping the recorder, and firstStart stays true, so the next run sets
                    // everything up again.
                    this.outputStream = new FileOutputStream(file);
                    this.outputPath = file.getAbsolutePath();
                    // The encoder runs at the rate the recorder took, 128 kbps and quality 7, with
                    // two output channels.
                    this.encoder = new LameBuilder().setInSampleRate(this.audioRecord.getSampleRate()).setOutSampleRate(this.audioRecord.getSampleRate()).setOutChannels(2).setOutBitrate(128).setQuality(7).build();
                    this.firstStart = false;
                }
                try {
                    // startRecording is called on every run, including a resume after a pause.
                    this.audioRecord.startRecording();
                    // Each pass either reads and encodes one block, or, once isRecording is false,
                    // ends the run through one of the two returns.
                    while (true) {
                        if (this.isRecording) {
                            // read returns the number of shorts read, at most readSize. Zero or a
                            // negative error code skips the block.
                            int read = this.audioRecord.read(samples, 0, readSize);
                            if (read > 0) {
                                try {
                                    // The same array is passed as left and right input, so the
                                    // mono signal fills both of the encoder's output channels.
                                    // encode returns the byte count placed in bytes, and only a
                                    // positive count is written.
                                    int encode = this.encoder.encode(samples, samples, read, bytes);
                                    if (encode > 0) {
                                        this.outputStream.write(bytes, 0, encode);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        } else {
                            // a stop (not a pause) flushes the encoder before finishing
                            if (!this.isPaused) {
                                try {
                                    int flush = this.encoder.flush(bytes);
                                    if (flush > 0) {
                                        this.outputStream.write(bytes, 0, flush);
                                        this.outputStream.flush();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            // A pause returns here and leaves the stream, the recorder and the
                            // encoder open for the next run.
                            if (this.isPaused) {
                                return;
                            }
                            // A stop releases the stream, then the recorder, then the encoder,
                            // logging each failure. It then signals completion on the UI thread,
                            // unless the screen has been left.
                            this.isRecording = false;
                            if (this.outputStream != null) {
                                try {
                                    this.outputStream.close();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            if (this.audioRecord != null) {
                                try {
                                    this.audioRecord.stop();
                                    this.audioRecord.release();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            if (this.encoder != null) {
                                try {
                                    this.encoder.close();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            if (!isDestroyed()) {
                                this.handler.post(this.stopRunnable);
                            }
                            return;
                        }
                    }
                } catch (IllegalStateException e) {
                    if (this.outputStream != null) {
                        try {
                            this.outputStream.close();
                        } catch (Exception closeError) {
                            closeError.printStackTrace();
                        }
                    }
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                if (this.audioRecord != null) {
                    try {
                        this.audioRecord.stop();
                    } catch (Exception stopError) {
                        stopError.printStackTrace();
                    }
                }
            }
        }
        // Only a recording that could not start gets here: the flag and the timer are reset.
        this.isRecording = false;
        this.handler.removeCallbacks(this.tickRunnable);
    }

    /**
     * The name has the shape Voice_yyyy_MMM_dd_HH_mm_ss.mp3. Locale.ENGLISH keeps the month
     * abbreviation in English whatever the device locale is.
     */
    public final String createOutputFileName() {
        return "Voice_" + new SimpleDateFormat("yyyy_MMM_dd_HH_mm_ss", Locale.ENGLISH).format(new Date()) + ".mp3";
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    @Override
    public void onDestroy() {
        // Leaving the screen ends a recording as Stop does, so the worker closes the file and
        // releases the microphone.
        if (this.isRecording || this.isPaused) {
            findViewById(R.id.floating_action_record_stop).performClick();
        }
        super.onDestroy();
    }


    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.audiorecordfragment);
        NativeAdHelper.loadBannerAd(this, null);

        (findViewById(R.id.imgBack)).setOnClickListener(v -> onBackPressed());

        this.titleText = (TextView) findViewById(R.id.text);
        this.lottieView = (LottieAnimationView) findViewById(R.id.lottie_anim);
        LottieAnimationView animationView = this.lottieView;
        // The animation stays still until Start plays it.
        animationView.pauseAnimation();

        final ImageView startButton = (ImageView) findViewById(R.id.floating_action_record_start);
        final ImageView stopButton = (ImageView) findViewById(R.id.floating_action_record_stop);
        final ImageView pauseButton = (ImageView) findViewById(R.id.floating_action_record_pause);
        startButton.setOnClickListener(v -> {
            // Without the microphone feature only a toast appears, and no flag changes.
            if (!getPackageManager().hasSystemFeature("android.hardware.microphone")) {
                Toast.makeText(this, "This device not support feature Microphone", Toast.LENGTH_SHORT).show();
            } else {
                // Green marks the button just pressed and grey the other two; Pause and Stop use
                // the same scheme.
                startButton.setColorFilter(Color.parseColor("#28F19D"));
                pauseButton.setColorFilter(Color.parseColor("#A39AA2"));
                stopButton.setColorFilter(Color.parseColor("#A39AA2"));
                AudiorecordActivity.this.lottieView.playAnimation();
                // A new thread starts only while isRecording is false. Resuming after a pause
                // therefore starts a fresh run() on the same recorder. The flag is set here, so a
                // second tap finds it, and the timer tick starts.
                if (!AudiorecordActivity.this.isRecording) {
                    AudiorecordActivity.this.isPaused = false;
                    AudiorecordActivity.this.isRecording = true;
                    AudiorecordActivity.this.handler.post(AudiorecordActivity.this.tickRunnable);
                    new Thread(AudiorecordActivity.this).start();
                } else {
                    Toast.makeText(AudiorecordActivity.this, "Already recording", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // All three buttons start grey before any press.
        stopButton.setColorFilter(Color.parseColor("#A39AA2"));
        pauseButton.setColorFilter(Color.parseColor("#A39AA2"));
        startButton.setColorFilter(Color.parseColor("#A39AA2"));
        stopButton.setOnClickListener(v -> {
            // Stop needs a running or paused session; otherwise it only shows a toast.
            if (!AudiorecordActivity.this.isPaused && !AudiorecordActivity.this.isRecording) {
                Toast.makeText(AudiorecordActivity.this, "Please start recording first.", Toast.LENGTH_SHORT).show();
                return;
            }
            stopButton.setColorFilter(Color.parseColor("#28F19D"));
            pauseButton.setColorFilter(Color.parseColor("#A39AA2"));
            startButton.setColorFilter(Color.parseColor("#A39AA2"));
            // A paused worker has already returned, so a new one is started to flush the encoder,
            // close the file and the recorder, and post the completion runnable.
            if (AudiorecordActivity.this.isPaused) {
                AudiorecordActivity.this.isPaused = false;
                // This worker takes the stop branch at once, because isRecording is already false
                // from the pause and isPaused was just cleared.
                new Thread(AudiorecordActivity.this).start();
            }
            AudiorecordActivity.this.lottieView.pauseAnimation();
            AudiorecordActivity.this.isPaused = false;
            // For a running worker, clearing isRecording while isPaused is false makes its next
            // loop pass flush and close. Removing the tick stops the timer.
            AudiorecordActivity.this.isRecording = false;
            AudiorecordActivity.this.handler.removeCallbacks(AudiorecordActivity.this.tickRunnable);
        });
        pauseButton.setOnClickListener(v -> {
            // Pause needs an active recording; pressing it while already paused shows the toast,
            // because isRecording is then false.
            if (!AudiorecordActivity.this.isRecording) {
                Toast.makeText(AudiorecordActivity.this, "Please start recording first.", Toast.LENGTH_SHORT).show();
                return;
            }
            pauseButton.setColorFilter(Color.parseColor("#28F19D"));
            stopButton.setColorFilter(Color.parseColor("#A39AA2"));
            startButton.setColorFilter(Color.parseColor("#A39AA2"));
            AudiorecordActivity.this.lottieView.pauseAnimation();
            // isPaused is set first, so the worker never sees both flags false and stops.
            AudiorecordActivity.this.isPaused = true;
            AudiorecordActivity.this.isRecording = false;
            // Removing tickRunnable freezes the timer; Start posts it again when recording
            // resumes.
            AudiorecordActivity.this.handler.removeCallbacks(AudiorecordActivity.this.tickRunnable);
        });
        stopButton.setVisibility(View.VISIBLE);
    }
}
