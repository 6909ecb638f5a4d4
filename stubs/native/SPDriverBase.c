/*
 * STAND-IN for the local service processor driver library (not part of the library): each native
 * of com.ibm.sysmgt.lib.comm.dotcommand.SPDriverBase that the library calls is handed to the
 * static method of the same name in the Java stand-in stubs.LocalDrivers, which answers from its
 * seed and writes the reply into the caller's buffer.
 */
#include <jni.h>
#include <stdarg.h>

#define NATIVE(name) JNIEXPORT jint JNICALL Java_com_ibm_sysmgt_lib_comm_dotcommand_SPDriverBase_##name

/* Calls the static int method name(sig) of stubs.LocalDrivers; a Java exception stays pending. */
static jint call(JNIEnv *env, const char *name, const char *sig, ...)
{
    jclass c = (*env)->FindClass(env, "stubs/LocalDrivers");
    jmethodID m = c ? (*env)->GetStaticMethodID(env, c, name, sig) : NULL;
    jint rc = 0;
    va_list args;
    if (m) {
        va_start(args, sig);
        rc = (*env)->CallStaticIntMethodV(env, c, m, args);
        va_end(args);
    }
    return rc;
}

/* the stand-in driver is always open */
NATIVE(nDriverStatus)(JNIEnv *env, jobject self) { return 0; }
NATIVE(nNumberSPInstances)(JNIEnv *env, jobject self) { return call(env, "nNumberSPInstances", "()I"); }
NATIVE(nOpenConnection)(JNIEnv *env, jobject self, jint size, jint instance) { return call(env, "nOpenConnection", "(II)I", size, instance); }
NATIVE(nCloseConnection)(JNIEnv *env, jobject self, jint instance) { return call(env, "nCloseConnection", "(I)I", instance); }
NATIVE(nBufferSize)(JNIEnv *env, jobject self) { return call(env, "nBufferSize", "()I"); }
NATIVE(nSendCommand)(JNIEnv *env, jobject self, jbyteArray buffer, jint instance) { return call(env, "nSendCommand", "([BI)I", buffer, instance); }
NATIVE(nFilterlessWaitForEvents)(JNIEnv *env, jobject self, jbyteArray buffer, jint instance) { return call(env, "nFilterlessWaitForEvents", "([BI)I", buffer, instance); }
/* the overload nDeregisterForEvents(int) */
NATIVE(nDeregisterForEvents__I)(JNIEnv *env, jobject self, jint instance) { return call(env, "nDeregisterForEvents", "(I)I", instance); }
JNIEXPORT jboolean JNICALL Java_com_ibm_sysmgt_lib_comm_dotcommand_SPDriverBase_nDoGracefulShutdown(JNIEnv *env, jobject self)
{
    jclass c = (*env)->FindClass(env, "stubs/LocalDrivers");
    jmethodID m = c ? (*env)->GetStaticMethodID(env, c, "nDoGracefulShutdown", "()Z") : NULL;
    return m ? (*env)->CallStaticBooleanMethod(env, c, m) : JNI_FALSE;
}
