package com.ibm.sysmgt.lib.comm.rmcp.rspcomm;

/**
 * A packet that carries the Remote Security Protocol header (session ID, sequence number) and,
 * inside a session, the RSP trailer with its integrity data.
 */
public interface RSPPacket {

	/**
	 * The session ID and sequence number are long-valued, unlike the one-byte RMCP sequence
	 * number.
	 */
	public long getRSPSessionID();

	public void setRSPSessionID(long sessionID);

	public long getRSPSeqNum();

	public void setRSPSeqNum(long seqNum);

	/**
	 * Writes the pad, pad length and next header of an outgoing packet's trailer.
	 */
	public void configOutgoingRSPTrailer(int nextHeader);

	/**
	 * Locates the trailer fields in the packet.
	 * 
	 * @return the pad size
	 */
	public int configRSPTrailerIndexes();

	/**
	 * Writes the integrity data of an outgoing packet, keyed with the session integrity key.
	 */
	public void validateRSPMessage(byte[] SIK);

	/**
	 * @return true when an incoming packet's integrity data matches the session integrity key
	 */
	public boolean isRSPMessageValid(byte[] SIK);
}
