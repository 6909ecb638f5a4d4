package com.ibm.sysmgt.lib.protocol.hawk.bladerunner;

import com.ibm.sysmgt.lib.comm.CommSession;
import com.ibm.sysmgt.lib.comm.hawk.HawkCommSession;
import com.ibm.sysmgt.lib.system.component.PowerSupplyProviderInterface;

/**
 * The power supplies of a BladeRunner blade, over its Hawk session.
 */
public class BladeRunnerPSProvider implements PowerSupplyProviderInterface
{
  protected HawkCommSession session;

  public BladeRunnerPSProvider(CommSession _session)
  {
    // The cast throws ClassCastException for any session other than a HawkCommSession.
    session = (HawkCommSession) _session;
  }
}
