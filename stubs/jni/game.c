/*
 * Stand-in for the game's native side: the engine is not rebuilt. Each call the Java side makes
 * into the game is handed to android.util.Log with the method's name as tag, so a run shows what
 * the game got.
 */
#include <jni.h>

static void toGame(JNIEnv *env, const char *method, jstring data) {
    jclass log = (*env)->FindClass(env, "android/util/Log");
    jmethodID i = (*env)->GetStaticMethodID(env, log, "i", "(Ljava/lang/String;Ljava/lang/String;)I");
    (*env)->CallStaticIntMethod(env, log, i, (*env)->NewStringUTF(env, method), data);
}

JNIEXPORT void JNICALL Java_com_lz_wcdzz_QuickSDKH_QuickUserSucess(JNIEnv *env, jclass cls, jstring s) {
    toGame(env, "QuickUserSucess", s);
}

JNIEXPORT void JNICALL Java_com_lz_wcdzz_QuickSDKH_AdStatusInfo(JNIEnv *env, jclass cls, jstring s) {
    toGame(env, "AdStatusInfo", s);
}

JNIEXPORT void JNICALL Java_com_lz_wcdzz_wcdzz_onshareGameSuccess(JNIEnv *env, jclass cls, jstring s) {
    toGame(env, "onshareGameSuccess", s);
}
