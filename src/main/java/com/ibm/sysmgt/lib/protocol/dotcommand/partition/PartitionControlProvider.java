package com.ibm.sysmgt.lib.protocol.dotcommand.partition;

import com.ibm.sysmgt.lib.comm.SPCmdBase;
import com.ibm.sysmgt.lib.partition.PartitionControlProviderInterface;
import com.ibm.sysmgt.lib.protocol.dotcommand.DCCommSession;

/**
 * Control of the partitions of a multi-node complex over the session's command channel.
 */
public class PartitionControlProvider implements PartitionControlProviderInterface
{
   private SPCmdBase spComm;

   public PartitionControlProvider(DCCommSession session)
   {
      // The command channel is fetched once, here, at construction.
      spComm = session.getBase();
   }
}
