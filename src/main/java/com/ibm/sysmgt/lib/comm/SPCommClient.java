package com.ibm.sysmgt.lib.comm;

/**
 * Something that uses a CommProvider (an interface factory), as registered with addClient.
 * @ingroup comm
 */
public interface SPCommClient {

}
