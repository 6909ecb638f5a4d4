/*
 * Loads the native SPDriverBase library and exposes the driver's entry points as native methods
 * that return integer codes. It also holds the code constants and a way to turn a code into text.
 * RegisterForEvents builds a filtered wait on top of the filterless native wait for instance 0.
 */
package com.ibm.sysmgt.lib.comm.dotcommand;

import com.ibm.sysmgt.lib.exception.CommResourceException;
import com.ibm.sysmgt.lib.protocol.dotcommand.CommandFormatter;

public class SPDriverBase
{
        public static final int RC_SUCCESS = 0;
    	public static final int RC_INVALID_HANDLE = 1;
        public static final int RC_TIMEOUT = 2;
    	public static final int RC_NOT_OPEN = 3;		// Transport not open
	    public static final int RC_OPEN_FAILED = 4;
	    public static final int RC_CLOSE_FAILED = 5;
	    public static final int RC_ALREADY_REGISTERED = 6;
	    public static final int RC_EVENT_NOT_REGISTERED = 7;
	    public static final int RC_SYSTEM_ERROR = 8;
    	public static final int RC_INVALID_BUFFER = 9;
    	public static final int RC_EVENT_CANCELLED = 10;
    	public static final int RC_DRIVER_CLOSED = 11;
    	public static final int RC_NO_EVENT_BFRS = 13;
    	public static final int RC_ALREADY_OPEN = 14;
    	public static final int RC_REVERSE_HB_ALREADY_REGISTERD = 15;
    	public static final int RC_REVERSE_HEARTBEAT_HAS_FAILED = 17;
    	public static final int RC_REVERSE_HB_ALREADY_STOPPED = 18;

        /**
         * These aliases have the same values as the RC constants above, so a code compares equal
         * under either name.
         */
        public static final int COMM_SUCCESS=RC_SUCCESS;
	    public static final int COMM_INVALIDHANDLE=RC_INVALID_HANDLE;
	    public static final int COMM_TIMEOUT = RC_TIMEOUT;
	    public static final int COMM_NOT_OPEN=RC_NOT_OPEN;
	    public static final int COMM_OPEN=RC_OPEN_FAILED;
	    public static final int COMM_CLOSED=RC_CLOSE_FAILED;
	    public static final int COMM_EVENT_REGISTERED=RC_ALREADY_REGISTERED;
	    public static final int COMM_EVENT_NOT_REGISTERED=RC_EVENT_NOT_REGISTERED;
        public static final int COMM_SYSTEM_ERROR=RC_SYSTEM_ERROR;
	    public static final int COMM_INVALID_BUFFER=RC_INVALID_BUFFER;
	    public static final int COMM_EVENT_CANCELLED=RC_EVENT_CANCELLED;

	public SPDriverBase() throws CommResourceException
    {
		try {
		// The library is loaded on every construction; SPBase keeps one shared instance and
		// creates it only while its field is null.
		System.loadLibrary("SPDriverBase");
		}
		catch( UnsatisfiedLinkError ule )	{
			throw new CommResourceException("Unable to load JNI dll");
		}
    }

	public native int nDriverStatus();
	public native int nNumberSPInstances();
    public native int nOpenConnection(int bufferSize, int instance);
    public native int nCloseConnection(int instance);
    public native int nSendCommand(byte info[], int instance);
    public native int nRegisterForEvents(byte event[], byte filterSet[][]);
    public native int nFilterlessWaitForEvents(byte event[], int instance);
    public native int nDeregisterForEvents();
	public native int nDeregisterForEvents(int instance);
	public native int nRegisterForReverseHB();
	public native int nDeRegisterForReverseHB();
	public native boolean nDoGracefulShutdown();

    public native int nBufferSize();
	public native int nDebugCmd(byte cmd, byte data[], int length);

	/**
	 * Waits for events on instance 0 and skips any event that matches an entry in filterSet, so
	 * the set lists events to ignore. A non-zero wait code is returned at once; otherwise the
	 * first non-matching event is left in event and 0 is returned. With a null filterSet, the
	 * first event received is returned. For example, with filters {A} and incoming events A then
	 * B, A is dropped and the call returns with B.
	 */
	public int RegisterForEvents(byte event[], byte filterSet[][])
	{
		int rc=0;
		boolean bContinue=true;
	 	while (bContinue)
		{
	    	rc = nFilterlessWaitForEvents(event,0);
			if (0 != rc)
	    		return rc;
			boolean bMatch=false;
			if (null != filterSet)
			{
				for (int i=0; i<filterSet.length; i++)
				{
					// The first match ends the scan, since one match is enough to discard the
					// event.
					if (CommandFormatter.sameCommand(filterSet[i],event))
						{
						bMatch=true;
						break;
						}
				}

			}
			if (!bMatch)
				return 0;

		}
		return rc;
	}

        /**
         * The cases are cast to byte so they compare against the byte argument. Codes without a
         * case, such as 8, 11, 13 and 14, fall to the default and print as numbers, for example
         * "Unknown code = 14". An int code of 200 passed as a byte arrives as -56 and prints that
         * way.
         */
        public static String displayStringDriverStatus(byte status) {
			String sStatus = null;

			switch (status) {
				case (byte)RC_SUCCESS: {
					sStatus="success";
					break;
				}
				case (byte)RC_INVALID_HANDLE: {
					sStatus="invalid handle";
					break;
				}
		    	case (byte)RC_NOT_OPEN: {  // Transport not open
					sStatus="not open";
					break;
				}
	    		case (byte)RC_OPEN_FAILED: {
					// The text for code 4 is "open" and for code 5 is "closed", matching the
					// COMM_OPEN and COMM_CLOSED alias names rather than the RC names.
					sStatus="open";
					break;
				}
	    		case (byte)RC_CLOSE_FAILED: {
					sStatus="closed";
					break;
				}
	    		case (byte)RC_ALREADY_REGISTERED: {
					sStatus="event registered";
					break;
				}
	    		case (byte)RC_EVENT_NOT_REGISTERED: {
					sStatus="event not registered";
					break;
				}
	    		case (byte)RC_INVALID_BUFFER: {
					sStatus="invalid buffer";
					break;
				}
	    		case (byte)RC_EVENT_CANCELLED: {
					sStatus="event cancelled";
					break;
				}
				default:
					sStatus = new StringBuffer().append("Unknown code = ").append(String.valueOf(status)).toString();
					break;

			}
			return sStatus;
	}

}
