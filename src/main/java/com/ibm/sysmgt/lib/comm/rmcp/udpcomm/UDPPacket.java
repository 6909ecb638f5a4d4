package com.ibm.sysmgt.lib.comm.rmcp.udpcomm;

import com.ibm.sysmgt.lib.comm.rmcp.DataPacket;

import java.net.DatagramPacket;
import java.net.InetAddress;

/**
 * A packet sent or received as one UDP datagram. An outgoing packet goes to its destination; an
 * incoming one keeps its sender as destination, so an answer goes back there.
 */
public class UDPPacket extends DataPacket {

	protected InetAddress destinationAddr = null;

	protected int destinationPort = 0;

	public UDPPacket() {
	}

	public UDPPacket(byte[] b) {
		super(b);
	}

	/**
	 * Copies the received bytes out of the datagram's buffer.
	 */
	public UDPPacket(DatagramPacket dgPacket) {
		// super sets dataLength to the received length before the copy uses it; e.g. 40 bytes
		// received into a 1024-byte buffer make a 40-byte packet.
		super(new byte[dgPacket.getLength()]);
		System.arraycopy(dgPacket.getData(), dgPacket.getOffset(), data, 0, dataLength);
		setDestination(dgPacket.getAddress(), dgPacket.getPort());
	}

	public void setDestination(InetAddress addr, int port) {
		destinationAddr = addr;
		destinationPort = port;
	}

	public InetAddress getDestinationAddr() {
		return destinationAddr;
	}

	public int getDestinationPort() {
		return destinationPort;
	}
}
