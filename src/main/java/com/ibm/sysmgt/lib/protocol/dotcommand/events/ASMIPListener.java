package com.ibm.sysmgt.lib.protocol.dotcommand.events;

import com.ibm.util.IntelByteBuffer;
import com.ibm.util.QueueException;
import com.ibm.util.SelfProcessingQueue;
import com.ibm.util.debug.ASMLog;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.SocketException;

/**
 * ASMIPListener ...
 *	 This is the base of the internet receiver structure.
 *   Since this code started life off as DotCommand, we are
 *   not carving it up anymore.  All of the ".command" aware
 *   parties are currently sitting on top of this.
 *
 *   Perhaps in some later iteration, we will try to restruct
 *   it and break it into a more modular scheme.
 *
 */

public class ASMIPListener
   implements Runnable
{

	protected static final int HEADER_LEN = 32;

	// Commands used in communication
	protected static final byte CMD_INPUT_PACKET  = (byte)(0x00);	// data to the ASMP
	protected static final byte CMD_OUTPUT_PACKET = (byte)(0x01);	// data from the ASMP
	protected static final byte AUTH_INPUT_PACKET = (byte)(0x02);	// data to the ASMP for authentication
	protected static final byte AUTH_OUTPUT_PACKET= (byte)(0x03);	// data from the ASMP for authentication
	protected static final byte SVC_INPUT_PACKET  = (byte)(0x04);	// data to the ASMP
	protected static final byte SVC_OUTPUT_PACKET = (byte)(0x05);	// data from the ASMP

	protected static final int  CMDPKT_LENGTH_OFF       =  0; // unsigned long packet_length; Length of entire packet
	protected static final int  CMDPKT_HDR_LEN_OFF      =  4; // unsigned short hdr_length; Length of header at start of packet
    protected static final int  CMDPKT_TYPE_OFF         =  6; // unsigned char command_type; Type of command (CMD_OUTPUT_PACKET in this case)
    protected static final int  CMDPKT_MODE_OFF         =  7; // unsigned char mode;         Mode of command (MODE_LINE_BY_LINE in this case)
    protected static final int  CMDPKT_RET_ADDR_LEN_OFF =  8; // unsigned short ret_addr_length;  Length of address of before command (NULL)
	protected static final int  CMDPKT_RET_ADDR_OFF_OFF = 10; // unsigned short ret_addr_offset;  Offset (from start of packet) to ret_addr (should be hdr_len)
	protected static final int  CMDPKT_DST_ADDR_LEN_OFF = 12; // unsigned short dest_addr_length; Length of address of command (NULL)
	protected static final int  CMDPKT_DST_ADDR_OFF_OFF = 14; // unsigned short dest_addr_offset; Offset (from start of packet) to dest_addr (should be hdr_len)
	protected static final int  CMDPKT_STEP_OFF         = 16; // unsigned short cmd_step;    Step number of command putline (currently 0)
	protected static final int  CMDPKT_CMD_RET_CODE_OFF = 18; // unsigned long cmd_ret_code; Return code from command (on response, should be put_ok)
	protected static final int  CMDPKT_PARM_CNT_OFF     = 22; // unsigned short parm_count;  Number of parameters (not used in mvPutLine mode) */
	protected static final int  CMDPKT_PARM_LEN_OFF_OFF = 24; // unsigned short parm_len_off;   Offset (from start of packet) of array of parms lengths (currently ???)
	protected static final int  CMDPKT_PARM_OFF_OFF     = 26; // unsigned short parm_offset; Offset (from start of packet) to parms
	protected static final int  CMDPKT_CMD_ID_OFF       = 28; // unsigned long cmd_id;	   User assigned command identifier


	ASMEventCaster		eventCaster = null;
	SelfProcessingQueue	eventQueue	= null;
	Thread				ipThread	= null;
	DatagramSocket		ds			= null;

	volatile boolean isOK			= false;


	ASMIPListener(ASMEventCaster _eventCaster)
	{
		eventCaster 			= _eventCaster;

		eventQueue 				= eventCaster.getEventQueue();


		try
		{
			// The port is fixed; if it is already bound, isOK stays false and no thread is
			// started.
			ds = new DatagramSocket(SendASMEvents.ASM_EVENT_PORT);	// "receiver" port for INBOUND asm-events
			isOK = true;

			ipThread = new Thread(this);
			ipThread.setName("ASMIPListener");
			ipThread.setPriority(Thread.MAX_PRIORITY); // We are very interested in this thread.

			// isOK must be true before starting, otherwise the thread could exit immediately.
			ipThread.start();
		}
		catch(SocketException sktex)
		{
			ASMLog.error.println("*** ASMIPListener, exception creating socket, sktex = "+sktex);
			isOK = false;
		}

		ASMLog.verbose.println("*** ASMIPListener isOK = "+isOK);
		if(isOK)
		{
		}

	}

	public boolean isCreated(){

		return isOK;

	}


	public boolean stop()
	{

		ASMLog.info.println("ASMIPListener.stop() called");

		// Clearing isOK before closing the socket makes the IOException thrown out of receive go
		// unlogged and end the loop.
		isOK = false;
		if (ds != null){
			ds.close();
			ds= null;
		}

		return true;
	}


	public void run()
	{
		ASMLog.info.println("*** ASMIPListener run()");

		// READ the data...
		byte ibuf[] = new byte[2048];
		DatagramPacket dpIn = new DatagramPacket(ibuf, ibuf.length);

		byte pktAck[] = new byte[3];
		DatagramPacket dpOut;
		DatagramSocket socket = ds;

		while( isOK)
		{

			// The length is reset on every pass, because receive shrinks it to the size of the
			// last datagram.
			dpIn.setLength( ibuf.length);
			try{
				socket.receive(dpIn); // Note: blocking call, so no need to sleep here
			}
			catch(IOException ioex)
			{
				if(isOK)
				{
					ASMLog.warning.println("*** ASMIPListener, IOException receiving Datagram, ioex= "+ioex);
				}

				continue;	// getting IO exceptions in this loop - do NOT allow the thread to exit!
			}

			byte[] pktIn = dpIn.getData();

			if (pktIn == null)
			{
				ASMLog.warning.println("*** ASMIPListener throwing away packet because pktIn == null");
				continue;
			}

			int pktLen = dpIn.getLength();
			// Each incoming datagram has a 7-byte prefix, then a 32-byte command header, so at
			// least 39 bytes are needed.
			if (pktLen < 7 + HEADER_LEN)	// datagram prefix plus command packet header
			{
				ASMLog.warning.println("*** ASMIPListener throwing away packet because it is too short, length == "+pktLen);
				continue;
			}

			short dgramType = IntelByteBuffer.ReadUCHAR(pktIn, 0);	// datagram type is the first byte of the datagram
			if (dgramType != 0x41)	// discard if type is not 0x41
			{
				ASMLog.warning.println("*** ASMIPListener throwing away packet because dgramType == "+dgramType+", not 0x41");
				continue;
			}

			// the command packet follows a 7 byte datagram prefix
			IntelByteBuffer eventIn = new IntelByteBuffer( pktIn, 7);
			long eventCode = eventIn.ReadULONG( CMDPKT_CMD_RET_CODE_OFF);

			if(eventCode != 5514154L)		// Netfinity alert command code
			{
				ASMLog.warning.println("*** ASMIPListener throwing away packet because it doesn't have Netfinity alert command code");
				continue;
			}

			// finally, attempt to verify that this is an "alert" by verifying the parameter passed.
			if(eventIn.ReadUSHORT( CMDPKT_PARM_CNT_OFF) != 1)	// only one parameter expected
			{
				ASMLog.warning.println("*** ASMIPListener throwing away packet because got more than the expected single parm");
				continue;
			}

			int retAddrOfs = eventIn.ReadUSHORT(CMDPKT_RET_ADDR_OFF_OFF);
			int dstAddrOfs = eventIn.ReadUSHORT(CMDPKT_DST_ADDR_OFF_OFF);
			// Address offsets are relative to the command packet, so 7 is added before they are
			// compared with the datagram length.
			if(7 + retAddrOfs >= pktLen || 7 + dstAddrOfs >= pktLen)
			{
				ASMLog.warning.println("*** ASMIPListener throwing away packet because an address offset is outside the packet");
				continue;
			}

			// Despite the variable names, the string read from the return address is checked
			// against "ServiceProcess", and the one read from the destination address must contain
			// "::Alert" after its first character.
			String destAddr = eventIn.ReadASCIIZ( retAddrOfs);

			if(destAddr.compareTo("ServiceProcess") != 0)
			{
				ASMLog.warning.println("*** ASMIPListener throwing away packet because return address isn't \"ServiceProcess\"");
				continue;
			}

			String retAddr = eventIn.ReadASCIIZ( dstAddrOfs);

			if(retAddr.lastIndexOf("::Alert") <= 0)
			{
				ASMLog.warning.println("*** ASMIPListener throwing away packet because destination address doesn't have \"::Alert\"");
				continue;
			}

			int parmLenOfs = eventIn.ReadUSHORT( CMDPKT_PARM_LEN_OFF_OFF);
			// The parameter length is a 4-byte field, so all four bytes must lie inside the
			// datagram.
			if(7 + parmLenOfs + 4 > pktLen)
			{
				ASMLog.warning.println("*** ASMIPListener throwing away packet because parameter length offset is outside the packet");
				continue;
			}

			int parmLength = eventIn.ReadLONG( parmLenOfs);

			// we know that there is a strict requirement to have only 1 entry in each of these arrays
			// the target for each array must have only one entry (i.e. 4 bytes)
			// hence the current code doesn't perform "a" loop but is simpler

			int parmOffset = 7 + eventIn.ReadUSHORT( CMDPKT_PARM_OFF_OFF);

			// This is written as a subtraction so the bounds test cannot overflow. For example,
			// pktLen=100, parmOffset=90, parmLength=10 passes, and parmLength=11 is dropped.
			if(parmLength < 0 || parmOffset > pktLen || parmLength > pktLen - parmOffset)
			{
				ASMLog.warning.println("*** ASMIPListener throwing away packet because parameter data is outside the packet");
				continue;
			}

			// send Ack back...
			pktAck[0] = 24;
			pktAck[1] = pktIn[1];
			pktAck[2] = pktIn[2];
			dpOut = new DatagramPacket(pktAck, pktAck.length, dpIn.getAddress(), dpIn.getPort());

			try
			{
				socket.send(dpOut);
			}
			catch(IOException ioex)
			{
				ASMLog.error.println("*** ASMIPListener, IOException sending Ack, ioex= " + ioex);
				// If the ack fails, the event is neither queued nor answered.
				continue;
			}

			try{
				ASMLog.verbose.println("ASMIPListener enqueueing event for processing");

				byte[] buf = eventIn.GetBuffer();

				// copy out the event data
				byte[] eventdata = new byte[parmLength];
				System.arraycopy(buf, parmOffset, eventdata, 0, parmLength);

				// enqueue it for processing
				eventQueue.enqueue( new ASMIPEventQueueElement(eventdata, dpIn.getAddress(), eventCaster));
			}
			catch(QueueException qe)
			{
				ASMLog.error.println("*** ASMIPListener, QueueException enqueueing event, qe= "+qe);

			}

			// The rules below will use the event target's root name as it's return-target
			// note: the name it uses is NOT used to assign a socket

			String rootRetAddr = null;

			// The target for the return address (i.e. "iG2Alert::Alert") doesn't really need to
			// be retAddr, the target root (if the caller is willing to use the default port)
			// does the trick as this is interpreted as:
			// rootRetAddr + "::ServiceProcess"
			// So we want to trim the address down to the simplest form
			if( retAddr != null)
			{
				int first_sep = retAddr.indexOf("::");
				if( first_sep == -1)
					rootRetAddr = retAddr;
				else
					rootRetAddr= retAddr.substring(0, first_sep);
			}

			byte pktOut[];

			// Now fill in
			//  The following need to be reset (mostly related to size of the data...)
			// 		CMDPKT_LENGTH_OFF
			// 		CMDPKT_RET_ADDR_LEN_OFF
			//      CMDPKT_RET_ADDR_OFF_OFF
			//		CMDPKT_DST_ADDR_LEN_OFF
			// 		CMDPKT_DST_ADDR_OFF_OFF
			//		CMDPKT_PARM_LEN_OFF_OFF
			// 		CMDPKT_PARM_OFF_OFF


			// the dest is the target of the event notification
			destAddr = "TCPIP1::"+rootRetAddr+"::ServiceProcess";
			int destAddrLength = IntelByteBuffer.GetASCIIZLength(destAddr);

			retAddr = "Alert";
			int retAddrLength = IntelByteBuffer.GetASCIIZLength(retAddr);

			// For example, retAddr "Alert" gives 6 bytes with its terminator, so the reply packet
			// is 32 + 6 + the destination length; the header is followed by the return address and
			// then the destination.
			int pktlength = HEADER_LEN + destAddrLength + retAddrLength;

			// the command packet is preceded by the 7 byte datagram prefix
			IntelByteBuffer eventOut = new IntelByteBuffer(new byte[pktlength+7], 7);
			eventOut.WriteULONG(pktlength, CMDPKT_LENGTH_OFF); //CMDPKT_LENGTH_OFF
// pkt len offsets
			eventOut.WriteUSHORT( HEADER_LEN, CMDPKT_HDR_LEN_OFF);	// length of the header, in pkt ofs
			eventOut.WriteUCHAR(  CMD_OUTPUT_PACKET, CMDPKT_TYPE_OFF);  // command OUT type...
			eventOut.WriteUCHAR(  eventIn.ReadUCHAR(CMDPKT_MODE_OFF), CMDPKT_MODE_OFF);	// from input

			eventOut.WriteUSHORT( retAddrLength,  CMDPKT_RET_ADDR_LEN_OFF);
			eventOut.WriteUSHORT( HEADER_LEN, 	  CMDPKT_RET_ADDR_OFF_OFF);
			eventOut.WriteUSHORT( destAddrLength, CMDPKT_DST_ADDR_LEN_OFF);
			eventOut.WriteUSHORT( HEADER_LEN+retAddrLength, CMDPKT_DST_ADDR_OFF_OFF);   // ret addr right below
			eventOut.WriteUSHORT( 0,	  CMDPKT_STEP_OFF );

			eventOut.WriteULONG( 0L, CMDPKT_CMD_RET_CODE_OFF );
			eventOut.WriteUSHORT( 0, CMDPKT_PARM_CNT_OFF);

			// No parameters are sent, so both parameter offsets point at the end of the packet.
			eventOut.WriteUSHORT( HEADER_LEN+retAddrLength+destAddrLength, CMDPKT_PARM_LEN_OFF_OFF);
			eventOut.WriteUSHORT( HEADER_LEN+retAddrLength+destAddrLength, CMDPKT_PARM_OFF_OFF);


			eventOut.WriteULONG(0L, CMDPKT_CMD_ID_OFF );

			eventOut.WriteASCIIZ( retAddr, HEADER_LEN);
			eventOut.WriteASCIIZ( destAddr, HEADER_LEN+retAddrLength);

			pktOut = eventOut.GetBuffer();

			// copy the datagram prefix from the incoming packet
			for( int i=0; i < 7; i++)
				pktOut[i] = pktIn[i];

			// dpOut was built for the ack and still holds the sender's address and port, so
			// reusing it sends the reply to the same place.
			dpOut.setData(pktOut);
			dpOut.setLength(pktOut.length);

			try
			{
				socket.send(dpOut);
			}
			catch(IOException ioex)
			{
				ASMLog.error.println("*** ASMIPListener, IOException sending Datagram, ioex= "+ioex);
			}

		}

		ASMLog.info.println("ASMIPListener.run() exiting");
	}
}
