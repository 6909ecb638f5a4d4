package com.ibm.sysmgt.lib.partition;

import com.ibm.util.UUID;

/**
 * A multi-node complex whose chassis (by UUID) can be joined into partitions (by UUID): it forms
 * the partition descriptor and route table a service processor is sent for a partition.
 */
public interface PartitionableComplexInterface {

	/**
	 * The component (CEC) ID of the first chassis with this UUID, or null if there is none.
	 */
	public Byte findFirst(UUID chassisUUID);

	/**
	 * The partition descriptor of the partition, or null if it can't be formed.
	 */
	public byte[] toPDArray(UUID partitionUUID);

	/**
	 * The routes from the primary chassis to the others of the partition, or null if they can't
	 * be formed.
	 */
	public MultiSPRouteTable getRouteTable(UUID partitionUUID, UUID primaryChassisUUID);

	/**
	 * Records the CRC16 of the partition descriptor as it was sent.
	 */
	public void setCRC16(short crc16);
}
