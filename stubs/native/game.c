/*
 * Stand-in for the game's native library (the cocos2d-x engine and game code), which is not part of
 * this project. It implements the two native methods that the Java side declares by logging each
 * call, its method name and its arguments, through android.util.Log under the tag "native".
 */
#include <jni.h>
#include <stdio.h>

static void logCall(JNIEnv *env, const char *text)
{
	jclass log = (*env)->FindClass(env, "android/util/Log");
	jmethodID info = (*env)->GetStaticMethodID(env, log, "i", "(Ljava/lang/String;Ljava/lang/String;)I");
	(*env)->CallStaticIntMethod(env, log, info, (*env)->NewStringUTF(env, "native"),
			(*env)->NewStringUTF(env, text));
}

JNIEXPORT void JNICALL Java_com_xd_szsg_JNIMethod_onMediaPlayFinish(JNIEnv *env, jclass cls)
{
	logCall(env, "onMediaPlayFinish()");
}

JNIEXPORT void JNICALL Java_com_xd_szsg_JMSGNative_onResult(JNIEnv *env, jclass cls,
		jint resultCode, jstring resultMsg, jstring resultData)
{
	const char *msg = resultMsg ? (*env)->GetStringUTFChars(env, resultMsg, NULL) : NULL;
	const char *data = resultData ? (*env)->GetStringUTFChars(env, resultData, NULL) : NULL;
	char text[1024];
	snprintf(text, sizeof text, "onResult(%d, %s, %s)", (int) resultCode, msg ? msg : "null",
			data ? data : "null");
	if (msg) (*env)->ReleaseStringUTFChars(env, resultMsg, msg);
	if (data) (*env)->ReleaseStringUTFChars(env, resultData, data);
	logCall(env, text);
}
