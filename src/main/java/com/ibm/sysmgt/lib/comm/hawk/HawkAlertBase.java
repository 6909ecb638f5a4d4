package com.ibm.sysmgt.lib.comm.hawk;

import com.ibm.sysmgt.lib.exception.SPCommException;

/**
 * A Hawk connection that alerts can be polled from.
 * @ingroup comm
 */
public interface HawkAlertBase {

   /**
    * Reads and acknowledges one pending alert; null when none is pending.
    */
   public abstract byte[] getOneAlert() throws SPCommException;

}
