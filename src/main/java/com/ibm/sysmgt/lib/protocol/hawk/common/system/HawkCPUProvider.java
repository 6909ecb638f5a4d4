/*
 * Implements CPUProviderInterface over the Hawk command channel. Each query sends a request
 * through the session's HawkCmdBase, wraps the reply in a response class and stores it with
 * session.putCmdIntoTable. CPU information is requested fresh on every call. The voltage list is
 * taken from session.last_response_cmds when present. maxCPU needs session.system_information to
 * be loaded already.
 */
package com.ibm.sysmgt.lib.protocol.hawk.common.system;

import com.ibm.sysmgt.lib.comm.CommSession;
import com.ibm.sysmgt.lib.comm.hawk.HawkCmdBase;
import com.ibm.sysmgt.lib.comm.hawk.HawkCommSession;
import com.ibm.sysmgt.lib.exception.CmdFailedException;
import com.ibm.sysmgt.lib.exception.CmdUnsupportedException;
import com.ibm.sysmgt.lib.exception.SPException;
import com.ibm.sysmgt.lib.protocol.hawk.common.UtilityFormatter;
import com.ibm.sysmgt.lib.protocol.hawk.common.request.MsgCPUInformationRequest;
import com.ibm.sysmgt.lib.protocol.hawk.common.request.MsgVoltageListRequest;
import com.ibm.sysmgt.lib.protocol.hawk.common.response.CPUInformation;
import com.ibm.sysmgt.lib.protocol.hawk.common.response.MsgCPUInformationResponse;
import com.ibm.sysmgt.lib.protocol.hawk.common.response.MsgVoltageListResponse;
import com.ibm.sysmgt.lib.system.component.CPUProviderInterface;

public class HawkCPUProvider implements CPUProviderInterface{
    
    protected HawkCmdBase base;
    protected HawkCommSession session;
    
    /**
     * The session must be a HawkCommSession whose provider is a HawkCmdBase, or these casts throw
     * ClassCastException.
     */
    public HawkCPUProvider(CommSession _session){
        session = (HawkCommSession) _session;
        base = (HawkCmdBase) session.getCommProvider();
    }
    
    /**
     * Counts set bits in the low maxCPU bits of the presence byte; for example 0b00001011 with max
     * 4 gives 1+1+0+1 = 3. Each shift promotes the byte to a sign-extended int, so once bit 7
     * reaches position 0 it keeps being read. The count follows the byte only for max up to 8.
     */
    public int getInstalledCPUCount() throws SPException {
        int count = 0;

        MsgCPUInformationResponse cpuinfo_response = getMsgCPUInformationResponse();

        byte present = cpuinfo_response.getCPUsPresent();
        int max = maxCPU();
        for (int i = 0; i < max; i++) {
            count += (present & 1);
            present = (byte) (present >>> 1);
        }
        return count;

    }
    
    /**
     * Fails with CmdFailedException, without sending anything, when system information has not
     * been loaded.
     */
    public int maxCPU() throws SPException {
        if( session.system_information == null )
            throw new CmdFailedException();

        return session.system_information.getNumCPUs();
    }
    
    /**
     * May reuse a voltage list already stored in the session rather than query the device.
     */
    public int maxVRM() throws SPException {
        // Number of CPU voltage monitors
        return getMsgVoltageListResponse().getNumCPUMonitors(); 
    }
    
    public boolean[] installedCPU() throws SPException {
        boolean installed[] = new boolean[this.maxCPU()];

        MsgCPUInformationResponse cpuinfo_response = getMsgCPUInformationResponse();
                
        // Sends a fresh CPU information command and calls maxCPU again to size the result.
        return UtilityFormatter.convertIntToBooleanArray(cpuinfo_response.getCPUsPresent(), maxCPU());
    }
    
    public boolean[] installedVRM() throws SPException {
        // CPU voltage regulator presence is not available here, so every call fails.
        throw new CmdUnsupportedException();
    }
    
    /**
     * Returns the slowest core frequency; for example 2400 and 2000 give 2000. An empty CPU
     * information array throws ArrayIndexOutOfBoundsException.
     */
    public int cpuSpeed() throws SPException {
        MsgCPUInformationResponse cpuinfo_response = getMsgCPUInformationResponse();
        CPUInformation[] cpuInfo = cpuinfo_response.getCPUInformation();
        
        // Find the lowest core frequency among the processors
        int minSpeed = cpuInfo[0].getCoreFrequency();
        for (int i=1; i < cpuInfo.length; i++) {
            int speed = cpuInfo[i].getCoreFrequency();
            if (speed < minSpeed) {
                minSpeed = speed;
            }
        }
        return minSpeed;
    }
    
    protected MsgCPUInformationResponse getMsgCPUInformationResponse() 
        throws SPException {
        // Generate the message and send it over
        MsgCPUInformationRequest cpuinfo_request = new MsgCPUInformationRequest();

        // Goes to the device on every call; nothing is read from the session table first.
        byte[] response = base.sendCommand(cpuinfo_request);

        // Parse the resut and make the return values
        MsgCPUInformationResponse cpuinfo_response
            = new MsgCPUInformationResponse(response);
        cpuinfo_response.printCmd();

        // Stored so later lookups of this command's response in the session table can reuse it.
        session.putCmdIntoTable(cpuinfo_response);
        return cpuinfo_response;
    }

    protected MsgVoltageListResponse getMsgVoltageListResponse() 
        throws SPException {
        
        // Looks in the session table under Byte 0xE9 and casts the entry to
        // MsgVoltageListResponse. Only when nothing is stored is a request sent, so later calls
        // reuse the first reply.
        MsgVoltageListResponse response_cmd 
            = (MsgVoltageListResponse) session.last_response_cmds.get(new Byte(
                    (byte) 0xE9));
        if (response_cmd == null) {
            MsgVoltageListRequest request = new MsgVoltageListRequest();
            byte[] response = base.sendCommand(request);
            response_cmd = new MsgVoltageListResponse(response);
            session.putCmdIntoTable(response_cmd);
        }
        response_cmd.printCmd();
        return response_cmd;
    }

}
