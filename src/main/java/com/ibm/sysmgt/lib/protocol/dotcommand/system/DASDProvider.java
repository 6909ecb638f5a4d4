package com.ibm.sysmgt.lib.protocol.dotcommand.system;

import com.ibm.sysmgt.lib.exception.CmdUnsupportedException;
import com.ibm.sysmgt.lib.exception.DataInvalidException;
import com.ibm.sysmgt.lib.exception.SPException;
import com.ibm.sysmgt.lib.protocol.dotcommand.DCCommSession;
import com.ibm.sysmgt.lib.system.component.DASDProviderInterface;

/**
 * DASDs over dot commands. One reply lists every backplane as a 16-bit mask of the SCSI ids in
 * use; the installed DASDs are those masks one after the other, 16 per backplane.
 */
public class DASDProvider implements DASDProviderInterface
{
    protected DCCommSession session;

    public DASDProvider(DCCommSession _session)
    {
        session = _session;
    }

    public boolean[] scsiIDUsed(int index) throws SPException
    {
        byte[] cmd = readDASDs();
        // Backplanes are numbered from 1. Index 0, or one above the count in this same reply,
        // throws DataInvalidException.
        if ((index < 1) || (index > ComponentFormatter.getDASDBackplanesInstalledFromCmd(cmd)))
            throw new DataInvalidException("Invalid DASD backplane number.");
        return ComponentFormatter.getDASDsInstalledFromCmd(cmd, index);
    }

    public int busCount() throws SPException
    {
        // Sends its own command, unlike scsiIDUsed and dasdsInstalled, which take the count from
        // the DASD reply.
        byte[] cmd = session.getBase().sendCommand(ComponentFormatter.getDASDBackplanesInstalledCmd());
        return ComponentFormatter.getDASDBackplanesInstalledFromCmd(cmd);
    }

    public boolean[] dasdsInstalled() throws SPException
    {
        byte[] cmd = readDASDs();
        int buses = ComponentFormatter.getDASDBackplanesInstalledFromCmd(cmd);
        // Sixteen entries per backplane. With 2 backplanes the array has 32 entries, and backplane
        // 2 fills 16..31.
        boolean[] installed = new boolean[buses * 16];
        for (int i = 0; i < buses; i++)
        {
            // getDASDsInstalledFromCmd takes the 1-based backplane number; exactly 16 flags are
            // copied for each.
            System.arraycopy(ComponentFormatter.getDASDsInstalledFromCmd(cmd, i + 1), 0, installed, i * 16, 16);
        }
        return installed;
    }

    /**
     * No dot command reports failed DASDs.
     */
    public boolean[] dasdsFailed() throws SPException
    {
        throw new CmdUnsupportedException();
    }

    /**
     * No dot command reports expected DASDs.
     */
    public boolean[] dasdsExpected() throws SPException
    {
        throw new CmdUnsupportedException();
    }

    protected byte[] readDASDs() throws SPException
    {
        return session.getBase().sendCommand(ComponentFormatter.getDASDsInstalledCmd());
    }
}
