/*
 * Reads the system UUID with one Hawk request per call, sent through the session's command
 * provider. The reply is printed and put into the session's command table before its UUID bytes
 * are returned.
 */
package com.ibm.sysmgt.lib.protocol.hawk.common.system;

import com.ibm.sysmgt.lib.comm.CommSession;
import com.ibm.sysmgt.lib.comm.hawk.HawkCmdBase;
import com.ibm.sysmgt.lib.comm.hawk.HawkCommSession;
import com.ibm.sysmgt.lib.exception.SPException;
import com.ibm.sysmgt.lib.protocol.hawk.common.request.MsgReadSystemUUIDRequest;
import com.ibm.sysmgt.lib.protocol.hawk.common.response.MsgReadSystemUUIDResponse;
import com.ibm.sysmgt.lib.system.UUIDProviderInterface;

/**
 * The system UUID of a Hawk system, read fresh on each call.
 */
public class HawkUUIDProvider implements UUIDProviderInterface
{
    protected HawkCmdBase base;
    protected HawkCommSession session;

    public HawkUUIDProvider(CommSession _session)
    {
        session = (HawkCommSession) _session;
        // The session's comm provider must be a HawkCmdBase, or this cast throws
        // ClassCastException.
        base = (HawkCmdBase) session.getCommProvider();
    }

    public byte[] rUUID() throws SPException
    {
        MsgReadSystemUUIDResponse response = new MsgReadSystemUUIDResponse(base.sendCommand(new MsgReadSystemUUIDRequest()));
        response.printCmd();
        session.putCmdIntoTable(response);
        return response.getSystemUUID();
    }
}
