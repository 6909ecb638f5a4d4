package com.ibm.sysmgt.lib.comm.dotcommand;

import com.ibm.sysmgt.lib.comm.SPCmdBase;
import com.ibm.sysmgt.lib.exception.CmdFailedException;
import com.ibm.sysmgt.lib.exception.SPCommException;
import com.ibm.sysmgt.lib.exception.SPException;
import com.ibm.sysmgt.lib.protocol.dotcommand.CommandFormatter;
import com.ibm.sysmgt.lib.protocol.dotcommand.DCCommSession;
import com.ibm.sysmgt.lib.protocol.hawk.common.HawkCmd;

/**
 * Wraps a Hawk command in a dot command and sends it through the session's base, returning the
 * response data with its length byte rewritten.
 */
public class FalconHawkPassThruCmd {

	private static byte []FALCON_HAWK_CMD = {-1,0x0F,0x05};

	// 	Send the JBOD Hawk command to Falcon
	public static byte [] sendFalconH8Command(DCCommSession session, HawkCmd hawkCmd)
		throws SPCommException , SPException
	{
		try	{
			SPCmdBase spBase = session.getBase();
			byte [] hawkCmdBytes = formatHawkCommand( hawkCmd );
			//	Add StartDotCmd prefix to command
			byte [] falconH8CmdBytes = CommandFormatter.format( true, FALCON_HAWK_CMD, hawkCmdBytes, hawkCmdBytes.length );
			// Use the sendCommand called API to send it to the Falcon for processing
			byte [] returnCmdArray = spBase.sendCommand( falconH8CmdBytes );
			if( CommandFormatter.validate(returnCmdArray))	{
				byte []h8Response = CommandFormatter.getData( returnCmdArray );

			// Copy the response data and store its length, less one, in the first byte.
				int cmdHeaderLen = 6, cmdLen=returnCmdArray[1];
				int dataLen = returnCmdArray[cmdHeaderLen+cmdLen];
				// The first byte of the reply data sets how many bytes are copied. That byte must
				// be at least 1, or writing index 0 below fails.
				byte [] h8ResponseData = new byte[h8Response[0]];
				System.arraycopy( h8Response, 0, h8ResponseData, 0, h8ResponseData.length );
				h8ResponseData[0] = (byte)( h8ResponseData.length -1 );
				return h8ResponseData;
			}
			else
				throw new CmdFailedException("Command Failed...");
		}
		catch( SPCommException spCommExcep )	{
			throw spCommExcep;
		}
		catch( SPException spExcep )	{
			throw spExcep;
		}
		catch( Exception exception )	{
			// Any other failure, such as a bad index while formatting the command or reading the
			// reply, is reported as CmdFailedException.
			throw new CmdFailedException("Format H8 command failed...");
		}
	}

	/**
	 * Returns the two's-complement negation of the byte sum, so the bytes plus this checksum total
	 * zero modulo 256. For example, {0x10, 0x20} gives 0xD0.
	 */
	private static byte calculateChkSum(byte [] bytes)
	{
		int checkSum=0;

		for(int i = 0; i < bytes.length; i++)
			checkSum -= bytes[i];

		return (byte)checkSum;
	}

	/**
	 * Layout: [length, type, data..., checksum]. The buffer has getCmdLength()+1 bytes, so the
	 * length must count the type, data and checksum bytes (as MsgLedControlRequest's does), or an
	 * index goes out of bounds.
	 */
	private static byte[] formatHawkCommand (HawkCmd hawkCmd)
		throws ArrayIndexOutOfBoundsException
	{
		byte []hawkDataBytes = hawkCmd.getCmdData();
		byte [] hawkCmdBytes = new byte[hawkCmd.getCmdLength()+1];
		hawkCmdBytes[0] = hawkCmd.getCmdLength();
		hawkCmdBytes[1] = hawkCmd.getCmdType();
		byte [] checkSumBuffer = new byte[hawkCmd.getCmdLength()-1];

		checkSumBuffer[0] = hawkCmd.getCmdType();
		if (hawkDataBytes.length > 0)	{
			// Populate the command bytes
			for(int i=1; i <= hawkDataBytes.length; i++)	{
				hawkCmdBytes[i+1]=hawkDataBytes[i-1];
				checkSumBuffer[i]=hawkDataBytes[i-1];
			}
		}
		// Insert the checksum byte at the end
		hawkCmdBytes[2 + hawkDataBytes.length] = FalconHawkPassThruCmd.calculateChkSum(checkSumBuffer);

		return hawkCmdBytes;
    }
}
