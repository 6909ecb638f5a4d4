package com.ibm.sysmgt.lib.comm.rmcp.asf;

/**
 * Representation of an ASF Request.
 * 
 */
public class ASFRequest extends ASFMessage 
{
	/**
	 * Request or Response message type
	 */
	protected boolean ASFReqRespMsgType=false;

	/**
	 * Response timeout
	 */
	protected int ASFResponseTimeout = 15000;

	/**
	 * RMCP ack timeout and retry count
	 */
  protected int RMCPAckTimeout=5000;
	/**
	 * Default of 2 RMCP retries, each with a 5000 ms ack wait; the response wait is a separate
	 * timeout of 15000 ms.
	 */
	protected int RMCPRetryCount=2;

	
	/**
	 * Constructor
	 * 
	 * @param _messageType message type
	 * @param _ASFReqRespMsgType Request or Response message type
	 */	
	public ASFRequest(int _messageType, boolean _ASFReqRespMsgType)
	{
		super(_messageType);
		// False means no response is expected: sendCommand then returns null at once and the
		// message is tagged 255.
		ASFReqRespMsgType = _ASFReqRespMsgType;
	}
	/**
	 * Constructor
	 * 
	 * @param _messageType message type
	 * @param _ASFReqRespMsgType Request or Response message type
         * @param _ASFResponseTimeout response timeout
	 */	
	public ASFRequest(int _messageType, boolean _ASFReqRespMsgType, int _ASFResponseTimeout)
	{
		super(_messageType);
		ASFReqRespMsgType = _ASFReqRespMsgType;
                ASFResponseTimeout = _ASFResponseTimeout;
	}

	/**
	 * Constructor
	 * 
	 * @param _IANAEnterpriseNUM Enterprise number
	 * @param _messageType message type
	 * @param _ASFReqRespMsgType Request or Response message type
	 * @param _ASFRespTimeout response timeout
	 */	
	public ASFRequest(long _IANAEnterpriseNUM, int _messageType, boolean _ASFReqRespMsgType, int _ASFRespTimeout )
	{
		super(_IANAEnterpriseNUM, _messageType);
		ASFReqRespMsgType = _ASFReqRespMsgType;
		ASFResponseTimeout =  _ASFRespTimeout;
	}

	/**
	 * Constructor
	 * 
	 * @param _IANAEnterpriseNUM Enterprise number
	 * @param _messageType message type
	 * @param _ASFReqRespMsgType Request or Response message type
         * @param _ASFRespTimeout response timeout
         * @param _RMCPAckTimeout RMCP ack timeout
         * @param _RMCPRetryCount RMCP retry count
	 */	
	public ASFRequest(long _IANAEnterpriseNUM, int _messageType, boolean _ASFReqRespMsgType, int _ASFRespTimeout, 
                int _RMCPAckTimeout, int _RMCPRetryCount)
	{
		super(_IANAEnterpriseNUM, _messageType);
		ASFReqRespMsgType = _ASFReqRespMsgType;
		ASFResponseTimeout =  _ASFRespTimeout;
                RMCPAckTimeout = _RMCPAckTimeout;
                RMCPRetryCount = _RMCPRetryCount;
	}

	/**
	 * @return Request or Response message type
	 */	
	public boolean getASFReqRespMsgType()
	{
		return ASFReqRespMsgType;
	}	

	/**
	 * @return Response timeout
	 */	
	public int getASFResponseTimeout()
	{
		return ASFResponseTimeout;
	}

	/**
	 * @return RMCP packet ack timeout
	 */
  public int getRMCPAckTimeout() {
    return RMCPAckTimeout;
  }

	/**
	 * @return RMCP packet retry count
	 */
  public int getRMCPRetryCount() {
    return RMCPRetryCount;
	}

	  /**
   * @return length of the message data
   */
  public int getMessageDataLength()
  {
    // The base request carries no data; subclasses that carry data must override this and
    // writeMessageData together, because packet buffers are sized from this length.
    return 0;
  }

  /**
   * Writes the message data into the given buffer.
   */
  public void writeMessageData(byte[] buf, int offset)
  {
    
  }
}
