/*
 * Loads the native HawkDriverBase library through one lazily created shared instance and exposes
 * its status, send and graceful shutdown calls.
 */
package com.ibm.sysmgt.lib.comm.hawk;

import com.ibm.sysmgt.lib.exception.CommResourceException;
import com.ibm.util.debug.ASMLog;

/**
 * Native interface to the HawkDriverBase library.
 */
public class HawkDriverBase {
    protected static HawkDriverBase hawkDriverBaseInstance = null;

    protected HawkDriverBase() throws CommResourceException
	{
       try {
         System.loadLibrary("HawkDriverBase");
         ASMLog.verbose.println("HawkDriverBase:HawkDriverBase() HawkDriverBase.dll loaded");
         } catch (UnsatisfiedLinkError ule)
         {
            // A failed load leaves the instance null, so the next getInstance call tries to load
            // the library again.
            throw new CommResourceException("Failed to load library HawkDriverBase");
         }
    }

    public static HawkDriverBase getInstance() throws com.ibm.sysmgt.lib.exception.CommResourceException
    {
      if (hawkDriverBaseInstance == null)
       hawkDriverBaseInstance = new HawkDriverBase();
      return hawkDriverBaseInstance;
    }
    
    public native int nDriverStatus();
    /**
     * HawkBase passes the command bytes without their leading length byte, and it turns a false
     * result into a CommFailedException.
     */
    public native boolean nSendCommand( byte[] cmd, int len, boolean wasRead );
    public native boolean nDoGracefulShutdown();
}
