/*
 * Answers power and system-state queries by sending one Hawk request per call through the
 * session's command provider. The reply is wrapped in its response class, printed and put into the
 * session's command table, and then the decoded value is returned. No value is cached between
 * calls.
 */
package com.ibm.sysmgt.lib.protocol.hawk.common.system;

import com.ibm.sysmgt.lib.comm.CommSession;
import com.ibm.sysmgt.lib.comm.hawk.HawkCmdBase;
import com.ibm.sysmgt.lib.comm.hawk.HawkCommSession;
import com.ibm.sysmgt.lib.exception.SPException;
import com.ibm.sysmgt.lib.protocol.hawk.common.request.MsgPowerStateRequest;
import com.ibm.sysmgt.lib.protocol.hawk.common.request.MsgSystemStateRequest;
import com.ibm.sysmgt.lib.protocol.hawk.common.response.MsgPowerStateResponse;
import com.ibm.sysmgt.lib.protocol.hawk.common.response.MsgSystemStateResponse;
import com.ibm.sysmgt.lib.system.SystemStatisticsProviderInterface;

/**
 * Power and system state of a Hawk system, read fresh on each call.
 */
public class HawkSystemStatisticsProvider implements SystemStatisticsProviderInterface
{
    protected HawkCmdBase base;
    protected HawkCommSession session;

    public HawkSystemStatisticsProvider(CommSession _session)
    {
        session = (HawkCommSession) _session;
        // The cast requires the session's comm provider to be a HawkCmdBase; any other provider
        // throws ClassCastException here.
        base = (HawkCmdBase) session.getCommProvider();
    }

    public boolean powerOn() throws SPException
    {
        MsgPowerStateResponse response = new MsgPowerStateResponse(base.sendCommand(new MsgPowerStateRequest()));
        response.printCmd();
        session.putCmdIntoTable(response);
        // True only when the reported state equals POWER_STATE_ON; every other value, including
        // unrecognised ones, reads as off.
        return response.getPowerState() == MsgPowerStateResponse.POWER_STATE_ON;
    }

    public byte currentState() throws SPException
    {
        MsgSystemStateResponse response = new MsgSystemStateResponse(base.sendCommand(new MsgSystemStateRequest()));
        response.printCmd();
        session.putCmdIntoTable(response);
        // The cast keeps only the low 8 bits of the reported state.
        return (byte) response.getSystemState();
    }
}
