package com.ibm.sysmgt.lib.protocol.dotcommand.system.vpd;

import com.ibm.sysmgt.lib.comm.SPCmdBase;
import com.ibm.sysmgt.lib.exception.CmdDeviceNotAvailableException;
import com.ibm.sysmgt.lib.exception.CmdFailedException;
import com.ibm.sysmgt.lib.exception.CmdUnsupportedException;
import com.ibm.sysmgt.lib.exception.DataInvalidException;
import com.ibm.sysmgt.lib.exception.ResultFormatException;
import com.ibm.sysmgt.lib.exception.SPCommException;
import com.ibm.sysmgt.lib.exception.SPException;
import com.ibm.sysmgt.lib.protocol.dotcommand.CommandFormatter;
import com.ibm.sysmgt.lib.protocol.dotcommand.Commands;
import com.ibm.sysmgt.lib.protocol.dotcommand.DCCommSession;
import com.ibm.sysmgt.lib.system.component.EEPromVPD;
import com.ibm.sysmgt.lib.system.component.FirmwareVPD;
import com.ibm.sysmgt.lib.system.vpd.VPDProviderInterface;
import com.ibm.util.BinaryDisplay;
import com.ibm.util.IntelByteBuffer;
import com.ibm.util.debug.ASMLog;

import java.io.UnsupportedEncodingException;
import java.util.Hashtable;

/**
 * This class is a component of the Service Processor Commands library of the platform independent management infrastructure.
 * It is not intended to be used directly by client code.  Components of this class will used and surfaced by the interface.
 *
 * This class implements access to VPD data.
 */
public class VPDProvider implements VPDProviderInterface {

	/**
	 * the VPD read table for this platform/hardware revision.
	 * when no table is available, it will be initialized to an empty table.
 	 */
	protected VPDReadTable readTable = null;

	/**
	 * the dot command session used to send commands.
	 */
	protected DCCommSession session;

	/**
	 * the previously read EEPromVPD instances indexed by the primary blockid.
	 */
	protected Hashtable VPDMap = null;

	/**
	 * Constructor
	 */
	public VPDProvider(SPCmdBase _spComm) {
		this(new DCCommSession(_spComm) );
	}

	/**
	 * The read table is resolved once, here. If that lookup fails, an empty table is used instead,
	 * and every table-driven VPD read then finds no command and reports the device as not
	 * available.
	 */
	public VPDProvider(DCCommSession _session) {
		this.session = _session;
		// The cache lives as long as this provider, so VPD read once is not reread from the
		// service processor.
		this.VPDMap = new Hashtable(25);
		try {
			this.readTable = VPDReadTable.getVPDReadTableForSession(this.session);
		} catch (SPException spe) {
			ASMLog.warning.println("VPDProvider::VPDProvider() Caught "+spe);
			ASMLog.warning.println("VPDProvider::VPDProvider() Using empty vpd read table. ");
			this.readTable = VPDReadTable.getEmptyTable();
		}
	}

	public FirmwareVPD getASMApplicationFWVPD() throws SPException {
		// send the commmad and get the response
		byte[] cmd = (byte[])Commands.SPC_STAT_VPD_SPFIRM_MAIN;
		cmd = CommandFormatter.format(cmd);
		cmd = session.getBase().sendCommand(cmd);
		// the contents of the resulting packet depend on whether it is valid
		if ( CommandFormatter.validate(cmd) ) {
			cmd = CommandFormatter.getData(cmd);
			// convert it to the appropriate type
			return new FirmwareVPD(cmd);
		}
		return null;
	}

	public FirmwareVPD getASMBootROMFWVPD() throws SPException {
		// send the commmad and get the response
		byte[] cmd = (byte [])Commands.SPC_STAT_VPD_SPFIRM_BOOT;
		cmd = CommandFormatter.format(cmd);
		cmd = session.getBase().sendCommand(cmd);
		// the contents of the resulting packet depend on whether it is valid
		if ( CommandFormatter.validate(cmd) ) {
			cmd = CommandFormatter.getData(cmd);
			// convert it to the appropriate type
			return new FirmwareVPD(cmd);
		}
		return null;

	}

	public FirmwareVPD getASMRemoteGraphicsFWVPD() throws SPException {
		// send the commmad and get the response
		byte[] cmd = (byte [])Commands.SPC_STAT_VPD_SPFIRM_GRAPH;
		cmd = CommandFormatter.format(cmd);
		cmd = session.getBase().sendCommand(cmd);
		// the contents of the resulting packet depend on whether it is valid
		if ( CommandFormatter.validate(cmd) ) {
			cmd = CommandFormatter.getData(cmd);
			// convert it to the appropriate type
			return new FirmwareVPD(cmd);
		}
		return null;

	}

	public String getDeviceDriverVPD() throws SPException {
		// send the commmad and get the response
		byte[] cmd = (byte[])Commands.SPC_STAT_VPD_DRIVER;
		cmd = CommandFormatter.format(cmd);
		cmd = session.getBase().sendCommand(cmd);
		// the contents of the resulting packet depend on whether it is valid
		if ( CommandFormatter.validate(cmd) ) {
			cmd = CommandFormatter.getData(cmd);
			// convert it to the appropriate type
			try {
				// The ASCII charset is always present in the Java platform, so the throw below is
				// reached only if the lookup by name fails.
				return new String(cmd, "ASCII");
			} catch (UnsupportedEncodingException uee) {
			}
			throw new DataInvalidException("Not a valid ASCII encoding");
		}
		return null;
	}

	/**
	 * Unlike the other revision queries, a reply that fails validation returns -1 instead of
	 * throwing.
	 */
	public int hwRevisionLevel() throws SPException {
		byte[] cmd = (byte[])Commands.SPC_STAT_VPD_SPHARD;
		cmd = CommandFormatter.format(cmd);
		cmd = session.getBase().sendCommand(cmd);
		// the contents of the resulting packet depend on whether it is valid
        if ( CommandFormatter.validate(cmd) ) {
			cmd = CommandFormatter.getData(cmd);
			// The byte is sign-extended, so values 0x80 and above come back negative.
			return (int)cmd[0];
		}
		ASMLog.error.println("VPDProvider.hwRevisionLevel(): Cannot validate hardware revision level.");
		return (-1);
	}

	public int pbRevisionLevel() throws SPException {
		byte[] cmd = (byte[])Commands.SPC_PB_FLASH_REVISION;
		cmd = CommandFormatter.format(cmd);
		cmd = session.getBase().sendCommand(cmd);
        // the contents of the resulting packet depend on whether it is valid
        if ( CommandFormatter.validate(cmd) ) {
			cmd = CommandFormatter.getData(cmd);
			return (int)cmd[0];
		}
		// otherwise throw an exception
		CmdFailedException cfe = new CmdFailedException("unreachable statement reached.");
		cfe.printStackTrace(ASMLog.error);
		throw cfe;
	}

	public int getFrontPanelRevisionLevel() throws SPException {
		byte[] cmd = (byte[])Commands.SPC_FP_FLASH_REVISION;
		cmd = CommandFormatter.format(cmd);
		cmd = session.getBase().sendCommand(cmd);
        // the contents of the resulting packet depend on whether it is valid
        if ( CommandFormatter.validate(cmd) ) {
			cmd = CommandFormatter.getData(cmd);
			return (int)cmd[0];
		}
		// otherwise throw an exception
		CmdFailedException cfe = new CmdFailedException("unreachable statement reached.");
		cfe.printStackTrace(ASMLog.error);
		throw cfe;
	}

	public int dmcRevisionLevel() throws SPException {
		byte[] cmd = (byte[])Commands.SPC_DMC_FLASH_REVISION;
		cmd = CommandFormatter.format(cmd);
		cmd = session.getBase().sendCommand(cmd);
        // the contents of the resulting packet depend on whether it is valid
        if ( CommandFormatter.validate(cmd) ) {
			cmd = CommandFormatter.getData(cmd);
			return (int)cmd[0];
		}
		// otherwise throw an exception
		CmdFailedException cfe = new CmdFailedException("unreachable statement reached.");
		cfe.printStackTrace(ASMLog.error);
		throw cfe;
	}

	public EEPromVPD[] getCPUVPDData() throws SPException {
		return getVPDData(0x00f0);
	}

	public EEPromVPD[] getVRMVPDData() throws SPException {
		// TODO - need to implement...
		throw (new CmdUnsupportedException());
	}

	public EEPromVPD[] getDIMMVPDData() throws SPException {
		return getVPDData(0x0020);
	}

	/**
	 * Both IDs are accepted as power-supply entries, but the cache is keyed on 0x0080 only.
	 */
	public EEPromVPD[] getPSVPDData() throws SPException {
		return getVPDData(new int[] {0x0080, 0x8000});
	}

	public EEPromVPD[] getDASDVPDData() throws SPException {
		return getVPDData(0x0070);
	}

	public EEPromVPD[] getProcVPDData() throws SPException {
		return getVPDData(0x0011);
	}

	public EEPromVPD[] getProcBoardVPDData() throws SPException {
		return getVPDData(0x0010);
	}

	public EEPromVPD[] getPowerVPDData() throws SPException {
		return getVPDData(new int[] {0x0081, 0x8100});
	}

	public EEPromVPD[] getFPVPDData() throws SPException {
		return getVPDData(0x0060);
	}

	public EEPromVPD[] getIOBackplaneVPDData() throws SPException {
		return getVPDData(0x0090);
	}

	public EEPromVPD[] getIOCardVPDData() throws SPException {
		return getVPDData(0x0091);
	}

	public EEPromVPD[] getSysMgtVPDData() throws SPException {
		return getVPDData(0x00a0);
	}

	public EEPromVPD[] getProcMemComboVPDData() throws SPException {
		return getVPDData(0x0040);
	}

	public EEPromVPD[] getPCIPlanarVPDData() throws SPException {
		return getVPDData(0x00e0);
	}

	public EEPromVPD[] getDMCVPDData() throws SPException {
		return getVPDData(0x00b5);
	}

	/**
	 * This overload always returns an empty array and sends no command.
	 */
	public EEPromVPD[] getVPDData() throws SPException {
		return new EEPromVPD[0];
	}

	/**
	 * The three planar reads are sent as one batch, and each result is then checked in order; the
	 * first failure ends the method.
	 */
	public EEPromVPD[] getPlanarVPD() throws SPException {
		EEPromVPD vpd = new EEPromVPD(1);
		byte[] data = new byte[4];
		SPCommException[] exc = new SPCommException[3];
		byte[][] cmd = new byte[3][];

		// setup the three dot commands
		data[0] = 0x10; data[1] = 0x00; data[2] = 0x10; data[3] = 0x00;
		cmd[0] = CommandFormatter.format(false, Commands.SPC_STAT_VPD_PLANAR_BASE, data);
		data[0] = 0x24; data[1] = 0x00; data[2] = 0x0c; data[3] = 0x00;
		cmd[1] = CommandFormatter.format(false, Commands.SPC_STAT_VPD_PLANAR_BASE, data);
		data[0] = 0x64; data[1] = 0x00; data[2] = 0x0c; data[3] = 0x00;
		cmd[2] = CommandFormatter.format(false, Commands.SPC_STAT_VPD_PLANAR_BASE, data);

		// send the commands
		session.getBase().sendCommand(cmd, exc);

		// If exc[0] is null but the reply does not validate, the else branch throws null, which
		// the JVM raises as a NullPointerException.
		if ( (null==exc[0]) && CommandFormatter.validate(cmd[0]) ) {
			// populate the fields from the results
			ASMLog.verbose.println("LIB - DC.VPD -- VPDProvider.getPlanarVPD() read serial number. ");
			data = CommandFormatter.getData(cmd[0]);

			// the arrangement of the two pieces of the serial number are different
			// for this command. therefore, it has to be assembled ...
			byte[] tmpbytes = new byte[12];
			// The serial number comes back in two 6-byte halves in swapped order: bytes 6-11 go
			// first, then bytes 0-5.
			java.lang.System.arraycopy(data, 6, tmpbytes, 0, 6);
			java.lang.System.arraycopy(data, 0, tmpbytes, 6, 6);
			vpd.serialNumber(com.ibm.util.StringHelper.rightJustifiedASCIIString(12, ' ', tmpbytes, 0, 12));

			vpd.manufactureId(com.ibm.util.StringHelper.rightJustifiedASCIIString(4, ' ', data, 12, 4));
		} else {
			throw exc[0];
		}

		if ( (null==exc[1]) && CommandFormatter.validate(cmd[1]) ) {
			// populate the fields from the results
			ASMLog.verbose.println("LIB - DC.VPD -- VPDProvider.getPlanarVPD() read part number. ");
			data = CommandFormatter.getData(cmd[1]);
			vpd.partNumber(com.ibm.util.StringHelper.leftJustifiedASCIIString(12, ' ', data, 0, 12));
		} else {
			throw exc[1];
		}

		if ( (null==exc[2]) && CommandFormatter.validate(cmd[2]) ) {
			// populate the fields from the results
			ASMLog.verbose.println("LIB - DC.VPD -- VPDProvider.getPlanarVPD() read frut number. ");
			data = CommandFormatter.getData(cmd[2]);
			vpd.fruNumber(com.ibm.util.StringHelper.leftJustifiedASCIIString(12, ' ', data, 0, 12));
		} else {
			throw exc[2];
		}

		return new EEPromVPD[] {vpd};
	}

	public EEPromVPD[] getMidplaneVPD() throws SPException {
		byte[] cmd;

		// setup the commmad
		byte[] data = new byte[] {0x00, 0x00, 0x46, 0x00};
		cmd = CommandFormatter.format(false, Commands.SPC_STAT_VPD_MIDPLANE, data);
		cmd = session.getBase().sendCommand(cmd);

		if ( CommandFormatter.validate(cmd) ) {
			// convert the results
			data = CommandFormatter.getData(cmd);
			EEPromVPD vpd = convertVPDDeviceEntryToEEPromVPD(CommandFormatter.getData(cmd));
			return new EEPromVPD[] {vpd};
		}
		throw new CmdFailedException("Unreachable statement reached. ");
	}

	/**
	 * Unlike the other reads, failures here are only logged, and the caller gets null.
	 */
	public byte[] getrawVPDData() {
		// no exception is thrown from here; failures are logged and return null
		try {
			return myGetRawVPDData();
		} catch (SPException spe) {
			ASMLog.error.println("VPDProvider.getrawVPDData() Caught "+spe);
		}
		return null;
	}

	protected byte[] myGetRawVPDData() throws SPException {

		// 8192 bytes are read in 32 blocks of 256 bytes each.
		byte[] postBiosData = new byte[8192];
		// setup the commmad
		byte[] data = new byte[] { 0, 0, 0, 0x01};

		// read in 256 byte blocks...
		for (int offset = 0 ; offset < 8192; offset += 256) {

			// the offset put into the command
			data[0] = (byte)offset;
			// The offset goes into the first two payload bytes, low byte first; for example offset
			// 0x0100 gives data[0]=0x00 and data[1]=0x01.
			data[1] = (byte)(offset >> 8);
			byte[] cmd = CommandFormatter.format(false, Commands.SPC_POST_DATA,  data,
													data.length);
			cmd = session.getBase().sendCommand(cmd);
			// A reply that fails validation is skipped without error, and that 256-byte range
			// stays zero-filled.
			if (CommandFormatter.validate(cmd)) {
				int length = (int)CommandFormatter.getDataLength(cmd);
				// Each reply echoes the 4 request bytes before the 256 data bytes, so its data
				// length must be 260.
				if (length != (data.length + 256)) {
					throw new ResultFormatException("Unexpected block length 0x"+Integer.toHexString(length)+" returned when reading block offset "+Integer.toString(offset)+".");
				}
				// The echoed request bytes are skipped, so only the 256 block bytes are copied.
				java.lang.System.arraycopy(cmd, CommandFormatter.getDataOffset(cmd)+ data.length, postBiosData, offset, 256);
			}
		}

		return postBiosData;
	}

	public EEPromVPD[] getVPDData(int blockId) throws SPException {
		return getVPDData(new int[] {blockId});
	}

	public EEPromVPD[] getVPDData(int[] blockIds) throws SPException {
		EEPromVPD[] vpd = null;
		// Lookups and caching use blockIds[0] only; the other IDs just widen which returned
		// entries are accepted.
		Integer key = new Integer(blockIds[0]);
		if (VPDMap.containsKey(key)) {
			vpd = (EEPromVPD[])VPDMap.get(key);
		} else {
			vpd = getVPDDirect(blockIds);
		}
		if (null != vpd) {
			ASMLog.verbose.println(""+this+".getVPDData("+blockIds[0]+"): "+vpd.length+" EEPromVPD element(s).");
			return vpd;
		}
		ASMLog.warning.println(""+this+".getVPDData("+blockIds[0]+"): VPD not available");
		throw new CmdDeviceNotAvailableException(new String("VPD Block Id 0x"+Integer.toHexString(blockIds[0])+"("+blockIds[0]+") not available."));
	}

	protected EEPromVPD[] getVPDDirect(int[] blockIds) throws SPException {
		byte [][]cmds = readTable.getCmdForBlockId(blockIds[0]);
		byte [][]data = readTable.getDataForBlockId(blockIds[0]);

		if (cmds == null) {
			ASMLog.verbose.println(""+this+".getVPDDirect("+blockIds[0]+"): no dot command(s) for this block ID.");
			return null;
		}
		if (data == null) {
			ASMLog.verbose.println(""+this+".getVPDDirect("+blockIds[0]+"): no dot command(s) data interpretation for this block ID.");
			return null;
		}

		EEPromVPD[][] vpd = new EEPromVPD[cmds.length][];
		EEPromVPD[] vpdResults = null;
		int total = 0;

		ASMLog.verbose.println(""+this+".getVPDDirect("+blockIds[0]+"): "+cmds.length+" different ways.");

		// cmds and data are parallel arrays: data[i] is the payload sent with cmds[i].
		for (int i=0; i<cmds.length; i++) {
			vpd[i] = getVPDDirectHelper(cmds[i], data[i], blockIds);
			// Only the entries found are counted; rejected or failed entries leave null slots.
			for (int j=0; null != vpd[i] && j<vpd[i].length; j++) {
				if (null != vpd[i][j]) {
					total++;
				}
			}
		}
		ASMLog.verbose.println(""+this+".getVPDDirect("+blockIds[0]+"): "+total+" total elements.");
		// A total of zero gives null from flatten2DArrayTo1D, which getVPDData reports as
		// CmdDeviceNotAvailableException.
		vpdResults = flatten2DArrayTo1D(vpd, total);

		// Only non-empty results are cached, so a block ID that found nothing is queried again on
		// the next call.
		if (null != vpdResults) {
			// The cache key is only the first block ID, so a later call with the same first ID but
			// other alternates gets the cached array.
			VPDMap.put(new Integer(blockIds[0]), vpdResults);
		}
		return vpdResults;
	}

	protected EEPromVPD[] getVPDDirectHelper(byte[] cmd, byte[] data, int blockIds[]) {
		int numEntries = 0;
		boolean foundAtLeastOne = false;
		try {
			if (null == cmd) {
				ASMLog.verbose.println(""+this+".getVPDDirectHelper("+blockIds[0]+"): cmd is null.");
			} else if (null == session.getSupportedCommands()) {
				ASMLog.verbose.println(""+this+".getVPDDirectHelper("+blockIds[0]+"): this.session.getSupportedCommands() is null");
			} else {
				// A CmdUnsupportedException from this lookup makes the helper return null for this
				// command, leaving the other alternatives to run.
				numEntries = session.getSupportedCommands().getNumberChildEntries(cmd);
			}
			ASMLog.verbose.println(""+this+".getVPDDirectHelper("+blockIds[0]+"): cmd="+BinaryDisplay.toString(cmd)+" with, "+numEntries+" child entries.");
		} catch (CmdUnsupportedException cue) {
			return null;
		}
		EEPromVPD[] vpd = null;

		// With child entries, each entry is read by appending a one-based index byte to the
		// command; with none, the command is sent once as it is.
		if (numEntries > 0) {

			// MultiEntry VPD...
			byte[] b = new byte[cmd.length+1];
			java.lang.System.arraycopy(cmd, 0, b, 0, cmd.length);

			vpd = new EEPromVPD[numEntries];

			for (int i=0; i<numEntries; i++) {
				// For example, with 3 child entries the appended byte is 1, 2, then 3.
				int index = i+1;

				// convert from, base 0, index to base 1 index.
				b[cmd.length] = (byte) index;

				try {
					byte[] result = session.getBase().sendCommand(CommandFormatter.format(false, b, data));

					if (CommandFormatter.validate(result)) {
						vpd[i] = convertVPDDeviceEntryToEEPromVPD(CommandFormatter.getData(result));
						// An entry whose block ID is not among the requested IDs is discarded; its
						// null slot is left out when the results are flattened.
						if (foundBlockId(vpd[i].blockId(), blockIds)) {
							foundAtLeastOne = true;
						} else {
							vpd[i] = null;
						}
					}
				} catch (SPException spe) {
					ASMLog.warning.println(""+this+".getVPDDirectHelper("+blockIds[0]+"): itr="+i+"-Caught "+spe+"");
					vpd[i] = null;
				}
			}
		} else {

			// SingleEntry VPD...
			vpd = new EEPromVPD[1];
			try {
				byte[] result = session.getBase().sendCommand(CommandFormatter.format(false, cmd, data));
				if (CommandFormatter.validate(result)) {
					vpd[0] = convertVPDDeviceEntryToEEPromVPD(CommandFormatter.getData(result));
					if (foundBlockId(vpd[0].blockId(), blockIds)) {
						foundAtLeastOne = true;
					} else {
						vpd[0] = null;
					}
				}
			} catch (SPException spe) {
				ASMLog.warning.println(""+this+".getVPDDirectHelper("+blockIds[0]+"): single itr-Caught "+spe);
				vpd[0] = null;
			}
		}
		// The array is returned only when at least one entry matched; otherwise null, so the
		// caller's total stays 0.
		if (foundAtLeastOne) {
			return vpd;
		} else {
			return null;
		}
	}

	/**
	 * Expected layout, little-endian: a USHORT of 6 or more at 0, a zero USHORT at 2, a nonzero
	 * block length at 4, then a single zero byte at 6. The EEPROM block starts at byte 7.
	 */
	protected static EEPromVPD convertVPDDeviceEntryToEEPromVPD(byte[] data) throws ResultFormatException
	{
		// check for the VPD entry header
		if (data.length > 6 &&
			IntelByteBuffer.ReadUSHORT(data, 0) >= 6 &&
			0 == IntelByteBuffer.ReadUSHORT(data, 2)) {

			int blockLength = IntelByteBuffer.ReadUSHORT(data, 4);
			if (blockLength > 0 && 0 == data[6]) {
				// the EEPROM block follows a single zero byte after the header
				return new EEPromVPD(data, 7);
			}
		}
		// At most the first 7 bytes, the header, are shown in the log.
		ASMLog.error.println("VPDProvider.convertVPDDeviceEntryToEEPromVPD(): failed to recognize valid data in EEPROM header: "+BinaryDisplay.toString(data, 0, Math.min(data.length, 7)));

		ResultFormatException rfe = new ResultFormatException("BAD VPD header.");
		rfe.printStackTrace(ASMLog.verbose);
		throw rfe;
	}

	protected EEPromVPD[] flatten2DArrayTo1D(EEPromVPD[][] vpd, int numEntries) {
		if (numEntries == 0) {
			return null;
		}
		EEPromVPD[] result = new EEPromVPD[numEntries];

		int idx = 0;
		for (int i = 0; i<vpd.length; i++) {
			// Null sub-arrays and the null slots inside them are skipped.
			for (int j = 0; null != vpd[i] && j<vpd[i].length; j++) {
				if (null != vpd[i][j]) {
					result[idx++] = vpd[i][j];
				}
			}
		}
		return result;
	}

	public String toString() {
		return new String("VPDProvider");
	}

	protected boolean foundBlockId(int blockId, int[] array)
	{
		for (int i=0; i<array.length; i++) {
			if (array[i] == blockId) {
				return true;
			}
		}
		return false;
	}
}
