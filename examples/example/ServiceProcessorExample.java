package example;

import com.ibm.sysmgt.lib.comm.dotcommand.DCSocketBase;
import com.ibm.sysmgt.lib.comm.dotcommand.DotCmdBase;
import com.ibm.sysmgt.lib.comm.dotcommand.SPBase;
import com.ibm.sysmgt.lib.events.ASMEvent;
import com.ibm.sysmgt.lib.events.ASMEventListener;
import com.ibm.sysmgt.lib.exception.DataInvalidException;
import com.ibm.sysmgt.lib.protocol.dotcommand.DotCmdInterfaceFactory;
import com.ibm.sysmgt.lib.protocol.dotcommand.events.ASMIPEventFactory;
import com.ibm.sysmgt.lib.system.component.FirmwareVPD;
import com.ibm.sysmgt.lib.system.log.LogEntry;
import com.ibm.util.StringHelper;

import java.net.InetAddress;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Logs on to a service processor over TCP (or, with "local", to the local one through its driver,
 * instance 0), prints its type and clock, the VPD of its firmware, the ambient temperature and the
 * first entry of its system log, each through the provider DotCmdInterfaceFactory hands out, and
 * logs off; or, with "listen", listens for alerts on UDP 13991 (as SendASMEvents sends them) and
 * prints each event it gets until it is stopped.
 * Usage: ServiceProcessorExample host userid password | local | listen
 */
public class ServiceProcessorExample implements ASMEventListener {

    public static void main(String[] args) throws Exception {
        // Checked before the argument count, so "listen" needs no host or credentials and never
        // logs on.
        if (args.length == 1 && args[0].equals("listen")) {
            listen();
            return;
        }
        boolean local = args.length == 1 && args[0].equals("local");
        // Only three arguments or the single word "local" get past here; anything else exits with
        // status 1 before any connection is made.
        if (args.length != 3 && !local) {
            System.err.println("usage: ServiceProcessorExample <host> <userid> <password> | local | listen");
            System.exit(1);
        }
        // Instance 0 is the local service processor behind its driver; a host name that does not
        // resolve throws here, before any logon.
        DotCmdBase base = local ? (DotCmdBase) SPBase.getSPBaseForInstance(0)
                                : new DCSocketBase(InetAddress.getByName(args[0]), args[1], args[2]);
        // Logon sits outside the try, so a failed logon is never followed by a logoff.
        base.logon();
        try {
            DotCmdInterfaceFactory factory = new DotCmdInterfaceFactory(base);
            System.out.println("SP type:             " + factory.getSession().getConnectedSPType());
            Calendar clock = factory.getTimeProvider(true).getTimeAndDate();
            System.out.println("SP clock:            " + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(clock.getTime()));
            FirmwareVPD firmware = factory.getVPDProvider(true).getASMApplicationFWVPD();
            System.out.println("SP firmware:         " + firmware.buildID() + " " + firmware.filename()
                               + " version " + firmware.version());
            System.out.println("Ambient temperature: "
                               + factory.getSystemTemperatureProvider(true).systemAmbientTemperature() + " C");
            // A null entry means the log is empty; the severity byte is printed as a character,
            // not as a number.
            LogEntry entry = factory.getSystemLogProvider(true).getLogEntry();
            System.out.println("System log:          " + (entry == null ? "empty"
                               : entry.getLoggingSource() + " " + (char) entry.getSeverity() + " " + entry.getMessageString()));
        } finally {
            // Runs even when a provider call throws, so every successful logon ends in a logoff.
            base.logoff();
        }
    }

    static void listen() {
        ASMIPEventFactory factory = ASMIPEventFactory.getInstance();
        // Without its listener no alert can arrive, so the process exits with status 1 instead of
        // waiting.
        if (!factory.ListenerIsCreated()) {
            System.out.println("UDP port 13991 is taken; no alerts can be received");
            System.exit(1);
        }
        factory.addASMEventListener(new ServiceProcessorExample());
        System.out.println("Listening for alerts on UDP 13991");
    }

    public void eventOccurred(ASMEvent event) {
        try {
            // A DataInvalidException replaces only this summary line; the full event is still
            // printed below.
            System.out.println("Alert from " + event.getSenderAddress().getHostAddress()
                               + ", sender UUID " + StringHelper.fromByteArray(event.getSenderUUID())
                               + ", data " + StringHelper.fromByteArray(event.detailData()));
        } catch (DataInvalidException e) {
            System.out.println(e);
        }
        event.printEventOn(System.out);
    }
}
