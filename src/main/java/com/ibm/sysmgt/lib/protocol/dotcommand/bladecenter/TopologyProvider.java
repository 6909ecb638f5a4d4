package com.ibm.sysmgt.lib.protocol.dotcommand.bladecenter;

import com.ibm.sysmgt.lib.bladecenter.TopologyProviderInterface;
import com.ibm.sysmgt.lib.exception.CmdFailedException;
import com.ibm.sysmgt.lib.exception.SPException;
import com.ibm.sysmgt.lib.protocol.dotcommand.CommandFormatter;
import com.ibm.sysmgt.lib.protocol.dotcommand.Commands;
import com.ibm.sysmgt.lib.protocol.dotcommand.DCCommSession;
import com.ibm.util.IntelByteBuffer;
import com.ibm.util.debug.ASMLog;

/**
 * Provides topology information 
 * 
 */
public class TopologyProvider implements TopologyProviderInterface
{
	protected DCCommSession session		= null;

	/**
	 * Stays null until the first getter runs, then holds the data part of the SPC_CHASSIS_TOPOLOGY
	 * reply.
	 */
	protected byte[] response;

	/* SPC_CHASSIS_TOPOLOGY response offsets */
	protected static final int OFFSET_RESPONSE_VERSION 				= 0;
	protected static final int OFFSET_TOPOLOGY_TYPE 				= 1;
	/**
	 * The name takes bytes 2 through 17, so the supported counts start at 18.
	 */
	protected static final int OFFSET_NAME 							= 2; //Name (16bytes ascii null terminated)
	protected static final int OFFSET_SLOT_SUPPORTED 				= 18;
	protected static final int OFFSET_SWITCH_MODULES_SUPPORTED 		= 19;
	protected static final int OFFSET_MANAGEMENT_MODULES_SUPPORTED 	= 20;
	protected static final int OFFSET_POWER_MODULES_SUPPORTED 		= 21;
	protected static final int OFFSET_MEDIA_TRAYS_SUPPORTED 		= 22;
	protected static final int OFFSET_BLOWER_MODULES_SUPPORTED 		= 23;
	protected static final int OFFSET_SLOT_INSTALLED 		 		= 24;
	protected static final int LENGTH_SLOT_INSTALLED				= 4;
	protected static final int OFFSET_SWITCH_MODULES_INSTALLED 		= 28;
	protected static final int OFFSET_MANAGEMENT_MODULES_INSTALLED 	= 29;
	protected static final int OFFSET_POWER_MODULES_INSTALLED 		= 30;
	protected static final int OFFSET_MEDIA_TRAYS_INSTALLED 		= 31;
	protected static final int OFFSET_BLOWER_MODULES_INSTALLED 		= 32;
	protected static final int OFFSET_MANAGEMENT_MODULE_ACTIVE 		= 33;
	protected static final int OFFSET_KVM_OWNER 					= 34;
	protected static final int OFFSET_CDROM_OWNER 					= 35;	
	
	/**
	 * Creates a provider that reads the topology over the given session.
	 *
	 * @param _session the session used to send commands
	 */

	public TopologyProvider(DCCommSession _session) 
	{
		session = _session;
		response = null;
	}	

	/**
	 * Returns the number of supported switch modules
	 */
	public int getSwitchModuleSupportedCount() throws SPException
	{
		// Java bytes are signed, so a count byte of 0x80 or above comes back negative.
		return getResponse()[OFFSET_SWITCH_MODULES_SUPPORTED];
	}

	/**
	 * Returns the number of supported blades
	 */
	public int getProcessorModuleSupportedCount() throws SPException
	{
		return getResponse()[OFFSET_SLOT_SUPPORTED];
	}
	
	/**
	 * Returns the number of supported management modules
	 */
	public int getManagementModuleSupportedCount() throws SPException
	{
		return getResponse()[OFFSET_MANAGEMENT_MODULES_SUPPORTED];
	}
	
	/**
	 * Returns the number of supported power modules
	 */
	public int getPowerModuleSupportedCount() throws SPException
	{
		return getResponse()[OFFSET_POWER_MODULES_SUPPORTED];
	}

	/**
	 * Returns the number of supported blower modules
	 */
	public int getBlowerModuleSupportedCount() throws SPException
	{
		return getResponse()[OFFSET_BLOWER_MODULES_SUPPORTED];
	}
	
	/**
	 * Returns the active(primary) Management module.
	 */
	public int getActiveManagementModule() throws SPException 
	{
		return getResponse()[OFFSET_MANAGEMENT_MODULE_ACTIVE];
	}
	
	/**
	 * Returns the redundant management module, read with the MM_REDUNDANT_SLOT command.
	 */
	public int getRedundantManagementModule() throws SPException 
	{
		// This is read on every call and is not cached like the topology response.
		byte[] cmd = CommandFormatter.format(Commands.MM_REDUNDANT_SLOT);
		cmd = session.getBase().sendCommand(cmd);
		
		if(CommandFormatter.validate(cmd))
		{
			return IntelByteBuffer.ReadUCHAR( CommandFormatter.getData(cmd), 0);
				
		}
		else
			throw(new CmdFailedException( "unreachable statement"));
	}

	/**
	 * Returns the number installed processor modules. 
	 * A boolean array  on which processor is installed. Processor 0 is in 
	 * slot[0], processor 1 is in slot[1], and so on. 
	 */
	public boolean[] getProcessorModuleInstalled() throws SPException
	{
		byte[] bitMask = new byte[4]; 
		byte[] data				= getResponse();
		// Byte 24 of the slot mask is copied last, so bitMask[0] holds byte 27 and bitMask[3]
		// holds byte 24; the four bytes are reversed before conversion.
		int offset = OFFSET_SLOT_INSTALLED + LENGTH_SLOT_INSTALLED - 1;
		for(int i = 0; i < LENGTH_SLOT_INSTALLED; i++, offset--)
			bitMask[i] = data[offset];
		
		return CommandFormatter.getBooleanArrayForBitMask(bitMask);
	}
	
	/**
	 * Returns the number installed switch modules. 
	 * A boolean array  on which switches's are installed. Switch 0 is in 
	 * slot[0], switch 2 is in slot[2], and so on. 
	 */
	public boolean[] getSwitchModuleInstalled() throws SPException
	{
		// Only one byte is read here, so at most eight switch slots can be reported.
		byte[] bitMask = {getResponse()[OFFSET_SWITCH_MODULES_INSTALLED]};
		return CommandFormatter.getBooleanArrayForBitMask(bitMask);
	}
	
	/**
	 * Returns the number installed management modules. 
	 * A boolean array on which slot the management module is installed into. 
	 */
	public boolean[] getManagementModuleInstalled() throws SPException
	{
		byte[] bitMask = {getResponse()[OFFSET_MANAGEMENT_MODULES_INSTALLED]};
		return CommandFormatter.getBooleanArrayForBitMask(bitMask);
	}

	/**
	 * Returns the number installed power modules. 
	 * Power module 0 is in slot[0], power module 1 is in slot[1], and so on. 
	 */
	public boolean[] getPowerModuleInstalled() throws SPException
	{
		byte[] bitMask = {getResponse()[OFFSET_POWER_MODULES_INSTALLED]};
		return CommandFormatter.getBooleanArrayForBitMask(bitMask);
	}
	
	/**
	 * Returns the number installed blower modules. 
	 *  Blower 0 is in slot[0], blower 1 is in slot[1], and so on. 
	 */
	public boolean[] getBlowerModuleInstalled() throws SPException
	{
		byte[] bitMask = {getResponse()[OFFSET_BLOWER_MODULES_INSTALLED]};
		return CommandFormatter.getBooleanArrayForBitMask(bitMask);
	}
	
/**
 * Returns the cached 'SPC_CHASSIS_TOPOLOGY' response, reading it on first use.
 */
	protected byte[] getResponse() throws SPException
	{
		// The topology is fetched once per provider and reused by every getter; a fresh reading
		// needs a new provider.
		if(null == response)
			response = readTopology() ;

		return response;
	}

	/**
	 * Invokes the 'SPC_CHASSIS_TOPOLOGY' dotCommand and returns its data.
	 */
	protected byte[]  readTopology() throws SPException
	{
		byte[] cmd = CommandFormatter.format(Commands.SPC_CHASSIS_TOPOLOGY);
		cmd = session.getBase().sendCommand(cmd);

		// If validate returns false, the code below logs, prints a stack trace and throws
		// CmdFailedException.
		if(CommandFormatter.validate(cmd))
			return CommandFormatter.getData(cmd);

		/*
		 * Unreachable statement. The validate(..) invokation will throw an exception or be
		 * successful.
		 */
		ASMLog.error.println("Unreachable Statement Reached.");

		CmdFailedException cfe = new CmdFailedException();
		cfe.printStackTrace(ASMLog.error);
		throw( cfe	);

	}

}
