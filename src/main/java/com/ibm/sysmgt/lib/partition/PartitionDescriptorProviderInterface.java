package com.ibm.sysmgt.lib.partition;

import com.ibm.sysmgt.lib.exception.SPException;
import com.ibm.sysmgt.lib.exception.SPMultiSPCmdFailedException;
import com.ibm.sysmgt.lib.protocol.dotcommand.partition.PartitionDescriptor;
import com.ibm.util.UUID;

/**
 * Reads, writes and deletes the partition descriptor held in one service processor buffer.
 */
public interface PartitionDescriptorProviderInterface {

	/**
	 * The descriptor in the buffer, with its CRC16.
	 */
	public PartitionDescriptor read() throws SPMultiSPCmdFailedException, SPException;

	/**
	 * Writes the route table, the descriptor and the primary chassis's component ID of the
	 * partition, as the complex forms them; true if the component ID was set.
	 */
	public boolean write(PartitionableComplexInterface pcI, UUID partitionUUID, UUID primaryChassisUUID)
		throws SPMultiSPCmdFailedException, SPException;

	/**
	 * Writes a prebuilt descriptor.
	 */
	public boolean write(byte[] pD) throws SPMultiSPCmdFailedException, SPException;

	/**
	 * Removes the descriptor of the one buffer that read and write work on.
	 */
	public boolean delete() throws SPMultiSPCmdFailedException, SPException;
}
