/*
 * Reports DIMM slots and total memory over dot commands. The slot count comes from the
 * supported-command table, and each slot is probed with its own VPD read.
 */
package com.ibm.sysmgt.lib.protocol.dotcommand.system;

import com.ibm.sysmgt.lib.exception.CmdDeviceNotAvailableException;
import com.ibm.sysmgt.lib.exception.SPException;
import com.ibm.sysmgt.lib.protocol.dotcommand.Commands;
import com.ibm.sysmgt.lib.protocol.dotcommand.DCCommSession;
import com.ibm.sysmgt.lib.system.component.DIMMProviderInterface;
import com.ibm.util.IntelByteBuffer;

/**
 * DIMMs over dot commands: one DIMM VPD unit per slot; a slot whose VPD is not available
 * (status DeviceNotAvailable) is empty.
 */
public class DIMMProvider implements DIMMProviderInterface
{
    protected DCCommSession session;

    public DIMMProvider(DCCommSession _session)
    {
        session = _session;
    }

    public int maxDIMM() throws SPException
    {
        return session.getSupportedCommands().getNumberChildEntries(Commands.SPC_STAT_VPD_DIMM_BASE);
    }

    public boolean[] installedDIMM() throws SPException
    {
        // One VPD read per slot; slot i of the array is DIMM i + 1.
        boolean[] installed = new boolean[maxDIMM()];
        for (int i = 0; i < installed.length; i++)
        {
            try
            {
                byte[] cmd = session.getBase().sendCommand(ComponentFormatter.getDIMMVPDCmd(i + 1));
                // A reply with no VPD data also counts as empty.
                installed[i] = (null != ComponentFormatter.getDIMMVPDFromCmd(cmd, i + 1));
            }
            catch (CmdDeviceNotAvailableException dna)
            {
                // Only DeviceNotAvailable means empty; any other SPException aborts the whole
                // scan.
                installed[i] = false;
            }
        }
        return installed;
    }

    public int memoryInstalled() throws SPException
    {
        byte[] cmd = session.getBase().sendCommand(ComponentFormatter.getCPUMEMCmd());
        // Reads 4 bytes from offset 2 of the CPU/memory data, after the 2-byte CPU speed that
        // CPUProvider reads at offset 0.
        return (int)IntelByteBuffer.ReadULONG(ComponentFormatter.getCPUMEMFromCmd(cmd), 2);
    }
}
