package example;

import com.ibm.sysmgt.lib.comm.dotcommand.DCSocketBase;
import com.ibm.sysmgt.lib.protocol.dotcommand.DCCommSession;
import com.ibm.sysmgt.lib.protocol.dotcommand.TimeProvider;

import java.net.InetAddress;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Logs on to a service processor over TCP, prints its clock, GMT offset and type, and logs off.
 * Usage: ServiceProcessorExample host userid password
 */
public class ServiceProcessorExample {

    public static void main(String[] args) throws Exception {
        if (args.length != 3) {
            System.err.println("usage: ServiceProcessorExample <host> <userid> <password>");
            System.exit(1);
        }
        DCSocketBase base = new DCSocketBase(InetAddress.getByName(args[0]), args[1], args[2]);
        base.logon();
        try {
            DCCommSession session = new DCCommSession(base);
            TimeProvider time = new TimeProvider(session);
            Calendar clock = time.getTimeAndDate();
            System.out.println("SP clock:      " + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(clock.getTime()));
            System.out.println("SP GMT offset: " + time.getSPGMTOffset());
            System.out.println("SP type:       " + session.getConnectedSPType());
        } finally {
            base.logoff();
        }
    }
}
