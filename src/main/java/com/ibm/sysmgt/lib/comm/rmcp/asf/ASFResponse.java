package com.ibm.sysmgt.lib.comm.rmcp.asf;

/**
 * An ASF message received from a device: its header values and the message data that follows the
 * ASF header. The message classes of protocol.asf read their fields from it.
 */
public class ASFResponse extends ASFMessage {

	protected byte[] messageData = null;

	/**
	 * @param buf the received packet
	 * @param offset where the message data starts in buf
	 * @param len the packet length; the message data runs from offset up to it
	 */
	public ASFResponse(long _IANAEnterpriseNUM, int _messageType, byte[] buf, int offset, int len) {
		super(_IANAEnterpriseNUM, _messageType);
		// len must not be below offset; e.g. len 20 and offset 12 copy 8 bytes.
		messageData = new byte[len - offset];
		System.arraycopy(buf, offset, messageData, 0, messageData.length);
	}

	protected ASFResponse(ASFResponse response) {
		super(response.getASFIANAEnterpriseNum(), response.getASFMessageType());
		// Shares the message data array with response rather than copying it.
		messageData = response.messageData;
	}
}
