/*
 * Builds the pBlade set of Hawk providers and the alert map, and inherits everything else from the
 * BladeRunner factory. getAlertHashMap maps alert type bytes to the classes that parse them: 0xA6
 * to the pBlade voltage response and 0xA4 to the pBlade temperature response. Each provider getter
 * ignores bUnique and returns a new instance bound to the factory's session. The DASD temperature
 * getter returns an EmptyProvider1.
 */
package com.ibm.sysmgt.lib.protocol.hawk.pblade;

import com.ibm.sysmgt.lib.EmptyProvider1;
import com.ibm.sysmgt.lib.comm.hawk.HawkCommSession;
import com.ibm.sysmgt.lib.protocol.hawk.bladerunner.BladeRunnerHawkCmdInterfaceFactory;
import com.ibm.sysmgt.lib.system.component.CPUProviderInterface;
import com.ibm.sysmgt.lib.system.health.CPUTemperatureProviderInterface;
import com.ibm.sysmgt.lib.system.health.DASDTemperatureProviderInterface;
import com.ibm.sysmgt.lib.system.health.SystemBoardVoltageProviderInterface;
import com.ibm.sysmgt.lib.system.health.SystemTemperatureProviderInterface;
import com.ibm.util.debug.ASMLog;

import java.util.HashMap;

public class PBladeHawkCmdInterfaceFactory extends BladeRunnerHawkCmdInterfaceFactory
{
    public PBladeHawkCmdInterfaceFactory(HawkCommSession _session)
    {
        super(_session);
    }
    
    protected HashMap getAlertHashMap()
    {
        // Starts from an empty map rather than the superclass map, so only the entries added below
        // are present.
        HashMap map = new HashMap();
        
        try 
        {
            // pBlade specific voltage and temperature alert responses
            map.put(new Byte((byte)0xA6), Class.forName("com.ibm.sysmgt.lib.protocol.hawk.pblade.response.PBladeAlertVoltageResponse"));
            map.put(new Byte((byte)0xA4), Class.forName("com.ibm.sysmgt.lib.protocol.hawk.pblade.response.PBladeAlertTemperatureResponse"));

            // no alert response mapping for 0xA5 on pBlade
            map.remove(new Byte((byte)0xA5));
            
        } catch(ClassNotFoundException cnfe) {
            // Entries are added in order, so a failed lookup leaves a partial map. If the 0xA6
            // class is missing the map is empty, and if only the 0xA4 class is missing the map
            // holds just 0xA6.
            ASMLog.error.println("PBladeHawkCmdInterfaceFactory.getAlertHashMap()  failed to input alert/class mappings: " + cnfe.toString());
        }
        
        return map;
    }       
    /**
     * bUnique is not consulted, so every call creates a new provider.
     */
    public SystemBoardVoltageProviderInterface getSystemBoardVoltageProvider(boolean bUnique)
    {
        return new PBladeSystemBoardVoltageProvider(session);
    }

    public DASDTemperatureProviderInterface getDASDTemperatureProvider(boolean bUnique)
    {
       return new EmptyProvider1(session);
    }

    public CPUTemperatureProviderInterface getCPUTemperatureProvider(boolean bUnique)
    {
        return new PBladeCPUTemperatureProvider(session);
    }

    public SystemTemperatureProviderInterface getSystemTemperatureProvider(boolean bUnique)
    {
        return new PBladeSystemTemperatureProvider(session);
    }

    public CPUProviderInterface getCPUProvider(boolean bUnique)
    {
       return new PBladeCPUProvider(session);
    }

}
