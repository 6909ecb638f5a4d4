/*
 * Answers VPD queries for a Hawk session by sending commands through the session's HawkCmdBase.
 * The one query that reaches the hardware, dmcRevisionLevel, goes through
 * getMsgApplicationRevisionResponse, which sends an application revision request and records the
 * parsed reply in the session's command table. getrawVPDData is the single method that neither
 * queries nor throws; it returns null.
 */
package com.ibm.sysmgt.lib.protocol.hawk.common.system;

import com.ibm.sysmgt.lib.comm.CommSession;
import com.ibm.sysmgt.lib.comm.hawk.HawkCmdBase;
import com.ibm.sysmgt.lib.comm.hawk.HawkCommSession;
import com.ibm.sysmgt.lib.exception.CmdUnsupportedException;
import com.ibm.sysmgt.lib.exception.SPException;
import com.ibm.sysmgt.lib.protocol.hawk.common.request.MsgApplicationRevisionRequest;
import com.ibm.sysmgt.lib.protocol.hawk.common.response.MsgApplicationRevisionResponse;
import com.ibm.sysmgt.lib.system.component.EEPromVPD;
import com.ibm.sysmgt.lib.system.component.FirmwareVPD;
import com.ibm.sysmgt.lib.system.vpd.VPDProviderInterface;

/**
 * Provider for fetching H8 VPD information from the
 * H8 Service Processor.
 *
 * Only the DMC revision level is supported; the other
 * queries throw CmdUnsupportedException.
 */
public class HawkVPDProvider 
	implements VPDProviderInterface
{
    /**
     * Casting the session to HawkCommSession and its comm provider to HawkCmdBase means that a
     * session of another kind fails here with ClassCastException rather than on the first query.
     */
    public HawkVPDProvider( CommSession _session )
    {
		session = (HawkCommSession) _session;
		base = (HawkCmdBase) session.getCommProvider();        
    }
    
    public EEPromVPD[] getDIMMVPDData() throws SPException
    {
        throw new CmdUnsupportedException();
    }

	public EEPromVPD[] getVPDData() throws SPException
	{
        throw new CmdUnsupportedException();
	}
    
    /**
     * Declares no exception and returns null, so callers must check for null rather than catch
     * CmdUnsupportedException.
     */
    public byte[] getrawVPDData()
    {
        return null;
    }
    
    public EEPromVPD[] getPSVPDData() throws SPException
    {
        throw new CmdUnsupportedException();
    }

    public EEPromVPD[] getCPUVPDData() throws SPException
    {
        throw new CmdUnsupportedException();
    }

    public EEPromVPD[] getVRMVPDData() throws SPException
    {
        throw new CmdUnsupportedException();
    }

    public EEPromVPD[] getProcBoardVPDData() throws SPException
    {
        throw new CmdUnsupportedException();
    }

    public EEPromVPD[] getPowerVPDData() throws SPException
    {
        throw new CmdUnsupportedException();
    }

    public EEPromVPD[] getDASDVPDData() throws SPException
    {
        throw new CmdUnsupportedException();
    }

    public EEPromVPD[] getProcVPDData() throws SPException
    {
        throw new CmdUnsupportedException();
    }

    public EEPromVPD[] getIOCardVPDData() throws SPException
    {
        throw new CmdUnsupportedException();    	
    }

    public EEPromVPD[] getSysMgtVPDData() throws SPException
    {
        throw new CmdUnsupportedException();
    }

    public EEPromVPD[] getFPVPDData() throws SPException
    {
        throw new CmdUnsupportedException();
    }

    public EEPromVPD[] getIOBackplaneVPDData() throws SPException
    {
        throw new CmdUnsupportedException();
    }

	public EEPromVPD[] getPlanarVPD() throws SPException
	{
        throw new CmdUnsupportedException();
	}

	public EEPromVPD[] getMidplaneVPD() throws SPException
	{
        throw new CmdUnsupportedException();
	}

    /**
     * Unlike dmcRevisionLevel below, this EEPROM VPD query is not supported.
     */
    public EEPromVPD[] getDMCVPDData() throws SPException
    {
        throw new CmdUnsupportedException();
    }

    public String getDeviceDriverVPD() throws SPException
    {
        throw new CmdUnsupportedException();
    }

    public int hwRevisionLevel() throws SPException
    {
        throw new CmdUnsupportedException();
    }

	public FirmwareVPD getASMApplicationFWVPD() throws SPException
	{
		throw new CmdUnsupportedException();
	}

	public FirmwareVPD getASMBootROMFWVPD() throws SPException
	{
		throw new CmdUnsupportedException();
	}

	public FirmwareVPD getASMRemoteGraphicsFWVPD() throws SPException
	{
		throw new CmdUnsupportedException();
	}

	public int getFrontPanelRevisionLevel() throws SPException
	{
		throw new CmdUnsupportedException();
	}

	public int pbRevisionLevel() throws SPException
	{
		throw new CmdUnsupportedException();
	}

	/**
	 * Nothing is cached, so each call sends a new request and costs one round trip to the service
	 * processor. The result is the revision number parsed from that reply.
	 */
	public int dmcRevisionLevel() throws SPException
	{
		MsgApplicationRevisionResponse apprevision_response = getMsgApplicationRevisionResponse();
		return apprevision_response.getRevisionNumber();
	}
	
	/**
	 * Parses the raw reply into MsgApplicationRevisionResponse and puts it in the session's
	 * command table before returning it. Exceptions from sendCommand or from the parsing propagate
	 * to the caller.
	 */
	protected MsgApplicationRevisionResponse getMsgApplicationRevisionResponse() throws SPException
	{   		
		MsgApplicationRevisionRequest apprevision_request = new MsgApplicationRevisionRequest();
		byte[] response = this.base.sendCommand(apprevision_request);
		MsgApplicationRevisionResponse apprevision_response = new MsgApplicationRevisionResponse(response);
		this.session.putCmdIntoTable(apprevision_response);
		return apprevision_response;
	}
	
    public EEPromVPD[] getProcMemComboVPDData() throws SPException
    {
        throw new CmdUnsupportedException();
    }

    public EEPromVPD[] getPCIPlanarVPDData() throws SPException
    {
        throw new CmdUnsupportedException();
    }
	
	/**
	 * Both fields are set once in the constructor and used by getMsgApplicationRevisionResponse;
	 * they are protected, so subclasses can reach them.
	 */
	protected HawkCmdBase base;
	protected HawkCommSession session;
}
