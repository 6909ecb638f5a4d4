package com.ibm.sysmgt.lib.protocol.hawk.common.response;

import com.ibm.sysmgt.lib.exception.CmdInvalidException;
import com.ibm.sysmgt.lib.protocol.hawk.common.HawkCmd;
import com.ibm.sysmgt.lib.protocol.hawk.common.UtilityFormatter;
import com.ibm.util.debug.ASMLog;

/**
 * This object represents the response sent from the H8 carrying
 * the result of its self test.  This response is sent in response to
 * a GetCmd of type ALERT_SELFTEST
 *
 */
public class AlertSelftestResponse extends HawkCmd{
	//
	//	class instance variables
	//
	protected int _self_test_byte;
	protected int _failed_bits_on = 0;

	public static final int SELF_TEST_STATUS_FLASH_ERROR = 0x00000000;
	public static final int SELF_TEST_STATUS_ROM_ERROR = 0x00000001;
	public static final int SELF_TEST_STATUS_RAM_ERROR = 0x00000002;
	public static final int SELF_TEST_REASON_WATCHDOG = 0x00000003;
	public static final int SELF_TEST_REASON_SOFTWARE_REBOOT = 0x00000004;
	public static final int SELF_TEST_REASON_SOFTWARE_SELFTEST = 0x00000005;
	public static final int SELF_TEST_FLASH_BYPASS_LOW   = 0x00000006;
	public static final int SELF_TEST_FLASH_BYPASS_HIGH  = 0x00000007;



	//	AlertSelftestResponse constructor (from a byte array)
	//
    //	@param cmd_bytes an array of <code> byte </code> as received
    //	over the wire. This constructor initializes instance variables
    //  based on the data in the byte array.
    //
	public AlertSelftestResponse (byte[] cmd_bytes)
		throws CmdInvalidException
	{
		getCmdFromBytes (cmd_bytes);
		setResponseType ((byte) 0);
	}

	public void getCmdFromBytes(byte []cmd_bytes)
		throws CmdInvalidException
	{
		try{
			//	validate Hawk type
			if( (0xFF & cmd_bytes[ 1 ]) != 0xA0 )
			{
				throw new CmdInvalidException( "Invalid Hawk Command Type" );
			}
			//validate Hawk length
			if( cmd_bytes[ 0 ] != 2 )
			{
				throw new CmdInvalidException( "Invalid Hawk Command Length (" + cmd_bytes[ 0 ] + ")");

			}

			setCmdLength( cmd_bytes[ 0 ] );
			setCmdType( cmd_bytes[ 1 ] );


			// Only the low two bits count as failure bits. Example: 0x05 has one failure bit set,
			// so failedSelfTest returns true.
			_self_test_byte = cmd_bytes[ 2 ] & 0xFF;
			System.out.println("AlertSelftestResponse::getCmdFromBytes._self_test_byte="+Integer.toHexString(cmd_bytes[ 2 ] ));
			//numberofBits on must be greater than 0 AND less than 3
			_failed_bits_on = UtilityFormatter.getNumSetBits( (byte)( cmd_bytes[ 2 ] & 0x03) );
		}
		catch(java.lang.ArrayIndexOutOfBoundsException oobe)
		{
			//throw invalid command
			throw new CmdInvalidException();
		}
		catch(CmdInvalidException cie)
		{
			// Rethrow so validation failures are not swallowed by the general catch below.
			throw cie;
		}
		catch( Exception e )
		{
			ASMLog.error.println("AlertSelftestResponse: getCmdFromBytes() caught exception " + e);
		}
	}

	public int getSelfTestStatus()
	{
		return _self_test_byte;
	}

	public boolean failedSelfTest()
	{
		if( _failed_bits_on > 0 )
			return true;

		return false;
	}

	//	printCmd() prints all of the information in the command to a file
	//	or stream, if appropriate.
	public void printCmd(){
		System.out.println("in AlertSelftestResponse");
		ASMLog.verbose.println("Cmd Length:  " + Integer.toHexString(getCmdLength()));
		ASMLog.verbose.println("Cmd Type ID: " + Integer.toHexString(getCmdType()));
		ASMLog.verbose.println("AlertSelftestResponse::_self_test_byte=" + Integer.toHexString(getSelfTestStatus()) );
	}

}
