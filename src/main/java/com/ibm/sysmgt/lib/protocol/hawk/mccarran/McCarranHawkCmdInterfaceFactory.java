/*
 * Selects the McCarran providers for one Hawk session by extending the BladeRunner factory. It
 * overrides the alert map and the getters for system board voltage, DASD temperature, CPU
 * temperature, system temperature and CPU information, so each returns a McCarran provider built
 * on the factory's session. Getters not overridden here are inherited unchanged.
 */
package com.ibm.sysmgt.lib.protocol.hawk.mccarran;

import com.ibm.sysmgt.lib.comm.hawk.HawkCommSession;
import com.ibm.sysmgt.lib.protocol.hawk.bladerunner.BladeRunnerHawkCmdInterfaceFactory;
import com.ibm.sysmgt.lib.system.component.CPUProviderInterface;
import com.ibm.sysmgt.lib.system.health.CPUTemperatureProviderInterface;
import com.ibm.sysmgt.lib.system.health.DASDTemperatureProviderInterface;
import com.ibm.sysmgt.lib.system.health.SystemBoardVoltageProviderInterface;
import com.ibm.sysmgt.lib.system.health.SystemTemperatureProviderInterface;
import com.ibm.util.debug.ASMLog;

import java.util.HashMap;

public class McCarranHawkCmdInterfaceFactory extends BladeRunnerHawkCmdInterfaceFactory {

    public McCarranHawkCmdInterfaceFactory(HawkCommSession _session) {
        super(_session);

        ASMLog.verbose.println("McCarranHawkCmdInterfaceFactory constructor entered.");
    }

    /**
     * Builds a new map from a Byte alert code to the response Class that parses it, loading the
     * class by name; here it holds one entry, for code -74.
     */
    protected HashMap getAlertHashMap(){
        HashMap map = new HashMap();
        try{
            // IO voltage alert
            map.put(new Byte((byte) -74), Class.forName("com.ibm.sysmgt.lib.protocol.hawk.common.response.AlertIOVoltageResponse")); 
        }
        catch( ClassNotFoundException cnfe ){
            // A missing class is logged rather than thrown and the map comes back empty, so
            // callers must cope with no mapping for that code.
            ASMLog.error.println( "McCarranHawkCmdInterfaceFactory.getAlertHashMap()  failed "
                                  + "to input alert/class mappings: " + cnfe.toString() );
        }

        return map;
    }

    /* ********************************************************
     *
     * System Board Voltage Provider
     *
     * ********************************************************/
    public SystemBoardVoltageProviderInterface getSystemBoardVoltageProvider(boolean bUnique) {
        // bUnique is not checked
        return new McCarranSystemBoardVoltageProvider(session);
    }

    /********************************************************
     * 
     * DASD Temperature Provider
     * 
     * ********************************************************/
    public DASDTemperatureProviderInterface getDASDTemperatureProvider(boolean bUnique){
        // bUnique is ignored here too; each call returns a new provider on the factory's session
        // cast to HawkCommSession.
        return new McCarranDASDTemperatureProvider( (HawkCommSession) session );
    }


    /********************************************************
     * 
     * CPU Temperature Provider
     * 
     * ********************************************************/
    public CPUTemperatureProviderInterface getCPUTemperatureProvider(boolean bUnique){
        return new McCarranCPUTemperatureProvider( (HawkCommSession) session );
    }

    /********************************************************
     *
     * System Temperature Provider
     *
     * ********************************************************/
    public SystemTemperatureProviderInterface getSystemTemperatureProvider(boolean bUnique){
        // bUnique is not checked
        return new McCarranSystemTemperatureProvider( (HawkCommSession) session );
    }


    /********************************************************
     * 
     * CPU Provider
     * 
     * ********************************************************/
    public CPUProviderInterface getCPUProvider(boolean bUnique){
        // Like the other getters, this builds a new provider on every call, so providers never
        // share per-instance state such as initialization flags.
        return new McCarranCPUProvider( (HawkCommSession) session );
    }

}
