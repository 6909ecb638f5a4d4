/*
 * Reads the chassis vital product data from the service processor once, and keeps the machine
 * model and serial number in a cached ChassisVPD. createVPD picks one of three read commands: the
 * management hardware family is checked first, then the connected SP type. It sends that command
 * and takes two 7-byte ASCII fields from fixed offsets that depend on the command used.
 * getChassisVPD, machineModel and serialNumber each call createVPD only while the cache is still
 * empty.
 */
package com.ibm.sysmgt.lib.protocol.dotcommand.system;

import com.ibm.sysmgt.lib.comm.SPCmdBase;
import com.ibm.sysmgt.lib.exception.CmdUnsupportedException;
import com.ibm.sysmgt.lib.exception.SPCmdException;
import com.ibm.sysmgt.lib.exception.SPCommException;
import com.ibm.sysmgt.lib.exception.SPException;
import com.ibm.sysmgt.lib.protocol.dotcommand.DCCommSession;
import com.ibm.sysmgt.lib.system.ChassisVPD;
import com.ibm.sysmgt.lib.system.ChassisVPDProviderInterface;
import com.ibm.util.debug.ASMLog;

import java.io.UnsupportedEncodingException;

/**
 * Access to Chassis VPD data<br>
 * 
 */

public class ChassisVPDProvider
implements ChassisVPDProviderInterface
{

   /**
    * Same object as session.getBase(), set in the constructor and used for the single send in
    * createVPD.
    */
   protected SPCmdBase    spComm;
   protected DCCommSession session;
   /**
    * Stays null until a createVPD call finishes; if it throws, the field stays null and the next
    * accessor call tries the read again.
    */
   protected ChassisVPD vpd = null;

  /**
   * Constructor.<br>
   *
   * @param _session the session connected to the system we are going to use.
   */
   public ChassisVPDProvider(DCCommSession _session)
   {
      session = _session;
      spComm = session.getBase();
   }




   /**
    * Reads the chassis VPD from the service processor and builds
    * the machine model and serial number from it.
    * 
    * @exception SPException
    */
   
   protected void createVPD()
   throws SPException
   {
	   ASMLog.verbose.println("ChassisVPDProvider.createVPD() start");
	   try
       {
		   byte[] cmd = null;
		   // type == 0: undefined type
		   // type == 1: PostBIOS
		   // type == 2: Chassis
		   // type == 3: Midplane
		   int type = 0;
		   // management hardware family 4: expansion device
		   if (4 == session.getBase().getManagementHardwareFamily())
		   {
			   // get VPD of Expansion Device 
			   ASMLog.verbose.println("getting Chassis VPD for an Expansion Device");
			   
	           // Reads 128 bytes from offset 0. The type 2 fields used below, model at bytes 82–88
	           // and serial at 89–95, end at 96, inside this range.
	           int offset= 0; 
	           int length=  128; 
	           cmd = SystemStatisticsFormatter.getChassisVPDCmd(offset, length);
	           type = 2;
		   }
		   else
		   {
		       // Only consulted when the hardware family is not 4.
		       int spType = session.getConnectedSPType();
		       
			   if ((spType == 1) ||
					  (spType == 3) ||
					  (spType == 2))
			   {
			       // Ranger, Wiseman
			       ASMLog.verbose.println("getting Chassis VPD for a Ranger/Wiseman system");
		           // This read command takes no offset or length.
		           cmd = SystemStatisticsFormatter.getPostBIOSVPDCmd();
		           type = 1;
			   }
			   else
			   {
			       if ((spType == 4) ||
			           (spType == 5) ||
			           (spType == 7) ||
			           (spType == 8)
			           )
			       {
			           ASMLog.verbose.println("getting Chassis VPD for a Falcon/Raptor system");
				       int offset= 0; 
				       int length=  128; 
				       cmd = SystemStatisticsFormatter.getChassisVPDCmd(offset, length);
				       type = 2;
			       }
			       else
			       {
			           ASMLog.verbose.println("getting Chassis VPD for a Management Module system type = " +spType);
					   int offset = 0;
					   int length = 128;
					   
					   // Also reads 128 bytes from offset 0; type 3 takes its fields from bytes
					   // 14–27.
					   cmd = SystemStatisticsFormatter.getMidplaneVPDCmd(offset, length);
					   type = 3;
			       }
			   }
		   }
           cmd = spComm.sendCommand(cmd);
   	           
           byte[] data = null;
           
		   // Every branch above sets type to 1, 2 or 3, so one of these cases always runs; data
		   // stays null only if the formatter returns null.
		   switch (type)
		   {
		   case 1: 
	           data = SystemStatisticsFormatter.getPostBIOSVPDFromCmd(cmd);
	           break;
		   case 2:
	           data = SystemStatisticsFormatter.getChassisVPDFromCmd(cmd);
	           break;
		   case 3:
	           data = SystemStatisticsFormatter.getMidplaneVPDFromCmd(cmd);
	           break;
		   }
		   
		   if (data == null)
			   throw new CmdUnsupportedException("null data for ChassisVPD read");

		   // Hex bytes are written without zero padding, so 0x0A logs as "a" and 0xFF as "ff".
		   StringBuffer sbuf = new StringBuffer();
		   sbuf.append("Chassis VPD:");
		   for (int i =0; i < data.length; i++)
		   {
			   int dInt = (data[i] &0xFF);
			   sbuf.append(" ");
			   sbuf.append(Integer.toHexString(dInt));
		   }
		   ASMLog.verbose.println(sbuf.toString());

		   String machineString = null;
		   String serialString = null;
		   // Type 1 uses model bytes 40–46 and serial bytes 22–28; type 3 uses model bytes 14–20
		   // and serial bytes 21–27.
		   switch (type)
		   {
		   case 1:
			   machineString = encode(data, 40, 7);
			   serialString = encode(data, 22, 7);
			   break;

		   case 2:
			   machineString = encode(data, 82, 7);
			   serialString = encode(data, 89, 7);
			   break;
			   
		   case 3:
			   machineString = encode(data, 14, 7);
			   serialString = encode(data, 21, 7);
			   break;
		   }
		   
		   vpd = new ChassisVPD(machineString, serialString);
		   return;
       }
       catch (SPCommException comE)
       {
       	// Logs and rethrows the same exception object, so callers see the original type.
       	ASMLog.error.println("ChassisVPDProvider::createVPD() failed with exception = "+comE);
           throw comE;
       }
       catch (SPCmdException cmdE)
       {
       	ASMLog.error.println("ChassisVPDProvider::createVPD() failed with exception = "+cmdE);
           throw cmdE;
       }
   }

   /**
    * Copies length bytes starting at offset and decodes them as ASCII. System.arraycopy throws
    * IndexOutOfBoundsException if data has fewer than offset + length bytes. The catch is needed
    * because the String constructor declares UnsupportedEncodingException.
    */
   protected  String encode(byte[] data, int offset, int length)
   {
	   try
	   {
		   byte[] strBytes = new byte[length];
		   System.arraycopy(data, offset, strBytes, 0, length);
		   return new String(strBytes, "ASCII");
	   }
	   catch (UnsupportedEncodingException enc)
	   {
		   return null;
	   }
   }
   
  /**
   * get VPD Data the can map the index to values for
   * "machine model" and "serial number"
   * 
   * @return a VPD object
   * @exception SPException
   */

   public ChassisVPD getChassisVPD()
   throws SPException
   {
	   // Lazily triggers the read; later calls return the cached object without sending a command.
	   if (vpd == null)
		   createVPD();
	   
	   return vpd; 
   }

   public String machineModel()
	  throws SPException
	{
		if (vpd == null)
			   createVPD();
	  
	  // After createVPD returns normally, vpd is non-null, so this dereference follows a
	  // successful read.
	  return vpd.machineModel();
	}
   public String serialNumber()
   throws SPException
   {
	   if (vpd == null)
		   createVPD();
	   
	   return vpd.serialNumber();
	}
   
   
}
