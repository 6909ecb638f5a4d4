/*
 * Builds the set of component providers for this blade type, each bound to the factory's session.
 * Most getters return a BladeRunner-specific provider; fans fall back to EmptyProvider1. Every
 * getter creates a new provider on each call and ignores its bUnique flag. getAlertHashMap
 * registers the response class used to decode voltage alerts, keyed by the alert command byte.
 */
package com.ibm.sysmgt.lib.protocol.hawk.bladerunner;

import com.ibm.sysmgt.lib.EmptyProvider1;
import com.ibm.sysmgt.lib.comm.hawk.HawkCommSession;
import com.ibm.sysmgt.lib.exception.SPException;
import com.ibm.sysmgt.lib.libconfig.SvcProcIdProviderInterface;
import com.ibm.sysmgt.lib.protocol.hawk.HawkCmdInterfaceFactory;
import com.ibm.sysmgt.lib.system.SystemIdentifierInterface;
import com.ibm.sysmgt.lib.system.SystemStatisticsProviderInterface;
import com.ibm.sysmgt.lib.system.UUIDProviderInterface;
import com.ibm.sysmgt.lib.system.component.FanProviderInterface;
import com.ibm.sysmgt.lib.system.component.PowerSupplyProviderInterface;
import com.ibm.sysmgt.lib.system.health.CPUTemperatureProviderInterface;
import com.ibm.sysmgt.lib.system.health.DASDTemperatureProviderInterface;
import com.ibm.sysmgt.lib.system.health.SystemBoardVoltageProviderInterface;
import com.ibm.sysmgt.lib.system.health.SystemTemperatureProviderInterface;
import com.ibm.sysmgt.lib.system.power.FuelGaugeProviderInterface;
import com.ibm.util.debug.ASMLog;

import java.util.HashMap;

public class BladeRunnerHawkCmdInterfaceFactory extends HawkCmdInterfaceFactory
{
  public BladeRunnerHawkCmdInterfaceFactory(HawkCommSession _session)
  {
    super(_session);
  }


  /**
   * Returns a fresh map from alert command byte to response class each time it is called. The
   * class is resolved by name at runtime; if loading fails the error is logged and an empty map is
   * returned instead of an exception, so voltage alerts then have no registered decoder.
   */
  protected HashMap getAlertHashMap() { 
   // alert/classname mappings for Voltage only
    HashMap map  = new HashMap();
    try 
    {
      // Holds exactly one entry; other alert types get no mapping from this factory.
      map.put(new Byte((byte) -90),                 
         Class.forName("com.ibm.sysmgt.lib.protocol.hawk.bladerunner.response.BladeRunnerAlertVoltageResponse"));

    }
    catch (ClassNotFoundException cnfe) 
    {
      ASMLog.error.println("BladeRunnerHawkCmdInterfaceFactory.getAlertHashMap()  failed to input alert/class mappings: "+cnfe.toString());
    }
    return map;
  }

  /**
   * bUnique has no effect here: each call returns a new instance rather than a shared one.
   */
  public UUIDProviderInterface getUUIDProvider(boolean bUnique)
  {
    return new BladeRunnerUUIDProvider(session);
  }


  public SystemStatisticsProviderInterface getSystemStatisticsProvider(boolean bUnique)
  {
    return new BladeRunnerSystemStatisticsProvider(session);
  }

  public SvcProcIdProviderInterface getSvcProcIdProvider(boolean bUnique)
  {
    return new BladeRunnerSvcProcIdProvider(session);
  }


  /**
   * Fans are not served by a BladeRunner provider; EmptyProvider1 is returned with the same
   * session.
   */
  public FanProviderInterface getFanProvider(boolean bUnique)
  {
    return new EmptyProvider1(session);

  }

  public PowerSupplyProviderInterface getPowerSupplyProvider(boolean bUnique)
  {
    return new BladeRunnerPSProvider(session);
  }

  public SystemBoardVoltageProviderInterface getSystemBoardVoltageProvider(boolean bUnique)
  {
    return new BladeRunnerSystemBoardVoltageProvider(session);
  }


  public FuelGaugeProviderInterface getFuelGaugeProvider(boolean bUnique)
  {
    return new BladeRunnerFuelGaugeProvider(session);
  }

  /**
   * The cast relies on session holding the HawkCommSession passed to the constructor; the
   * temperature provider below depends on the same cast.
   */
  public SystemIdentifierInterface getSystemIdentifierInterface(boolean bUnique) throws SPException
  {
    return new BladeRunnerSystemIdentifierProvider((HawkCommSession) session);
  }

  public DASDTemperatureProviderInterface getDASDTemperatureProvider(boolean bUnique)
  {
    return new BladeRunnerDASDTemperatureProvider(session);
  }

  public CPUTemperatureProviderInterface getCPUTemperatureProvider(boolean bUnique)
  {
    return new BladeRunnerCPUTemperatureProvider(session);
  }

  public SystemTemperatureProviderInterface getSystemTemperatureProvider(boolean bUnique)
  {
    return new BladeRunnerSystemTemperatureProvider((HawkCommSession) session);
  }

}
