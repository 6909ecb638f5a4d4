package com.ibm.sysmgt.lib.protocol.dotcommand.partition;

import com.ibm.sysmgt.lib.comm.SPCmdBase;
import com.ibm.sysmgt.lib.partition.MultiSPQueryProviderInterface;
import com.ibm.sysmgt.lib.protocol.dotcommand.DCCommSession;

/**
 * Queries the service processors of a multi-node complex over the session's command channel.
 */
public class MultiSPQueryProvider implements MultiSPQueryProviderInterface
{
   private SPCmdBase spComm;

   public MultiSPQueryProvider(DCCommSession session)
   {
      // The command channel is fetched once, here, and used for every query.
      spComm = session.getBase();
   }
}
