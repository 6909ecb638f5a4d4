/*
 * Reads, writes and deletes a partition descriptor on the service processor, using one buffer ID
 * for every command. Each operation has the same shape: MultiNodePartitionFormatter builds a
 * request, the request and reply are logged at verbose level, the command goes out through the
 * session's synchronous sendCommand, and the formatter parses the reply. The full write sends the
 * route table, then the descriptor, then the component ID, in that order, and returns the result
 * of the last step only.
 */
package com.ibm.sysmgt.lib.protocol.dotcommand.partition;

import com.ibm.sysmgt.lib.comm.SPCmdBase;
import com.ibm.sysmgt.lib.exception.DataInvalidException;
import com.ibm.sysmgt.lib.exception.SPException;
import com.ibm.sysmgt.lib.exception.SPMultiSPCmdFailedException;
import com.ibm.sysmgt.lib.partition.MultiSPRouteTable;
import com.ibm.sysmgt.lib.partition.PartitionDescriptorProviderInterface;
import com.ibm.sysmgt.lib.partition.PartitionableComplexInterface;
import com.ibm.sysmgt.lib.protocol.dotcommand.CommandFormatter;
import com.ibm.sysmgt.lib.protocol.dotcommand.DCCommSession;
import com.ibm.util.UUID;
import com.ibm.util.debug.ASMLog;
import com.ibm.util.debug.Dump;

public class PartitionDescriptorProvider implements PartitionDescriptorProviderInterface 
{
   /**
    * Command channel taken from the session when the object is built; every send in this class
    * goes through it.
    */
   private SPCmdBase spComm;
   /**
    * Included in every command this class builds, so read, write and delete all act on the same
    * buffer.
    */
   private byte bufferID;
   
   public PartitionDescriptorProvider(byte bufferID, DCCommSession session)
   {
      this.bufferID = bufferID;
      spComm = session.getBase();
   }
   
   /**
    * Parses the descriptor from the reply and attaches the CRC16 taken from that same reply; the
    * cast to short keeps only the low 16 bits of the int.
    */
   public PartitionDescriptor read() throws SPMultiSPCmdFailedException , SPException
   {
      PartitionDescriptor pD;
      byte[] cmd = MultiNodePartitionFormatter.getPartitionDescriptorCmd(bufferID);
      CommandFormatter.printCmdOn(ASMLog.verbose, cmd);
      Dump.dump(ASMLog.verbose, "read cmd", cmd, cmd.length);
      cmd = spComm.sendCommand(cmd);
      CommandFormatter.printCmdOn(ASMLog.verbose, cmd);
      // Dumps header plus payload (data offset + data length) rather than the whole reply array.
      Dump.dump(ASMLog.verbose, "read rsp", cmd, CommandFormatter.getDataLength(cmd) + CommandFormatter.getDataOffset(cmd));
      pD = MultiNodePartitionFormatter.getPartitionDescriptorFromCmd(cmd);
      int crc16 = MultiNodePartitionFormatter.getPartitionDescriptorCRC16FromCmd(cmd);
      pD.setCRC16((short)crc16);
      return pD;
      
   }
   /**
    * Each of the three lookups from pcI must succeed, or DataInvalidException is thrown before any
    * command is sent. An exception from a later send stops the sequence, so earlier steps may
    * already be applied on the service processor.
    */
   public boolean write(PartitionableComplexInterface pcI,UUID partitionUUID,UUID primaryChassisUUID) throws SPMultiSPCmdFailedException , SPException
   {
	   // findFirst returns a boxed Byte, and null means no component ID matches the primary
	   // chassis UUID.
	   Byte cecID = pcI.findFirst(primaryChassisUUID);
	   if(null == cecID)
	   {
		   throw new DataInvalidException("Unable to find a componentID for the 'primary' chassis UUID: "+primaryChassisUUID+".");
	   }
	   
	   byte[] pd = pcI.toPDArray(partitionUUID);
	   if(null == pd)
	   {
		   throw new DataInvalidException("Unable to form PD.");
	   }
	   MultiSPRouteTable mSPRT = pcI.getRouteTable(partitionUUID, primaryChassisUUID);
	   if(null == mSPRT)
	   {
		   throw new DataInvalidException("Unable to form route table.");
	   }
	   
	   //First Set the RouteTable
	   if(mSPRT.size() > 0)
	   {
	      byte[] cmd = MultiNodePartitionFormatter.getRoutingDescriptorCmd(bufferID,mSPRT);
	      CommandFormatter.printCmdOn(ASMLog.verbose, cmd);
	      Dump.dump(ASMLog.verbose, "setRouteTable cmd", cmd, cmd.length);
	      cmd = spComm.sendCommand(cmd);
	      CommandFormatter.printCmdOn(ASMLog.verbose, cmd);
	      Dump.dump(ASMLog.verbose, "setRouteTable rsp", cmd, CommandFormatter.getDataLength(cmd) + CommandFormatter.getDataOffset(cmd));
	      MultiNodePartitionFormatter.getRoutingDescriptorStatusFromCmd(cmd);
	   }
	   
	   // Next set the Partition Descriptor
      byte[] cmd = MultiNodePartitionFormatter.getPartitionDescriptorCmd(bufferID, pd);
      CommandFormatter.printCmdOn(ASMLog.verbose, cmd);
      Dump.dump(ASMLog.verbose, "write cmd", cmd, cmd.length);
      // The CRC16 comes from the outgoing command and is stored on pcI before sending, so pcI
      // holds it even if sendCommand then throws.
      int crc16 = MultiNodePartitionFormatter.getPartitionDescriptorCRC16FromCmd(cmd);
      pcI.setCRC16((short)crc16);
      cmd = spComm.sendCommand(cmd);
      CommandFormatter.printCmdOn(ASMLog.verbose, cmd);
      Dump.dump(ASMLog.verbose, "write rsp", cmd, CommandFormatter.getDataLength(cmd) + CommandFormatter.getDataOffset(cmd));
      MultiNodePartitionFormatter.getPartitionDescriptorStatusFromCmd( cmd );
          
      // Next set the ComponentID
      cmd = MultiNodePartitionFormatter.getCECIDCmd(bufferID, cecID.byteValue());
      CommandFormatter.printCmdOn(ASMLog.verbose, cmd);
      cmd = spComm.sendCommand(cmd);
      CommandFormatter.printCmdOn(ASMLog.verbose, cmd);
      boolean didSetCompID;
      // Only this status becomes the method's return value.
      didSetCompID = MultiNodePartitionFormatter.getCECIDStatusFromCmd(cmd);
      
      return didSetCompID;
   }
   /**
    * Sends only the descriptor bytes: no route table, no component ID, and no CRC16 recorded
    * anywhere.
    */
   public boolean write(byte[] pD) throws SPMultiSPCmdFailedException , SPException
   {
      byte[] cmd = MultiNodePartitionFormatter.getPartitionDescriptorCmd(bufferID, pD);
      CommandFormatter.printCmdOn(ASMLog.verbose, cmd);
      Dump.dump(ASMLog.verbose, "write cmd", cmd, cmd.length);
      cmd = spComm.sendCommand(cmd);
      CommandFormatter.printCmdOn(ASMLog.verbose, cmd);
      Dump.dump(ASMLog.verbose, "write rsp", cmd, CommandFormatter.getDataLength(cmd) + CommandFormatter.getDataOffset(cmd));
      return  MultiNodePartitionFormatter.getPartitionDescriptorStatusFromCmd( cmd );
      
   }
   /**
    * Deletes the descriptor in this provider's buffer and returns the parsed delete status.
    */
   public boolean delete() throws SPMultiSPCmdFailedException , SPException
   {
      byte[] cmd = MultiNodePartitionFormatter.getPartitionDescriptorDeleteCmd(bufferID);
      CommandFormatter.printCmdOn(ASMLog.verbose, cmd);
      Dump.dump(ASMLog.verbose, "delete cmd", cmd, cmd.length);
      cmd = spComm.sendCommand(cmd);
      CommandFormatter.printCmdOn(ASMLog.verbose, cmd);
      Dump.dump(ASMLog.verbose, "delete rsp", cmd, CommandFormatter.getDataLength(cmd) + CommandFormatter.getDataOffset(cmd));
      return MultiNodePartitionFormatter.getPartitionDescriptorDeleteStatusFromCmd( cmd );
   }
   
}
