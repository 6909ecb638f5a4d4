/*
 * Builds the Sapphire/Quartz set of Hawk providers and a map from alert command type bytes to the
 * response classes that decode them. The map is rebuilt on each getAlertHashMap call, and the
 * voltage fault decoder is chosen from the processor type the session reports at that moment. Each
 * provider getter returns a new object bound to the factory's session. Sapphire/Quartz subclasses
 * are mixed with generic Hawk providers for time and disk inventory. A system identifier interface
 * is not offered.
 */
package com.ibm.sysmgt.lib.protocol.hawk.sapphirequartz;

import com.ibm.sysmgt.lib.comm.hawk.HawkCmdBase;
import com.ibm.sysmgt.lib.comm.hawk.HawkCommSession;
import com.ibm.sysmgt.lib.exception.CmdUnsupportedException;
import com.ibm.sysmgt.lib.exception.SPException;
import com.ibm.sysmgt.lib.libconfig.TimeProviderInterface;
import com.ibm.sysmgt.lib.protocol.hawk.HawkCmdInterfaceFactory;
import com.ibm.sysmgt.lib.protocol.hawk.common.system.HawkDASDProvider;
import com.ibm.sysmgt.lib.protocol.hawk.common.system.HawkTimeProvider;
import com.ibm.sysmgt.lib.system.SystemIdentifierInterface;
import com.ibm.sysmgt.lib.system.component.CPUProviderInterface;
import com.ibm.sysmgt.lib.system.component.DASDProviderInterface;
import com.ibm.sysmgt.lib.system.component.FanProviderInterface;
import com.ibm.sysmgt.lib.system.health.CPUTemperatureProviderInterface;
import com.ibm.sysmgt.lib.system.health.DASDTemperatureProviderInterface;
import com.ibm.sysmgt.lib.system.health.SystemBoardVoltageProviderInterface;
import com.ibm.sysmgt.lib.system.health.SystemTemperatureProviderInterface;
import com.ibm.util.debug.ASMLog;

import java.util.HashMap;

public class SapphireQuartzHawkCmdInterfaceFactory extends HawkCmdInterfaceFactory {

	public SapphireQuartzHawkCmdInterfaceFactory(HawkCmdBase _comm) {
		super(_comm);
	}
	
	public SapphireQuartzHawkCmdInterfaceFactory(HawkCommSession _session) {
		super(_session);
	}

	/**
	 * Keys are Byte objects, so a lookup must use a Byte of the same value. Values are classes
	 * loaded by name, not instances.
	 */
	protected HashMap getAlertHashMap() {
			HashMap map = new HashMap();
	
			try {
				
				map.put(new Byte((byte)0xA2), Class.forName("com.ibm.sysmgt.lib.protocol.hawk.sapphirequartz.response.SapphireQuartzAlertFanInformationResponse"));
				
				map.put(new Byte((byte)0xA4), Class.forName("com.ibm.sysmgt.lib.protocol.hawk.sapphirequartz.response.SapphireQuartzAlertTemperatureResponse"));
				
				map.put(new Byte((byte)0xAE), Class.forName("com.ibm.sysmgt.lib.protocol.hawk.sapphirequartz.response.SapphireQuartzAlertSMIResponse"));
				
				// The processor type is read from the session on every call, so the 0xA7 mapping
				// follows the processor currently connected.
				int connectedSPType = this.session.getConnectedSPType();
				HawkCommSession session = (HawkCommSession)this.session;
				// SP type 129 uses the Sapphire voltage fault alert, all others the Quartz one
				if (connectedSPType == 129) {
					map.put(new Byte((byte)0xA7), Class.forName("com.ibm.sysmgt.lib.protocol.hawk.sapphirequartz.response.SapphireAlertVoltageFaultResponse"));
				} else {
					map.put(new Byte((byte)0xA7), Class.forName("com.ibm.sysmgt.lib.protocol.hawk.sapphirequartz.response.QuartzAlertVoltageFaultResponse"));
				}
			}catch (ClassNotFoundException cnfe) {
				
				// If a class cannot be loaded, the error is logged and the entries added before it
				// remain, so the map may be partial but is never null.
				ASMLog.error.println("SapphireQuartzHawkCmdInterfaceFactory.getAlertHashMap()  failed to input alert/class mappings: " + cnfe.toString());
				
			}
	
			
			return map;
	}
	
	/**
	 * Each getter builds a new provider on every call, so callers get separate provider objects
	 * that share one session.
	 */
	public FanProviderInterface getFanProvider(boolean bUnique) {
		return (new SapphireQuartzFanProvider(session));
	}

	public CPUProviderInterface getCPUProvider(boolean bUnique) {
		return (new SapphireQuartzCPUProvider(session));
	}

	public TimeProviderInterface getTimeProvider(boolean bUnique) {
		// The session must be a HawkCommSession; any other session type raises ClassCastException
		// here.
		return (new HawkTimeProvider((HawkCommSession) session));
	}

	public DASDTemperatureProviderInterface getDASDTemperatureProvider(boolean bUnique) {
		return (new SapphireQuartzDASDTemperatureProvider(session));
	}

	public CPUTemperatureProviderInterface getCPUTemperatureProvider(boolean bUnique) {
		return (new SapphireQuartzCPUTemperatureProvider(session));
	}

	public SystemBoardVoltageProviderInterface getSystemBoardVoltageProvider(boolean bUnique) {
		return (new SapphireQuartzSystemBoardVoltageProvider(session));
	}
	
	public DASDProviderInterface getDASDProvider(boolean bUnique) {
		// Disk inventory uses the generic Hawk provider, unlike disk temperatures, which use the
		// Sapphire/Quartz class.
		return (new HawkDASDProvider(session));
	}
	
	public SystemTemperatureProviderInterface getSystemTemperatureProvider(boolean bUnique) {
		return (new SapphireQuartzSystemTemperatureProvider(session));
	}
	
	public SystemIdentifierInterface getSystemIdentifierInterface(boolean bUnique) throws SPException {
		// Always throws CmdUnsupportedException, so no system identifier is available through this
		// factory.
		throw (new CmdUnsupportedException());
	}

}
