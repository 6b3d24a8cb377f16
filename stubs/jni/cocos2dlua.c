/*
 * Stand-in for the Cocos2d-x engine's native library (libcocos2dlua.so), which is not rebuilt here.
 * It answers AppActivity's three static natives from Java system properties, so a run can set them:
 * cocos2dx.landscape and cocos2dx.debug ("true" or anything else), and cocos2dx.luaErrorStack,
 * the last Lua error stack it holds ("" when unset).
 */
#include <jni.h>
#include <string.h>

static jstring property(JNIEnv *env, const char *name) {
    jclass system = (*env)->FindClass(env, "java/lang/System");
    jmethodID get = (*env)->GetStaticMethodID(env, system, "getProperty",
            "(Ljava/lang/String;)Ljava/lang/String;");
    return (jstring) (*env)->CallStaticObjectMethod(env, system, get, (*env)->NewStringUTF(env, name));
}

static jboolean flag(JNIEnv *env, const char *name) {
    jstring value = property(env, name);
    if (value == NULL) return JNI_FALSE;
    const char *text = (*env)->GetStringUTFChars(env, value, NULL);
    jboolean on = strcmp(text, "true") == 0;
    (*env)->ReleaseStringUTFChars(env, value, text);
    return on;
}

JNIEXPORT jboolean JNICALL Java_org_cocos2dx_lua_AppActivity_nativeIsLandScape(JNIEnv *env, jclass cls) {
    return flag(env, "cocos2dx.landscape");
}

JNIEXPORT jboolean JNICALL Java_org_cocos2dx_lua_AppActivity_nativeIsDebug(JNIEnv *env, jclass cls) {
    return flag(env, "cocos2dx.debug");
}

JNIEXPORT jstring JNICALL Java_org_cocos2dx_lua_AppActivity_getErrorLuaStack(JNIEnv *env, jclass cls) {
    jstring stack = property(env, "cocos2dx.luaErrorStack");
    return stack != NULL ? stack : (*env)->NewStringUTF(env, "");
}
