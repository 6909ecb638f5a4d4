package com.ibm.sysmgt.lib.protocol.dotcommand.partition;

import com.ibm.sysmgt.lib.comm.SPCmdBase;
import com.ibm.sysmgt.lib.partition.MultiSPRoutingProviderInterface;
import com.ibm.sysmgt.lib.protocol.dotcommand.DCCommSession;

/**
 * Routing between the service processors of a multi-node complex, for the partition buffer
 * bufferID, over the session's command channel.
 */
public class MultiSPRoutingProvider implements MultiSPRoutingProviderInterface
{
   private SPCmdBase spComm;
   private byte bufferID;

   public MultiSPRoutingProvider(byte bufferID, DCCommSession session)
   {
      this.bufferID = bufferID;
      // The command channel is fetched once, here, and kept with bufferID for routing commands.
      spComm = session.getBase();
   }
}
