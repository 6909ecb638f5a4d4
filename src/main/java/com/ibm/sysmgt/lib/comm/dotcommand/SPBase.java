/*
 * Talks to local service processors through the native driver in SPDriverBase, with one SPBase per
 * SP instance number. All instances share one driver object in a static field, which the
 * instance-count query or the default constructor creates on first use. getSPBaseForInstance
 * checks the number against that count before building an object, which also ensures the driver
 * exists for the protected constructor. Logon opens the instance, and commands are sent in a
 * driver-sized buffer that the driver overwrites with the reply. resultsToException turns non-zero
 * driver codes into exceptions.
 */
package com.ibm.sysmgt.lib.comm.dotcommand;

import com.ibm.sysmgt.lib.comm.SPCommClient;
import com.ibm.sysmgt.lib.events.ASMEventBase;
import com.ibm.sysmgt.lib.exception.CommAlreadyOpenException;
import com.ibm.sysmgt.lib.exception.CommBufferException;
import com.ibm.sysmgt.lib.exception.CommResourceException;
import com.ibm.sysmgt.lib.exception.CommSessionStateException;
import com.ibm.sysmgt.lib.exception.CommTimeoutException;
import com.ibm.sysmgt.lib.exception.DestinationInvalidException;
import com.ibm.sysmgt.lib.exception.SPCommException;
import com.ibm.sysmgt.lib.exception.SPException;
import com.ibm.util.debug.ASMLog;

public class SPBase extends DotCmdBase
implements ASMEventBase
{
    /** @todo refactor these. */
    private static final byte Status_RS485PassThrough = (byte)0x50;
    private static final int Offset_Status = 0x04;
    public static final int Offset_DriverStatus = 0x05;


    protected static final int SPCommunicationsBufferSize=2048;
    protected int referenceCount=0;
    protected int instance=0;
    /**
     * Shared by all instances; the protected constructor does not create it.
     */
    protected static SPDriverBase base = null;

    public static int querySPInstanceCount()
	throws SPCommException
    {
	int numberOfInstances = 0;
	// A count of zero is treated as having no valid destination, so it throws instead of
	// returning.
	if (null==base)
	    base = new SPDriverBase();
	numberOfInstances = base.nNumberSPInstances();
	if (0==numberOfInstances)
	    throw new DestinationInvalidException();
	return numberOfInstances;
    }

    public static SPBase getSPBaseForInstance( int instance )
	throws SPCommException
    {
	ASMLog.verbose.println("SPBase::getSPBaseForInstance( " + instance + " ) entered. ");
	// Valid numbers run from 0 to the count minus 1: with two instances, 0 and 1 pass and 2
	// throws.
	if ((instance<0) || (instance>=querySPInstanceCount()))
	    throw new DestinationInvalidException();
	return new SPBase(instance);
    }

    public SPBase()
    {
	super( ConnectionStateClosed.getInstance() );
	try
	{
	    if (null == base)
		base = new SPDriverBase();
	    // Opens instance 0 directly. Because this constructor declares no checked exceptions, a
	    // driver load failure surfaces as an unchecked exception.
	    base.nOpenConnection(SPCommunicationsBufferSize,0);

	}catch (SPException spe)
	{
	    throw new RuntimeException ("Loading JNI dll failed in the deprecated SPBase().  " + spe);
	}

    }

    protected SPBase(int _instance)
    {
	super (ConnectionStateClosed.getInstance());
	instance = _instance;
    }


    public boolean waitForEvent(byte[] event)
    {
	int rc = base.nFilterlessWaitForEvents(event,instance);
	if (0 == rc)
	{
	    ASMLog.info.println("SPBase::waitForEvent() Successfully received an event. ");
	    return true;
	}
	else
	{
	    ASMLog.info.println("SPBase::waitForEvent()  No event received. ");
	    return false;
	}
    }

    public void cancelWaitForEvent() {
	ASMLog.verbose.println("SPBase::cancelWaitForEvent()  entered. ");
	base.nDeregisterForEvents(instance);
    }


    public boolean doGracefulShutdown() {
	return base.nDoGracefulShutdown();
    }



    /**
     * This base has no adjustable timeout: getTimeout reports 0 and setTimeout always returns
     * false.
     */
    public int getTimeout()
    {
	return 0;
    }

    public int bufferSize()
    {
	return base.nBufferSize();
    }

    public boolean setTimeout(int _timeout)
    {
      return false;
    }


    public byte[] stateSendCommand(byte[] cmd)
	throws SPCommException
    {
	// The command must fit in the driver's buffer, or arraycopy throws. The driver writes the
	// reply over the same buffer, which is returned at its full size.
	byte[] result = new byte[base.nBufferSize()];
	System.arraycopy(cmd,0,result,0,cmd.length);
	int rc = base.nSendCommand(result,instance);
	resultsToException(rc);
	return result;
    }

    public byte[] sendCommandWithoutException(byte[] cmd)
    {
	byte [] result = new byte[base.nBufferSize()];
	System.arraycopy(cmd, 0, result, 0, cmd.length);
	int rc = base.nSendCommand(result, instance);
	// Instead of throwing, this stores the driver code, truncated to a byte, at the driver status
	// offset of the reply, if the buffer reaches that far.
	if ( result.length > Offset_DriverStatus )
	    result[ Offset_DriverStatus ] = (byte)rc;
	return result;
    }

    public byte[] stateSendRS485Command(byte[] cmd)
	throws com.ibm.sysmgt.lib.exception.SPCommException
    {
	ASMLog.verbose.println("SPBase.stateSendRS485Command: beginning of method.");
	// Modifies the caller's array: the status byte at offset 4 marks the command for RS485
	// pass-through.
	cmd[ Offset_Status ] = Status_RS485PassThrough;
	return stateSendCommand(cmd);
    }


    public void stateLogon()
	throws com.ibm.sysmgt.lib.exception.SPCommException
    {
	int rc = base.nOpenConnection(SPCommunicationsBufferSize,instance);
	try
	{
	    // An already-open result (code 14) is accepted, so logging on to an instance that is
	    // already open succeeds.
	    resultsToException(rc);
	}
	catch (CommAlreadyOpenException caoe)
	{
	    ASMLog.verbose.println("SPBase.stateLogon() Expect to catch a " + caoe + " and we weren't disappointed. ");

	}
    }

    public void stateLogoff()
	throws com.ibm.sysmgt.lib.exception.SPException
    {
		base.nCloseConnection(instance);

	}


    public void stateResetConnection()
    {
		try
	{
	    logoff();
	}
	catch (SPException spe)
	{
	    ASMLog.warning.println("SPBase.stateResetConnection() Caught " + spe );
	}
    }

    public boolean addClient(com.ibm.sysmgt.lib.comm.SPCommClient _client)
    {
		return true;
    }


    public boolean removeClient( com.ibm.sysmgt.lib.comm.SPCommClient _source )
    {
	// The count never drops below zero, however many times a client is removed.
	if (referenceCount>0)
	{
	    referenceCount--;
	}
	return true;
    }

    public int[] getConnectionStack()
    {
		int[] stack = new int[1];
		stack[0] = 512; // connection property of the local SP driver
		return stack;
    }


    public static void resultsToException(int rc)
	throws com.ibm.sysmgt.lib.exception.SPCommException
    {
	// Here 14 maps to already-open; codes 3, 8 and any unlisted code become
	// CommSessionStateException. Codes 1 and 13 are resource errors.
	switch(rc)
	{
	  case 0:
	    break;
	  case 1:
	  case 13:
		throw new CommResourceException();
          case 2:
		throw new CommTimeoutException();
          case 14:
            throw new CommAlreadyOpenException();
          case 8:
        default:
            throw new CommSessionStateException();
	  case 9:
	    throw new CommBufferException();
   	}
    }
}
