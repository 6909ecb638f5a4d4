package com.ibm.sysmgt.lib.partition;

/**
 * Routing between the service processors of a multi-node complex, for one partition buffer.
 */
public interface MultiSPRoutingProviderInterface {
}
