package com.ibm.sysmgt.lib.comm.rmcp.asf;

import com.ibm.sysmgt.lib.comm.rmcp.HMAC;
import com.ibm.sysmgt.lib.comm.rmcp.rmcpcomm.RMCPPacketFormatter;
import com.ibm.sysmgt.lib.comm.rmcp.rspcomm.RSPPacket;
import com.ibm.util.NetworkByteOrder;
import com.ibm.util.StringHelper;

import java.net.DatagramPacket;
import java.util.Arrays;

/**
 * Represents an ASF v2.0 Packet.
 * 
 */
public class ASF2Packet extends ASFPacket implements RSPPacket 
{
	// RSP header fields
	protected static final int RSP_HEADER_OFFSET = 0;
	/**
	 * The RSP header is an 8-byte prefix holding a 4-byte session ID at offset 0 and a 4-byte
	 * sequence number at offset 4, which is why the RMCP header starts at 8 and the ASF header at
	 * 12.
	 */
	protected static final int RSP_HEADER_SIZE = 8;
	protected static final int RSP_HEADER_OFFSET_SESSION_ID = 0 ;
	protected static final int RSP_HEADER_OFFSET_SEQ_NUM = 4;
	
	// RSP Trailer fields
	protected static final int RSP_TRAILER_MAN_SIZE = 2;
	/**
	 * Base trailer size is 14 bytes: one pad-length byte, one next-header byte and 12 bytes of
	 * integrity data; the pad bytes are added on top of this.
	 */
	protected static final int RSP_TRAILER_BASE_SIZE = 14;
	
	// RSP trailer starting offset, and offsets for the sub-section
	// Trailer.PadLength  Trailer.NextHeader, Trailer.IntegrityData 
	protected int rspTrailerOffset = 0; 
	/**
	 * These offsets stay 0 until configRSPTrailerIndexes runs; a zero rspTrailerOffset is used
	 * elsewhere to mean "trailer not yet located".
	 */
	protected int rspTrailerOffset_PadLength = 0; 
	protected int rspTrailerOffset_NextHeader = 0; 
	protected int rspTrailerOffset_Integrity_Data = 0; 
	
	protected int rspPadSize = 0;
	
	// offsets shifted by the RSP header
	protected static final int ASF2_RMCP_HEADER_OFFSET = 8;     
	protected static final int ASF2_HEADER_OFFSET = 12;
	/**
	 * ASF data follows the 8-byte ASF header that starts at offset 12.
	 */
	protected static final int ASF2_HEADER_OFFSET_DATA = 20;
        
	/**
	 * protected constructor
	 *
	 */
	protected ASF2Packet()
	{
		super();
	}
	/**
	 * protected constructor
	 *
	 * @param b byte array data
	 */
	protected ASF2Packet(byte[] b)
	{
		super(b);
	}
	/**
	 * protected constructor
	 *
	 * @param p an ASF Packet
	 */
	protected ASF2Packet(ASFPacket p)
	{
		super(p);
	}
	/**
	 * constructor
	 *
	 * @param p a DatagramPacket
	 */
	public ASF2Packet(DatagramPacket p)
	{
		super(p);
	}
	/**
	 * Constructor
	 *
	 * @param request the ASF request
	 * @param sessionMode true to reserve room for the RSP trailer
	 */
        public ASF2Packet(ASFRequest request, boolean sessionMode)
        {
            // compute total packet size
            int totalCmdSz = ASF2_HEADER_OFFSET_DATA + request.getMessageDataLength();
            // Without session mode the buffer holds no trailer, so the trailer offsets must not be
            // configured or written for such a packet.
            if (sessionMode)
                totalCmdSz += getRSPTrailerSize(totalCmdSz); 

            // Header fields are written after the buffer exists because every setter writes into
            // data.
            setData(new byte[totalCmdSz]);
            setDataLength(totalCmdSz);

            setASFIANAEnterpriseNum(request.getASFIANAEnterpriseNum());
            setASFMessageType(request.getASFMessageType());
            setASFReservedField(0);     

            setASFMessageDataLength(request.getMessageDataLength()); 
            // Message data goes right after the ASF header; its length was already counted into
            // totalCmdSz above.
            request.writeMessageData(data, ASF2_HEADER_OFFSET_DATA);

            setASFReqRespMsgType(request.getASFReqRespMsgType());
            setASFResponseTimeout(request.getASFResponseTimeout());
            setRMCPAckTimeout(request.getRMCPAckTimeout());
            setRMCPRetryCount(request.getRMCPRetryCount());
        }
  
	/**
	 * called by ReadMessage to get data offset
	 *
	 * @return data offset
	 */
	public int getASFHdrOffset() 
	{
		return ASF2_HEADER_OFFSET;
	}
        
	/**
	 * called by ReadMessage to get RMCP Hdr offset
	 *
	 * @return data offset
	 */
	public int getRMCPHdrOffset() 
	{
		return ASF2_RMCP_HEADER_OFFSET;
	}

        /**
	 * @return RSP Session ID
	 */
	public long getRSPSessionID()
	{
		long sessionID = NetworkByteOrder.ReadULONG(data, RSP_HEADER_OFFSET_SESSION_ID);
		return sessionID;
	}

	/**
	 * @param l: Session ID
	 */
	public void setRSPSessionID(long l)
	{
		NetworkByteOrder.WriteULONG(data, l, RSP_HEADER_OFFSET_SESSION_ID);
	}

        /**
	 * @return RSP Sequence Number
	 */
	public long getRSPSeqNum()
	{
		long seqNum = NetworkByteOrder.ReadULONG(data, RSP_HEADER_OFFSET_SEQ_NUM);
		return seqNum;
	}

	/**
	 * @param l: Sequence Number
	 */
	public void setRSPSeqNum(long l)
	{
		NetworkByteOrder.WriteULONG(data, l, RSP_HEADER_OFFSET_SEQ_NUM);
	}
      
	/**
	 * @return pad length
	 */
	public int getRSPPadLen()
	{
		int padLen = NetworkByteOrder.ReadUCHAR(data, rspTrailerOffset_PadLength);
		return padLen;
	}

	/**
	 * @return next header
	 */
	public int getRSPNextHeader()
	{
		int nextHeader = NetworkByteOrder.ReadUCHAR(data, rspTrailerOffset_NextHeader);
		return nextHeader;
	}
         
	/**
	 * @return integrity data
	 */
	public byte[] getRSPIntegrityData()
	{
		byte[] intData = new byte[12] ;
		System.arraycopy(data, rspTrailerOffset_Integrity_Data, intData, 0, 12);
		return intData ;
	}

	/**
	 * @param iv : Integrity Data
	 */
	public void setRSPIntegrityData(byte[] iv)
	{
		System.arraycopy(iv, 0, data, rspTrailerOffset_Integrity_Data, 12) ;
	}

	/**
	 * Configure outgoing RSP trailer
	 * 
	 * @param nextHeader: next header value
	 */
        public void configOutgoingRSPTrailer(int nextHeader)
        {
            // Indexes are computed first because the fill and both writes below depend on them.
            configRSPTrailerIndexes();
            // Pad bytes are zeroed so the HMAC covers a known value.
            Arrays.fill(data, rspTrailerOffset, rspTrailerOffset + rspPadSize, (byte) 0);
            NetworkByteOrder.WriteUCHAR(data, rspPadSize, rspTrailerOffset_PadLength);
            NetworkByteOrder.WriteUCHAR(data, nextHeader, rspTrailerOffset_NextHeader);
        }
        
	/**
	 * Save the raw RSP trailer Indexes
	 * 
	 * @return rsp trailer pad size
	 */
        public int configRSPTrailerIndexes()
        {
            // Offsets are computed once and cached; a nonzero trailer offset means this packet was
            // already configured, so later length changes are not picked up.
            if (rspTrailerOffset != 0)
                return rspPadSize;
            // An RMCP ack carries no ASF header or data, so its trailer begins right after the
            // RMCP header at offset 12.
            if (isRMCPAck() == false)
                rspTrailerOffset = ASF2_HEADER_OFFSET_DATA + getASFMessageDataLength();
            else
                rspTrailerOffset = ASF2_HEADER_OFFSET;
            
            rspPadSize = getRSPTrailerPadSize(rspTrailerOffset); 
            // Layout after the trailer start is: pad bytes, pad-length byte, next-header byte,
            // then 12 integrity bytes. For example, offset 20 gives pad 2, pad length at 22, next
            // header at 23 and integrity data at 24.
            rspTrailerOffset_PadLength = rspTrailerOffset + rspPadSize;
            rspTrailerOffset_NextHeader = rspTrailerOffset + rspPadSize + 1;
            rspTrailerOffset_Integrity_Data = rspTrailerOffset + rspPadSize + 2;
            
            return rspPadSize;
        }
        
	/**
	 * apply integrity data for a outgoing message
	 * 
	 * @param SIK: Session Integrity Key
	 */
        public void validateRSPMessage(byte[] SIK)
        {
            // calculate integrity value
            byte[] validationVal96 = calcRSPIntegrityVal(SIK);
            // update integrity field
            setRSPIntegrityData(validationVal96);
        }

	/**
	 * check integrity data for a incoming message with the given SIK
	 *
	 *@param SIK: Session Integrity Key
	 * @return true if integrity is correct
	 */
        public boolean isRSPMessageValid(byte[] SIK)
        {
            // calculate integrity value
            byte[] validationVal96 = calcRSPIntegrityVal(SIK);
            // compare values
            return HMAC.isSameDigest(validationVal96, getRSPIntegrityData());
        }
        
	/**
	 * @return calculate Message integrity value for session based messages. The calculated value is 96 bit length.
	 * 
	 * @param SIK: session integrity key to be used in calculation
	 */
       public byte[] calcRSPIntegrityVal(byte[] SIK) 
       {
           // HMAC_SHA1 over the packet from its start up to the integrity data field
           int intDataLen = rspTrailerOffset_Integrity_Data - RSP_HEADER_OFFSET;
           // The HMAC covers everything from the RSP header up to, but not including, the
           // integrity field, so the pad bytes, pad length and next header must be final before
           // this is called.
           byte[] validationVal = HMAC.getHMAC_SHA1(data, RSP_HEADER_OFFSET, intDataLen, SIK);
           
           // create variable to hold 96 bit HMAC_SHA1
           byte[] validationVal96 = new byte[12] ;

           // copy first 96 bits of HMAC_SHA1 output
           System.arraycopy(validationVal, 0, validationVal96, 0, 12) ;
           
           return validationVal96;
       }
	/**
	 * @return getRSPTrailerPadSize --- the Pad Size.
	 * 
	 * @param woTrailerSz: Calculated Size without Trailer and Pad data.
	 */
        public static final int getRSPTrailerPadSize(int woTrailerSz)
        {
            // Pad so that (woTrailerSz + PadLength + RSP_TRAILER_MAN_SIZE) % 4 == 0
            int size_W_rspMan = woTrailerSz + RSP_TRAILER_MAN_SIZE;
            // Worked example: a size of 20 gives 22, and 22 % 4 = 2, so the pad is 2. When the
            // remainder is 0 the pad is 4, not 0, so at least one pad byte is always present.
            int r = size_W_rspMan % 4;
            
            int padSize = 4 - r;
            return padSize;
        }
        
	/**
	 * @return RSP trailer size
	 * 
	 * @param woTrailerSz: Calculated Size without Trailer and Pad data.
	 */
        public static final int getRSPTrailerSize(int woTrailerSz)
        {
            int padSize = getRSPTrailerPadSize(woTrailerSz);
            // For example, a size of 20 gives 2 + 14 = 16 trailer bytes, for a 36-byte packet.
            return padSize + RSP_TRAILER_BASE_SIZE ;
        }
                           
        public String rspHeaderToString()
        {
            StringBuffer sb = new StringBuffer();

            sb.append("[RSP]Session ID: ");
            sb.append(getRSPSessionID() + "\n");

            sb.append("[RSP]Sequence Num: ");
            sb.append(getRSPSeqNum() + "\n");

            return sb.toString();
        }
        
        public String rspTrailerToString()
        {
            StringBuffer sb = new StringBuffer();

            // Trailer Indexes
            configRSPTrailerIndexes();
            sb.append("[RSPT_index]rspTrailerOffset = " + rspTrailerOffset + "\n");
            sb.append("[RSPT_index]rspTrailerOffset_PadLength = " + rspTrailerOffset_PadLength + "\n");
            sb.append("[RSPT_index]rspTrailerOffset_NextHeader = " + rspTrailerOffset_NextHeader + "\n");
            sb.append("[RSPT_index]rspTrailerOffset_Integrity_Data = " + rspTrailerOffset_Integrity_Data + "\n");
            sb.append("[RSPT_index]rspPadSize = " + rspPadSize + "\n");
            
            sb.append("[RSP]Pad Len: ");
            sb.append(getRSPPadLen() + "\n");

            sb.append("[RSP]NextHeader: ");
            sb.append(getRSPNextHeader() + "\n");

            sb.append("[RSP]Integrity Data: ");
            sb.append(StringHelper.fromByteArray(getRSPIntegrityData()) + "\n");
            return sb.toString();
        }
        
	/**
	 * string representation
	 *
	 * @return string representation
	 */
	public String toString()
	{
		StringBuffer sb = new StringBuffer("\nASF2Packet[" + getDataLength() + "]:\n");
		if (destinationAddr != null) 
		{
			sb.append(    "Destination Addr: " + destinationAddr.getHostAddress() + "\n");
			sb.append(    "Destination Port: " + destinationPort + "\n");
		}
		// print RSP header (i.e. session ID, Sequence Number)
		if (getDataLength() >= RSP_HEADER_SIZE) 
		{
                    sb.append(rspHeaderToString());
                    // print RMCP header
                    if (getDataLength() >= ASF2_HEADER_OFFSET)
                    {
                        sb.append(RMCPPacketFormatter.rmcpToString(data, getRMCPHdrOffset()));			

                        // ASF fields are printed only when the trailer does not start inside the
                        // ASF header, which is the case for an RMCP ack whose trailer begins at
                        // offset 12.
                        if (getDataLength() >= ASF2_HEADER_OFFSET_DATA
                                && ((rspTrailerOffset == 0) || (rspTrailerOffset > ASF2_HEADER_OFFSET_DATA))  /* RSP-Trailer Isn't Overlapped with the ASF body */)
			{
                            sb.append(ASFPacketFormatter.asfToString(data, getASFHdrOffset()));
			}

                        if (rspTrailerOffset != 0)
                        {
                            sb.append(rspTrailerToString());
                        }
                    }
                }
		return sb.toString();
	}	
}
