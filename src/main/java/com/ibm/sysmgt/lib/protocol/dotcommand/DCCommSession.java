package com.ibm.sysmgt.lib.protocol.dotcommand;

import com.ibm.sysmgt.lib.comm.Capabilities;
import com.ibm.sysmgt.lib.comm.CommSession;
import com.ibm.sysmgt.lib.comm.SPCmdBase;
import com.ibm.sysmgt.lib.exception.DataInvalidException;
import com.ibm.sysmgt.lib.exception.SPException;
import com.ibm.sysmgt.lib.protocol.dotcommand.capabilities.WisemanCapabilities;
import com.ibm.util.debug.ASMLog;

/**
 * A session with a dot command service processor over an SPCmdBase (logged on by the caller).
 * What the SP supports, its type and its capabilities are asked once, when first wanted.
 */
public class DCCommSession extends CommSession
{
	/** SP types */
	public static final int SP_TYPE_WISEMAN_OPTION = 2;
	public static final int SP_TYPE_WISEMAN = 3;

	protected SupportedCommands supported = new SupportedCommands();
	/**
	 * Set only after a successful read, so a failed read leaves supported as the empty set and the
	 * next call asks the SP again.
	 */
	protected boolean bSupportedCommandsInitialized = false;
	/**
	 * Null until hasCapability first reads them; once built they are kept for the life of the
	 * session.
	 */
	protected Capabilities capabilities = null;

	public DCCommSession(SPCmdBase _base)
	{
		super(_base);
	}

	public SPCmdBase getBase()
	{
		return (SPCmdBase) provider;
	}

	/**
	 * The commands the SP supports; an empty set when they can't be read (asked again next time).
	 */
	public SupportedCommands getSupportedCommands()
	{
		if (!bSupportedCommandsInitialized) {
			try {
				initSupportedCommands();
			} catch (SPException spe) {
				ASMLog.warning.println("DCCommSession.getSupportedCommands() Caught " + spe);
			}
		}
		return supported;
	}

	protected void initSupportedCommands() throws SPException
	{
		supported = SupportedCommands.getSupportedCommands(getBase());
		bSupportedCommandsInitialized = true;
	}

	/**
	 * The SP type as the SP reports it: 1 Ranger, 2 Wiseman option card, 3 Wiseman, 4 Falcon,
	 * 5 Falcon option card, 6 management module, 7 and 8 Falcon variants; 0 when it can't be read.
	 */
	public int getConnectedSPType()
	{
		// Zero doubles as "not yet read", so a type that can't be read is asked for again on every
		// call.
		if (0 == connectedSPType) {
			try {
				byte[] cmd = getBase().sendCommand(CommandFormatter.format(Commands.SPC_SP_TYPE));
				// A reply that fails validation leaves the type at 0.
				if (CommandFormatter.validate(cmd))
					connectedSPType = CommandFormatter.getData(cmd)[0];
			} catch (SPException spe) {
				ASMLog.warning.println("DCCommSession.getConnectedSPType() Caught " + spe);
			}
		}
		return connectedSPType;
	}

	/**
	 * The capabilities the SP reports (SPC_SP_CAPABILITIES), plus those every Wiseman SP has.
	 */
	public boolean hasCapability(short index) throws SPException
	{
		if (!Capabilities.isValidCapBit(index))
			throw new DataInvalidException("Requested capability index is invalid! : index=" + index);
		if (null == capabilities) {
			byte[] cmd = getBase().sendCommand(CommandFormatter.format(Commands.SPC_SP_CAPABILITIES));
			CommandFormatter.validate(cmd);
			boolean[] bits = CommandFormatter.getBooleanArrayForBitMask(CommandFormatter.getData(cmd));
			Capabilities cap = new Capabilities();
			// Stops at the first index that is not a valid capability bit, so bits past the last
			// valid index are dropped.
			for (short i = 0; i < bits.length && Capabilities.isValidCapBit(i); i++)
				if (bits[i])
					cap.setCapability(i);
			// This may send a second command to the SP when the type is not yet known.
			int type = getConnectedSPType();
			if (SP_TYPE_WISEMAN_OPTION == type || SP_TYPE_WISEMAN == type)
				cap = new WisemanCapabilities(cap, SP_TYPE_WISEMAN_OPTION == type);
			// Stored only once fully built, so an exception above leaves it null and the next call
			// asks again.
			capabilities = cap;
		}
		return capabilities.hasCapability(index);
	}
}
