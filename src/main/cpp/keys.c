/* The app's native keys library: hands dafont and Search the font API's base URL, FONT_API, set by the build. */
#include <jni.h>

JNIEXPORT jstring JNICALL Java_app_velsatia_dafonts_Search_cat(JNIEnv *env, jobject self) {
    return (*env)->NewStringUTF(env, FONT_API);
}

JNIEXPORT jstring JNICALL Java_app_velsatia_dafonts_dafont_getApi(JNIEnv *env, jobject self) {
    return (*env)->NewStringUTF(env, FONT_API "get?page=");
}
