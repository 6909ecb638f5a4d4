/*
 * Checks that an ExpDevInterfaceFactory built over expansion device 1 of a logged-on session
 * returns working providers for what the seeded replies describe, and refuses everything else.
 * Each provider that works is read back against the 9.1.1.x replies in the logon seed. The kind
 * helper from DotCmdInterfaceFactoryTest reduces every other getter or call to one letter, so all
 * the refusals are checked in a single string comparison.
 */
package com.ibm.sysmgt.lib.protocol.dotcommand;

import static com.ibm.sysmgt.lib.protocol.dotcommand.DotCmdInterfaceFactoryTest.kind;
import static com.ibm.sysmgt.lib.protocol.dotcommand.DotCmdInterfaceFactoryTest.zeros;
import static org.junit.Assert.*;

import com.ibm.sysmgt.lib.comm.localrs485.ExpansionDeviceBase;
import com.ibm.sysmgt.lib.protocol.dotcommand.system.StandInSession;
import org.junit.Test;

/** ExpDevInterfaceFactory over expansion device 1 of the SP stand-in (its commands are 9.1.1.x). */
public class ExpDevInterfaceFactoryTest extends StandInSession {

    @Test
    public void theDeviceAnswersItsProvidersAndRefusesTheOthers() throws Exception {
        // The 9.1.1.2.21 reply ends in 0e, the 14 that rUUID()[15] is checked against below; the
        // 9.1.1.2.19 reply ends in the quoted 14-character string whose tail is the serial number.
        logon("1.6 = 04\n3.3.1 = 10\n9.1.1.3.3.1 = 32\n9.1.1.3.3.2 = 00\n9.1.1.4.4 = f6 09\n"
            + "9.1.1.4.11.1 = f4 01\n9.1.1.2.5 = 03\n9.1.1.2.19 =" + zeros(82) + " \"8677AAXKQ0ZX12\"\n"
            + "9.1.1.3.6 = 03 00\n9.1.1.3.7 = 02\n9.1.1.2.21 =" + zeros(15) + " 0e\n9.1.1.3.5 = 01\n");
        // Device number 1 on the session's base is what makes every provider here read keys with
        // the 9.1.1 prefix.
        ExpDevInterfaceFactory f = new ExpDevInterfaceFactory(new ExpansionDeviceBase(base, 1));

        // Expected to be 9 even though the seed gives 1.6 the byte 04.
        assertEquals(9, f.getSession().getConnectedSPType());
        assertEquals(2, f.getFanProvider(true).numberOfFansPossible());        // the device's fans only
        // Each getter is called with true, and each assertion ties one seeded 9.1.1.x reply to the
        // value its provider parses out of it.
        assertEquals(50, f.getFanProvider(true).fanSpeedPercentage(1));
        assertEquals(25.5, f.getSystemTemperatureProvider(true).systemAmbientTemperature(), 0.001);
        assertEquals(5.0, f.getSystemBoardVoltageProvider(true).sbCurrentVoltage(1), 0.001);
        assertEquals(3, f.getVPDProvider(true).hwRevisionLevel());
        // Only the last 7 of the 14 characters seeded for 9.1.1.2.19 come back as the serial
        // number.
        assertEquals("KQ0ZX12", f.getChassisVPDProvider(true).serialNumber());
        assertEquals(2, f.getFuelGaugeProvider(true).numberOfAvailablePS());
        assertEquals(14, f.getUUIDProvider(true).rUUID()[15]);
        assertEquals(1, f.getSystemIdentifierInterface(true).getBlueLightState());

        // E(mptyProvider1/2) from the getters of what the device lacks, C(mdUnsupportedException)
        // from their calls and from the getters that refuse outright
        String got = "" + kind(() -> f.getSystemStatisticsProvider(true)) + kind(() -> f.getSvcProcIdProvider(true))
            + kind(() -> f.getTimeProvider(true)) + kind(() -> f.getCPUProvider(true))
            + kind(() -> f.getPostBiosVPDProvider(true)) + kind(() -> f.getDIMMProvider(true))
            + kind(() -> f.getDASDProvider(true)) + kind(() -> f.getDASDTemperatureProvider(true))
            + kind(() -> f.getDHCPConfigProvider(true)) + kind(() -> f.getDNSConfigProvider(true))
            + kind(() -> f.getPowerSupplyProvider(true)) + kind(() -> f.getCPUTemperatureProvider(true))
            + kind(() -> f.getPowerSupplyTemperatureProvider(true)) + kind(() -> f.getPowerSupplyVoltageProvider(true))
            + kind(() -> f.getSystemPowerProvider(true)) + kind(() -> f.getSystemBootProvider(true))
            + kind(() -> f.getSystemLogProvider(true)) + kind(() -> f.getEventForwardingConfigProvider(true))
            + kind(() -> f.getWatchdogProvider(true)) + kind(() -> f.getEventForwardingStaticConfigProvider(true))
            + kind(() -> f.getModemHardwareProvider(1, true)) + kind(() -> f.getModemSoftwareProvider(true))
            + kind(() -> f.getPPPConfigProvider(true)) + kind(() -> f.getDialinConfigProvider(true))
            + kind(() -> f.getGeneralConfigProvider(true)) + " "
            + kind(() -> f.getCPUProvider(true).maxCPU()) + kind(() -> f.getSystemLogProvider(true).getLogEntry())
            + kind(() -> f.getDNSConfigProvider(true).getEnabled()) + kind(() -> f.getComponentLogProvider(true))
            + kind(() -> f.getSNMPConfigProvider(true)) + kind(() -> f.getIPConfigProvider(1, true))
            + kind(() -> f.getEventTriggerProvider(true)) + kind(() -> f.getNetworkInterfaceProvider(1, true))
            + kind(() -> f.getSLPAttributeListProvider(true));
        // The 25 getters before the space return empty providers (E). The 9 cases after it throw
        // CmdUnsupportedException (C): three are calls on empty providers and six are getters that
        // refuse.
        assertEquals("EEEEEEEEEEEEEEEEEEEEEEEEE CCCCCCCCC", got);
    }
}
