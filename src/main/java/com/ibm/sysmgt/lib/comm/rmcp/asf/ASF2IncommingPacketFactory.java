/*
 * Wraps buffers in ASF2Packets for the ASF 2 stack: a new zero-filled array of the requested size,
 * or the bytes of a received datagram.
 */
package com.ibm.sysmgt.lib.comm.rmcp.asf;

import com.ibm.sysmgt.lib.comm.rmcp.DataPacket;
import com.ibm.sysmgt.lib.comm.rmcp.DataPacketFactory;

import java.net.DatagramPacket;

/**
 * Makes ASF2Packets of the datagrams the ASF 2 socket receives.
 */
public class ASF2IncommingPacketFactory implements DataPacketFactory {

	public DataPacket getDataPacket(int size) {
		return new ASF2Packet(new byte[size]);
	}

	public DataPacket getDataPacket(DatagramPacket dgPacket) {
		return new ASF2Packet(dgPacket);
	}
}
