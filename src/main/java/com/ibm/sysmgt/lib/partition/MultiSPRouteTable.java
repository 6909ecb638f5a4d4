package com.ibm.sysmgt.lib.partition;

import java.util.Vector;

/**
 * The routes from the primary chassis's service processor to the other service processors of a
 * partition: one route descriptor (byte[]) an element, in the order they are sent.
 */
public class MultiSPRouteTable extends Vector {
}
