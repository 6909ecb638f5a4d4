/*
 * Defines one layer of a stacked packet transport: layers register receivers, open and close
 * connections, send or resend packets downward, accept received packets through receivePacket, and
 * can be shut down.
 */
package com.ibm.sysmgt.lib.comm.rmcp;

import com.ibm.sysmgt.lib.exception.SPException;

public interface DataLayer {

	public boolean registerPacketReceiver(DataLayer receiver);

	public boolean unregisterPacketReceiver(DataLayer receiver);

	public void openConnection(DataConnection conn) throws SPException;

	public void closeConnection(DataConnection conn) throws SPException;

	public void shutDownLayer();

	public int sendPacket(DataPacket dPacket) throws SPException;

	public int resendPacket(DataPacket dPacket) throws SPException;

	public void receivePacket(DataPacket dPacket);

}
