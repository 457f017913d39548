#include <jni.h>

/* API_URL and API_KEY are build settings (pom.xml: api.url, api.key) that gcc receives. */

JNIEXPORT jstring JNICALL Java_com_telvolor_ltemode_Second_1Act_stringFromurl(JNIEnv *env, jobject self) {
    return (*env)->NewStringUTF(env, API_URL);
}

JNIEXPORT jstring JNICALL Java_com_telvolor_ltemode_Second_1Act_stringFrommap(JNIEnv *env, jobject self) {
    return (*env)->NewStringUTF(env, API_KEY);
}
