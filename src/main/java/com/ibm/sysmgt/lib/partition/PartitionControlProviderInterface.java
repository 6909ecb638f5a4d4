package com.ibm.sysmgt.lib.partition;

/**
 * Control of the partitions of a multi-node complex.
 */
public interface PartitionControlProviderInterface {
}
