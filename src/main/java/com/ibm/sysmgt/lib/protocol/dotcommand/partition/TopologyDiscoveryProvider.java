package com.ibm.sysmgt.lib.protocol.dotcommand.partition;

import com.ibm.sysmgt.lib.comm.SPCmdBase;
import com.ibm.sysmgt.lib.partition.TopologyDiscoveryInterface;
import com.ibm.sysmgt.lib.protocol.dotcommand.DCCommSession;

/**
 * Topology discovery of a multi-node complex over the session's command channel.
 */
public class TopologyDiscoveryProvider implements TopologyDiscoveryInterface
{
   private SPCmdBase spComm;

   public TopologyDiscoveryProvider(DCCommSession session)
   {
      // The command channel is fetched once, here, at construction.
      spComm = session.getBase();
   }
}
