/*
 * Routes commands to the redundant service processor through another connection base. Each
 * outgoing command gets the redundant-target dot-command prefix, is sent through the session's
 * underlying base, and has the prefix stripped from the reply. The object starts in the open
 * state, and its logon, logoff and reset hooks do nothing, so the underlying base manages the
 * connection. Timeouts, buffer size, hardware family and RS485 traffic are passed straight through
 * to that base.
 */
package com.ibm.sysmgt.lib.comm.dotcommand;

import com.ibm.sysmgt.lib.comm.SPCmdBase;
import com.ibm.sysmgt.lib.exception.CommResourceException;
import com.ibm.sysmgt.lib.exception.DataInvalidException;
import com.ibm.sysmgt.lib.exception.SPCommException;
import com.ibm.sysmgt.lib.exception.SPException;
import com.ibm.sysmgt.lib.protocol.dotcommand.CommandFormatter;
import com.ibm.sysmgt.lib.protocol.dotcommand.Commands;
import com.ibm.sysmgt.lib.protocol.dotcommand.DCCommSession;
import com.ibm.util.debug.ASMLog;

public class RedundantSPBase extends DotCmdBase
{

    protected SPCmdBase spbase = null;
    protected DCCommSession session = null;
    protected String logPrefix = "LIB - COMM.DC -- RedundantSPBase";


    public RedundantSPBase( DCCommSession _session )
	throws CommResourceException
    {
	// Starts in the open state, so no logon is needed before sending.
	super( ConnectionStateOpen.getInstance() );
	session = _session;
	// Support for the failover-disable command is the test used for redundant SP support, and
	// construction fails without it.
	if ( !session.getSupportedCommands().isSupportedCommand(Commands.MM_DISABLE_FAILOVER) ) {
	    throw new CommResourceException("Redundant SP is not supported");
	}
	spbase = session.getBase();
    }

    public SPCmdBase getUnderlyingBase()
    {
	return spbase;
    }


    public int[] getConnectionStack()
    {
	// The underlying base must be a DotCmdBase, as setTimeout and getTimeout also require. Over a
	// local SP driver whose stack is [512], the result is [4096, 512].
	int[] underlying = ((DotCmdBase)spbase).getConnectionStack();
	int prop = 4096; // connection property of the redundant SP target
	int[] stack = new int[underlying.length + 1];
	stack[0] = prop;
	for (int i=0; i<underlying.length; i++) {
	    stack[i+1] = underlying[i];
	}
	return stack;
    }



    public void stateLogon()
	throws com.ibm.sysmgt.lib.exception.SPException
    {
    }

    public void stateLogoff()
	throws com.ibm.sysmgt.lib.exception.SPException
    {
    }


    public void stateResetConnection()
    {
    }


    public byte[] stateSendCommand( byte[] cmd )
	throws SPCommException
    {
	byte[] dotcmd = CommandFormatter.addDotCmdPrefix(cmd, Commands.MM_REDUNDANT_TARGET_PREFIX);
	dotcmd = spbase.sendCommand(dotcmd);
	try {
	    cmd = CommandFormatter.removeDotCmdPrefix(dotcmd, Commands.MM_REDUNDANT_TARGET_PREFIX);
	}
	catch (DataInvalidException dix) {
	    ASMLog.error.println(logPrefix + ".stateSendCommand() removing prefix caught:" + dix);
	}
	return cmd;
    }


    /**
     * Batch form: every command is prefixed, and all are sent in one call to the underlying base.
     * That base records per-command failures in exc instead of throwing, and the replies are
     * unprefixed back into cmd in place.
     */
    public void stateSendCommand( byte[][] cmd, SPCommException[] exc )
    {
	byte[][] dotcmd = new byte[cmd.length][];
	int i = 0;
	for (i=0; i<cmd.length; i++) {
	    dotcmd[i] =
		CommandFormatter.addDotCmdPrefix(cmd[i], Commands.MM_REDUNDANT_TARGET_PREFIX);
	}
	spbase.sendCommand(dotcmd, exc);
	for (i=0; i<dotcmd.length; i++) {
	    try {
		cmd[i] =
		    CommandFormatter.removeDotCmdPrefix(dotcmd[i], Commands.MM_REDUNDANT_TARGET_PREFIX);
	    }
	    catch (DataInvalidException dix) {
		ASMLog.error.println(logPrefix + ".stateSendCommand() removing prefix caught:" + dix);
	    }
	}
	return;
    }



    public byte[] stateSendRS485Command( byte[] cmd )
	throws SPCommException
    {
	// RS485 commands are sent without the redundant-target prefix.
	return spbase.sendRS485Command(cmd);
    }


    public byte getManagementHardwareFamily()
    {
	return spbase.getManagementHardwareFamily();
    }


    public boolean setTimeout(int _timeout)
    {
	return ((DotCmdBase)spbase).setTimeout(_timeout);
    }


    public int getTimeout()
    {
	return ((DotCmdBase)spbase).getTimeout();
    }


    public int bufferSize()
    {
	return spbase.bufferSize();
    }
}
