/*
 * Adapts the time-provider interface to Hawk. setTimeAndDate sends one real-time-clock request
 * built from the given Calendar. Every other method throws CmdUnsupportedException without sending
 * anything. No state is kept beyond the session and its command provider.
 */
package com.ibm.sysmgt.lib.protocol.hawk.common.system;

import com.ibm.sysmgt.lib.comm.hawk.HawkCmdBase;
import com.ibm.sysmgt.lib.comm.hawk.HawkCommSession;
import com.ibm.sysmgt.lib.exception.CmdUnsupportedException;
import com.ibm.sysmgt.lib.exception.SPException;
import com.ibm.sysmgt.lib.libconfig.TimeProviderInterface;
import com.ibm.sysmgt.lib.protocol.hawk.common.request.MsgSetRealTimeClockRequest;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * Hawk's real time clock. Hawk can only be sent the whole date and time (in this JVM's time
 * zone); it can't be read, and it keeps no GMT offset or daylight saving flag.
 */
public class HawkTimeProvider implements TimeProviderInterface
{
    protected HawkCmdBase base;
    protected HawkCommSession session;

    public HawkTimeProvider(HawkCommSession _session)
    {
        session = _session;
        // The session's comm provider must be a HawkCmdBase, or this cast throws
        // ClassCastException.
        base = (HawkCmdBase) session.getCommProvider();
    }

    public boolean setTimeAndDate(Calendar c) throws SPException
    {
        // The reply is not examined, so the method returns true whenever sendCommand returns
        // without throwing.
        base.sendCommand(new MsgSetRealTimeClockRequest(c));
        return true;
    }

    public Calendar getTimeAndDate() throws SPException
    {
        // No read request exists, so callers that need the clock's value must handle
        // CmdUnsupportedException.
        throw new CmdUnsupportedException();
    }

    public boolean setTime(Calendar c) throws SPException
    {
        throw new CmdUnsupportedException();
    }

    public boolean setDate(Calendar c) throws SPException
    {
        throw new CmdUnsupportedException();
    }

    public boolean getSPDSTAdjust() throws SPException
    {
        throw new CmdUnsupportedException();
    }

    public boolean setSPDSTAdjust(boolean bAdjust) throws SPException
    {
        throw new CmdUnsupportedException();
    }

    public double getSPGMTOffset() throws SPException
    {
        throw new CmdUnsupportedException();
    }

    public boolean setSPGMTOffset(TimeZone tz) throws SPException
    {
        throw new CmdUnsupportedException();
    }

    /**
     * This overload, like the TimeZone one, rejects the offset whatever its value.
     */
    public boolean setSPGMTOffset(int offset) throws SPException
    {
        throw new CmdUnsupportedException();
    }
}
