package com.ibm.sysmgt.lib.protocol.dotcommand;

import com.ibm.sysmgt.lib.exception.CmdDeviceNotAvailableException;
import com.ibm.sysmgt.lib.exception.CmdFailedException;
import com.ibm.sysmgt.lib.exception.CmdInvalidException;
import com.ibm.sysmgt.lib.exception.CmdUnsupportedException;
import com.ibm.sysmgt.lib.exception.DataInvalidException;
import com.ibm.sysmgt.lib.exception.DataLengthMiscompareException;
import com.ibm.sysmgt.lib.exception.SPCmdException;
import com.ibm.sysmgt.lib.exception.SPDataException;
import com.ibm.sysmgt.lib.exception.SPException;
import com.ibm.util.IntelByteBuffer;
import com.ibm.util.debug.ASMLog;

import java.io.PrintStream;
import java.io.UnsupportedEncodingException;

/**
 * Static helpers that build and parse SLiM packets: a 6-byte header, then the dot command bytes,
 * then the data. Multi-byte header fields are written and read through IntelByteBuffer.
 */
public abstract class CommandFormatter { 
	
	
	/**
     * Header of a SLiM packet is as follows. <br>
     * Offset[0] : Command type <br>
     * Offset[1] : Command length <br>
     * Offset[2]-[3] : Data length <br>
     * Offset[4] : Status (or padding if command type is Command) <br>
     * Offset[5] : Driver status (or padding if command type is Command) <br>
     * Offset[6]-.. : Data <br>
     * 
     * Offset(in bytes)          : Length(bytes)
     * Offset 0 - Command Type   : 1 byte
     * Offset 1 - Command Length : 1 byte
     * Offset 2 - Data Length    : 2 bytes
     * Offset 4 - Status         : 1 byte
     * Offset 5 - Driver Status  : 1 byte
     */

    /** Command Type constants **/
    protected final static byte CommandType_Write = 0;
    /**
     * Values for the header byte at Offset_Type. The display methods give names for values 0 to 4
     * only, so Event shows as an unknown code.
     */
    protected final static byte CommandType_WriteNext = 1;
    protected final static byte CommandType_Read = 2;
    protected final static byte CommandType_ReadNext = 3;
    protected final static byte CommandResponse = 4;
    protected final static byte Event = 5;

    /** Status byte constants **/
    protected final static byte Status_Passed = 0x0;
    /**
     * Values for the header byte at Offset_Status. validate() maps only Unsupported, Invalid and
     * DeviceNotAvailable to their own exceptions; every other non-zero value becomes
     * CmdFailedException.
     */
    protected final static byte Status_Failed = 0x1;
    protected final static byte Status_Unsupported = 0x2;
    protected final static byte Status_Invalid = 0x3;
    protected final static byte Status_I2CError = 0x4;
    protected final static byte Status_DataLengthMiscompare = 0x5;
    protected final static byte Status_Busy = 0x6;
    protected final static byte Status_DeviceNotAvailable = 0x7;
    protected final static byte Status_NoPermission = 0x8;
    protected final static byte Status_TooManySPsOnRS485 = 0x9;
    protected final static byte Status_RS485ConnectionTimeout = 0xA;
    /**
     * Set on outgoing packets by prepDotCommandForPassThrough and the string format overload, not
     * only read back as a result.
     */
    protected final static byte Status_RS485PassThrough = 0x50;

    /**
     * Byte offset definitions.
     * These must match the definition of the SLIM packet header above.
     */
    protected final static int Offset_Type = 0;
    protected final static int Offset_CommandLength = 1;
    protected final static int Offset_DataLength = 2;
    protected final static int Offset_Status = 4;
    protected final static int Offset_DriverStatus = 5;
    /**
     * The command starts here, and the data starts at this offset plus the command length byte.
     */
    protected final static int Offset_VariableDataStart = 6;
    
    
    /**
     * Length of a slim packet header.
     */
    protected static final int Slim_Header_Length = 6;
    
	
	/**
	 * CommandType - Read<br>
	 * Command format: Dotcommand<br>
	 * Data format: no data
	 * 
	 * @param cmd
	 * @return
	 */
	public static byte[] format(byte[] cmd) {
		// A read carries no data, so both the data array and the data length field are empty or
		// zero.
		return format(CommandType_Read, cmd, new byte[0], 0);
	}
		
	public static byte[] format(boolean bWrite, byte[] command, byte[] data) {
		byte type = CommandType_Read;
		if (bWrite)
			type = CommandType_Write;
		// The data length field always equals the full data array length here.
		return format(type, command, data, data.length);
	}

	/**
	 * CommandType - Write<br>
	 * Command format: Dotcommand<br>
	 * Data format: a single byte, 1 if flag is set, otherwise 0
	 * 
	 * @param cmd
	 * @param flag
	 * @return
	 */
	public static byte[] format(byte[] cmd, boolean flag) {
		byte[] data = new byte[1];
		if (flag)
			data[0] = 0x1;
		else
			data[0] = 0x0;
		// A one-byte boolean payload: data length 1, value 1 for true and 0 for false.
		return format(CommandType_Write, cmd, data, 1);
	}
	
	public static byte[] format(boolean bWrite, boolean bPassThrough, byte[] command, byte[] data) {
		// The pass-through mark is applied after formatting, because formatting always leaves the
		// status byte at zero.
		byte[] b = format(bWrite, command, data, data.length);
		if (bPassThrough)
			b = prepDotCommandForPassThrough(b);
		return b;
	}

	
	/**
	 * Command format: Dotcommand bytes, its length is stored in the header.<br>
	 * Data format: Unspecified. The whole data array is appended after the command.
	 * 
	 * @param type
	 * @param cmd
	 * @param data
	 * @param dataLength The value written into the data length field of the header. 
	 * @return byte array formatted according to SLiM protocol.
	 */
	public static byte[] format(byte type, byte[] cmd, byte[] data, int dataLength) {
		// Packet size is 6 + cmd.length + data.length. For example, a 2-byte command with 3 data
		// bytes gives 11. The header field holds dataLength, which callers may set to something
		// other than data.length. A null cmd is treated as empty, but data must not be null.
		byte[] b = null;
		if (null == cmd) 
			cmd = new byte[0];
		
		// allocate byte buffer
		b = new byte[Slim_Header_Length + cmd.length + data.length];
		
		// populate buffer 
		b[0] = type;
		// The command length field is a single byte, so only its low 8 bits are stored.
		b[1] = (byte) cmd.length;
		IntelByteBuffer.WriteUSHORT(b, dataLength, 2);
		// The status byte (b[4]) stays zero from allocation, so this packet is not marked for
		// pass-through.
		b[5] = 0x00;
		System.arraycopy(cmd, 0, b, Slim_Header_Length, cmd.length);
		System.arraycopy(data, 0, b, Slim_Header_Length + cmd.length, data.length);
		return b;
	}
	
	/**
	 * Same as format(type, ...), with the type chosen from bWrite; the header's data length is the
	 * caller's value.
	 */
	public static byte[] format(boolean bWrite, byte[] command, byte[] data, int dataLength){
		byte type = CommandType_Read;
		if (bWrite)
			type = CommandType_Write;
		return format(type, command, data, dataLength);
	}

	
	/**
	 * Always a Write packet.
	 */
	public static byte[] format(byte[] command, byte[] data, int dataLength){
		return format(CommandType_Write, command, data, dataLength);
	}
	
	
	
	/**
	 * Never marked for pass-through.
	 */
	public static byte[] format(boolean bWrite, byte[] command, String string) throws UnsupportedEncodingException {
		return format(bWrite, false, command, string);
	}
	
	/**
	 * Format the command and data into a byte array that complies with the SLiM protocol.
	 * @param bWrite
	 * @param bPassThrough
	 * @param command
	 * @param string
	 * @return
	 * @throws UnsupportedEncodingException
	 */
	public static byte[] format(boolean bWrite, boolean bPassThrough, byte[] command, String string) throws UnsupportedEncodingException {
		// The string is sent as ASCII with a trailing zero byte, and that byte is counted in the
		// data length. For example, a 2-byte command with "AB" gives 6+2+2+1 = 11 bytes, with a
		// data length of 3. A null string is sent as a single space.
		byte[] b = null;
		byte[] data = null;
		if (null == string) 
			string = " ";
		if (null == command) 
			command = new byte[0];
		
		//encode the string
		data = string.getBytes("ASCII");
		
		//allocate the buffer
		b = new byte[6 + command.length + data.length + 1];

		//set the command type
		if (bWrite)
			b[0] = 0;
		else
			b[0] = 2;
		
		//set the dot command length
		b[1] = (byte) command.length;
		
		
		//set the data length (get the string, convert to byte array and get the length 
		//with the additional 1 byte for null terminator)
		IntelByteBuffer.WriteUSHORT(b, data.length + 1, 2);
		
		//Set the Status bit (if this is a pass through command, set to RS485PassThrough, otherwise leave as zero).
		b[Offset_Status] = 0x0; 
		// The pass-through mark goes in the status byte of an outgoing packet. On responses, this
		// same byte carries the result status.
		if (bPassThrough) {
			b[Offset_Status] = Status_RS485PassThrough;
		}
		
		//set the driver status byte
		b[5] = 0x00;
		
		//set the command
		System.arraycopy(command, 0, b, 6, command.length);
		
		//set the data
		System.arraycopy(data, 0, b, 6 + command.length, data.length);
		
		//set the null terminator
		b[b.length-1] = 0;
		// The null terminator is the last byte of the packet and is already zero from allocation;
		// the assignment states it outright.
		return b;
	}
	
	/**
	 * Return a new byte array that is the concatenation of command + the data as an unsigned short.
	 * @param command
	 * @param data
	 * @return
	 */
	public static byte[] formatUShort(byte[] command, int data) {
		//allocate the buffer
		byte[] b = new byte[6+ command.length + 2];
		//set the command type
		b[0] = CommandType_Write;
		//set the cmd length
		b[1] = (byte) command.length;
		//set the data length (ushort type)
		b[2] = 0x2;
		// Data length 2 as a little-endian ushort: low byte 2, high byte 0.
		b[3] = 0;
		System.arraycopy(command, 0, b, 6, command.length);
		// The value is written right after the command bytes. b[1] is used as the offset, so a
		// command longer than 127 bytes would give a negative offset.
		IntelByteBuffer.WriteUSHORT(b, data, 6 + b[1]);
		return b;
	}
	
	
	public static byte[] formatUChar(byte[] command, int data) throws DataInvalidException {
		// Rejects anything outside 0..255 before building, because only one data byte is written.
		if (data < 0 || data > 255)
			throw new DataInvalidException(data + " Cannot be represented as an unsigned character. ");
		//allocate the buffer
		byte[] b = new byte[7 + command.length];
		//set the command type
		b[0] = CommandType_Write;
		//set the cmd length
		b[1] = (byte) command.length;
		//set the data length (uchar type)
		b[2] = 1;
		// Data length 1 as a little-endian ushort: low byte 1, high byte 0.
		b[3] = 0;
		System.arraycopy(command, 0, b, 6, command.length);
		IntelByteBuffer.WriteUCHAR(b, data, 6 + b[1]);
		return b;
	}
	
	
	/**
	 * Four-byte Write packet; data length is 4.
	 */
	public static byte[] formatULong(byte[] command, int data) {
		//allocate the buffer
		byte[] b = new byte[6+ command.length + 4];
		//set the command type
		b[0] = CommandType_Write;
		//set the cmd length
		b[1] = (byte) command.length;
		//set the data length (ulong type)
		b[2] = 4;
		b[3] = 0;
		System.arraycopy(command, 0, b, 6, command.length);
		IntelByteBuffer.WriteULONG(b, data, 6 + b[1]);
		return b;
	}
	
	/**
	 * Return a new byte array that will be the concatenation of cmd followed by ext.
	 * @param command
	 * @param ext
	 * @return
	 */
	public static byte[] addExt(byte[] command, byte ext) {
		// Returns a new array one byte longer; the input array is left unchanged.
		byte[] cmd = new byte[command.length + 1];
		System.arraycopy(command, 0, cmd, 0, command.length);
		cmd[command.length] = ext;
		return cmd;
	}
	
 	/**
 	 * Given a slim packet with a dot command, create a newly allocated slim packet that adds the prefix to 
 	 * the dot command. The data portion is unchanged. Hence, if this is a read request, the data field should
 	 * be empty, if the command is a write request, the data field should be the data that would be written and if
 	 * this is a response to an earlier read request, the data field should be the data as read.
 	 * 
 	 * For example, let in = the input slim packet, pr = the required dot command prefix and out = the resulting output slim packet.
 	 * The formats are as follows.
 	 * in = 
 	 * 		<command type><command length><data length><status><driver status> <command[0]><command[1]>...<command[command length -  1]>
 	 * 		<data[0]><data[1]>...<data[data length - 1]>
 	 * pr =
 	 * 		<pr[0]><pr[1]>...<pr[length - 1]>
 	 * out = 
 	 * 		<command type><command length + pr length><data length><status><driver status>
 	 * 		<pr[0]>...<pr[length - 1]><command[0]><command[1]>...<command[command length -  1]>
 	 * 		<data[0]><data[1]>...<data[data length - 1]>
 	 * 
 	 * Example:
 	 * in = 1 1 0 0 0  2
 	 * pr = 80 150 0
 	 * out = 1 4 0 0 0 80 150 0 2
 	 * 
 	 * @param dotcmd A slim packet containing a dot command
 	 * @param prefix
 	 * @return
 	 */
 	public static byte[] addDotCmdPrefix(byte[] dotcmd, byte[] prefix) {
 		// Only the command grows. The data length bytes are copied unchanged and the data follows
 		// the prefixed command. The command length byte wraps if the total exceeds 255.
 		byte[] cmd = new byte[dotcmd.length + prefix.length];
 		int i = 0;
 		cmd[0] = dotcmd[0];
 		cmd[1] = (byte) (dotcmd[1] + prefix.length);
 		cmd[2] = dotcmd[2];
 		cmd[3] = dotcmd[3];
 		cmd[4] = dotcmd[4];
 		cmd[5] = dotcmd[5];
 		// The prefix is placed first, then everything after the original header (command and data)
 		// is shifted along by prefix.length.
 		for (i = 0; i < prefix.length; i++)
 			cmd[6 + i] = prefix[i];
 		int offset = 6+prefix.length;
 		int length = dotcmd.length - 6;
 		for (i = 0; i < length; i++)
 			cmd[offset + i] = dotcmd[Offset_VariableDataStart + i];
 		return cmd;
 	}
 	
 	/**
 	 * Given a slim packet with a dot command, create a newly allocated slim packet that removes the prefix from 
 	 * the dot command. The data portion is unchanged. Hence, if this is a read request, the data field should
 	 * be empty, if the command is a write request, the data field should be the data that would be written and if
 	 * this is a response to an earlier read request, the data field should be the data as read.
 	 * 
 	 * For example, let in = the input slim packet, pr = the prefix in the dot command and out = the resulting output slim 
 	 * packet (where the prefix has been stripped). The formats are as follows.
 	 * in = 
 	 * 		<command type><command length><data length><status><driver status>
 	 * 		<prefix[0]><prefix[1]>...<prefix[prefix length - 1]><command[0]><command[1]>...<command[command length -  1]>
 	 * 		<data[0]><data[1]>...<data[data length - 1]>
 	 * pr =
 	 * 		<pr[0]><pr[1]>...<pr[length - 1]>
 	 * out = 
 	 * 		<command type><command length><data length><status><driver status>
 	 * 		<command[0]><command[1]>...<command[command length -  1]>
 	 * 		<data[0]><data[1]>...<data[data length - 1]>
 	 * 
 	 * Example:
 	 * in = 1 4 0 0 0  80 150 0 2
 	 * pr = 80 150 0 
 	 * out = 1 1 0 0 0 2
 	 * 
 	 * Note: The prefix parameter does not include the length byte.
 	 * 
 	 * @param dotcmd A slim packet containing a dot command.
 	 * @param prefix
 	 * @return
 	 * @throws DataInvalidException
 	 */
 	public static byte[] removeDotCmdPrefix(byte[] dotcmd, byte[] prefix) throws DataInvalidException {
 		// The prefix is checked byte by byte before anything is allocated, so a mismatch leaves no
 		// partial result.
 		int offset = 6 + prefix.length;
 		if (dotcmd.length < offset)
 			throw new DataInvalidException("dotcmd not long enough to contain prefix");
 		int i = 0;
 		for (i = 0; i < prefix.length; i++) {
 			if (dotcmd[6 + i] != prefix[i])
 				throw new DataInvalidException("prefix not found in specified dotcmd buffer");
 		}
 		byte[] cmd = new byte[dotcmd.length - prefix.length];
 		cmd[0] = dotcmd[0];
 		cmd[1] = (byte) (dotcmd[1] - prefix.length); //new command length is old - prefix length bytes
 		cmd[2] = dotcmd[2];
 		cmd[3] = dotcmd[3];
 		cmd[4] = dotcmd[4];
 		cmd[5] = dotcmd[5];
 		// Everything after the prefix (rest of command plus data) is moved to start right after
 		// the header.
 		int length = dotcmd.length - offset;
 		for (i = 0; i < length; i++)
 			cmd[Offset_VariableDataStart + i] = dotcmd[offset + i];
 		return cmd;
 	}
	

	
	/**
     * Determine what the length of the SLiM packet is from its header information. This includes the full header (Slim_Header_Length) plus
     * the length of the command and the length of the data.
     * @param pkt The SLiM packet for which the total packet length will be determined.
     * @return the length of the SLIM packet. 
     * @throws DataInvalidException Can be thrown if the header lies outside the packet.
     * 
     */
    public static int calculateSlimPacketLength(byte[] pkt) throws DataInvalidException {
    	// Assumes the packet starts at index 0.
    	return calculateSlimPacketLength(pkt, 0);
    }
    
	/**
	 * Return the total slim packet length from the data in the specified pkt buffer.
	 * The offset parameter specifies where the slim packet starts. This function returns
	 * the sum of the slim header length (Slim_Header_Length), the length of the command
	 * and the length of the data.
	 * 
	 * @param pkt
	 * @param offset 
	 * @return the length of the packet.
     * @throws DataInvalidException Can be thrown if the header at the specified offset lies outside the packet.
	 */
	public static int calculateSlimPacketLength(byte[] pkt, int offset) throws DataInvalidException {
		try {
			// The command length byte is read as a signed byte here, unlike validate(), which
			// reads it unsigned. Any index outside the array is reported as DataInvalidException.
			return Slim_Header_Length + pkt[offset + Offset_CommandLength] + IntelByteBuffer.ReadUSHORT(pkt, offset + Offset_DataLength);
		}
		catch (ArrayIndexOutOfBoundsException aioobe) {
			throw new DataInvalidException();
		}
	}
	
	/**
	 * Get the offset in the slim packet of the data portion in a slim packet that conforms 
	 * to the SLiM protocol. 	
	 * 
	 * @return offset
	 */
	public static int getDataOffset(byte[] command) {
		// Only the header is read; the data may extend past the end of the array.
		return command[Offset_CommandLength] + Slim_Header_Length;
	}
	
	/**
	 * Get the length of the data portion in the data portion of a slim packet that conforms 
	 * to the SLiM protocol. This method will ensure that the length is is not outside
	 * the bounds of the command array.
	 * 
	 * @return int length of the data portion.
	 */
	public static int getDataLength(byte[] command) {
		// The declared length is cut back so that offset plus length never passes the end of the
		// array. For example, a 10-byte packet with a 2-byte command claiming 5 data bytes gives
		// 10 - 8 = 2.
		int dataLength = IntelByteBuffer.ReadUSHORT(command, 2);
		int dataStartOffset = command[Offset_CommandLength] + Slim_Header_Length;
		if (dataStartOffset + dataLength > command.length)
			dataLength = command.length - dataStartOffset;
		return dataLength;
	}
	
	public static byte[] getData(byte[] command) {
		int dataLength = IntelByteBuffer.ReadUSHORT(command, 2);
		// The result always has the declared length. When the packet is short, only the available
		// bytes are copied and the rest stay zero.
		byte[] result = new byte[dataLength];
		int dataStartOffset = command[Offset_CommandLength] + Slim_Header_Length;
		if (dataStartOffset + dataLength > command.length)
			dataLength = command.length - dataStartOffset;
		System.arraycopy(command, dataStartOffset, result, 0, dataLength);
		return result;
	}

	/**
	 * 
	 * @return boolean The status returned as a single byte in a result.
	 */
	public static boolean getBooleanDataFromSLIM(byte[] cmd) throws SPDataException {
		// Only the first data byte is checked; any non-zero value means true. A packet with no
		// data byte throws DataLengthMiscompareException.
		int dataStartOffset = cmd[Offset_CommandLength] + Slim_Header_Length;
		try {
			if (0 != cmd[dataStartOffset])
				return true;
			else
				return false;
		}
		catch (ArrayIndexOutOfBoundsException exc) {
			throw new DataLengthMiscompareException();
		}
	}

	/**
	 * Return the string of data from a packet or throw an exception. 
	 * This method will throw a DataInvalidException if the ASCII encoding is not supported.
	 * 
	 * @return the string of data from a packet or throw an exception.
	 */
	public static String getASCIIDataFromSLIM(byte[] pkt) throws DataInvalidException {
		try {
			int offset = Slim_Header_Length;
			//the data starts after the dot command and after the slim packet header
			offset += pkt[Offset_CommandLength];
			//get the data length; note this also contains a null terminator at the end after the string
			int dataLength = IntelByteBuffer.ReadUSHORT(pkt, Offset_DataLength);
			ASMLog.verbose.println("CommandFormatter.getASCIIDataFromSLIM() data length = " + dataLength);
			//don't return the null terminator as part of the string
			dataLength--;
			return new String(pkt, offset, dataLength, "ASCII");
		}
		catch (UnsupportedEncodingException uee) {
			throw new DataInvalidException();
		}
	}
	
	/**
	 * Return the integer data contained in the packet or throw an exception. 
	 * This method will throw a DataInvalidException if there is any error reading the integer.
	 * 
	 * @return the integer from a packet or throw an exception.
	 */
	public static int getIntDataFromSLIM(byte[] pkt) throws SPDataException {
		try {
			//check the length
			if ( 4 != IntelByteBuffer.ReadUSHORT(pkt, Offset_DataLength))
				throw new DataLengthMiscompareException("Data length is not equal to the size of an integer. ");
			// The declared data length must be exactly 4 before a signed 32-bit value is read from
			// the start of the data.
			return IntelByteBuffer.ReadLONG(pkt, pkt[Offset_CommandLength] + Slim_Header_Length);
		}
		catch (ArrayIndexOutOfBoundsException exc) {
			throw new DataInvalidException();
		}
	}
	
	/**
	 * Return the dot command in a slim packet.
	 * @param pkt The SLiM packet from which this command will be extracted.
	 * @return The dot command. Note: The status is NOT checked. Only the buffer is filled.
	 */
	public static byte[] getDotCmdFromSLIMPkt(byte[] pkt) {
		// The returned array's length is taken from the header, not from the packet size.
		byte[] cmd = new byte[pkt[Offset_CommandLength]];
		System.arraycopy(pkt, Slim_Header_Length, cmd, 0, pkt[Offset_CommandLength]);
		return cmd;
	}
	
	/**
	 * Check that the dot command buffer dotCmd is the same as the dot command in cmdBuffer and return true if so,
	 * false if it isn't or cmdBuffer is too short to contain it.
	 * @param dotCmd
	 * @param cmdBuffer
	 * @return
	 */
	public static boolean sameCommand(byte[] dotCmd, byte[] cmdBuffer) {
		//check the length
		if (dotCmd.length != cmdBuffer[Offset_CommandLength])
			return false;
		// A command length byte that claims more bytes than the buffer holds ends in false rather
		// than an exception.
		try {
			//check all command bytes
			for (int i = 0; i < dotCmd.length; i++) {
				if (dotCmd[i] != cmdBuffer[i + Slim_Header_Length])
					return false;
			}
		}
		catch (ArrayIndexOutOfBoundsException e) {
			return false;
		}
		//no failures, must have been the same
		return true;
	}

	/**
	 * Any results should be validated before any attempt to parse the data to ensure that
	 * the attempt doesn't result in an unchecked array index out of bounds exception or for
	 * some other reason, e.g., an unrecognized status code.
	 * @param result
	 * @return
	 */
	public static boolean validate(byte[] result) throws SPCmdException {
		//Check for a null object - that is invalid
		if (null == result) {
			ASMLog.error.println("LIB - DC.CMD -- CommandFormatter.validate()  null result!");
			throw new CmdInvalidException("Null result");
		}
		
		//The result length must be at least the header length.
		if (result.length < Slim_Header_Length) {
			ASMLog.error.println("LIB - DC.CMD -- CommandFormatter.validate()  not enough for command header!");
			throw new CmdInvalidException("missing cmd header");
		}
		
		
		// Both lengths are read unsigned, so the size check covers the full 0..255 and 0..65535
		// ranges.
		int cmdLength = IntelByteBuffer.ReadUCHAR(result, Offset_CommandLength);
		int dataLength = IntelByteBuffer.ReadUSHORT(result, Offset_DataLength);
		if (result.length < Slim_Header_Length + cmdLength + dataLength) {
			ASMLog.error.println("LIB - DC.CMD -- CommandFormatter.validate() not enough command results!");
			throw new CmdInvalidException("missing cmd and/or data results");
		}
		
		// The status is checked only after the size checks, so callers can rely on a true return
		// meaning the header, command and data are all present.
		if (Status_Passed == result[Offset_Status]) {
			//The command succeeded.
			return true;
		}
		else {
			//The command failed. Throw an exception corresponding to the status code.
			SPCmdException exc = null;
			switch (result[Offset_Status]) {
			case Status_Unsupported:
				exc = new CmdUnsupportedException();
				break;
			case Status_Invalid:
				exc = new CmdInvalidException();
				break;
			case Status_DeviceNotAvailable:
				exc = new CmdDeviceNotAvailableException();
				break;
			default:
				exc = new CmdFailedException("command result's status byte was " + result[Offset_Status]);
			}
			throw exc;
		}
		
	}

	/**
	 * If the length of the parameter byte array is greater than 4, 
	 * set the status byte to Status_RS485PassThrough. This marks the dot command
	 * as one that is to be passed through, e.g., on the RS485 bus. Note that this
	 * method does not check if this is actually a dot command, it only sets the
	 * status byte and returns the parameter byte array.
	 * 
	 * @param b
	 * @return
	 */
	public static byte[] prepDotCommandForPassThrough(byte[] b) {
		// Changes the given array in place and returns the same array. Arrays of 4 bytes or fewer
		// are returned untouched.
		if (b.length > Offset_Status)
			b[Offset_Status] = Status_RS485PassThrough;
		return b;
	}

	/**
	 * Verbosely print the debug information about command in cmd.
	 * 
	 * @param out
	 * @param cmd
	 */
	public static void printCmdOn(PrintStream out, byte[] cmd) {
		try {
			// Decoded fields are printed only for packets that pass validate(). A failed status or
			// a malformed packet falls through to a raw byte dump.
			validate(cmd);
			out.println("LIB - DC.CMD -- CommandFormatter.printCmdOn():");
			out.println("\tcommand type = " + getDisplayStringCmdType(cmd[Offset_Type]));
			out.println("\tcommand length = " + IntelByteBuffer.ReadUCHAR(cmd, Offset_CommandLength));
			out.println("\tdata length = " + IntelByteBuffer.ReadUSHORT(cmd, Offset_DataLength));
			out.println("\tcommand status = " + getDisplayStringCmdStatus(cmd[Offset_Status]));
			out.println("\tdot command = " + getDisplayStringDotCmd(getDotCmdFromSLIMPkt(cmd)));
		}
		catch (SPException spe) {
			//command was invalid, print the bytes
			if (null != cmd) {
				out.print("PRINTING BYTES FROM CMD: ");
				for (int i = 0; i < cmd.length; i++)
					out.print(cmd[i] + "  ");
			} else
				out.println("LIB - DC.CMD -- CommandFormatter.printCmdOn() null command.");
			out.println();
		}
	}
	
	/**
	 * Return a string indicating the name of the command type corresponding
	 * to the parameter.
	 * @param type
	 * @return
	 */
	public static String getDisplayStringCmdType(byte type) {
		// Returns a display name for a command type; Event and any other value show as an unknown
		// code with the number.
		String sType;
		switch (type) {
			case CommandType_Write:
				sType = "Write";
				break;
			case CommandType_WriteNext:
				sType = "WriteNext";
				break;
			case CommandType_Read:
				sType = "Read";
				break;
			case CommandType_ReadNext:
				sType = "ReadNext";
				break;
			case CommandResponse:
				sType = "Response";
				break;
			default:
				sType = "Unknown code = " + String.valueOf(type);
		}
		return sType;
	}
	
	/**
	 * Return a string indicating the name of the command type corresponding
	 * to the parameter.
	 * @param type
	 * @return
	 */
	public static String displayStringCmdType(byte type) {
		// Gives the same result as getDisplayStringCmdType.
		String sType;
		switch (type) {
			case CommandType_Write:
				sType = "Write";
				break;
			case CommandType_WriteNext:
				sType = "WriteNext";
				break;
			case CommandType_Read:
				sType = "Read";
				break;
			case CommandType_ReadNext:
				sType = "ReadNext";
				break;
			case CommandResponse:
				sType = "Response";
				break;
			default:
				sType = "Unknown code = " + String.valueOf(type);
		}
		return sType;
	}
	
	
	/**
	 * Returns a string representation of this dot command.
	 * @return
	 */
	public static String getDisplayStringDotCmd(byte[] cmd) {
		// Bytes are printed signed and joined by dots; an empty array throws.
		String s = null;
		s = String.valueOf(cmd[0]);
		for (int i = 1; i < cmd.length; i++)
			s += "." + String.valueOf(cmd[i]);
		return s;
	}
	
	/**
	 * Returns a string representation of this dot command.
	 * @return
	 */
	public static String displayStringDotCmd(byte[] cmd) {
		// Gives the same result as getDisplayStringDotCmd(byte[]).
		String s = null;
		s = String.valueOf(cmd[0]);
		for (int i = 1; i < cmd.length; i++)
			s += "." + String.valueOf(cmd[i]);
		return s;
	}

	/**
	 * Returns a string representation of this dot command.
	 * @param cmd The byte array containing the dot command - not the full slim packet, just the buffer containing the actual dot command bytes.
	 * @param offset Start position of the command in the data buffer cmd.
	 * @param length Length of the command.
	 * @return
	 */
	public static String getDisplayStringDotCmd(byte[] cmd, int offset, int length) {
		// Bytes are printed unsigned (0..255) and joined by dots. At least one byte is always
		// read, even when length is 0.
		String s = null;
		int i = offset;
		s = String.valueOf(IntelByteBuffer.ReadUCHAR(cmd, i));
		i++;
		for (; i < offset + length; i++)
			s += "." + String.valueOf(IntelByteBuffer.ReadUCHAR(cmd, i));
		return s;
	}
	
	/**
	 * Returns a string representation of this dot command.
	 * @param cmd The byte array containing the dot command - not the full slim packet, just the buffer containing the actual dot command bytes.
	 * @param offset Start position of the command in the data buffer cmd.
	 * @param length Length of the command.
	 * @return
	 */
	public static String displayStringDotCmd(byte[] cmd, int offset, int length) {
		// Gives the same result as getDisplayStringDotCmd(byte[], int, int).
		String s = null;
		int i = offset;
		s = String.valueOf(IntelByteBuffer.ReadUCHAR(cmd, i));
		i++;
		for (; i < offset + length; i++)
			s += "." + String.valueOf(IntelByteBuffer.ReadUCHAR(cmd, i));
		return s;
	}
	
	
	/**
	 * Return a string indicating the status of the most recent command execution.
	 * @param status status of the command sent on the I2C device.
	 * @return
	 */
	public static String getDisplayStringCmdStatus(byte status) {
		// Returns a display name for a status byte; values not listed show as an unknown code with
		// the number.
		String sStatus = null;
		switch (status) {
        case Status_Passed:
            sStatus = "passed";
            break;
        case Status_Failed:
            sStatus = "failed";
            break;
        case Status_Unsupported:
            sStatus = "unsupported";
            break;
        case Status_Invalid:
            sStatus = "command invalid";
            break;
        case Status_I2CError:
            sStatus = "I2C error";
            break;
        case Status_DataLengthMiscompare:
            sStatus = "data length miscompare";
            break;
        case Status_Busy:
            sStatus = "device busy";
            break;
        case Status_DeviceNotAvailable:
        	sStatus = "Device not available";
        	break;
        case Status_NoPermission:
        	sStatus = "no permission";
        	break;
		case Status_TooManySPsOnRS485:
			sStatus = "RS485 too many SPs";
			break;
		case Status_RS485ConnectionTimeout:
			sStatus = "RS485 connection timeout";
			break;
		case Status_RS485PassThrough:
			sStatus = "RS485 pass through command";
			break;
        default:
        	sStatus = "Unknown code = " + String.valueOf(status);
		}
		return sStatus;
	}
	
	/**
	 * Return a string indicating the status of the most recent command execution.
	 * @param status status of the command sent on the I2C device.
	 * @return
	 */
	public static String displayStringCmdStatus(byte status) {
		// Gives the same result as getDisplayStringCmdStatus.
		String sStatus = null;
		switch (status) {
        case Status_Passed:
            sStatus = "passed";
            break;
        case Status_Failed:
            sStatus = "failed";
            break;
        case Status_Unsupported:
            sStatus = "unsupported";
            break;
        case Status_Invalid:
            sStatus = "command invalid";
            break;
        case Status_I2CError:
            sStatus = "I2C error";
            break;
        case Status_DataLengthMiscompare:
            sStatus = "data length miscompare";
            break;
        case Status_Busy:
            sStatus = "device busy";
            break;
        case Status_DeviceNotAvailable:
        	sStatus = "Device not available";
        	break;
        case Status_NoPermission:
        	sStatus = "no permission";
        	break;
		case Status_TooManySPsOnRS485:
			sStatus = "RS485 too many SPs";
			break;
		case Status_RS485ConnectionTimeout:
			sStatus = "RS485 connection timeout";
			break;
		case Status_RS485PassThrough:
			sStatus = "RS485 pass through command";
			break;
        default:
        	sStatus = "Unknown code = " + String.valueOf(status);
		}
		return sStatus;
	}
	
	/**
	 * Counts the set bits in one byte. On the last pass the mask is (byte)0x80 = -128. Both sides
	 * are sign-extended the same way, so the comparison still holds, and bit 7 counts too. For
	 * example, 0x0B gives 3.
	 */
	public static int numberOfBitsTurnedOn(byte b) {
		int available = 0;
		//for testing, use bitwise and (&)
		byte mask = 1;
		for (int i = 0; i < 8; i++) {
			if (mask == ( b & mask))
				available++;
			mask = (byte) ( mask << 1 );
		}
		return available;
	}

	/**
	 * Build a slim packet from cmd and data. The byte at position offset of the
	 * dot command is overwritten with index. It is up to the caller of this method
	 * to ensure this byte does not have significance, e.g., it may be a reserved or
	 * padding byte.
	 * @param bWrite
	 * @param cmd
	 * @param index
	 * @param offset
	 * @param data
	 * @return
	 */
	public static byte[] format(boolean bWrite, byte[] cmd, int index, int offset, byte[] data)
	{
		// The index byte replaces command byte number offset in the copy, never in the caller's
		// array; offset must be less than cmd.length.
		byte[] result;
		//allocate result buffer
		result = new byte[Slim_Header_Length + cmd.length + data.length];
		//populate the result
		if (bWrite)
			result[0] = CommandType_Write;
		else
			result[0] = CommandType_Read;
		result[1] = (byte)cmd.length;
		IntelByteBuffer.WriteUSHORT(result, data.length, 2);
		System.arraycopy(cmd, 0, result, Slim_Header_Length, cmd.length);
		// The index is written after the command copy, so the copy does not overwrite it.
		result[offset + Slim_Header_Length] = (byte)index;
		System.arraycopy(data, 0, result, Slim_Header_Length + cmd.length, data.length);
		return result;
	}
	
	public static byte[] format(boolean bWrite, byte[] cmd, int index, int offset, boolean data)
	{
		byte[] result;
		//allocate result buffer
		result = new byte[Slim_Header_Length + cmd.length + 1];
		//populate the result
		if (bWrite)
			result[0] = CommandType_Write;
		else
			result[0] = CommandType_Read;
		result[1] = (byte)cmd.length;
		// A one-byte boolean payload follows the command: 1 for true, 0 for false.
		IntelByteBuffer.WriteUSHORT(result, 1, 2);
		System.arraycopy(cmd, 0, result, Slim_Header_Length, cmd.length);
		result[offset + Slim_Header_Length] = (byte)index;
		byte b = 0x00;
		if ( data )
			b = (byte)0x01;
		result[Slim_Header_Length + cmd.length] = b;
		return result;
	}
	
	public static byte[] formatULong(boolean bWrite, byte[] command, int index, int offset, int data) {
		//allocate the buffer
		byte[] b = new byte[Slim_Header_Length + command.length + 4];
		//set the command type
		if (bWrite)
			b[0] = CommandType_Write;
		else
			b[0] = CommandType_Read;
		//set the cmd length
		b[1] = (byte) command.length;
		//set the data length (ulong type == 4)
		IntelByteBuffer.WriteUSHORT(b, 4, 2);
		System.arraycopy(command, 0, b, Slim_Header_Length, command.length);
		//set the index at the correct offset
		b[Slim_Header_Length + offset] = (byte) index;
		// The value is written right after the command, using the stored command length as the
		// offset.
		IntelByteBuffer.WriteULONG(b, data, 6 + b[1]);
		return b;
	}

	/**
	 * The output is bit-major and least significant bit first: result[8*k + j] is bit j of
	 * bits[k]. For example, {0x05} gives true at 0 and 2. A null input returns null.
	 */
	public static boolean[] getBooleanArrayForBitMask(byte[] bits)
	{
		if (null == bits)
			return null;
		
		boolean[] result = new boolean[8 * bits.length];
		byte mask = 1;
		for (int index = 0; index < result.length; index++) {
			// The mask is reset at each new source byte; otherwise it would shift to zero after
			// bit 7.
			if ( 0 == ( index % 8 ))
				mask = 1;
			if ( mask == (bits[index / 8] & mask))
				result[index] = true;
			mask = (byte) ( mask << 1 );
		}
		return result;
	}

	
}
