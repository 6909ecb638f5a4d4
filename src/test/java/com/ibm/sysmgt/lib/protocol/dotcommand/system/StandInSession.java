package com.ibm.sysmgt.lib.protocol.dotcommand.system;

import com.ibm.sysmgt.lib.comm.dotcommand.DCSocketBase;
import com.ibm.sysmgt.lib.protocol.dotcommand.DCCommSession;
import java.net.InetAddress;
import org.junit.After;
import stubs.SPStore;
import stubs.ServiceProcessor;

/** A dot-command session logged on to the service processor stand-in seeded with a test's lines. */
public abstract class StandInSession {

    protected ServiceProcessor sp;
    protected DCSocketBase base;

    protected DCCommSession logon(String seed) throws Exception {
        sp = ServiceProcessor.start(SPStore.fromString("user USERID\npassword PASSW0RD\n" + seed));
        base = new DCSocketBase(InetAddress.getByName("127.0.0.1"), "USERID", "PASSW0RD");
        base.logon();
        return new DCCommSession(base);
    }

    @After
    public void logoff() throws Exception {
        if (base == null) {
            return;                                  // the test did not log on
        }
        base.logoff();
        sp.stop();
    }
}
