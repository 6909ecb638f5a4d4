package com.ibm.sysmgt.lib.comm.rmcp;

import com.ibm.util.BinaryDisplay;

/**
 * The bytes of one packet as they pass through the DataLayer stack. Each layer's packet class
 * extends this one and reads and writes its own header fields in the same buffer.
 */
public class DataPacket {

	/**
	 * May be longer than the packet; only the first dataLength bytes belong to it.
	 */
	protected byte[] data = null;

	protected int dataLength = 0;

	public DataPacket() {
	}

	public DataPacket(byte[] b) {
		data = b;
		dataLength = b.length;
	}

	public byte[] getData() {
		return data;
	}

	/**
	 * Leaves dataLength unchanged; set it as well when the new buffer holds a different amount.
	 */
	public void setData(byte[] b) {
		data = b;
	}

	/**
	 * @return the number of bytes of the buffer that belong to the packet
	 */
	public int getDataLength() {
		return dataLength;
	}

	public void setDataLength(int length) {
		dataLength = length;
	}

	/**
	 * @return the packet bytes in hex, for log lines
	 */
	public String dumpData() {
		return BinaryDisplay.toString(data, 0, dataLength);
	}
}
