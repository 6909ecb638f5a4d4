/*
 * Sends configuration commands for a switch module (SM) over the session's base protocol: reading
 * and setting its IP configuration method, reading the current or pending IP address, subnet mask
 * and gateway, setting the pending values, and enabling the pending configuration. Single-value
 * requests are formatted with CommandFormatter, sent, and checked with CommandFormatter.validate.
 * The three-part IP configuration goes out as one batch of three commands, with a parallel
 * exception array. The slot constants keep each part (IP, subnet mask, gateway) at the same
 * position in both arrays. Static builders create the command bytes, so the instance methods only
 * send and interpret.
 */
package com.ibm.sysmgt.lib.protocol.dotcommand.bladecenter;

import com.ibm.sysmgt.lib.bladecenter.SMNetworkConfigurationInterface;
import com.ibm.sysmgt.lib.exception.CmdFailedException;
import com.ibm.sysmgt.lib.exception.DataInvalidException;
import com.ibm.sysmgt.lib.exception.SPCommException;
import com.ibm.sysmgt.lib.exception.SPException;
import com.ibm.sysmgt.lib.libconfig.network.IPConfig;
import com.ibm.sysmgt.lib.protocol.dotcommand.CommandFormatter;
import com.ibm.sysmgt.lib.protocol.dotcommand.Commands;
import com.ibm.sysmgt.lib.protocol.dotcommand.DCCommSession;
import com.ibm.util.debug.ASMLog;

/**
 * <b>Functional specifications:</b>
 * <br>   Provides a mechanism to set the Network IP-Configuration of the SM.
 * 
 * <b>Design Overview Description:</b>
 * <p>   This class provides a collection of static methods and one paramterized
 * contructor.  The paramterized contructor is needed to subsequently persist all
 * commands passed to an instance of the base protcol.</p>
 * 
 */
public class SMNetworkConfiguration 
	implements SMNetworkConfigurationInterface
{
	/**
	 * Number of commands in an IP-configuration batch; sizes both the command array and the
	 * matching exception array.
	 */
	protected static final int IPCONFIG_PARM_COUNT = 3;
    /**
     * Fixed positions of the IP, subnet mask and gateway commands inside a batch; request builders
     * and reply parsing must use the same slots.
     */
    protected static final int IPCONFIG_CMD_INDEX_IP = 0;
    protected static final int IPCONFIG_CMD_INDEX_SUBNET_MASK = 1;
    protected static final int IPCONFIG_CMD_INDEX_GATEWAY = 2;
    
    /** Base connection to the MM */
    public DCCommSession session = null;
    
    /**
     * Holds the session only; every method reaches the transport through session.getBase() on each
     * call.
     */
    public SMNetworkConfiguration(DCCommSession _session)
    {
        this.session = _session;             
    }

    /** {@inheritDoc} */
    public int getCurrentIPConfigMethod(int index)
        throws SPException
    {
        byte[] cmd = null;        
        
        // A query carries only the slot index as data; the false flag marks it as a read, while
        // the set variants pass true.
        cmd = CommandFormatter.format(false,
                Commands.SM_CONFIG_NETW_CURRENT_METHOD,
				new byte[]{(byte)index});
        
        cmd = this.session.getBase().sendCommand(cmd);
        
        // A reply that fails validation is not returned as a value; it is logged and turned into
        // CmdFailedException.
        if(CommandFormatter.validate(cmd) == true)
        {
            // The method code is the first byte of the reply's data portion.
            return CommandFormatter.getData(cmd)[0];
        }
        else
        {
            CmdFailedException cfe = new CmdFailedException("Unreachable Statement reached.");
            cfe.printStackTrace(ASMLog.error); 
            throw cfe;
        }
    }


    /** {@inheritDoc} */
    public int getPendingIPConfigMethod(int index)
        throws SPException
    {
        byte[] cmd = null;
        
        // Same query shape as the current-method read, but against the pending method command.
        cmd = CommandFormatter.format(false,
                Commands.SM_CONFIG_NETW_PENDING_METHOD,
                new byte[]{(byte)index});
        
        cmd = this.session.getBase().sendCommand(cmd);
 
        if(CommandFormatter.validate(cmd) == true)
        {
            return CommandFormatter.getData(cmd)[0];
        }
        else
        {
            CmdFailedException cfe = new CmdFailedException("Unreachable Statement reached.");
            cfe.printStackTrace(ASMLog.error); 
            throw cfe;
        }        
    }
    

    /** {@inheritDoc} */
    public boolean setPendingIPConfigMethod(int index, int method)
    	throws SPException
    {
    	//Validate user parm.
    	validateIPMethodParm(method);
    	
    	// Data is the slot index followed by the method byte, e.g. index 2 and method 3 give {2,
    	// 3}; validation above rejects anything but 1, 2 or 3 before anything is sent.
    	byte[] cmd = new byte[2];
    	cmd[0] = (byte)index;
    	cmd[1] = (byte)method; 
    	cmd = CommandFormatter.format(true, Commands.SM_CONFIG_NETW_PENDING_METHOD, cmd);
    	cmd = this.session.getBase().sendCommand(cmd); 
    	
    	return CommandFormatter.validate(cmd);
    }
    
    /** {@inheritDoc} */
    public IPConfig getCurrentIPConfiguration(int index)
		throws SPException
	{
    	// Three formatted queries, one per slot constant, sent together below.
    	byte[] cmd[] = null;
    	
    	cmd = getCurrentIPConfigCmd(index);
    	int i = 0;
		// Filled by the batch send; a non-null entry at position i means command i failed.
		SPCommException[] exc = new SPCommException[IPCONFIG_PARM_COUNT];
    	this.session.getBase().sendCommand(cmd, exc);
    	IPConfig config = new IPConfig();
    	
    	// Failures are checked in slot order, so when several commands fail, the IP failure is the
    	// one rethrown.
    	for (i = 0; i < IPCONFIG_PARM_COUNT; i++)
    	{
    		if (exc[i] != null)
            {
                ASMLog.info.println("SMNetworkConfiguration.getPendingIPConfiguration() Failed Command: " + i);
                throw exc[i];
            }
    	}
    	
        // After the batch send the same cmd entries are parsed as replies; a reply that fails
        // validation leaves that field of the returned IPConfig unset rather than failing the
        // call.
        try
        {
            if (CommandFormatter.validate(cmd[IPCONFIG_CMD_INDEX_IP]))
                config.setHostIPAddress(CommandFormatter.getData(cmd[IPCONFIG_CMD_INDEX_IP]));
            if (CommandFormatter.validate(cmd[IPCONFIG_CMD_INDEX_SUBNET_MASK]))
                config.setNetMask(CommandFormatter.getData(cmd[IPCONFIG_CMD_INDEX_SUBNET_MASK]));
            if (CommandFormatter.validate(cmd[IPCONFIG_CMD_INDEX_GATEWAY]))
                config.setGatewayIPAddress(CommandFormatter.getData(cmd[IPCONFIG_CMD_INDEX_GATEWAY]));
            
            return config;
        }
        catch (SPException spe)
        {
            // Errors from validating or copying the reply data are logged verbosely and passed to
            // the caller unchanged.
            spe.printStackTrace(ASMLog.verbose);
            throw spe;
        }                 
    }    
    
    /** {@inheritDoc} */
    public IPConfig getPendingIPConfiguration(int index)
    	throws SPException
    {
    	byte[] cmd[] = null;
    	cmd = getPendingIPConfigCmd(index);

		// Same batch pattern as the current-configuration read, using the pending query commands.
		SPCommException[] exc = new SPCommException[IPCONFIG_PARM_COUNT];
    	this.session.getBase().sendCommand(cmd, exc);
    	IPConfig config = new IPConfig();
    	int i = 0;

    	for (i = 0; i < IPCONFIG_PARM_COUNT; i++)
    	{
    		if (exc[i] != null)
            {
                ASMLog.info.println("SMNetworkConfiguration.getPendingIPConfiguration() Failed Command: " + i);
                throw exc[i];
            }
    	}
    	
    	// As with the current configuration, any part whose reply does not validate is simply left
    	// unset.
    	if (CommandFormatter.validate(cmd[IPCONFIG_CMD_INDEX_IP]))
    		config.setHostIPAddress(CommandFormatter.getData(cmd[IPCONFIG_CMD_INDEX_IP]));
    	if (CommandFormatter.validate(cmd[IPCONFIG_CMD_INDEX_SUBNET_MASK]))
    		config.setNetMask(CommandFormatter.getData(cmd[IPCONFIG_CMD_INDEX_SUBNET_MASK]));
    	if (CommandFormatter.validate(cmd[IPCONFIG_CMD_INDEX_GATEWAY]))
    		config.setGatewayIPAddress(CommandFormatter.getData(cmd[IPCONFIG_CMD_INDEX_GATEWAY]));
    	
    	return config;
    }

    
    /** {@inheritDoc} */
    public boolean setPendingIPConfiguration(int index, IPConfig config) 
    	throws SPException
    {
		// All three commands are built before any is sent; a builder rejects an address that is
		// not 4 bytes long with DataInvalidException, so a bad length in any part means nothing
		// reaches the module.
		byte[][] cmd = new byte[IPCONFIG_PARM_COUNT][];
    	cmd[IPCONFIG_CMD_INDEX_IP] = getPendingIPCmd(index, config.getHostIPAddress());
    	cmd[IPCONFIG_CMD_INDEX_SUBNET_MASK] = getPendingSubnetMaskCmd(index, config.getNetMask());
    	cmd[IPCONFIG_CMD_INDEX_GATEWAY] = getPendingGatewayCmd(index, config.getGatewayIPAddress());
    	
    	SPCommException[] exc = new SPCommException[IPCONFIG_PARM_COUNT];
    	this.session.getBase().sendCommand(cmd, exc);
    	
        // The method either throws the first failure in slot order or returns true; it never
        // returns false.
        for (int i = 0; i < IPCONFIG_PARM_COUNT; i++)
        {
            if (exc[i] != null)
            {
                ASMLog.info.println("SMNetworkConfiguration.setPendingIPConfiguration() Failed Command: " + i);
                throw exc[i];
            }
        }
        
        //No exceptions thrown, commands succeeded.
        return true;
    } 

    
    /** {@inheritDoc} */
    public boolean setPendingIPAddress(int index, byte[] addr) 
    	throws SPException
    {
    	byte[] cmd = getPendingIPCmd(index, addr);    	
    	cmd = this.session.getBase().sendCommand(cmd);
    	
    	return CommandFormatter.validate(cmd);
    }
    
    
    /** {@inheritDoc} */
    public boolean setPendingGateway(int index, byte[] addr) 
    	throws SPException
    {
    	byte[] cmd = getPendingGatewayCmd(index, addr);
    	cmd = this.session.getBase().sendCommand(cmd);
    	
    	return CommandFormatter.validate(cmd);
    }
    
    
    /** {@inheritDoc} */
    public boolean setPendingSubnetMask(int index, byte[] mask) 
    	throws SPException
    {
    	byte[] cmd = getPendingSubnetMaskCmd(index, mask);
    	cmd = this.session.getBase().sendCommand(cmd);
    	
    	return CommandFormatter.validate(cmd);
    }
        
    /** {@inheritDoc} */
    public boolean setPendingIPConfigEnabled(int index, boolean bEnabled)
    	throws SPException
    {
    	boolean bRetVal = false;

    	// Uses the BladeCenter formatter, which takes the slot index and the enable flag directly
    	// instead of a prebuilt data array.
    	byte[] cmd = BladeCenterCommandFormatter.format(Commands.SM_CONFIG_NETW_PENDING_APPLY,
    													index,
                                                        bEnabled);
        cmd = this.session.getBase().sendCommand(cmd);
        bRetVal = CommandFormatter.validate(cmd);
        
        return bRetVal;
    }
    
    /**
     * Throws an exception if the value passed is not a valid IP
     * configuration method.
     * 
     * @param value The value to check.
     * 
     * @throws DataInvalidException if the value is outside the normal
     *                              range.
     */
    protected void validateIPMethodParm(int value)
		throws DataInvalidException
    {
		// Only the method codes 1, 2 and 3 are accepted; every other value, including 0 and
		// negatives, is rejected.
		switch (value)
		{
			case 1:
        	case 2:
        	case 3:
        	{
        		return;
        	}
        	default:
        	{
        		throw new DataInvalidException(value + " is not a valid IP_METHOD_XX value. ");
        	}
    	}    	
    }
       
	/**
	 * Builds a set command for the pending IP address; the data is produced by getInetData after
	 * the 4-byte length check.
	 */
	protected static byte[] getPendingIPCmd(int index, byte[] addr)
		throws DataInvalidException
	{
		// The check runs before getInetData, which copies exactly four address bytes and would
		// otherwise read past a shorter array or drop the extra bytes of a longer one.
		if (addr.length != 4)
        {
            throw new DataInvalidException("Address is not the correct length");
        }
        return CommandFormatter.format
        				(   true, 
                            Commands.SM_CONFIG_NETW_PENDING_IP,
				    	    getInetData(index, addr));		
	}
	   
	protected static byte[] getPendingSubnetMaskCmd(int index, byte[] addr)
		throws DataInvalidException
	{
		if (addr.length != 4)
        {
            throw new DataInvalidException("Address is not the correct length");
        }
        return CommandFormatter.format
        				(   true, 
                            Commands.SM_CONFIG_NETW_PENDING_SUBNETMASK,
				    	    getInetData(index, addr));
	}
	
	protected static byte[] getPendingGatewayCmd(int index, byte[] addr)
		throws DataInvalidException
	{
		if (addr.length != 4)
        {
            throw new DataInvalidException("Address is not the correct length");
        }
        return CommandFormatter.format
	    	    				(   true, 
                                    Commands.SM_CONFIG_NETW_PENDING_GATEWAY,
				    				getInetData(index, addr));
	}	
	
	/**
	 * Builds the pending-value queries in slot order IP, subnet mask, gateway, which matches the
	 * constants 0, 1 and 2.
	 */
	protected static byte[][] getPendingIPConfigCmd(int index)
	{
		byte[][] cmd = new byte[IPCONFIG_PARM_COUNT][];
		int i = 0;
		
    	cmd[i++] = CommandFormatter.format(false, Commands.SM_CONFIG_NETW_PENDING_IP,
				    new byte[]{(byte)index});
    	cmd[i++] = CommandFormatter.format(false, Commands.SM_CONFIG_NETW_PENDING_SUBNETMASK,
				    new byte[]{(byte)index});
    	cmd[i++] = CommandFormatter.format(false, Commands.SM_CONFIG_NETW_PENDING_GATEWAY,
				    new byte[]{(byte)index});
    	
        return cmd;
	}   
	   
	/**
	 * Builds the current-value queries, placed by the slot constants so replies line up with the
	 * exception array.
	 */
	protected static byte[][] getCurrentIPConfigCmd(int index)
	{
		byte[][] cmd = new byte[IPCONFIG_PARM_COUNT][];    	
    	
    	cmd[IPCONFIG_CMD_INDEX_IP] = CommandFormatter.format(false,
    											   Commands.SM_CONFIG_NETW_CURRENT_IP,
    											   new byte[]{(byte)index});
    	cmd[IPCONFIG_CMD_INDEX_SUBNET_MASK] = CommandFormatter.format(false,
    												  Commands.SM_CONFIG_NETW_CURRENT_SUBNETMASK,
    												  new byte[]{(byte)index});
    	cmd[IPCONFIG_CMD_INDEX_GATEWAY] = CommandFormatter.format(false,
    											      Commands.SM_CONFIG_NETW_CURRENT_GATEWAY,
    											      new byte[]{(byte)index});
    	
    	return cmd;
	}
	
	
	/**
	 * Builds the command data: the index followed by the four address bytes.
	 */
	protected static byte[] getInetData(int index, byte[] addr)
	{
		// Five bytes: slot index first, then the four address bytes in their original order.
		byte[] data = new byte[5];
    	int i = 4;
    	
    	// Java evaluates the left index before the right side, so each step stores addr[i-1] into
    	// data[i]; e.g. index 2 and addr {10,0,0,5} give {2,10,0,0,5}.
    	data[i--] = addr[i];
    	data[i--] = addr[i];
    	data[i--] = addr[i];
    	data[i--] = addr[i];
    	// After four decrements i is 0, so the index takes the first data byte.
    	data[i] = (byte)index;

    	return data;
	}
}
