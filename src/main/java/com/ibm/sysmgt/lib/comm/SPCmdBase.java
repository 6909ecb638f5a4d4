/*
 * Contract for a command-level provider extending CommProvider: logon and logoff, plus byte-array
 * command exchanges sent singly, as a batch with per-command exceptions, or over RS485, and a
 * buffer size.
 */
package com.ibm.sysmgt.lib.comm;

import com.ibm.sysmgt.lib.exception.SPCommException;
import com.ibm.sysmgt.lib.exception.SPException;

/**
 * @ingroup comm
*/
public interface SPCmdBase extends CommProvider {

   public abstract void logon() throws SPException;

   public abstract void logoff() throws SPException;

   public abstract byte[] sendCommand (byte[] command) throws SPCommException;

   public abstract void sendCommand(byte[][] commands, SPCommException[] exceptions);  // multiple commands version

   public abstract int bufferSize();

   public abstract byte[] sendRS485Command(byte[] command) throws SPCommException;

}
