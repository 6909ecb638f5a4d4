package com.ibm.sysmgt.lib.comm.rmcp.rmcpcomm;

import com.ibm.util.NetworkByteOrder;

/**
 * Text form of an RMCP header, for packet dumps.
 */
public class RMCPPacketFormatter {

	/**
	 * @param data packet bytes
	 * @param offset offset of the RMCP header
	 * @return one line per header field
	 */
	public static String rmcpToString(byte[] data, int offset) {
		StringBuffer sb = new StringBuffer();
		// Offsets 0, 2 and 3 repeat the RMCP_OFFSET_* values in RMCPPacket; the reserved byte at 1
		// is skipped.
		sb.append("[RMCP]Version: 0x" + Integer.toHexString(NetworkByteOrder.ReadUCHAR(data, offset)) + "\n");
		sb.append("[RMCP]Sequence Num: " + NetworkByteOrder.ReadUCHAR(data, offset + 2) + "\n");
		sb.append("[RMCP]Class: 0x" + Integer.toHexString(NetworkByteOrder.ReadUCHAR(data, offset + 3)) + "\n");
		return sb.toString();
	}
}
