/*
 * STAND-IN for the local Hawk driver library (not part of the library): the natives of
 * com.ibm.sysmgt.lib.comm.hawk.HawkDriverBase that the library calls; nSendCommand is handed to
 * stubs.LocalDrivers.hawkSendCommand, which answers from its seed and writes the reply into the
 * caller's buffer, and nDoGracefulShutdown to stubs.LocalDrivers.nDoGracefulShutdown.
 */
#include <jni.h>

/* the stand-in driver is always open */
JNIEXPORT jint JNICALL Java_com_ibm_sysmgt_lib_comm_hawk_HawkDriverBase_nDriverStatus(JNIEnv *env, jobject self)
{
    return 0;
}

JNIEXPORT jboolean JNICALL Java_com_ibm_sysmgt_lib_comm_hawk_HawkDriverBase_nSendCommand(JNIEnv *env, jobject self, jbyteArray buffer, jint length, jboolean wasRead)
{
    jclass c = (*env)->FindClass(env, "stubs/LocalDrivers");
    jmethodID m = c ? (*env)->GetStaticMethodID(env, c, "hawkSendCommand", "([BIZ)Z") : NULL;
    return m ? (*env)->CallStaticBooleanMethod(env, c, m, buffer, length, wasRead) : JNI_FALSE;
}

JNIEXPORT jboolean JNICALL Java_com_ibm_sysmgt_lib_comm_hawk_HawkDriverBase_nDoGracefulShutdown(JNIEnv *env, jobject self)
{
    jclass c = (*env)->FindClass(env, "stubs/LocalDrivers");
    jmethodID m = c ? (*env)->GetStaticMethodID(env, c, "nDoGracefulShutdown", "()Z") : NULL;
    return m ? (*env)->CallStaticBooleanMethod(env, c, m) : JNI_FALSE;
}
