package com.ibm.sysmgt.lib.protocol.dotcommand.partition;

import com.ibm.sysmgt.lib.comm.SPCmdBase;
import com.ibm.sysmgt.lib.partition.OSCrashPreferenceInterface;
import com.ibm.sysmgt.lib.protocol.dotcommand.DCCommSession;

/**
 * Operating system crash preference of a partition over the session's command channel.
 */
public class OSCrashPreferenceConfigurator implements OSCrashPreferenceInterface
{
   private SPCmdBase spComm;

   public OSCrashPreferenceConfigurator(DCCommSession session)
   {
      // The command channel is fetched once, here, at construction.
      spComm = session.getBase();
   }
}
