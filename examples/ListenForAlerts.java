import com.ibm.sysmgt.lib.events.ASMEvent;
import com.ibm.sysmgt.lib.events.ASMEventListener;
import com.ibm.sysmgt.lib.exception.DataInvalidException;
import com.ibm.sysmgt.lib.protocol.dotcommand.events.ASMIPEventFactory;
import com.ibm.util.StringHelper;

/**
 * Example: listens for alerts on UDP 13991 (as SendASMEvents sends them) and prints each event
 * it gets until it is stopped.
 */
public class ListenForAlerts implements ASMEventListener {

    public void eventOccurred(ASMEvent event) {
        try {
            System.out.println("Alert from " + event.getSenderAddress().getHostAddress()
                               + ", sender UUID " + StringHelper.fromByteArray(event.getSenderUUID())
                               + ", data " + StringHelper.fromByteArray(event.detailData()));
        } catch (DataInvalidException e) {
            System.out.println(e);
        }
        event.printEventOn(System.out);
    }

    public static void main(String[] args) {
        ASMIPEventFactory factory = ASMIPEventFactory.getInstance();
        if (!factory.ListenerIsCreated()) {
            System.out.println("UDP port 13991 is taken; no alerts can be received");
            System.exit(1);
        }
        factory.addASMEventListener(new ListenForAlerts());
        System.out.println("Listening for alerts on UDP 13991");
    }
}
