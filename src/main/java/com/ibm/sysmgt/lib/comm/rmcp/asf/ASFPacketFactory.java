/*
 * Wraps buffers in ASFPackets for an ASF stack: a new zero-filled array of the requested size, or
 * a received datagram.
 */
package com.ibm.sysmgt.lib.comm.rmcp.asf;

import com.ibm.sysmgt.lib.comm.rmcp.DataPacket;
import com.ibm.sysmgt.lib.comm.rmcp.DataPacketFactory;

import java.net.DatagramPacket;

/**
 * Makes the ASFPackets of an ASF layer stack.
 */
public class ASFPacketFactory implements DataPacketFactory {

	public DataPacket getDataPacket(int size) {
		return new ASFPacket(new byte[size]);
	}

	/**
	 * Through RMCPPacket, UDPPacket copies the datagram's bytes and takes its sender as the
	 * destination.
	 */
	public DataPacket getDataPacket(DatagramPacket dgPacket) {
		return new ASFPacket(dgPacket);
	}
}
