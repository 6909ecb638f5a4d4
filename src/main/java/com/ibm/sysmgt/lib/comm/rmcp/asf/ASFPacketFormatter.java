package com.ibm.sysmgt.lib.comm.rmcp.asf;

import com.ibm.util.NetworkByteOrder;

/**
 * Text form of an ASF header, for packet dumps.
 */
public class ASFPacketFormatter {

	/**
	 * @param data packet bytes
	 * @param offset offset of the ASF header
	 * @return one line per header field
	 */
	public static String asfToString(byte[] data, int offset) {
		StringBuffer sb = new StringBuffer();
		// Offsets 4, 5 and 7 repeat the ASF_OFFSET_* values in ASFPacket; change them together.
		// The reserved byte is not shown.
		sb.append("[ASF]IANA Enterprise Num: " + NetworkByteOrder.ReadULONG(data, offset) + "\n");
		sb.append("[ASF]Message Type: 0x" + Integer.toHexString(NetworkByteOrder.ReadUCHAR(data, offset + 4)) + "\n");
		sb.append("[ASF]Message Tag: " + NetworkByteOrder.ReadUCHAR(data, offset + 5) + "\n");
		sb.append("[ASF]Data Length: " + NetworkByteOrder.ReadUCHAR(data, offset + 7) + "\n");
		return sb.toString();
	}
}
