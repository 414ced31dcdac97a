/* The values that MainActivity reads through its native methods, Base64-encoded as it expects:
 * the other app's video cache folder and its fallback (both relative to external storage), and
 * the URL of the latest version's info. */
#include <jni.h>

JNIEXPORT jstring JNICALL
Java_com_rennonix_musicallyvideodownload_activities_MainActivity_getQWERTCQWERT(JNIEnv *env, jobject thiz) {
    return (*env)->NewStringUTF(env, "QW5kcm9pZC9kYXRhL2NvbS56aGlsaWFvYXBwLm11c2ljYWxseS9jYWNoZS92aWRlb19jYWNoZQ==");
}

JNIEXPORT jstring JNICALL
Java_com_rennonix_musicallyvideodownload_activities_MainActivity_getZXCVBFZXCVB(JNIEnv *env, jobject thiz) {
    return (*env)->NewStringUTF(env, "bXVzaWNhbGx5L3ZpZGVvX2NhY2hl");
}

JNIEXPORT jstring JNICALL
Java_com_rennonix_musicallyvideodownload_activities_MainActivity_getasdfgUasdfg(JNIEnv *env, jobject thiz) {
    return (*env)->NewStringUTF(env, "aHR0cHM6Ly9sb2NhbGhvc3QvdmVyc2lvbi5qc29u");
}
