/*
 * Reports fan count, speed, presence and running state over dot commands. The number of fans comes
 * from the supported-command table, and every per-fan value comes from a fresh read of that fan's
 * unit through readFan.
 */
package com.ibm.sysmgt.lib.protocol.dotcommand.system;

import com.ibm.sysmgt.lib.exception.CmdUnsupportedException;
import com.ibm.sysmgt.lib.exception.SPException;
import com.ibm.sysmgt.lib.protocol.dotcommand.Commands;
import com.ibm.sysmgt.lib.protocol.dotcommand.DCCommSession;
import com.ibm.sysmgt.lib.system.component.FanProviderInterface;

/**
 * Fans over dot commands: one fan unit per fan, each reporting its speed in percent.
 */
public class FanProvider implements FanProviderInterface
{
    protected DCCommSession session;

    public FanProvider(DCCommSession _session)
    {
        session = _session;
    }

    public int numberOfFansPossible() throws SPException
    {
        // The number of child entries under the fan base, so each fan from 1 to this count has its
        // own command.
        return session.getSupportedCommands().getNumberChildEntries(Commands.SPC_FAN_BASE);
    }

    public int getDefaultFanSpeedValue()
    {
        // The value callers can compare against to recognise a speed that is not known.
        return ComponentFormatter.UNKNOWN_INT;
    }

    public int[] fanSpeedPercentage() throws SPException
    {
        int[] speeds = new int[numberOfFansPossible()];
        // Index i + 1 fills slot i, one round trip per fan.
        for (int i = 0; i < speeds.length; i++)
            speeds[i] = fanSpeedPercentage(i + 1);
        return speeds;
    }

    public int fanSpeedPercentage(int index) throws SPException
    {
        return ComponentFormatter.getFanSpeedPercentFromCmd(readFan(index), index);
    }

    public boolean[] fansInstalled() throws SPException
    {
        boolean[] installed = new boolean[numberOfFansPossible()];
        // fansInstalled, fansRunning and fanSpeedPercentage each read every fan again, so they
        // cost a separate round of commands and can reflect different moments.
        for (int i = 0; i < installed.length; i++)
            installed[i] = ComponentFormatter.getFanInstalledFromCmd(readFan(i + 1), i + 1);
        return installed;
    }

    public boolean[] fansRunning() throws SPException
    {
        boolean[] running = new boolean[numberOfFansPossible()];
        for (int i = 0; i < running.length; i++)
            running[i] = ComponentFormatter.getFanRunningFromCmd(readFan(i + 1), i + 1);
        return running;
    }

    /**
     * No dot command reports which fans are expected.
     */
    public boolean[] fansExpected() throws SPException
    {
        throw new CmdUnsupportedException();
    }

    /**
     * Fans report percent, not RPM.
     */
    public int[] fanSpeedRPM() throws SPException
    {
        // Both RPM forms throw, whether or not an index is given.
        throw new CmdUnsupportedException();
    }

    public int fanSpeedRPM(int index) throws SPException
    {
        throw new CmdUnsupportedException();
    }

    protected byte[] readFan(int index) throws SPException
    {
        // index is 1-based and is passed unchanged to the formatter.
        return session.getBase().sendCommand(ComponentFormatter.getFanCmd(index));
    }
}
