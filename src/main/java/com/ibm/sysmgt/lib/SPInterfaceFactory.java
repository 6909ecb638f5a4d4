package com.ibm.sysmgt.lib;

import com.ibm.sysmgt.lib.comm.CommProvider;
import com.ibm.sysmgt.lib.comm.CommSession;
import com.ibm.sysmgt.lib.comm.SPCommClient;
import com.ibm.sysmgt.lib.system.health.SystemBoardVoltageProviderInterface;

/**
 * Base of the factories that hand out the system management providers of one connection: the
 * dot-command, expansion-device and Hawk factories. A subclass sets the session its providers
 * share.
 */
public abstract class SPInterfaceFactory implements SPCommClient {

    /** the connection the providers use */
    protected CommProvider comm;
    /** the session over comm, shared by the providers */
    protected CommSession session = null;
    /** the client the connection serves: this factory, or the one handed in */
    protected SPCommClient commClient;

    /**
     * Only stores comm; this constructor does not register anything with addClient.
     */
    protected SPInterfaceFactory(CommProvider _comm) {
        comm = _comm;
        // With no client handed in, the factory acts as its own client of the connection.
        commClient = this;
    }

    protected SPInterfaceFactory(SPCommClient _commClient, CommProvider _comm) {
        comm = _comm;
        commClient = _commClient;
    }

    /**
     * Null until a subclass sets session.
     */
    public CommSession getSession() {
        return session;
    }

    public abstract SystemBoardVoltageProviderInterface getSystemBoardVoltageProvider(boolean bUnique);
}
