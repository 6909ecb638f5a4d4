/*
 * Marks the power-supply and power-information queries of the inherited fuel gauge provider as
 * unavailable for this blade type. Each method overridden here throws CmdUnsupportedException
 * instead of querying the hardware, so callers must treat these counts, flags and status bytes as
 * absent.
 */
package com.ibm.sysmgt.lib.protocol.hawk.bladerunner;

import com.ibm.sysmgt.lib.comm.CommSession;
import com.ibm.sysmgt.lib.exception.CmdUnsupportedException;
import com.ibm.sysmgt.lib.exception.SPException;
import com.ibm.sysmgt.lib.protocol.hawk.common.response.AlertPowerInformationResponse;
import com.ibm.sysmgt.lib.protocol.hawk.common.system.HawkFuelGaugeProvider;

public class BladeRunnerFuelGaugeProvider extends HawkFuelGaugeProvider
{
 
  public BladeRunnerFuelGaugeProvider(CommSession _session) 
  {
    super(_session);
  }

  public int numberOfFailedPS() throws SPException
  {
    throw new CmdUnsupportedException();
  }

  public boolean[] getPSFailed() throws SPException
  {
    throw new CmdUnsupportedException();
  }

  public byte[] rPowerSupplyStatus() throws SPException
  {
    throw new CmdUnsupportedException();
  }

  public boolean[] getPSInstalled() throws SPException
  {
    throw new CmdUnsupportedException();
  }

  public int numberOfAvailablePS() throws SPException
  {
    throw new CmdUnsupportedException();
  }

  /**
   * Overriding the protected fetcher as well means any inherited code path that calls it fails
   * with the same unsupported exception.
   */
  protected AlertPowerInformationResponse getAlertPowerInformationResponse() throws SPException
  {
    throw new CmdUnsupportedException();
  }
}
