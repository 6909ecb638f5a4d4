package com.ibm.sysmgt.lib.comm.dotcommand;

import com.ibm.sysmgt.lib.exception.CommFailedException;
import com.ibm.sysmgt.lib.exception.DataInvalidException;
import com.ibm.sysmgt.lib.exception.DestinationInvalidException;
import com.ibm.sysmgt.lib.exception.SPCommException;
import com.ibm.sysmgt.lib.exception.SPException;
import com.ibm.sysmgt.lib.protocol.dotcommand.CommandFormatter;
import com.ibm.sysmgt.lib.protocol.dotcommand.Commands;
import com.ibm.sysmgt.lib.protocol.dotcommand.DCCommSession;
import com.ibm.util.debug.ASMLog;

/**
 * A dot-command SP on the RS485 bus of a gateway SP, known by its device table entry. Logging on
 * puts the gateway's connection in its RS485 session state, and logging off takes it out again.
 * In between, each command goes through the gateway marked for pass-through, its dot command
 * led by the target's address: SPC_RS485_BY_UUID_CMD, the UUID in ASCII and a zero byte.
 */
public class DCRS485Base extends DotCmdBase
{
    protected DCCommSession gateway = null;
    protected DotCmdBase gatewayBase = null;
    protected DeviceTableEntry target = null;
    /** the address prefix; null when the entry has no UUID */
    protected byte[] prefix = null;
    protected String logPrefix = "LIB - COMM.DC -- DCRS485Base";


    public DCRS485Base( DCCommSession _gateway, DeviceTableEntry _target )
    {
	// Starts closed; a logon is needed before any command.
	super( ConnectionStateClosed.getInstance() );
	gateway = _gateway;
	// The gateway session's base must be a DotCmdBase; any other kind throws ClassCastException
	// here.
	gatewayBase = (DotCmdBase)gateway.getBase();
	target = _target;
	String uuid = target.getUUID();
	// With no UUID, prefix stays null, and stateLogon refuses the target.
	if ( null != uuid ) {
	    int n = Commands.SPC_RS485_BY_UUID_CMD.length;
	    // The last byte is never written, so Java's zero fill ends the UUID. A 32-char UUID makes
	    // the prefix n + 33 bytes.
	    prefix = new byte[n + uuid.length() + 1];
	    System.arraycopy(Commands.SPC_RS485_BY_UUID_CMD, 0, prefix, 0, n);
	    for (int i=0; i<uuid.length(); i++) {
		// Each char keeps only its low 8 bits.
		prefix[n + i] = (byte)uuid.charAt(i);
	    }
	}
    }


    public void stateLogon()
	throws SPException
    {
	if ( null == prefix ) {
	    throw new DestinationInvalidException("The device table gives no UUID for this RS485 target");
	}
	// Puts the gateway's connection into its RS485 session state. stateLogoff takes it out again.
	gatewayBase.setRS485SessionActive();
    }

    public void stateLogoff()
	throws SPException
    {
	gatewayBase.setRS485SessionInactive();
    }


    public void stateResetConnection()
    {
	try {
	    // Reset is a logoff whose failure is only logged, so a reset never throws.
	    stateLogoff();
	}
	catch (SPException spe) {
	    ASMLog.warning.println(logPrefix + ".stateResetConnection() caught " + spe);
	}
    }


    public byte[] stateSendCommand( byte[] cmd )
	throws SPCommException
    {
	// Order: the target's prefix goes on first, and then the whole command is marked for
	// pass-through. The reply must carry the same prefix back.
	byte[] dotcmd = CommandFormatter.addDotCmdPrefix(cmd, prefix);
	dotcmd = gatewayBase.sendRS485Command(CommandFormatter.prepDotCommandForPassThrough(dotcmd));
	try {
	    return CommandFormatter.removeDotCmdPrefix(dotcmd, prefix);
	}
	catch (DataInvalidException dix) {
	    ASMLog.error.println(logPrefix + ".stateSendCommand() removing prefix caught:" + dix);
	    // Reported as a communication failure rather than as bad data.
	    throw new CommFailedException("The gateway's reply does not carry the target's address");
	}
    }


    public byte[] stateSendRS485Command( byte[] cmd )
	throws SPCommException
    {
	// RS485 commands take the same path as plain ones.
	return stateSendCommand(cmd);
    }


    public boolean setTimeout(int _timeout)
    {
	// The timeout belongs to the gateway base, so changing it affects every user of that base.
	return gatewayBase.setTimeout(_timeout);
    }


    public int getTimeout()
    {
	return gatewayBase.getTimeout();
    }


    public int bufferSize()
    {
	return gatewayBase.bufferSize();
    }


    public int[] getConnectionStack()
    {
	// The RS485 gateway layer goes first, as in HawkRS485Base, then the gateway's stack.
	int[] underlying = gatewayBase.getConnectionStack();
	int[] stack = new int[underlying.length + 1];
	// The RS485 gateway layer comes first, ahead of the gateway's own stack.
	stack[0] = 1024;
	System.arraycopy(underlying, 0, stack, 1, underlying.length);
	return stack;
    }
}
