package com.ibm.sysmgt.lib.protocol.hawk.sapphirequartz;

import com.ibm.sysmgt.lib.comm.CommSession;
import com.ibm.sysmgt.lib.exception.SPException;
import com.ibm.sysmgt.lib.protocol.hawk.common.request.AlertTemperatureRequest;
import com.ibm.sysmgt.lib.protocol.hawk.common.response.AlertTemperatureResponse;
import com.ibm.sysmgt.lib.protocol.hawk.common.system.HawkCPUTemperatureProvider;
import com.ibm.sysmgt.lib.protocol.hawk.sapphirequartz.response.SapphireQuartzAlertTemperatureResponse;
import com.ibm.util.debug.ASMLog;

public class SapphireQuartzCPUTemperatureProvider extends HawkCPUTemperatureProvider {

	public SapphireQuartzCPUTemperatureProvider(CommSession session) {
		super(session);
	}
	    /**
     * This function is called when a method for obtaining cpu information
     * is called.  Before using any array, such as temperatures, the pseudo-
     * data structures should be populated by calling this method.
     * @return returns a boolean value that signals a successful init
     */
    protected boolean initCPUProviderInfo() {
        //get common information about the system
        if (cpu_provider_init) {
            return true;
        }

        try {
            SapphireQuartzCPUProvider cpu_provider = new SapphireQuartzCPUProvider(session);
            installed_cpus = cpu_provider.installedCPU();
            max_num_cpus = cpu_provider.maxCPU();
            cpu_provider = null;
        } catch(SPException spe) {
            ASMLog.error.println("HawkCPUTemperatureProvider:initCPUProviderInfo() caught exception " + spe);
        }
        
        if (installed_cpus == null || max_num_cpus < 0) {
        	cpu_provider_init = false;
        }
        else
        	cpu_provider_init = true;
        
        return cpu_provider_init;
    }
    
	/**
	 * Sends a new temperature request and caches the parsed response in the session before
	 * returning it.
	 */
	protected AlertTemperatureResponse getAlertTemperatureResponse()
		throws SPException {
		
		AlertTemperatureRequest request = new AlertTemperatureRequest();
		
		byte[] response = base.sendCommand(request);
		
		SapphireQuartzAlertTemperatureResponse response_cmd = new SapphireQuartzAlertTemperatureResponse(response);
		session.putCmdIntoTable(response_cmd);
		
		return response_cmd;
	}

}
