/*
 * Implements the SOL settings interface by turning each get or set into one request and reply over
 * the session's base connection. Each method builds the request with SOLFormatter, sends it with
 * session.getBase().sendCommand and checks the reply with CommandFormatter.validate. Getters then
 * pass the reply to the matching SOLFormatter parser, while setters return the validate result as
 * their success flag. Most setters first range-check their argument and throw DataInvalidException
 * without sending anything. The whole-chassis getters ask the factory for the slot count and query
 * slots 1 through that count one at a time.
 */
package com.ibm.sysmgt.lib.protocol.dotcommand.bladecenter;

import com.ibm.sysmgt.lib.bladecenter.BladeCenterFactory;
import com.ibm.sysmgt.lib.bladecenter.SOLProviderInterface;
import com.ibm.sysmgt.lib.exception.CmdFailedException;
import com.ibm.sysmgt.lib.exception.DataInvalidException;
import com.ibm.sysmgt.lib.exception.SPException;
import com.ibm.sysmgt.lib.protocol.dotcommand.CommandFormatter;
import com.ibm.sysmgt.lib.protocol.dotcommand.DCCommSession;
import com.ibm.util.IntelByteBuffer;

public class SOLProvider implements SOLProviderInterface
{
    /**
     * Carries every command; getBase() is called afresh for each one.
     */
    protected DCCommSession session = null;
    /**
     * Used only to get the chassis slot count for the array-returning getters.
     */
    protected BladeCenterFactory factory = null;
    
    /**
     * @param _factory
     * @param _session
     */
    public SOLProvider(BladeCenterFactory _factory, DCCommSession _session)
    {
        // Neither argument is checked. The session must be non-null for every method, and the
        // factory must be non-null for the whole-chassis getters.
        factory = _factory;
        session = _session;
    }
    
    
    public boolean getGlobalEnabled() throws SPException
    {
        byte[] cmd = SOLFormatter.getGlobalEnableCmd();
        // The reply replaces the request in cmd, so everything after this line works on the reply.
        cmd = session.getBase().sendCommand(cmd);
        if(CommandFormatter.validate(cmd))
        {
            // The parser checks the command code and validates again before reading the payload.
            return SOLFormatter.getGlobalEnableFromCmd(cmd);
        }
        // Reached only when validate returns false; the same holds in every getter below.
        throw new CmdFailedException("SOLProvider:getGlobalEnabled()   Should be unreachable!!  Bad things happened!");    
        
    }
    

    public boolean setGlobalEnabled(boolean enabled) throws SPException
    {
        byte[] cmd = SOLFormatter.getGlobalEnableCmd(enabled);
        cmd = session.getBase().sendCommand(cmd);
        // The setting is not read back, so success means only that the reply validated.
        return CommandFormatter.validate(cmd);
    }


    public int getAccumulateTimeOut() throws SPException
    {
        byte[] cmd = SOLFormatter.getAccumulateTimeOutCmd();
        cmd = session.getBase().sendCommand(cmd);
        if(CommandFormatter.validate(cmd))
        {
            return SOLFormatter.getAccumulateTimeOutFromCmd(cmd);
        }
        throw new CmdFailedException("SOLProvider:getAccumulateTimeOut()   Should be unreachable!!  Bad things happened!");    
        
    }

   
    public int getSendThreshold() throws SPException
    {
        byte[] cmd = SOLFormatter.getSendThresholdCmd();
        cmd = session.getBase().sendCommand(cmd);
        if(CommandFormatter.validate(cmd))
        {
            return SOLFormatter.getSendThresholdFromCmd(cmd);
        }
        throw new CmdFailedException("SOLProvider:getSendThreshold()   Should be unreachable!!  Bad things happened!");    
        
    }


    public int getVLANID() throws SPException
    {
        byte[] cmd = SOLFormatter.getVLANIDCmd();
        cmd = session.getBase().sendCommand(cmd);
        if(CommandFormatter.validate(cmd))
        {
            return SOLFormatter.getVLANIDFromCmd(cmd);
        }
        throw new CmdFailedException("SOLProvider:getVLANID()   Should be unreachable!!  Bad things happened!");    
        
    }


    public int getRetryCount() throws SPException
    {
        byte[] cmd = SOLFormatter.getRetryCountCmd();
        cmd = session.getBase().sendCommand(cmd);
        if(CommandFormatter.validate(cmd))
        {
            return SOLFormatter.getRetryCountFromCmd(cmd);
        }
        throw new CmdFailedException("SOLProvider:getRetryCount()   Should be unreachable!!  Bad things happened!");    
        
    }
    

    public boolean setAccumulateTimeOut(int timeOut) throws SPException
    {
        // Accepts multiples of 5 from 5 to 1275. For example, 5 and 1275 pass, while 0, 12 and
        // 1280 are rejected before anything is sent.
        if((timeOut < 5) || (timeOut > 1275) || ((timeOut%5) != 0))
        {
            throw new DataInvalidException("Valid data is from 5 to 255 in increments of 5");            
        }
        byte[] cmd = SOLFormatter.getAccumulateTimeOutCmd(timeOut);
        cmd = session.getBase().sendCommand(cmd);
        return CommandFormatter.validate(cmd);
    }


    public int getRetryInterval() throws SPException
    {
        byte[] cmd = SOLFormatter.getRetryIntervalCmd();
        cmd = session.getBase().sendCommand(cmd);
        if(CommandFormatter.validate(cmd))
        {
            return SOLFormatter.getRetryIntervalFromCmd(cmd);
        }
        throw new CmdFailedException("SOLProvider:getRetryInterval()   Should be unreachable!!  Bad things happened!");    
        
    }


    public boolean setSendThreshold(int sendThresh) throws SPException
    {
        // Accepts 1 to 251 inclusive. The cast then sends 200 as the byte Java shows as -56, and
        // the formatter's ReadUCHAR parse reads it back as 200.
        if ((sendThresh < 1 ) || (sendThresh > 251))
        {
            throw new DataInvalidException("Valid data is from 1 to 251");
        }
        byte[] cmd = SOLFormatter.getSendThresholdCmd((byte)sendThresh);
        cmd = session.getBase().sendCommand(cmd);
        return CommandFormatter.validate(cmd);
    }


    public boolean[] getBladeEnabled() throws SPException
    {
        // Passes false to the factory, as all three whole-chassis getters do.
        int numSlots = factory.getMaxNumBladesInChassis(false);
        
        // A zero or negative count is a failure here rather than an empty array.
        if (numSlots <= 0)
        {
        	throw new CmdFailedException("Unable to initialize the number of blade slots in chassis.");
        }
        
        boolean [] enableList = new boolean[numSlots];
        for (int i=0;i<numSlots;i++)
        {
            // Slots are numbered from 1, so index i holds slot i+1. Each slot is its own round
            // trip, and any exception aborts the whole list.
            enableList[i] = getBladeEnabled(i+1);    
        }
        
        return enableList;
    }
    
    public boolean setRetryCount(int retryCount) throws SPException
    {
        // Accepts 0 to 7; 0 is allowed, unlike the send threshold's lower bound of 1.
        if ((retryCount < 0 ) || (retryCount > 7))
        {
            throw new DataInvalidException("Valid data is from 0 to 7");
        }
        byte[] cmd = SOLFormatter.getRetryCountCmd((byte)retryCount);
        cmd = session.getBase().sendCommand(cmd);
        return CommandFormatter.validate(cmd);
    }


    /**
     * @param slotNum
     * @param enabled
     */
    
    public boolean setBladeEnabled(int slotNum, boolean enabled) throws SPException
    {
        // slotNum is not range-checked here; the formatter keeps only its low eight bits.
        byte[] cmd = SOLFormatter.getBladeEnableCmd(slotNum, enabled);
        cmd = session.getBase().sendCommand(cmd);
        return CommandFormatter.validate(cmd);
    }


    public boolean setRetryInterval(int retryInterval) throws SPException
    {
        // Accepts multiples of 10 from 0 to 2550. For example, 0, 30 and 2550 pass, while 35 and
        // 2560 are rejected.
        if ((retryInterval < 0 ) || (retryInterval > 2550) || ((retryInterval%10) != 0))
        {
            throw new DataInvalidException("Valid data is from 0 to 250 in increments of 10");
        }
        byte[] cmd = SOLFormatter.getRetryIntervalCmd(retryInterval);
        cmd = session.getBase().sendCommand(cmd);
        return CommandFormatter.validate(cmd);
    }


    /**
     * @param slotNum
     */
    
    public boolean getBladeEnabled(int slotNum) throws SPException
    {
        // Sends the slot-only form of the blade enable command and takes the flag from the reply.
        byte[] cmd = SOLFormatter.getBladeEnableCmd(slotNum);
        cmd = session.getBase().sendCommand(cmd);
        if(CommandFormatter.validate(cmd))
        {
            return SOLFormatter.getBladeEnableFromCmd(cmd);
        }
        throw new CmdFailedException("SOLProvider:getBladeSOLEnabled()   Should be unreachable!!  Bad things happened!");    
    }


    public byte[][] getBladeIPAddress() throws SPException
    {
        int numSlots = factory.getMaxNumBladesInChassis(false);
        
        if (numSlots <= 0)
        {
        	throw new CmdFailedException("Unable to initialize the number of blade slots in chassis.");
        }
    
        // Rows start unallocated; each becomes the four-byte array returned for that slot.
        byte[][] ipList = new byte[numSlots][];
        for (int i=0;i<numSlots;i++)
        {
            ipList[i] = getBladeIPAddress(i+1);    
        }
    
        return ipList;
    
    }

    /**
     * @param slotNum
     */
    
    public byte[] getBladeIPAddress(int slotNum) throws SPException
    {
        byte[] cmd = SOLFormatter.getBladeIPCmd(slotNum);
        cmd = session.getBase().sendCommand(cmd);
        if(CommandFormatter.validate(cmd))
        {
            return SOLFormatter.getBladeIPFromCmd(cmd);
        }
        throw new CmdFailedException("SOLProvider:getBladeIPAddress()   Should be unreachable!!  Bad things happened!");    
    }


    public int[] getBladeSessionStatus() throws SPException
    {
        int numSlots = factory.getMaxNumBladesInChassis(false);
        
        if (numSlots <= 0)
        {
        	throw new CmdFailedException("Unable to initialize the number of blade slots in chassis.");
        }
	
        int[] statusList = new int[numSlots];
        for (int i=0;i<numSlots;i++)
        {
            // As in the other loops, index i holds the status of slot i+1.
            statusList[i] = getBladeSessionStatus(i+1);    
        }
	
        return statusList;
    
    }
    


    public byte[] getBladeIPAddressRange() throws SPException
    {
        // A chassis-wide setting, so unlike the per-blade address no slot is sent.
        byte[] cmd = SOLFormatter.getBladeIPRangeCmd();
        cmd = session.getBase().sendCommand(cmd);
        if(CommandFormatter.validate(cmd))
        {
            return SOLFormatter.getBladeIPRangeFromCmd(cmd);
        }
        throw new CmdFailedException("SOLProvider:getBladeIPAddressRange()   Should be unreachable!!  Bad things happened!");    
    }


    /**
     * @param slotNum
     */
    
    public int getBladeSessionStatus(int slotNum) throws SPException
    {
        byte[] cmd = SOLFormatter.getBladeSessionStatusCmd(slotNum);
        cmd = session.getBase().sendCommand(cmd);
        if(CommandFormatter.validate(cmd))
        {
            // The status byte is widened to int with its sign, so values 0 to 2 compare directly
            // with the SOL_SESSION_STATUS constants.
            return SOLFormatter.getBladeSessionStatusFromCmd(cmd);
        }
        throw new CmdFailedException("SOLProvider:getBladeSessionStatus()   Should be unreachable!!  Bad things happened!");    
    }



    public boolean setBladeIPAddressRange(byte[] IPAddr) throws SPException
    {
        // The array must be exactly four bytes; null or any other length is rejected before the
        // octet check reads index 3.
        if((IPAddr == null)||(IPAddr.length != 4))
        {
            throw new DataInvalidException("Invalid IP address byte array");    
        }
          
        // the last octet is the start of the blade address range
        if ((IntelByteBuffer.ReadUCHAR(IPAddr, 3) < 1) || (IntelByteBuffer.ReadUCHAR(IPAddr, 3) > 241))
        {
            throw new DataInvalidException("Valid data is from 0 to 250 in increments of 10");
        }
        // Reached only when the last octet, read unsigned, is 1 to 241. An octet of 0 or 242
        // throws, and a byte of -1 reads as 255 and also throws.
        byte[] cmd = SOLFormatter.getBladeIPRangeCmd(IPAddr);
        cmd = session.getBase().sendCommand(cmd);
        // As with the other setters, the result is only whether the reply validated.
        return CommandFormatter.validate(cmd);
    }
    

    
}
