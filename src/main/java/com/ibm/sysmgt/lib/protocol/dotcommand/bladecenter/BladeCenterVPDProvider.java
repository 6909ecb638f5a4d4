package com.ibm.sysmgt.lib.protocol.dotcommand.bladecenter;

import com.ibm.sysmgt.lib.bladecenter.BladeCenterVPDProviderInterface;
import com.ibm.sysmgt.lib.comm.dotcommand.DCSysInterconnectFactory;
import com.ibm.sysmgt.lib.comm.dotcommand.DeviceTableEntry;
import com.ibm.sysmgt.lib.comm.hawk.HawkRS485Base;
import com.ibm.sysmgt.lib.exception.CmdFailedException;
import com.ibm.sysmgt.lib.exception.CmdInvalidException;
import com.ibm.sysmgt.lib.exception.CmdUnsupportedException;
import com.ibm.sysmgt.lib.exception.DataInvalidException;
import com.ibm.sysmgt.lib.exception.DestinationInvalidException;
import com.ibm.sysmgt.lib.exception.SPException;
import com.ibm.sysmgt.lib.protocol.dotcommand.CommandFormatter;
import com.ibm.sysmgt.lib.protocol.dotcommand.Commands;
import com.ibm.sysmgt.lib.protocol.dotcommand.DCCommSession;
import com.ibm.sysmgt.lib.protocol.hawk.common.request.AlertVPDReadRequest;
import com.ibm.sysmgt.lib.protocol.hawk.common.response.AlertVPDResponse;
import com.ibm.sysmgt.lib.system.vpd.ModuleVPD;
import com.ibm.sysmgt.lib.system.vpd.ModuleVPDParser;
import com.ibm.util.IntelByteBuffer;
import com.ibm.util.NetworkByteOrder;
import com.ibm.util.debug.ASMLog;
import com.ibm.util.debug.Dump;

/**
 * Supplies module VPD for a BladeCenter chassis. Switch, management module, midplane, power supply
 * and front panel VPD are read through dot commands on the session; processor blade VPD is read
 * over the blade's RS485 link in small chunks.
 */
public class BladeCenterVPDProvider
	implements BladeCenterVPDProviderInterface{

	// Members
	protected DCCommSession                session = null;
	protected DCSysInterconnectFactory     rs485Factory = null;
	protected HawkRS485Base                hawkRS485Base = null;

	/**
	 * Four parameter bytes sent with the total-length read.
	 */
	protected static byte[]                DATA_READ_TOTAL_BLOCK_LENGTH = {0x00, 0x00,0x02,0x00};
	protected static           int         DATA_READ_START_OFFSET = 0;
	/**
	 * Every VPD read, dot command or RS485, fetches exactly this many bytes (0xCE = 206) from
	 * offset 0; readTotalBlockLength is not used to size it.
	 */
	protected static           int         VPD_FIXED_BLOCK_LENGTH = 0xCE;

	public static boolean   DEBUG_DUMP_VPD = false;

	/***************************************************************************/
	/**
	* BladeCenterVPDProvider - Constructor.
	******************************************************************************/
	public BladeCenterVPDProvider(DCCommSession _session)
	{
		session = _session;
	}

	// -------- BladeCenterVPDProviderInterface interface ---------


	/**
	* This method returns the VPD of a specific switch module.
	*
	* @param index The ID of the switch module that you want VPD information for.
	* @return VPD for the specified switch module.
	* @exception SPException
	*/
	public ModuleVPD getSwitchModuleVPD(int index)			throws SPException
	{
		String    logPrefix = "LIB - DC.BC -- BladeCenterVPDProvider.getSwitchModuleVPD()";
		byte[]    cmd = Commands.SM_VPD;
		ModuleVPD vpd = null;

		// Commands.SM_VPD is a shared static array, and its last byte is overwritten in place.
		// Concurrent callers can therefore send each other's module index, and the value written
		// stays in place for the next use.
		cmd[cmd.length-1] = (byte)index;
		vpd = getModuleVPD(cmd);
		return (vpd);
	}

	/**
	* This method returns the VPD for each switch module.
	*
	* @return Module VPD for all supported switch modules.  Each entry in the array
	* is the returned VPD structure for one Switch Module.   If an individual objects returned
	* by this method are null, then the VPD is not available (module could be missing, or faulted etc.)
	* @exception SPException
	*/
	public ModuleVPD[] getSwitchModuleVPD()			throws SPException
	{

		// The number of switch modules comes from how many child entries the session reports for
		// the base command, so the array length follows what the service processor supports, not
		// what is installed.
		int     maxModules = (session.getSupportedCommands()).getNumberChildEntries(Commands.SM_VPD_BASE);
		ModuleVPD vpd[] = new ModuleVPD[maxModules];

		for (int i=0; i<maxModules; i++) {
			try{
				// Module indexes are 1-based, so array entry i holds module i+1.
				vpd[i] = getSwitchModuleVPD(i+1);
			} catch (SPException spe){
				ASMLog.info.println ("LIB - DC.BC -- BladeCenterVPDProvider.getSwitchModuleVPD() Caught "+spe);
				// A failure for one module leaves a null entry and does not stop the loop.
				vpd[i]=null;
			}
		}

		return (vpd);
	}

	/**
	* This method returns the VPD of a specific management module.
	*
	* @param index The ID of the management module that you want VPD information for, where
	* index is 1 for the primary management module, and index is 2 for the backup management module
	*
	* @return VPD for the specified management module.
	* @exception SPException
	*/
	public ModuleVPD getManagementModuleVPD(int index)			throws SPException
	{
		// As with the switch module command, the shared static command array has its last byte
		// overwritten with the index.
		byte[]    cmd = Commands.SPC_STAT_VPD_SYSSLOT_ONE;

		cmd[cmd.length-1] = (byte)index;

		return (getModuleVPD(cmd));

	}

	/**
	* This method returns the VPD for the primary/main management module.
	*
	* @return Module VPD for supported management modules.  Each entry in the array
	* is the returned VPD structure for the management module.   If an individual objects returned
	* by this method are null, then the VPD is not available (module could be missing, or faulted etc.).
	* @exception SPException
	*/
	public ModuleVPD[] getManagementModuleVPD()			throws SPException
	{
		// Only management module 1 is queried.
		ModuleVPD vpd[] = new ModuleVPD[1];

		try{
			vpd[0] = getManagementModuleVPD(1);
		} catch (SPException spe){
			ASMLog.info.println ("LIB - DC.BC -- BladeCenterVPDProvider.getSwitchModuleVPD() Caught "+spe);
			vpd[0]=null;
		}

		return (vpd);

	}

	/**
	* Chassis VPD is not supported by this provider.
	*
	* @exception SPException always, as a CmdUnsupportedException.
	*/
	public ModuleVPD getChassisVPD()			throws SPException
	{

		throw
		    new CmdUnsupportedException ("Don't know how to get the chassis VPD.");
	}

	/**
	* This method returns the VPD of the midplane.
	*
	* @return VPD for supported the midplane.
	* @exception SPException
	*/
	public ModuleVPD getMidplaneVPD()			throws SPException
	{
		// The log prefix names getPowerSupplyVPD even though this is the midplane read.
		String  logPrefix = "LIB - DC.BC -- BladeCenterVPDProvider.getPowerSupplyVPD()";

		ASMLog.verbose.println (logPrefix+" Entered.");

		ModuleVPD  vpd = getModuleVPD (Commands.SPC_STAT_VPD_MIDPLANE);

		return (vpd);
	}

	/**
	* This method returns the VPD of all the power supplies supported.
	* Each entry in the array
	* is the returned VPD structure for that Power Supply.   If an individual objects returned
	* by this method are null, then the VPD is not available (module could be missing, or faulted etc.).
	*
	* @return VPD for supported power supplies.
	* @exception SPException
	*/
	public ModuleVPD[] getPowerSupplyVPD()			throws SPException
	{
		String  logPrefix = "LIB - DC.BC -- BladeCenterVPDProvider.getPowerSupplyVPD()";
		ModuleVPD       vpd[] = null;

		ASMLog.verbose.println (logPrefix+" Entered.");

		// The power supply count comes from the child entries of the power supply base command.
		// Entry i holds supply i+1.
		int     maxModules = (session.getSupportedCommands()).getNumberChildEntries(Commands.SPC_STAT_VPD_PS_BASE);
		vpd = new ModuleVPD[maxModules];

		for (int i=0; i<maxModules; i++) {
			try {
				vpd[i] = getPowerSupplyVPD(i+1);
			} catch (SPException spe){
				ASMLog.warning.println (logPrefix+" caught "+spe);
				vpd[i]=null;
			}
		}

		return (vpd);
	}

	/**
	* This method returns the VPD for the power supply index.
	* @param index Power supply index
	*
	* @return VPD for supported power supply.
	* @exception SPException
	*/
	public ModuleVPD getPowerSupplyVPD(int index)			throws SPException
	{
		// The shared static command array is modified in place here too.
		byte[]    cmd = Commands.SPC_STAT_VPD_PS_BASE_ONE;

		cmd[cmd.length-1] = (byte)index;
		return (getModuleVPD(cmd));
	}

	/**
	* This method returns the VPD for the BladeCenter Front Panel
	*
	* @return Module VPD for the front panel.
	* @exception SPException
	*/
	public ModuleVPD getFrontPanelVPD()			throws SPException
	{

		ModuleVPD vpd = getModuleVPD(Commands.SPC_STAT_VPD_FRONTPANEL);

		return (vpd);

	}


	/**
	* This method returns the VPD of a specific processor blade.
	*
	* @param index The slot of the blade that you want VPD information for.
	* @return VPD for the specified processor blade.  If the corresponding blade for
	* this ID is not available, then throw an exception.
	* @exception SPException
   */
	public ModuleVPD getProcessorBladeVPD(int index)
		throws SPException
	{
		// Create the factory and discover the bus members on first use.
		if (rs485Factory == null) {
			this.rs485Factory = new DCSysInterconnectFactory(session);
			// The factory is kept across calls, so bus discovery runs only once per provider for
			// single-slot lookups; blades added later are not seen until the list overload
			// replaces the factory.
			this.rs485Factory.getBusMembers(false);
		}

		byte[]            rawVPDBlock=null;

		// Now, get the Hawk RS485 implementation object, call the send command..
		try{
			// readTotalVPDBlockFromHawk and readRawHawkVPDBlock send through this field, so it
			// must be set before the read and is cleared on every exit path.
			hawkRS485Base = (HawkRS485Base)rs485Factory.getSysInterconnectBaseForSlot(index);
			rawVPDBlock = readTotalVPDBlockFromHawk();
			// Release the reference to the blade's RS485 base.
			hawkRS485Base = null;
		} catch (DestinationInvalidException die) {
				ASMLog.verbose.println("LIB - BC.DC -- BladeCenterVPDProvider::getProcessorBladeVPD("+index+") invalid slot.");
				// Release the reference to the blade's RS485 base.
				hawkRS485Base = null;
				// An invalid slot is rethrown unchanged, so callers can tell an empty slot apart
				// from other failures.
				throw die;
		} catch (SPException spe) {
				hawkRS485Base = null;
				ASMLog.verbose.println("LIB - BC.DC -- BladeCenterVPDProvider::getProcessorBladeVPD() caught exception "+spe);
				spe.printStackTrace(ASMLog.verbose);
				throw spe;
	       }

		return (ModuleVPDParser.getModuleVPD(rawVPDBlock));
	}

	/**
	* This method returns the VPD for each blade present in the BladeCenter.
	* Regardless of whether the blades are supported blades, this function will attempt
	* to retrieve the VPD for each blade.  If VPD for a blade could not or was not
	* retrieved,  then the method will place  a null object as the array entry for that
	* blade.  If no blades were discovered, then an array with no entries (0 length)
	* will be returned.
	*
	* @return Module VPD for all blades in the chassis.
	* @exception SPException
   */
	public ModuleVPD[] getProcessorBladeVPD()
		throws SPException
	{

		// Instantiate a new Factory instance.
		rs485Factory = new DCSysInterconnectFactory(session);
		ModuleVPD         vpdList[] = null;

		DeviceTableEntry[]   deviceList = this.rs485Factory.getBusMembers(false);

		if (deviceList == null || deviceList.length == 0){
		  // If no blades are on the bus, the result is an empty array rather than null.
		  return (new ModuleVPD[0]);
		}

		vpdList = new ModuleVPD[deviceList.length];

		for (int i=0; i<deviceList.length; i++) {
			try{
				// This goes through the single-slot overload, which reuses the factory created
				// just above. Entries follow discovery order, not slot number.
				vpdList[i]= getProcessorBladeVPD (deviceList[i].getSlotNumber());
			}	catch (SPException spe){
				vpdList[i]= null;
			}
		}

		// Release the factory reference.
		rs485Factory = null;

		return (vpdList);
	}


	// Forwards to get total length
	protected int readTotalBlockLength(byte[] cmd)
		throws SPException
	{
		String  logPrefix = "LIB - DC.BC -- BladeCenterVPDProvider.readTotalBlockLength()";
		int length;

		// The total-length parameters are appended to the caller's command before sending.
		cmd = CommandFormatter.format (false, cmd, DATA_READ_TOTAL_BLOCK_LENGTH);

		// Direct the command
		if (DEBUG_DUMP_VPD) {
			ASMLog.verbose.println("------------------------------- Raw command to send ------------------------- ");
			Dump.dump (ASMLog.verbose, "", cmd);
		}

		cmd = session.getBase().sendCommand (cmd);

		// Dump the response
		if (DEBUG_DUMP_VPD) {
			ASMLog.verbose.println("------------------------------- Raw command response ------------------------- ");
			Dump.dump (ASMLog.verbose, "", cmd);
		}

		// validate the response
		if (CommandFormatter.validate(cmd)) {
			cmd = CommandFormatter.getData(cmd);
			// The length is read as an unsigned 16-bit big-endian value from the first two data
			// bytes.
			length = NetworkByteOrder.ReadUSHORT (cmd, 0);
			return (length);
		}

		// This is reached when the response fails validation, despite what the message says.
		CmdFailedException cfe = new CmdFailedException (logPrefix+" unreachable statement reached.");
		cfe.printStackTrace (ASMLog.verbose);
		throw cfe;
	}

	/**
	* readRawBlock - retrieves the fixed length vpd block.
	*
	*
	* @param cmd - command identifier
	*/
	protected byte[] readRawBlock (byte[] cmd)
			  throws SPException
	{
		String  logPrefix = "LIB - DC.BC -- BladeCenterVPDProvider.readRawBlock()";
		byte[] data = null;
		int totalLength = VPD_FIXED_BLOCK_LENGTH;

		ASMLog.verbose.println (logPrefix+" total length to read = "+totalLength);

		// Now, we have to setup the command parameters for the offset in the VPD block
		// to start the read from, and the total size to retrieve.
		// use 0 as the initial offset
		data = new byte[4];
		// The parameter block is two little-endian 16-bit fields: the start offset at byte 0 and
		// the length at byte 2. With 0xCE the block is 00 00 CE 00.
		IntelByteBuffer.WriteUSHORT(data,BladeCenterVPDProvider.DATA_READ_START_OFFSET,0);
		// WriteUSHORT takes (buffer, value, position), so the length value goes at position 2.
		IntelByteBuffer.WriteUSHORT(data,totalLength,2);		cmd = CommandFormatter.format (false, cmd, data);

		// Direct the command
		if (DEBUG_DUMP_VPD) {
			ASMLog.verbose.println("------------------------------- Raw command to send ------------------------- ");
			Dump.dump (ASMLog.verbose, "", cmd);
		}

		cmd = session.getBase().sendCommand (cmd);

		// Dump the response
		if (DEBUG_DUMP_VPD) {
			ASMLog.verbose.println("------------------------------- Raw command response ------------------------- ");
			Dump.dump (ASMLog.verbose, "", cmd);
		}

		// validate the response
		if (CommandFormatter.validate(cmd)) {
			// The returned data is not checked against the requested length; the parser receives
			// whatever arrives.
			return (CommandFormatter.getData(cmd));
		}

		CmdFailedException cfe = new CmdFailedException (logPrefix+" unreachable statement reached.");
		cfe.printStackTrace (ASMLog.verbose);
		throw cfe;

	}

	protected ModuleVPD getModuleVPD(byte[] cmd)
		  throws SPException
	{
		return (ModuleVPDParser.getModuleVPD (readRawBlock(cmd)));
	}

	protected byte [] readTotalVPDBlockFromHawk()
		throws SPException
	{
		// The blade VPD is assembled from 32-byte reads. For 206 bytes that is six full reads
		// covering offsets 0 to 191, then a final 14-byte read at 192.
		byte vpdData[] = new byte [VPD_FIXED_BLOCK_LENGTH];
		int numBytesRead = 0;
		int numToRead = 32;
		// This fixed device ID is sent in every RS485 VPD request.
		byte deviceID = (byte)0x10;

		try{
		while(numBytesRead < VPD_FIXED_BLOCK_LENGTH){
			// Only the last chunk gets shorter; numToRead never grows again.
			if((VPD_FIXED_BLOCK_LENGTH - numBytesRead) >= numToRead){
			   // can read the default amount.
			}else{
			   numToRead = VPD_FIXED_BLOCK_LENGTH - numBytesRead;
			}

			byte response[] = readRawHawkVPDBlock(deviceID, numBytesRead, numToRead);
			// If the blade returns fewer bytes than requested, this copy throws, and the catch
			// below reports it as bad blade data.
			System.arraycopy(response, 0, vpdData, numBytesRead, numToRead);

			numBytesRead+=numToRead;
		}
		return vpdData;
		}catch(ArrayIndexOutOfBoundsException oobe){
			ASMLog.error.println("BladeCenterVPDProvider  Caught Exception: "+oobe);
			oobe.printStackTrace(ASMLog.error);
			throw new CmdFailedException("BladeCenterVPDProvider got bad vpd data from the blade");
			}
	}


	protected byte[]  readRawHawkVPDBlock(byte deviceID, int offset, int numBytesToRead)
		throws SPException
	{
		int retryDelay = 2000;
		// The chunk size is cast to a byte, so it must stay at 255 or below.
		AlertVPDReadRequest req_cmd = new AlertVPDReadRequest(deviceID, offset, (byte)numBytesToRead);
		AlertVPDResponse resp_cmd = null;
		try {
			byte response[] = this.hawkRS485Base.sendCommand(req_cmd);
			resp_cmd = new AlertVPDResponse (response, req_cmd);
			// printCmd runs on every chunk that is read.
			resp_cmd.printCmd();
			return resp_cmd.getVPDData();
		}catch(CmdInvalidException cie) {
			ASMLog.verbose.println("BladeCenterVPDProvider.readRawHawkVPDBlock:The response we got back for vpd was invalid:"+cie.toString());
			throw cie;
			}
	}

	/**
	* getBladeAppendageInfo - this should retrieve the raw info byte for the
	* type of info requested to be retrieved.  It does NOT parse the data to return
	* any type of character array entity; conversion is left to the caller.
	*
	* @param slotNumber the blade's slot number for which to retrieve the info
	* @param appendageType type of info requested (1 = daughter card, 2 = expansion card)
	* @return byte[] containing the info requested
	*
	* @throws SPException exception if error occurs in retrieving info
	*/
	public byte[] getBladeAppendageInfo (int slotNumber, int appendageType)
		throws SPException
	{
		String logPrefix = "LIB - DC.BC -- BladeCenterVPDProvider.getBladeAppendageInfo()";

		// The blade health command is sent first; its response is where the daughter card and
		// expansion card types are taken from.
		byte [] cmd = BladeCenterCommandFormatter.getBladeHealthCmd(slotNumber);
		if (DEBUG_DUMP_VPD) {
			ASMLog.verbose.println("------------------------------- Raw command to send ------------------------- ");
			Dump.dump (ASMLog.verbose, "", cmd);
		}

		cmd = session.getBase().sendCommand (cmd);

		if (DEBUG_DUMP_VPD) {
			ASMLog.verbose.println("------------------------------- Raw command response ------------------------- ");
			Dump.dump (ASMLog.verbose, "", cmd);
		}

		// This replaces any factory already cached by getProcessorBladeVPD(int), so the next
		// single-slot lookup reuses this discovery.
		rs485Factory = new DCSysInterconnectFactory(session);
		DeviceTableEntry[] deviceList = this.rs485Factory.getBusMembers(false);
		if ((deviceList == null) || (deviceList.length == 0)) {
			throw new CmdUnsupportedException("No processor blades are installed");
		}

		// Throws CmdFailedException if the slot is not in the discovered bus list.
		int bladeIndex = getIndexForSlot(deviceList, slotNumber);
		// The SP type reported by the bus entry selects the card layout below.
		int bladeType = deviceList[bladeIndex].getSPType();
		ASMLog.verbose.println(logPrefix+"  we're getting info about blade type: "+bladeType);

		switch (appendageType) {

			case 1:
				// daughter card info
				return getDaughterCardInfo(cmd, bladeType);

			case 2:
				// expansion card info
				return getExpansionCardInfo(cmd, bladeType);

			default:
			throw new DataInvalidException ("Invalid blade appendage type: "+appendageType);
		}

	}

	protected int getIndexForSlot(DeviceTableEntry[] entryList, int slot)
		throws CmdFailedException
	{

		// This is a linear search; the first entry with a matching slot wins.
		for (int i=0; i<entryList.length;i++) {
			if (entryList[i].getSlotNumber() == slot) {
				return i;
			}
		}
		throw new CmdFailedException("No device in table for slot #"+slot);
	}

	protected byte[] getDaughterCardInfo(byte[] cmd, int bladeSPType)
		throws SPException
	{

		String logPrefix = "LIB - DC.BC -- BladeCenterVPDProvider.getDaughterCardInfo()";

		byte[] dcInfo;

		// Number of daughter card entries depends on the blade's SP type.
		switch (bladeSPType) {

			// SP type 136 has one daughter card entry, and 138 has two. Any other type also gets
			// one entry.
			case 136:
				dcInfo = new byte[1];
				break;

			case 138:
				dcInfo = new byte[2];
				break;

			default:
				dcInfo = new byte[1];
				break;
		}

		// No branch above creates an empty array, so this check cannot be triggered as written.
		if (dcInfo.length == 0) {
			ASMLog.error.println(logPrefix+
				"  can't determine the number of daughter cards present for blade type: "+bladeSPType);
			throw new CmdFailedException("Can't determine the number of daughter cards supported.");
		}

		for (int i=1; i<=dcInfo.length; i++) {
			try {
				// Card numbers passed to the formatter are 1-based, while array positions are
				// 0-based.
				dcInfo[i-1] = BladeCenterCommandFormatter.getDaughterCardTypeFromCmd(cmd, i);

			} catch (CmdInvalidException die) {
			ASMLog.error.println(logPrefix+
				"  Mismatch in daughter card number (array size="+dcInfo.length+") and index ("+i+")");
			throw new CmdFailedException("Unable to determine number of daughter cards supported.");
			}
		}

		return dcInfo;
	}

	protected byte[] getExpansionCardInfo(byte[] cmd, int bladeSPType)
		throws SPException
	{

		String logPrefix = "LIB - DC.BC -- BladeCenterVPDProvider.getExpansionCardInfo()";
		int expIndex = 0;
		byte[] expInfo;


		switch (bladeSPType) {

			// Type 136 and unknown types return one byte read from the response. Type 138 returns
			// two: a fixed 2 followed by the byte read from the response.
			case 136:
				expInfo = new byte[1];
				break;

			case 138:
				expInfo = new byte[2];
				// first entry is a fixed expansion card type for this blade type
				expInfo[expIndex++] = 2;
				break;

			default:
				expInfo = new byte[1];
				break;
		}

		if (expInfo.length == 0) {
			ASMLog.error.println(logPrefix+
				"  can't determine the number of daughter cards present for blade type: "+bladeSPType);
			throw new CmdFailedException("Can't determine the number of expansion cards supported.");
		}

		// This always fills the last free entry, because expIndex has already been advanced past
		// the fixed entry when one exists.
		expInfo[expIndex++] = BladeCenterCommandFormatter.getExpansionCardTypeFromCmd(cmd);

		return expInfo;
	}

};
