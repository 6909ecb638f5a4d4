package com.ibm.sysmgt.lib.comm.hawk;

import com.ibm.sysmgt.lib.comm.SPCmdBase;
import com.ibm.sysmgt.lib.comm.dotcommand.DeviceTableEntry;
import com.ibm.sysmgt.lib.exception.CommFailedException;
import com.ibm.sysmgt.lib.exception.DestinationInvalidException;
import com.ibm.sysmgt.lib.exception.SPCommException;
import com.ibm.sysmgt.lib.exception.SPException;
import com.ibm.sysmgt.lib.protocol.dotcommand.CommandFormatter;
import com.ibm.sysmgt.lib.protocol.dotcommand.Commands;
import com.ibm.sysmgt.lib.protocol.dotcommand.DCCommSession;
import com.ibm.sysmgt.lib.protocol.hawk.common.HawkCmd;
import com.ibm.sysmgt.lib.protocol.hawk.common.request.AlertInformationAcknowledgement;
import com.ibm.util.debug.ASMLog;

import java.io.UnsupportedEncodingException;

/**
 * This is the implementation of HawkCmdBase that is used
 * to communicate with Hawk over RS485.
 */
public class HawkRS485Base extends AbstractHawkBase
{
    public static final byte SEND_BY_UNKNOWN = 0;
    public static final byte SEND_BY_UUID = 1;
    public static final byte SEND_BY_BOXSN = 2;
    public static final byte SEND_BY_SLOT = 3;
    
    protected DCCommSession parentSession;
    protected SPCmdBase parentBase;
    protected DeviceTableEntry targetEntry = null;
    protected byte sendMethod = SEND_BY_UNKNOWN;
    protected byte[] dataPrefix = null;

    /**
     * Constructor for HawkRS485Base.  Note that the guts of the constructor
     * is contained in prepSendCommand.
     */
    public HawkRS485Base(DCCommSession _parentSession, DeviceTableEntry _targetEntry, byte _sendMethod)
    {
        parentSession = _parentSession;
        targetEntry = _targetEntry;
        sendMethod = _sendMethod;
        parentBase = parentSession.getBase();
        prepSendCommand();
    }


    /**
     * Prepare to send the user's commands to this host.  Detect if the desired
     * sendMethod is available, or detect another one that works, and store that
     * identifying data in a pre-formatted byte array.  (dataPrefix)
     */
    protected void prepSendCommand()
    {
        //first, check to see if we know how this command is going to be sent
        if(SEND_BY_UNKNOWN == sendMethod)
        {
            //We don't know how to send the command 
            //See if Slot is valid
            int slot = targetEntry.getSlotNumber();
            if(-1 != slot)
            {
                sendMethod = SEND_BY_SLOT;
            }
            else
            {
                //Slot isn't valid, see if UUID is valid
                String uuid = targetEntry.getUUID();
                if(null != uuid)
                {
                    sendMethod = SEND_BY_UUID;
                }
            }
        }
        
        if(SEND_BY_SLOT == sendMethod)
        {
            //Create the prefix
            int slot = targetEntry.getSlotNumber();
            dataPrefix = new byte[3];
            // The slot is written as two ASCII digits and a zero, for example slot 7 gives '0' '7'
            // 0; this holds only for slots 0 to 99.
            dataPrefix[0] = (byte)Character.forDigit((slot / 10), 10); 
            dataPrefix[1] = (byte)Character.forDigit((slot % 10), 10);
            dataPrefix[2] = 0x00;
        }
        else if(SEND_BY_UUID == sendMethod)
        {
            //Create the prefix
            String uuid = targetEntry.getUUID();
            dataPrefix = new byte[33];
            try
            {
                // Takes exactly the first 32 ASCII bytes of the UUID; a shorter UUID throws here.
                System.arraycopy(uuid.getBytes("ASCII"), 0, dataPrefix, 0, 32);
                dataPrefix[32] = 0x00;
            }
            catch(java.io.UnsupportedEncodingException uex)
            {
                sendMethod = SEND_BY_UNKNOWN;
            }
        }
        
        if(SEND_BY_SLOT != sendMethod && SEND_BY_UUID != sendMethod)
        {
            //Fall back to BoxID and BoxSN
            //See if BoxID and BoxSN are valid
            String serialNumber = targetEntry.getSerialNumber();
            int boxID = targetEntry.getBoxID();
            if(null != serialNumber && -1 != boxID)
            {
                sendMethod = SEND_BY_BOXSN;
                //Create the prefix
                byte[] serialBytes = null;
                try
                {
                    serialBytes = serialNumber.getBytes("ASCII");
                }
                catch(java.io.UnsupportedEncodingException uex)
                {
                    sendMethod = SEND_BY_UNKNOWN;
                    return;
                }
                
                //Copy the serial number into the prefix
                int snLength = serialBytes.length;
                // Layout is the serial bytes, 0, two box ID digits and a final 0, for example "AB"
                // with box ID 12 gives A B 0 '1' '2' 0.
                dataPrefix = new byte[snLength + 4];
                System.arraycopy(serialBytes, 0, dataPrefix, 0, snLength);
                
                //Copy the BoxID and number separator
                dataPrefix[snLength] = 0x00;
                dataPrefix[snLength + 1] = (byte)Character.forDigit((boxID / 10), 10);
                dataPrefix[snLength + 2] = (byte)Character.forDigit((boxID % 10), 10);
                
                //Terminate the string
                dataPrefix[snLength + 3] = 0x00;
            }
            else
            {
                //Not valid, so just initialize dataPrefix to a zero length 
                //array.
                dataPrefix = new byte[0];
            }
        }
    }

    /**
     * Returns the maximum amount of data that can
     * be sent with a command or by a response to a command.
     * @return the maximum number of bytes that can be sent in the data
     * portion of a command or in a command's response.
     */
    public int bufferSize()
    {
       // The usable size is the smaller of Hawk's limit and the parent link's limit.
       int hawkBufferSize = super.bufferSize();
       int parentBufferSize = parentBase.bufferSize();
       if (hawkBufferSize > parentBufferSize)
          return parentBufferSize;
       else return hawkBufferSize;
    }

    /**
     * Wraps the Hawk command in an RS485 pass-through command, sends it
     * through the parent base and returns the Hawk part of the response.
     */
    public byte[] sendCommand( HawkCmd cmd ) throws SPCommException
    {
        //Create the HAWKPTA command
        byte[] formattedBytes = cmd.getFormattedCommandBytes();
        String logPrefix = "LIB - COMM.HAWK -- HawkRS485Base.sendCommand()";
        
        byte[] data = null;
        byte[] rs485Cmd = null;
        
        //Make the data array
        data = new byte[dataPrefix.length + formattedBytes.length + 1];
        System.arraycopy(dataPrefix, 0, data, 0, dataPrefix.length);
        System.arraycopy(formattedBytes, 0, data, dataPrefix.length, formattedBytes.length);
        
        //Fix up the linked-list pointers and length, start at byte 1 because we are skipping
        //the first byte in formattedBytes which is already accounted for in the length
        byte sum = 0;
        // The checksum is the two's complement of the byte sum, so the sum over the checksummed
        // bytes plus the checksum wraps to 0; for example bytes 3 and 5 give -8.
        for(int i = 1; i < formattedBytes.length; i++)
        {
            sum += formattedBytes[i];
        }
        // The length byte is raised by one to count the added checksum byte.
        data[dataPrefix.length] += (byte)(1);
        data[dataPrefix.length + 1 + formattedBytes[0]] = (byte)(0 - sum);
        
        //Put the HAWKPTA command in a HAWKPT command
        switch(sendMethod)
        {
            case SEND_BY_UUID:
                rs485Cmd = CommandFormatter.format(true, Commands.SPC_RS485_BY_UUID_CMD, data);
                break;
            case SEND_BY_BOXSN:
                rs485Cmd = CommandFormatter.format(true, Commands.SPC_RS485_BY_BOXSN_CMD, data);
                break;
            case SEND_BY_SLOT:
                rs485Cmd = CommandFormatter.format(true, Commands.SPC_RS485_BY_SLOT_CMD, data);
                break;
            case SEND_BY_UNKNOWN:
            default:
                //Need to throw an exception here 
                throw new DestinationInvalidException("Data necessary for this RS485 connection was not found in the DeviceTable");
        }
        
        if(DEBUG_DUMP_DATA)
        {
            ASMLog.verbose.print(logPrefix + " about to send:\n\t");
            CommandFormatter.printCmdOn(ASMLog.verbose, rs485Cmd);
            ASMLog.verbose.print("\tdata =");
            for(int i = 0; i < data.length; i++)
            {
                ASMLog.verbose.print(" " + data[i]);
            }
            ASMLog.verbose.println();
        }
        
        byte[] dcresult = null;
        byte[] resultData = null;
        
        byte[] hawkResult = null;

        // Holds the parent base for the whole exchange so another pass-through cannot interleave
        // between send and reply.
        synchronized(parentBase)
        {
            //Send the command
            dcresult = parentBase.sendCommand(rs485Cmd);
            resultData = CommandFormatter.getData(dcresult);

            if(DEBUG_DUMP_DATA)
            {
                ASMLog.verbose.print(logPrefix + " got back:\n\t");
                CommandFormatter.printCmdOn(ASMLog.verbose, dcresult);
                ASMLog.verbose.print("\tdata =");
                for(int i = 0; i < resultData.length; i++)
                {
                    ASMLog.verbose.print(" " + resultData[i]);
                }
                ASMLog.verbose.println();
            }
            
            try
            {
                CommandFormatter.validate(dcresult);
            }
            catch(SPException spx)
            {
                ASMLog.error.println(logPrefix + " Gateway did not successfully communicate with Hawk");
                throw new CommFailedException(spx.toString());
            }

            //Decompose the result to a byte array understood by Hawk
            int hawkResultSize = resultData.length - dataPrefix.length - 1;
            if(hawkResultSize <= 0)
            {
                throw new CommFailedException("No hawk response data in pass-through response");
            }
            
            hawkResult = new byte[hawkResultSize];
            System.arraycopy(resultData, dataPrefix.length, hawkResult, 0, hawkResultSize);
            
            //The linked list pointer is incorrect, fix it
            hawkResult[0]--;
            
            switch(cmd.getResponseType())
            {
                case 4:
                case 5:
                case 6:
                {
                    // Alert-type replies are acknowledged at once by sending a further command
                    // while the parent lock is still held; the lock is reentrant.
                    sendAcknowledgment( hawkResult[1] );
                    break;
                }
                default:
                {
                    ASMLog.info.println(logPrefix + " not sending Ack!.");
                    break;
                }
            }

            //Return the decomposed, valid Hawk result
            return hawkResult;
        }
    }

    /**
     * Send back an acknowledgment for the specified alert id when an alert is 
     * received
     * @param alertid the alert id the acknowledgment is for.
     */
    protected void sendAcknowledgment(byte alertid)
    {
        try {
            AlertInformationAcknowledgement ack =
                                                  new AlertInformationAcknowledgement(
                alertid);
            sendCommand(ack);
        } catch(SPCommException spce)
        {
            ASMLog.error.println("sendAcknowledgment caught SPCommException: " +
                                 spce);
        }
    }

    public int[] getConnectionStack()
    {
        int[] underlying = parentBase.getConnectionStack();
        
        //This is the RS485Gateway and the only prop is that it is gateway'ed
        int prop = 1024;
        
        int[] stack = new int[underlying.length + 1];
        stack[0] = prop;
        
        for( int i = 0; i < underlying.length; i++ ) {
            stack[i+1] = underlying[ i ];
        }
        return stack;
    }
}
