package com.ibm.sysmgt.lib.protocol.dotcommand.partition;

import com.ibm.sysmgt.lib.comm.SPCmdBase;
import com.ibm.sysmgt.lib.partition.OSCrashDumpInterface;
import com.ibm.sysmgt.lib.protocol.dotcommand.DCCommSession;

/**
 * Operating system crash dump configuration of a partition over the session's command channel.
 */
public class OSCrashDumpConfigurator implements OSCrashDumpInterface
{
   private SPCmdBase spComm;

   public OSCrashDumpConfigurator(DCCommSession session)
   {
      // The command channel is fetched once, here, at construction.
      spComm = session.getBase();
   }
}
