/*
 * Stand-in for the native audio engine "superpoweredeffect" that ZallatixSource loads. It keeps
 * the player's state (file, duration, playing, position, the ten effect values) and renders the
 * loaded file with the effects applied by Debian's ffmpeg and its own audio filters. It makes no
 * sound: the device has no speaker here.
 */
#include <jni.h>
#include <math.h>
#include <spawn.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <sys/wait.h>
#include <time.h>
#include <unistd.h>

extern char **environ;

static char path[4096];
static double duration;      /* seconds */
static int sample_rate = 44100;
static int playing;
static double position;      /* seconds, at the last play, pause or seek */
static double started;       /* clock at the last play or seek while playing */
static float effects[10] = {70, 50, 50, 0, 0, 50, 50, 50, 0, 0};

static double now(void) {
    struct timespec ts;
    clock_gettime(CLOCK_MONOTONIC, &ts);
    return ts.tv_sec + ts.tv_nsec / 1e9;
}

static double current_position(void) {
    double p = playing ? position + now() - started : position;
    return p > duration ? duration : p;
}

/* Runs argv, handing each line of its standard output to on_line and its standard error to
 * err. Returns the exit status. */
static int run(char *const argv[], void (*on_line)(const char *, void *), void *data, char *err, size_t errlen) {
    int out[2], errp[2];
    if (pipe(out) || pipe(errp)) return -1;
    posix_spawn_file_actions_t fa;
    posix_spawn_file_actions_init(&fa);
    posix_spawn_file_actions_addopen(&fa, 0, "/dev/null", 0, 0);
    posix_spawn_file_actions_adddup2(&fa, out[1], 1);
    posix_spawn_file_actions_adddup2(&fa, errp[1], 2);
    posix_spawn_file_actions_addclose(&fa, out[0]);
    posix_spawn_file_actions_addclose(&fa, errp[0]);
    pid_t pid;
    int rc = posix_spawnp(&pid, argv[0], &fa, NULL, argv, environ);
    posix_spawn_file_actions_destroy(&fa);
    close(out[1]);
    close(errp[1]);
    if (rc != 0) {
        close(out[0]);
        close(errp[0]);
        snprintf(err, errlen, "cannot run %s", argv[0]);
        return -1;
    }
    FILE *f = fdopen(out[0], "r");
    char line[1024];
    while (fgets(line, sizeof line, f)) {
        if (on_line) on_line(line, data);
    }
    fclose(f);
    ssize_t n = read(errp[0], err, errlen - 1);
    err[n > 0 ? n : 0] = 0;
    close(errp[0]);
    int status;
    waitpid(pid, &status, 0);
    return WIFEXITED(status) ? WEXITSTATUS(status) : -1;
}

static void probe_line(const char *line, void *data) {
    if (!strncmp(line, "duration=", 9)) duration = atof(line + 9);
    if (!strncmp(line, "sample_rate=", 12)) sample_rate = atoi(line + 12);
}

/* Tells the player the duration and the current position, in seconds. */
static void report(JNIEnv *env, jobject thiz) {
    jmethodID m = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, thiz), "onDurationChanged", "(II)V");
    (*env)->CallVoidMethod(env, thiz, m, (jint) (duration + 0.5), (jint) current_position());
}

JNIEXPORT void JNICALL Java_com_zallatix_mediaplayer_ZallatixSource_native_1setup(JNIEnv *env, jclass cls, jobject context) {
}

/* Loads the file: its duration and rate come from ffprobe, then onPrepared and
 * onDurationChanged are called, or onError(0, message) when it cannot be read. */
JNIEXPORT void JNICALL Java_com_zallatix_mediaplayer_ZallatixPlayer_NewZallatixExample(JNIEnv *env, jobject thiz, jint rate, jint buffer, jstring file, jboolean hls) {
    const char *p = (*env)->GetStringUTFChars(env, file, NULL);
    snprintf(path, sizeof path, "%s", p);
    (*env)->ReleaseStringUTFChars(env, file, p);
    duration = 0;
    playing = 0;
    position = 0;
    char *argv[] = {"ffprobe", "-v", "error", "-select_streams", "a:0", "-show_entries", "format=duration:stream=sample_rate",
                    "-of", "default=noprint_wrappers=1", path, NULL};
    char err[1024];
    jclass cls = (*env)->GetObjectClass(env, thiz);
    if (run(argv, probe_line, NULL, err, sizeof err) != 0 || duration <= 0) {
        jmethodID onError = (*env)->GetMethodID(env, cls, "onError", "(ILjava/lang/String;)V");
        (*env)->CallVoidMethod(env, thiz, onError, 0, (*env)->NewStringUTF(env, err));
        return;
    }
    (*env)->CallVoidMethod(env, thiz, (*env)->GetMethodID(env, cls, "onPrepared", "()V"));
    report(env, thiz);
}

JNIEXPORT void JNICALL Java_com_zallatix_mediaplayer_ZallatixPlayer_Play(JNIEnv *env, jobject thiz) {
    if (!playing && duration > 0) {
        if (position >= duration) position = 0;
        playing = 1;
        started = now();
    }
    report(env, thiz);
}

JNIEXPORT void JNICALL Java_com_zallatix_mediaplayer_ZallatixPlayer_Pause(JNIEnv *env, jobject thiz) {
    position = current_position();
    playing = 0;
    report(env, thiz);
}

JNIEXPORT void JNICALL Java_com_zallatix_mediaplayer_ZallatixPlayer_SeekTo(JNIEnv *env, jobject thiz, jint seconds) {
    position = seconds < 0 ? 0 : seconds > duration ? duration : seconds;
    started = now();
    report(env, thiz);
}

JNIEXPORT void JNICALL Java_com_zallatix_mediaplayer_ZallatixPlayer_ChangeState(JNIEnv *env, jobject thiz, jfloatArray values) {
    jsize n = (*env)->GetArrayLength(env, values);
    (*env)->GetFloatArrayRegion(env, values, 0, n < 10 ? n : 10, effects);
}

JNIEXPORT void JNICALL Java_com_zallatix_mediaplayer_ZallatixPlayer_ReleasePlayer(JNIEnv *env, jobject thiz) {
    playing = 0;
    position = 0;
}

/* The effect values as ffmpeg filters: volume 70 is unchanged and scales the level; tempo 50 is
 * unchanged, 25 half and 100 double speed; pitch 50 is unchanged, 0 an octave down and 100 up;
 * bass, mid and treble 50 are flat, with 0.3 dB a step; reverb, echo, flanger and whoosh add their
 * effect above 0. Returns the tempo factor. */
static double build_filters(char *af, size_t len) {
    float *e = effects;
    double tempo = e[1] / 50.0;
    tempo = tempo < 0.5 ? 0.5 : tempo > 2 ? 2 : tempo;
    double pitch = pow(2, (e[2] - 50) / 50.0);
    af[0] = 0;
#define ADD(...) snprintf(af + strlen(af), len - strlen(af), __VA_ARGS__)
    ADD("volume=%.3f", e[0] / 70.0);
    if (fabs(tempo - 1) > 1e-3) ADD(",atempo=%.4f", tempo);
    if (fabs(pitch - 1) > 1e-3) ADD(",asetrate=%d,aresample=%d,atempo=%.4f", (int) (sample_rate * pitch), sample_rate, 1 / pitch);
    if (e[3] > 0) ADD(",aecho=0.8:0.9:40|70|110:%.2f|%.2f|%.2f", e[3] / 250, e[3] / 330, e[3] / 400);
    if (e[4] > 0) ADD(",aecho=0.8:0.88:350:%.2f", e[4] / 170);
    if (e[5] != 50) ADD(",bass=g=%.1f", (e[5] - 50) * 0.3);
    if (e[6] != 50) ADD(",equalizer=f=1000:t=o:w=1:g=%.1f", (e[6] - 50) * 0.3);
    if (e[7] != 50) ADD(",treble=g=%.1f", (e[7] - 50) * 0.3);
    if (e[8] > 0) ADD(",flanger=depth=%.1f", e[8] / 10);
    if (e[9] > 0) ADD(",aphaser=speed=%.2f", 0.1 + e[9] / 100 * 1.9);
#undef ADD
    return tempo;
}

struct progress {
    JNIEnv *env;
    jobject listener;
    jmethodID onProgress;
    double length_us;
};

static void progress_line(const char *line, void *data) {
    struct progress *p = data;
    if (!strncmp(line, "out_time_us=", 12) && p->length_us > 0) {
        int percent = (int) (atof(line + 12) * 100 / p->length_us);
        percent = percent < 0 ? 0 : percent > 100 ? 100 : percent;
        (*p->env)->CallVoidMethod(p->env, p->listener, p->onProgress, percent);
    }
}

/* Renders crowd_id, the loaded file, into filename as WAV with the current effects, telling the
 * listener the progress and then onCompletion(filename), or onError with ffmpeg's message. */
JNIEXPORT void JNICALL Java_com_zallatix_mediaplayer_ZallatixPlayer_SaveFile(JNIEnv *env, jobject thiz, jstring crowd_id, jstring filename, jobject listener) {
    const char *in = (*env)->GetStringUTFChars(env, crowd_id, NULL);
    const char *out = (*env)->GetStringUTFChars(env, filename, NULL);
    char af[1024];
    double tempo = build_filters(af, sizeof af);
    char *argv[] = {"ffmpeg", "-nostdin", "-y", "-v", "error", "-nostats", "-progress", "pipe:1", "-i", (char *) in,
                    "-vn", "-af", af, "-f", "wav", (char *) out, NULL};
    jclass cls = (*env)->GetObjectClass(env, listener);
    struct progress p = {env, listener, (*env)->GetMethodID(env, cls, "onProgress", "(I)V"), duration / tempo * 1e6};
    char err[2048];
    int rc = run(argv, progress_line, &p, err, sizeof err);
    if (rc == 0) {
        (*env)->CallVoidMethod(env, listener, (*env)->GetMethodID(env, cls, "onCompletion", "(Ljava/lang/String;)V"), filename);
    } else {
        (*env)->CallVoidMethod(env, listener, (*env)->GetMethodID(env, cls, "onError", "(Ljava/lang/String;)V"), (*env)->NewStringUTF(env, err));
    }
    (*env)->ReleaseStringUTFChars(env, crowd_id, in);
    (*env)->ReleaseStringUTFChars(env, filename, out);
}
