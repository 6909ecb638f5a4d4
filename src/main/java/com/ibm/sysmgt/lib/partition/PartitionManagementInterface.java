package com.ibm.sysmgt.lib.partition;

/**
 * Management of the partitions of a multi-node complex through one of its service processors.
 */
public interface PartitionManagementInterface {
}
