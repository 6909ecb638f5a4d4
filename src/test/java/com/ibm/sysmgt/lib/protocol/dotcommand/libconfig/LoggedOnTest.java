package com.ibm.sysmgt.lib.protocol.dotcommand.libconfig;

import com.ibm.sysmgt.lib.comm.dotcommand.DCSocketBase;
import com.ibm.sysmgt.lib.protocol.dotcommand.DCCommSession;
import java.net.InetAddress;
import org.junit.After;
import stubs.SPStore;
import stubs.ServiceProcessor;

/** A session logged on to the service processor stand-in started with a seed. */
public abstract class LoggedOnTest {

    ServiceProcessor sp;
    DCSocketBase base;

    DCCommSession logon(String seed) throws Exception {
        sp = ServiceProcessor.start(SPStore.fromString("user USERID\npassword PASSW0RD\n" + seed));
        base = new DCSocketBase(InetAddress.getByName("127.0.0.1"), "USERID", "PASSW0RD");
        base.logon();
        return new DCCommSession(base);
    }

    @After
    public void logoff() throws Exception {
        base.logoff();
        sp.stop();
    }
}
