/*
 * Creates the Avatar implementation of each health and component provider, all sharing the
 * factory's session. It also supplies the table that maps alert codes to the response classes that
 * parse them. Each provider getter builds a new instance regardless of the bUnique flag, and the
 * system identifier interface is reported as unsupported.
 */
package com.ibm.sysmgt.lib.protocol.hawk.avatar;

import com.ibm.sysmgt.lib.comm.hawk.HawkCommSession;
import com.ibm.sysmgt.lib.exception.CmdUnsupportedException;
import com.ibm.sysmgt.lib.exception.SPException;
import com.ibm.sysmgt.lib.protocol.hawk.HawkCmdInterfaceFactory;
import com.ibm.sysmgt.lib.system.SystemIdentifierInterface;
import com.ibm.sysmgt.lib.system.component.CPUProviderInterface;
import com.ibm.sysmgt.lib.system.component.FanProviderInterface;
import com.ibm.sysmgt.lib.system.health.CPUTemperatureProviderInterface;
import com.ibm.sysmgt.lib.system.health.DASDTemperatureProviderInterface;
import com.ibm.sysmgt.lib.system.health.SystemBoardVoltageProviderInterface;
import com.ibm.sysmgt.lib.system.health.SystemTemperatureProviderInterface;
import com.ibm.util.debug.ASMLog;

import java.util.HashMap;

public class AvatarHawkCmdInterfaceFactory extends HawkCmdInterfaceFactory
{
   public AvatarHawkCmdInterfaceFactory(HawkCommSession _session)
   {
      super(_session);
   }

   /**
    * Classes are loaded by name, so a wrong or absent class name is found only at run time. The
    * puts run in order inside one try. A ClassNotFoundException is logged, and the method returns
    * a map holding only the entries added before the failing one, possibly none, rather than
    * throwing.
    */
   protected HashMap getAlertHashMap()
   {
      HashMap map = new HashMap();
      try
      {
         map.put(new Byte((byte)0xA2), Class.forName("com.ibm.sysmgt.lib.protocol.hawk.avatar.response.AvatarAlertFanInformationResponse"));
         map.put(new Byte((byte)0xA4), Class.forName("com.ibm.sysmgt.lib.protocol.hawk.avatar.response.AvatarAlertTemperatureResponse"));
         map.put(new Byte((byte)0xA6), Class.forName("com.ibm.sysmgt.lib.protocol.hawk.avatar.response.AvatarAlertVoltageResponse"));
         map.put(new Byte((byte)0xAE), Class.forName("com.ibm.sysmgt.lib.protocol.hawk.avatar.response.AvatarAlertSMIResponse"));
         map.put(new Byte((byte)0xA7), Class.forName("com.ibm.sysmgt.lib.protocol.hawk.avatar.response.AvatarAlertVoltageFaultResponse"));
      }
      catch (ClassNotFoundException cnfe)
      {
         ASMLog.error.println("AvatarHawkCmdInterfaceFactory.getAlertHashMap()  failed to input alert/class mappings: " + cnfe.toString());
      }
      return map;
   }

   /**
    * bUnique is ignored here and in the other getters: each call returns a new provider over the
    * same session.
    */
   public CPUProviderInterface getCPUProvider(boolean bUnique)
   {
      return new AvatarCPUProvider(this.session);
   }

   public CPUTemperatureProviderInterface getCPUTemperatureProvider(boolean bUnique)
   {
      return new AvatarCPUTemperatureProvider(this.session);
   }

   public DASDTemperatureProviderInterface getDASDTemperatureProvider(boolean bUnique)
   {
      return new AvatarDASDTemperatureProvider(this.session);
   }

   public FanProviderInterface getFanProvider(boolean bUnique)
   {
      return new AvatarFanProvider(this.session);
   }

   public SystemBoardVoltageProviderInterface getSystemBoardVoltageProvider(boolean bUnique)
   {
      return new AvatarSystemBoardVoltageProvider(this.session);
   }

   public SystemTemperatureProviderInterface getSystemTemperatureProvider(boolean bUnique)
   {
      return new AvatarSystemTemperatureProvider(this.session);
   }

   /**
    * Always throws, so callers must handle CmdUnsupportedException rather than expect an
    * identifier.
    */
   public SystemIdentifierInterface getSystemIdentifierInterface(boolean bUnique) throws SPException
   {
      throw new CmdUnsupportedException();
   }
}
