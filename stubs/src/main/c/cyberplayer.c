/*
 * Stand-in for the player SDK's native engine (libcyberplayer.so; libcyberplayer-core.so, its
 * codec library, is left empty). It decodes nothing: a playback reports its event loop ready and
 * prepared, then keeps a clock that the pause toggle starts and stops, seeks move, and the exit
 * command ends. Replies and events go back through CyberPlayerCore.ReceiverValue_callback(value, flag).
 */
#include <jni.h>
#include <pthread.h>
#include <string.h>
#include <sys/time.h>

#define CMD_GETCURRPOSITION 32771
#define CMD_GETDURATION 32772
#define CMD_GETVIDEOHEIGHT 32773
#define CMD_GETVIDEOWIDTH 32774
#define CMD_PLAYERPAUSE 32778
#define CMD_PLAYEREXIT 32779
#define CMD_SETSEEKACCURATE 32789

static pthread_mutex_t lock = PTHREAD_MUTEX_INITIALIZER;
static pthread_cond_t wake = PTHREAD_COND_INITIALIZER;
static int running;
static int cmds[64][2];
static int ncmds;

static long long now_ms(void) {
    struct timeval tv;
    gettimeofday(&tv, NULL);
    return tv.tv_sec * 1000LL + tv.tv_usec / 1000;
}

JNIEXPORT void JNICALL Java_com_baidu_cyberplayer_core_CyberPlayerCore_nativeSetLogLevel(JNIEnv *env, jobject self, jint level) {}
JNIEXPORT void JNICALL Java_com_baidu_cyberplayer_core_CyberPlayerCore_nativeSetBufferSize(JNIEnv *env, jobject self, jlong size) {}
JNIEXPORT void JNICALL Java_com_baidu_cyberplayer_core_CyberPlayerCore_nativeSetGlesVersion(JNIEnv *env, jclass cls, jint version) {}
JNIEXPORT void JNICALL Java_com_baidu_cyberplayer_core_CyberPlayerCore_nativeSetVpTargetBuf(JNIEnv *env, jclass cls, jobject buf) {}
JNIEXPORT void JNICALL Java_com_baidu_cyberplayer_core_CyberPlayerCore_nativeDetachVpTargetBuf(JNIEnv *env, jclass cls) {}

JNIEXPORT jstring JNICALL Java_com_baidu_cyberplayer_core_CyberPlayerCore_nativeGetVersion(JNIEnv *env, jobject self) {
    return (*env)->NewStringUTF(env, "stand-in-1.0");
}

/* No metadata can be read without a decoder. */
JNIEXPORT jobject JNICALL Java_com_baidu_cyberplayer_core_CyberPlayerCore_nativeGetMetaData(JNIEnv *env, jobject self, jstring path) {
    return NULL;
}

JNIEXPORT void JNICALL Java_com_baidu_cyberplayer_core_CyberPlayerCore_onNativeMsgSend(JNIEnv *env, jobject self, jint cmd, jint param) {
    pthread_mutex_lock(&lock);
    if (running && ncmds < 64) {
        cmds[ncmds][0] = cmd;
        cmds[ncmds][1] = param;
        ncmds++;
        pthread_cond_signal(&wake);
    }
    pthread_mutex_unlock(&lock);
}

/* Runs on the player's "SDLThread" for the whole playback. */
JNIEXPORT void JNICALL Java_com_baidu_cyberplayer_core_CyberPlayerCore_nativeInitpath(JNIEnv *env, jobject self, jint para,
        jstring path, jstring ua, jstring referer) {
    jclass cls = (*env)->GetObjectClass(env, self);
    jmethodID cb = (*env)->GetStaticMethodID(env, cls, "ReceiverValue_callback", "(II)I");
    int playing = 0, done = 0;
    long long position = 0, since = 0;

    pthread_mutex_lock(&lock);
    running = 1;
    ncmds = 0;
    pthread_mutex_unlock(&lock);
    (*env)->CallStaticIntMethod(env, cls, cb, 0, 11);
    (*env)->CallStaticIntMethod(env, cls, cb, 0, 5);
    while (!done) {
        int cmd[64][2], n, i;
        pthread_mutex_lock(&lock);
        while (ncmds == 0) {
            pthread_cond_wait(&wake, &lock);
        }
        n = ncmds;
        memcpy(cmd, cmds, sizeof(cmds[0]) * n);
        ncmds = 0;
        pthread_mutex_unlock(&lock);
        for (i = 0; i < n; i++) {
            long long pos = position + (playing ? now_ms() - since : 0);
            switch (cmd[i][0]) {
            case CMD_PLAYERPAUSE:
                position = pos;
                since = now_ms();
                playing = !playing;
                (*env)->CallStaticIntMethod(env, cls, cb, playing, 13);
                break;
            case CMD_SETSEEKACCURATE:
                position = cmd[i][1];
                since = now_ms();
                (*env)->CallStaticIntMethod(env, cls, cb, 0, 10);
                break;
            case CMD_GETCURRPOSITION:
                (*env)->CallStaticIntMethod(env, cls, cb, (jint) pos, 0);
                break;
            case CMD_GETDURATION:
                (*env)->CallStaticIntMethod(env, cls, cb, 0, 1);
                break;
            case CMD_GETVIDEOWIDTH:
                (*env)->CallStaticIntMethod(env, cls, cb, 0, 2);
                break;
            case CMD_GETVIDEOHEIGHT:
                (*env)->CallStaticIntMethod(env, cls, cb, 0, 3);
                break;
            case CMD_PLAYEREXIT:
                done = 1;
                break;
            }
        }
    }
    pthread_mutex_lock(&lock);
    running = 0;
    pthread_mutex_unlock(&lock);
}
