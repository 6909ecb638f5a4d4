package com.ibm.sysmgt.lib.partition;

/**
 * Topology discovery of a multi-node complex.
 */
public interface TopologyDiscoveryInterface {
}
