package com.ibm.sysmgt.lib.protocol.hawk.common.system;

import com.ibm.sysmgt.lib.comm.CommSession;
import com.ibm.sysmgt.lib.comm.hawk.HawkCmdBase;
import com.ibm.sysmgt.lib.comm.hawk.HawkCommSession;
import com.ibm.sysmgt.lib.exception.CmdFailedException;
import com.ibm.sysmgt.lib.exception.CmdUnsupportedException;
import com.ibm.sysmgt.lib.exception.ComponentNotInstalledException;
import com.ibm.sysmgt.lib.exception.SPException;
import com.ibm.sysmgt.lib.protocol.hawk.common.UtilityFormatter;
import com.ibm.sysmgt.lib.protocol.hawk.common.request.AlertFanInformationRequest;
import com.ibm.sysmgt.lib.protocol.hawk.common.response.AlertFanInformationResponse;
import com.ibm.sysmgt.lib.system.component.FanProviderInterface;
import com.ibm.util.debug.ASMLog;

/**
 * Hawk Fan Provider Class.
 *
 */
public class HawkFanProvider implements FanProviderInterface
{
	/**
	 * Storage for the HawkCmdBase instance to use to execute commands.
	 */
	protected HawkCmdBase base = null;
	/**
   	 * This session's base Hawk communications provider instance
   	 */
	protected HawkCommSession session = null;
	/**
	 * Default value for unknown values
	 */
	protected static final int UNKNOWN_RESULT = -1;

	/**
	 * Builds a Hawk fan provider for the given session
	 * @param _session The Hawk session
	 */
	public HawkFanProvider(CommSession _session)
	{
		session = (HawkCommSession)_session;
		base = (HawkCmdBase)session.getCommProvider();
	}
	
	/** 
         * Returns the number of fans.
	 * 
         * @return Number of fans.
         * @throws CmdFailedException <br> if the system information is not available.
 	 **************/
	public int numberOfFansPossible() throws SPException
	{
		// The fan count comes from cached system information, so every fan method fails here if it
		// is missing.
		if(session.system_information == null)
			throw new CmdFailedException();
		
		return session.system_information.getNumFans();
	}

	/**
	 * Returns the percent speed value of a fan if it cannot be determined.
	 * @return The percent speed value of an unknown fan.
	 */
	public int getDefaultFanSpeedValue()
	{
		return UNKNOWN_RESULT;
	}

	public int[] fanSpeedPercentage() throws SPException
	{
		// Hawk reports fan speed only in RPM, not as a percentage.
		throw new CmdUnsupportedException();
	}

	public int fanSpeedPercentage(int index) throws SPException
	{
		throw new CmdUnsupportedException();
	}

	/** 
         * This method will return a boolean array for the Fan Installed.
         * 
         * @return Fan Installed as a boolean array.
         * @throws CmdUnsupportedException <br> if no fans are possible.
         * @throws SPException <br> if the command fails.
 	 **************/
	public boolean[] fansInstalled() throws SPException
	{
		int numFans = numberOfFansPossible();
		// Zero or a negative count means the system has no fans to report.
		if(numFans<=0)
			throw new CmdUnsupportedException();
		try{
			AlertFanInformationResponse faninfo_response = getAlertFanInformationResponse();								
			// A fan counts as installed only when it is also expected, e.g. expected 0b0111 and
			// installed 0b0101 gives 0b0101.
			int fans_installed = faninfo_response.getFansExpected() & faninfo_response.getFansInstalled();
			return UtilityFormatter.convertIntToBooleanArray(fans_installed, numFans);
		}catch(SPException spe){
			ASMLog.error.println("HawkFanProvider:fansInstalled() caught exception: "+spe);
			throw spe;
		}
	}
	
	/** 
         * This method will return a boolean array for the Fan Running.
         * 
         * @return Fan Running as a boolean array.
         * @throws CmdUnsupportedException <br> if no fans are possible.
         * @throws SPException <br> if the command fails.
 	 **************/
	public boolean[] fansRunning() throws SPException
	{
		int numFans = numberOfFansPossible();
		if(numFans<=0)
			throw new CmdUnsupportedException();
		try{
			AlertFanInformationResponse faninfo_response = getAlertFanInformationResponse();								
			// XOR with 0xffff inverts the low 16 failed bits; a running fan is not failed,
			// installed and expected. E.g. failed 0b0010, installed 0b0111, expected 0b0111 gives
			// 0b0101.
			int fans_running = (faninfo_response.getFansFailed() ^ 0xffff) & faninfo_response.getFansInstalled() & faninfo_response.getFansExpected();
			return UtilityFormatter.convertIntToBooleanArray(fans_running, numFans);
		}catch(SPException spe){
			ASMLog.error.println("HawkFanProvider:fansRunning() caught exception: "+spe);
			throw spe;
		}
	}

	/** 
         * This method will return a boolean array for the Fan Expected.
         * 
         * @return Fan Expected as a boolean array.
         * @throws CmdUnsupportedException <br> if no fans are possible.
         * @throws SPException <br> if the command fails.
 	 **************/
	public boolean[] fansExpected() throws SPException
	{
		int numFans = numberOfFansPossible();
		if(numFans<=0)
			throw new CmdUnsupportedException();
		try{
			AlertFanInformationResponse faninfo_response = getAlertFanInformationResponse();								
			return UtilityFormatter.convertIntToBooleanArray(faninfo_response.getFansExpected(), numFans);
		}catch(SPException spe){
			ASMLog.error.println("HawkFanProvider:fansExpected() caught exception: "+spe);
			throw spe;
		}
	}

	/**
	 * This method will return the fan speeds of all fans in RPMS.
	 * @throws CmdUnsupportedException <br> if no fans are possible.
         * @throws SPException <br> if the command fails.
	 * @return Array of the fan speeds in RPMS.
	 */
	public int[] fanSpeedRPM() throws SPException
	{
		int numFans = numberOfFansPossible();
		if(numFans<=0)
			throw new CmdUnsupportedException();
		try{		
			AlertFanInformationResponse faninfo_response = getAlertFanInformationResponse();								
			// The RPM array comes back as the response sizes it, not cut to numFans.
			return faninfo_response.getFanRPMs();
		}catch(SPException spe){
			ASMLog.error.println("HawkFanProvider:fanSpeedRPM() caught exception: "+spe);
			throw spe;
		}			
	}
	
	/**
	 * This method will return the fan speed for the speciified fan in RPMS.
	 * @param index The 1-based fan index.
	 * @throws CmdUnsupportedException <br> if no fans are possible.
         * @throws SPException <br> if the command fails.
	 * @throws ComponentNotInstalledException <br> if the fan is not installed.
	 * @return Integer of the fan speed in RPMS.
	 */
	public int fanSpeedRPM(int index) throws SPException
	{
		int numFans = numberOfFansPossible();
		if(numFans<=0)
			throw new CmdUnsupportedException();
		try{
			AlertFanInformationResponse faninfo_response = getAlertFanInformationResponse();
			// The index is 1-based; an index outside 1..numFans throws
			// ArrayIndexOutOfBoundsException, which is not an SPException.
			if(UtilityFormatter.convertIntToBooleanArray(faninfo_response.getFansInstalled(), numFans)[index-1])
				return faninfo_response.getFanRPMs(index-1);
			else
				throw new ComponentNotInstalledException();
		}catch(ComponentNotInstalledException cnie) {
			ASMLog.error.println("HawkFanProvider:fanSpeedRPM() caught exception: "+cnie);
			throw cnie;
		}catch(SPException spe){
			ASMLog.error.println("HawkFanProvider:fanSpeedRPM() caught exception: "+spe);
			throw spe;
		}	
	}

	/**
	 * Sends a request for the fan information.
	 * @return The fan information response.
	 * @throws SPException <br> If the command fails.
	 */				
	protected AlertFanInformationResponse getAlertFanInformationResponse()
		throws SPException
	{
		AlertFanInformationRequest faninfo_request = new AlertFanInformationRequest();
		
		byte[] response = base.sendCommand(faninfo_request);
		
		AlertFanInformationResponse faninfo_response = new AlertFanInformationResponse(response);
		faninfo_response.printCmd();		
		
		// Stored in the session table so the latest fan alert stays visible to other readers.
		session.putCmdIntoTable(faninfo_response);
		
		return faninfo_response;
	}	
}
