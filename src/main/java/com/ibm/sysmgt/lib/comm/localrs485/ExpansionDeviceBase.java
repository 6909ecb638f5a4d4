package com.ibm.sysmgt.lib.comm.localrs485;

import com.ibm.sysmgt.lib.comm.SPCmdBase;
import com.ibm.sysmgt.lib.comm.dotcommand.ConnectionStateOpen;
import com.ibm.sysmgt.lib.comm.dotcommand.DotCmdBase;
import com.ibm.sysmgt.lib.exception.CommFailedException;
import com.ibm.sysmgt.lib.exception.DataInvalidException;
import com.ibm.sysmgt.lib.exception.SPCommException;
import com.ibm.sysmgt.lib.exception.SPException;
import com.ibm.sysmgt.lib.protocol.dotcommand.CommandFormatter;
import com.ibm.sysmgt.lib.protocol.dotcommand.Commands;
import com.ibm.util.debug.ASMLog;

/**
 * Reaches an expansion device through its parent service processor: each dot command goes to the
 * parent led by the device's prefix (SPC_EXP_DEV_QUERY_UNIT_X ending in the device index), and
 * the prefix is taken off the reply. Like RedundantSPBase it is created open on the parent's
 * logged-on connection, which the caller opens and closes.
 */
public class ExpansionDeviceBase extends DotCmdBase
{
    protected SPCmdBase parent;
    protected ExpansionDevice device;
    protected byte[] prefix;
    protected String logPrefix = "LIB - COMM.LOCALRS485 -- ExpansionDeviceBase";


    public ExpansionDeviceBase( SPCmdBase _parent, int _index )
    {
	// Created open with no logon, since it rides the parent's connection, which is already logged
	// on.
	super( ConnectionStateOpen.getInstance() );
	parent = _parent;
	// The device sends through this base, so its commands carry the prefix.
	device = new ExpansionDevice( this, _index );
	// A clone, so that writing the index does not change the shared Commands constant.
	prefix = Commands.SPC_EXP_DEV_QUERY_UNIT_X.clone();
	// The index becomes the last prefix byte. Example: 3 gives 3, while 256 would wrap to 0.
	prefix[prefix.length - 1] = (byte) _index;
    }

    public SPCmdBase getUnderlyingBase()
    {
	return parent;
    }

    public ExpansionDevice getExpansionDevice()
    {
	return device;
    }


    public void stateLogon()
	throws SPException
    {
	// the parent's connection serves the device as it is
    }

    public void stateLogoff()
	throws SPException
    {
	// the parent's connection stays open for its caller
    }

    public void stateResetConnection()
    {
	// nothing of the parent's connection is the device's to reset
    }


    public byte[] stateSendCommand( byte[] cmd )
	throws SPCommException
    {
	// The prefix goes on before the command reaches the parent and comes off the reply. A reply
	// without it is a communication failure.
	byte[] dotcmd = parent.sendCommand(CommandFormatter.addDotCmdPrefix(cmd, prefix));
	try {
	    return CommandFormatter.removeDotCmdPrefix(dotcmd, prefix);
	}
	catch (DataInvalidException dix) {
	    ASMLog.error.println(logPrefix + ".stateSendCommand() removing prefix caught:" + dix);
	    throw new CommFailedException("The parent's reply does not carry the device's prefix");
	}
    }

    public byte[] stateSendRS485Command( byte[] cmd )
	throws SPCommException
    {
	return stateSendCommand(cmd);
    }


    public byte getManagementHardwareFamily()
    {
	// 4 is the expansion device family of getManagementHardwareFamily.
	return 4;
    }

    public boolean setTimeout(int _timeout)
    {
	// The parent must be a DotCmdBase, or this throws ClassCastException. The timeout is the
	// parent's, shared with its other users.
	return ((DotCmdBase)parent).setTimeout(_timeout);
    }

    public int getTimeout()
    {
	return ((DotCmdBase)parent).getTimeout();
    }

    public int bufferSize()
    {
	return parent.bufferSize();
    }

    public int[] getConnectionStack()
    {
	// the device sits on the parent's local RS485 bus: the gateway layer, then the parent's stack
	int[] underlying = parent.getConnectionStack();
	int[] stack = new int[underlying.length + 1];
	// The RS485 gateway layer comes first, ahead of the parent's own stack.
	stack[0] = 1024;
	System.arraycopy(underlying, 0, stack, 1, underlying.length);
	return stack;
    }
}
