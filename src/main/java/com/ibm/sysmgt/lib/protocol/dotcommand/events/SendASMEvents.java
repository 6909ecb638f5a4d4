/*
 * Command-line tool that reads event definitions from a property file and sends each one as a UDP
 * datagram to a target host. Every plain event gets a zero-padded event code and extended data, is
 * encoded by ASMEventParam, and is sent. Each lookout event is then built and sent the same way.
 * The send method prefixes every payload with a fixed header that is converted once when the class
 * loads, and writes the payload length into that header.
 */
package com.ibm.sysmgt.lib.protocol.dotcommand.events;

import com.ibm.util.IntelByteBuffer;
import com.ibm.util.StringHelper;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.List;

public class SendASMEvents {

	/**
	 * Destination UDP port for every datagram this tool sends.
	 */
	public static final int ASM_EVENT_PORT = 13991;
	public static final String ASM_EVT_HEADER_STR = "0x4100000000000000000000000000000000200000002f000000aa235400010042004600000000005365727669636550726f636573730061612e62622e63632e64643a3a416c6572740000000000";
	/**
	 * 32 zeros, used to left-pad event codes to a fixed width.
	 */
	protected static final String DEFAULT_EVENT_CODE = "00000000000000000000000000000000";
	/**
	 * 256 zeros, the fixed width of the extended data field and its content when an event has no
	 * data.
	 */
	protected static final String DEFAULT_EXTENDED_DATA = "00000000000000000000000000000000" +
	                                                   "00000000000000000000000000000000" + 
	                                                   "00000000000000000000000000000000" +
	                                                   "00000000000000000000000000000000" +
	                                                   "00000000000000000000000000000000" +
	                                                   "00000000000000000000000000000000" +
	                                                   "00000000000000000000000000000000" +
	                                                   "00000000000000000000000000000000";

	protected static byte[] ASM_EVT_HEADER_BYTE = null;
	static{
		ASM_EVT_HEADER_BYTE = StringHelper.toByteArray(ASM_EVT_HEADER_STR);
	}
	
	public static void main(String args[]){

		System.out.println( "Management Processor Alert Simulation Utility" );

		if (args.length < 1){
			System.out.println( "usage: SendASMEvent <Event-Property-File>" );
			System.exit(0);
		}
		
		try {
			// Load the event definitions from the given property file
			ASMEventPropertyLoader eventProps = new ASMEventPropertyLoader(args[0]);
			String source = eventProps.getEventSource();
			String sender = eventProps.getEventSender();
			String target = eventProps.getEventTarget();
			
			// Source and sender are only printed and passed on, but without a target there is
			// nowhere to send, so the tool stops.
			if(target == null){
				System.out.println("Error...Property file is missing target definition, exiting...");
				System.exit(0);
			}
			InetAddress targetIP = InetAddress.getByName(target);
			DatagramSocket ds = new DatagramSocket();

			System.out.println("Source "+source );
			System.out.println("Sender "+sender );
			System.out.println("Target "+target );
			System.out.println("\n");
			
			List eventDefs = eventProps.getEvents();
			List eventDataDefs = eventProps.getEventsData();
			List lookoutDefs = eventProps.getLookoutEvents();
			
			// The tool continues if either list has entries; plain events and lookout events are
			// independent.
			if(eventDefs.size() == 0 && lookoutDefs.size() == 0){
				System.out.println("Property file contains no event definitions, exiting...");
				System.exit(0);
			}

			// send the events
			String event,evtCode,evtCond,evtData;
			for(int i=0;i<eventDefs.size();i++){
				event = (String)eventDefs.get(i);
				evtCode = ASMEventPropertyLoader.getEventCode( event );
				evtCond = ASMEventPropertyLoader.getEventCondition( event );
				// Event data is paired with event definitions by index, so the data list must have
				// at least as many entries as the event list.
				evtData = (String)eventDataDefs.get(i);
				System.out.println("Event = "+event+" // cond = "+evtCond+" // code = "+evtCode+" // data = "+evtData);
				// Left-pads the code with zeros to 32 hex digits: code "1A2B" gets 28 zeros in
				// front. A code longer than 32 makes the substring end negative and throws.
				String eventCode = DEFAULT_EVENT_CODE.substring(0, 32 - evtCode.length())+evtCode;
				String extendedData = DEFAULT_EXTENDED_DATA;
				// Right-pads the data with zeros to the length of the default data (256 hex digits).
				// Data longer than that throws.
				if(evtData != null)
					extendedData = evtData + DEFAULT_EXTENDED_DATA.substring(0, DEFAULT_EXTENDED_DATA.length() - evtData.length());
				String param = ASMEventParam.buildASMEvent("0000",evtCond,ASMEventParam.getCurrentTimeStamp(), ASMEventParam.getNextSequenceNum(), eventCode,source,sender,extendedData);
				send(param,ds,targetIP);
			}
		
			// send the lookout requests
			for(int i=0;i<lookoutDefs.size();i++){
				event = (String)lookoutDefs.get(i);
				System.out.println("Lookout event = "+event);
				String param = ASMEventParam.buildLookoutEvent(event,source);
				send(param,ds,targetIP);
			}
		
		} catch (UnknownHostException uhx) {
			System.out.println( "Error.InvalidHost" );
		} catch (SocketException sox){
			System.out.println( "Error.Network" );
		} catch (IOException iox) {
			System.out.println("Error.PropertiesFile "+iox );
		}
		
		// The tool exits with status 0 on success, on every handled error, and on a usage error.
		System.exit(0);
	}

	static void send(String param, DatagramSocket ds, InetAddress target){
		try{
			byte[] bParam = StringHelper.toByteArray(param);
			// The buffer holds the header followed directly by the payload.
			byte[] bData = new byte[ASM_EVT_HEADER_BYTE.length+bParam.length];
			System.arraycopy(ASM_EVT_HEADER_BYTE,0,bData,0,ASM_EVT_HEADER_BYTE.length);
			// The payload length goes into the last four bytes of the copied header, overwriting
			// those header bytes. The static header array itself is left unchanged.
			IntelByteBuffer.WriteLONG(bData,bParam.length,ASM_EVT_HEADER_BYTE.length-4);
			System.arraycopy(bParam,0,bData,ASM_EVT_HEADER_BYTE.length,bParam.length);

			DatagramPacket p = new DatagramPacket(bData,bData.length,target,ASM_EVENT_PORT);
			ds.send(p);
		}catch(IOException e){
			System.out.println(e);
		}
	}
	
}
