package com.ibm.sysmgt.lib.partition;

/**
 * Queries the service processors of a multi-node complex.
 */
public interface MultiSPQueryProviderInterface {
}
