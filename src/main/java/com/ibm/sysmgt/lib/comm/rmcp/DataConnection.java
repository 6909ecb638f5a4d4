package com.ibm.sysmgt.lib.comm.rmcp;

/**
 * A connection opened and closed through the DataLayer stack; each layer casts it to the kind of
 * connection it needs (RMCPConnection, ASFConnection, ...).
 */
public interface DataConnection {

}
