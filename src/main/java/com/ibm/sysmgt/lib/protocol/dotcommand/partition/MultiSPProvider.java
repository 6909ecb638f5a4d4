/*
 * Reads and writes a multi-SP id for one partition buffer. Each call builds its command with
 * MultiNodePartitionFormatter, sends it and parses the reply.
 */
package com.ibm.sysmgt.lib.protocol.dotcommand.partition;

import com.ibm.sysmgt.lib.comm.SPCmdBase;
import com.ibm.sysmgt.lib.exception.SPException;
import com.ibm.sysmgt.lib.partition.MultiSPProviderInterface;
import com.ibm.sysmgt.lib.protocol.dotcommand.DCCommSession;

/**
 * Reads and writes the one-byte ID of the service processor that partition buffer bufferID
 * addresses, over the session's command channel.
 */
public class MultiSPProvider implements MultiSPProviderInterface
{
   /**
    * Taken once from the session in the constructor and reused by both calls.
    */
   private SPCmdBase spComm;
   private byte bufferID;

   public MultiSPProvider(byte bufferID, DCCommSession session)
   {
      this.bufferID = bufferID;
      spComm = session.getBase();
   }

   public byte rID() throws SPException
   {
      byte[] cmd = spComm.sendCommand(MultiNodePartitionFormatter.getMultiSPIDCmd(bufferID));
      // Returns the first data byte of the reply; a failed status throws
      // SPMultiSPCmdFailedException instead.
      return MultiNodePartitionFormatter.getMultiSPIDFromCmd(cmd);
   }

   public boolean wID(byte spId) throws SPException
   {
      byte[] cmd = spComm.sendCommand(MultiNodePartitionFormatter.getMultiSPIDCmd(bufferID, spId));
      // True only when the reply validates.
      return MultiNodePartitionFormatter.getMultiSPIDStatusFromCmd(cmd);
   }
}
