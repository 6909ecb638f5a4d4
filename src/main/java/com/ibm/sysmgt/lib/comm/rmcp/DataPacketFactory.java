package com.ibm.sysmgt.lib.comm.rmcp;

import java.net.DatagramPacket;

/**
 * Makes the packets a layer stack works with: empty ones to fill in, and ones read off the wire.
 */
public interface DataPacketFactory {

	/**
	 * @param size buffer size in bytes (an RMCP ACK asks for 4)
	 * @return an empty packet of that size
	 */
	public DataPacket getDataPacket(int size);

	/**
	 * The reader reuses the datagram's buffer, so the packet holds its own copy of the bytes; the
	 * sender's address and port become the packet's destination.
	 * 
	 * @param dgPacket a received datagram
	 * @return the packet holding its bytes
	 */
	public DataPacket getDataPacket(DatagramPacket dgPacket);
}
