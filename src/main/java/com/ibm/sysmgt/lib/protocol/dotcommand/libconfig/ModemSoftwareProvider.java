/*
 * Reads and writes modem settings on a service processor by sending dot commands through the
 * session's SPCmdBase. The constructor takes the supported-command table and the base from a
 * DCCommSession once, and every later call reuses them. Each getter builds a query with
 * ModemSoftwareFormatter, sends it, and parses the reply with the matching FromCmd method. Each
 * setter builds the same command carrying the new value, sends it, and returns what
 * CommandFormatter.validate reports for the reply.
 */
package com.ibm.sysmgt.lib.protocol.dotcommand.libconfig;

import com.ibm.sysmgt.lib.comm.CommSession;
import com.ibm.sysmgt.lib.comm.SPCmdBase;
import com.ibm.sysmgt.lib.exception.CmdUnsupportedException;
import com.ibm.sysmgt.lib.exception.SPException;
import com.ibm.sysmgt.lib.libconfig.serial.ModemSoftwareProviderInterface;
import com.ibm.sysmgt.lib.protocol.dotcommand.CommandFormatter;
import com.ibm.sysmgt.lib.protocol.dotcommand.Commands;
import com.ibm.sysmgt.lib.protocol.dotcommand.DCCommSession;
import com.ibm.sysmgt.lib.protocol.dotcommand.SupportedCommands;

public class ModemSoftwareProvider implements ModemSoftwareProviderInterface {
	//***********************************************************
	//CLASS ATTRIBUTES
	//***********************************************************
	protected SupportedCommands		supportedCommands;
	/**
	 * Sends each formatted command and returns the reply bytes; all methods below share it.
	 */
	protected SPCmdBase				base;

	//***********************************************************
	//CLASS METHODS
	//***********************************************************
	public ModemSoftwareProvider(CommSession session) {
		// The cast throws ClassCastException for any CommSession that is not a DCCommSession, so
		// construction fails before either field is set.
		DCCommSession dcSession = (DCCommSession)session;
		supportedCommands		= dcSession.getSupportedCommands();
		base					= dcSession.getBase();
	}
	//--------------------------------------------------------------------------
	public boolean isDialinEnabled()
		throws SPException {
		byte cmd[] = ModemSoftwareFormatter.getEnableDialinCmd();
		// The request array is replaced by the reply, which the parser then reads.
		cmd = base.sendCommand(cmd);
		return ModemSoftwareFormatter.getEnableDialinFromCmd(cmd);
	}
	//--------------------------------------------------------------------------
	public boolean setDialinEnabled(boolean dialinEnabled)
		throws SPException {
		byte cmd[] = ModemSoftwareFormatter.getEnableDialinCmd(dialinEnabled);
		cmd = base.sendCommand(cmd);
		return CommandFormatter.validate(cmd);
	}
	//--------------------------------------------------------------------------
	public boolean isOwnedBySPOnBoot()
		throws SPException {
		byte cmd[] = ModemSoftwareFormatter.getOwnedBySPOnBootCmd();
		cmd = base.sendCommand(cmd);
		return ModemSoftwareFormatter.getOwnedBySPOnBootFromCmd(cmd);
	}
	//--------------------------------------------------------------------------
	public boolean setOwnedBySPOnBoot(boolean ownSharedPort)
		throws SPException {
		byte cmd[] = ModemSoftwareFormatter.getOwnedBySPOnBootCmd(ownSharedPort);
		cmd = base.sendCommand(cmd);
		return CommandFormatter.validate(cmd);
	}
	//--------------------------------------------------------------------------
	public int getDialinTamperDelay()
		throws SPException {
		byte cmd[] = ModemSoftwareFormatter.getDialinTamperDelayCmd();
		cmd = base.sendCommand(cmd);
		return ModemSoftwareFormatter.getDialinTamperDelayFromCmd(cmd);
	}
	//--------------------------------------------------------------------------
	public boolean setDialinTamperDelay(int delay)
		throws SPException {
		// The int goes to the formatter unchanged; this class makes no range check on it.
		byte cmd[] = ModemSoftwareFormatter.getDialinTamperDelayCmd(delay);
		cmd = base.sendCommand(cmd);
		return CommandFormatter.validate(cmd);
	}
	//--------------------------------------------------------------------------
	public boolean getPortOneSessionOn() 
		throws SPException 
	{
		// Callers get CmdUnsupportedException where the command is absent from the table.
		if (!supportedCommands.isSupportedCommand(Commands.SPC_DIAL_SP_COM_ENABLE))
			throw new CmdUnsupportedException("Not supported via SupportedCommand table");
		// Reached only when the table lists SPC_DIAL_SP_COM_ENABLE; the reply is parsed as a
		// boolean.
		byte cmd[] = base.sendCommand(ModemSoftwareFormatter.getPortOneSessionOnCmd());
		return ModemSoftwareFormatter.getPortOneSessionOnFromCmd(cmd);
	}
	//--------------------------------------------------------------------------
	public boolean setPortOneSessionOn (boolean bOn) 
		throws SPException 
	{
		// No supported-command check precedes this send; the result is validate applied to the
		// device reply.
		return CommandFormatter.validate( base.sendCommand (
				ModemSoftwareFormatter.getPortOneSessionOnCmd(bOn)));
	}	
}
