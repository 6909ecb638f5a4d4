package com.ibm.sysmgt.lib.protocol.dotcommand.system;

import com.ibm.sysmgt.lib.exception.CmdUnsupportedException;
import com.ibm.sysmgt.lib.exception.SPException;
import com.ibm.sysmgt.lib.protocol.dotcommand.Commands;
import com.ibm.sysmgt.lib.protocol.dotcommand.DCCommSession;
import com.ibm.sysmgt.lib.system.component.CPUProviderInterface;
import com.ibm.util.IntelByteBuffer;

/**
 * CPUs and VRMs over dot commands. The sockets are the CPU temperature sensors and the VRMs the
 * VRM voltage sensors the SP lists; which CPUs are installed is the SP's CPU bitmask.
 */
public class CPUProvider implements CPUProviderInterface
{
    protected DCCommSession session;

    public CPUProvider(DCCommSession _session)
    {
        session = _session;
    }

    public int getInstalledCPUCount() throws SPException
    {
        // Each call reads the CPU bitmask from the SP again; the count is the true entries in it.
        boolean[] installed = installedCPU();
        int count = 0;
        for (int i = 0; i < installed.length; i++)
        {
            if (installed[i])
                count++;
        }
        return count;
    }

    public int maxCPU() throws SPException
    {
        // The socket count is how many CPU temperature sensors the SP lists, not how many CPUs are
        // installed.
        return session.getSupportedCommands().getNumberChildEntries(Commands.SPC_TEMP_CPU_BASE);
    }

    public int maxVRM() throws SPException
    {
        return session.getSupportedCommands().getNumberChildEntries(Commands.SPC_VOLT_VRM_BASE);
    }

    public boolean[] installedCPU() throws SPException
    {
        byte[] cmd = session.getBase().sendCommand(ComponentFormatter.getCPUsInstalledCmd());
        return ComponentFormatter.getCPUsInstalledFromCmd(cmd);
    }

    /**
     * No dot command reports which VRMs are installed.
     */
    public boolean[] installedVRM() throws SPException
    {
        throw new CmdUnsupportedException();
    }

    public int cpuSpeed() throws SPException
    {
        byte[] cmd = session.getBase().sendCommand(ComponentFormatter.getCPUMEMCmd());
        // CPU speed is the ushort at offset 0 of the CPU/memory reply. DIMMProvider reads
        // installed memory from offset 2 of the same reply.
        return IntelByteBuffer.ReadUSHORT(ComponentFormatter.getCPUMEMFromCmd(cmd), 0);
    }
}
