package com.ibm.sysmgt.lib.comm.hawk;

import com.ibm.sysmgt.lib.comm.CommProvider;
import com.ibm.sysmgt.lib.exception.SPCommException;
import com.ibm.sysmgt.lib.protocol.hawk.common.HawkCmd;

/**
 * A connection to a Hawk management processor (through its local driver, or RS485 through a
 * service processor) that Hawk commands are sent on.
 * @ingroup comm
 */
public interface HawkCmdBase extends CommProvider {

   /**
    * Sends one command and returns Hawk's reply: [length of type and payload][type][payload].
    */
   public abstract byte[] sendCommand(HawkCmd cmd) throws SPCommException;

   /**
    * Sends each command in turn; a command that fails leaves null in its slot of the result and
    * its exception in the same slot of exc.
    */
   public abstract byte[][] sendCommand(HawkCmd[] cmd, SPCommException[] exc);

}
