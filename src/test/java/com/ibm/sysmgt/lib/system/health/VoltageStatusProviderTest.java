package com.ibm.sysmgt.lib.system.health;

import static org.junit.Assert.*;

import com.ibm.sysmgt.lib.MonitoredEntityStatus;
import com.ibm.sysmgt.lib.protocol.dotcommand.DotCmdInterfaceFactory;
import com.ibm.sysmgt.lib.protocol.dotcommand.system.StandInSession;
import com.ibm.util.StringHelper;
import java.util.Vector;
import org.junit.Test;

/** The status of the system board voltages of an SP stand-in, through DotCmdInterfaceFactory. */
public class VoltageStatusProviderTest extends StandInSession {

    /**
     * Each status entry becomes " state:code", in the order addStatus adds them.
     */
    String status() {
        Vector status = new Vector();
        new VoltageStatusProvider(new DotCmdInterfaceFactory(base)).addStatus(status);
        String s = "";
        for (int i = 0; i < status.size(); i++) {
            MonitoredEntityStatus e = (MonitoredEntityStatus) status.elementAt(i);
            s += " " + e.getState() + ":" + StringHelper.fromByteArray(e.getCode());
        }
        return s;
    }

    @Test
    public void eachVoltageIsReportedByTheBoundItPassed() throws Exception {
        // hundredths, little-endian; thresholds: .2 high soft shutdown, .3 high warning, .6 low
        // soft shutdown, .7 low warning
        logon("4.11.1 = 21 02\n4.11.1.2 = 26 02\n4.11.1.3 = 1c 02\n"      // 5V: 5.45, above 5.40
            + "4.11.2 = 4a 01\n4.11.2.3 = 5e 01\n4.11.2.7 = 36 01\n"      // 3.3V: 3.30, within 3.10-3.50
            + "4.11.3 = 38 04\n4.11.3.6 = 4c 04\n4.11.3.7 = b0 04\n"      // 12V: 10.80, below 11.00
            + "4.11.5 = 0c fe\n");                                        // -5V: no thresholds
        // 5V reads 0x0221 = 545, above its high warning 0x021c = 540. 12V reads 0x0438 = 1080,
        // below its low soft shutdown 0x044c = 1100. Both give state 1. 3.3V reads 330, between
        // 310 and 350, which gives 0. -5V adds no entry.
        assertEquals(" 1:06035500 0:08033880 1:06036800", status());
    }

    @Test
    public void withoutThresholdsEverySupportedVoltageIsNormal() throws Exception {
        logon("4.11.1 = 21 02\n4.11.3 = 38 04\n");
        // With no thresholds, the same 5V and 12V readings give state 0 and codes that differ from
        // those above.
        assertEquals(" 0:06035800 0:06037800", status());
    }
}
