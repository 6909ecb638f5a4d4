/*
 * Extends the common Hawk factory with an alert mapping and providers that are specific to this
 * board. Each provider getter builds a new object around the shared session on every call. The
 * alert map is also rebuilt from scratch on each call.
 */
package com.ibm.sysmgt.lib.protocol.hawk.turquoise;

import com.ibm.sysmgt.lib.comm.hawk.HawkCmdBase;
import com.ibm.sysmgt.lib.comm.hawk.HawkCommSession;
import com.ibm.sysmgt.lib.protocol.hawk.HawkCmdInterfaceFactory;
import com.ibm.sysmgt.lib.protocol.hawk.common.system.TurquoiseSystemBoardVoltageProvider;
import com.ibm.sysmgt.lib.system.health.CPUTemperatureProviderInterface;
import com.ibm.sysmgt.lib.system.health.DASDTemperatureProviderInterface;
import com.ibm.sysmgt.lib.system.health.SystemBoardVoltageProviderInterface;
import com.ibm.util.debug.ASMLog;

import java.util.HashMap;

/**
 * Command interface factory that adds the Turquoise voltage alert mapping and the Turquoise CPU and
 * DASD temperature and system-board voltage providers to the common Hawk factory.
 */
public class TurquoiseHawkCmdInterfaceFactory extends HawkCmdInterfaceFactory {
    public TurquoiseHawkCmdInterfaceFactory(HawkCmdBase _comm) {
		super(_comm);
	}
    
	public TurquoiseHawkCmdInterfaceFactory(HawkCommSession _session) {
		super(_session);
	}

    /**
     * Maps the voltage alert ID to the Turquoise alert response class.
     */
    protected HashMap getAlertHashMap() {
		HashMap map = new HashMap();
		
		try {
			// The response class is loaded by name, so a missing class only shows up at run time.
			// In that case the error is logged and the map comes back empty instead of failing.
			map.put(new Byte((byte)0xA6), Class.forName("com.ibm.sysmgt.lib.protocol.hawk.turquoise.response.TurquoiseAlertVoltageResponse"));
		}catch(ClassNotFoundException cnfe) {
			ASMLog.error.println("TurquoiseHawkCmdInterfaceFactory.getAlertHashMap()  failed to input alert/class mappings: "+cnfe.toString());
		}
		return map;
	}
       
    public DASDTemperatureProviderInterface getDASDTemperatureProvider(boolean bUnique) {
    	// Only this provider needs the session typed as HawkCommSession. The cast throws
    	// ClassCastException if the session field holds some other type.
    	return new TurquoiseDASDTemperatureProvider((HawkCommSession)session);
    	
    }
    
    public CPUTemperatureProviderInterface getCPUTemperatureProvider(boolean bUnique) {
    	return new TurquoiseCPUTemperatureProvider(session);
    }

    public SystemBoardVoltageProviderInterface getSystemBoardVoltageProvider(boolean bUnique) {
    	return new TurquoiseSystemBoardVoltageProvider(session);
    }

}
