package com.ibm.sysmgt.lib.protocol.dotcommand;

import static org.junit.Assert.*;

import com.ibm.sysmgt.lib.protocol.dotcommand.system.StandInSession;
import org.junit.Test;

/** Every getter of DotCmdInterfaceFactory over a logged-on connection to the SP stand-in. */
public class DotCmdInterfaceFactoryTest extends StandInSession {

    public static String zeros(int n) {
        return new String(new char[n]).replace("\0", " 00");
    }

    static final String SEED = "1.6 = 04\n"                               // a Falcon SP
        + "1.3 = 01\n1.9 = \"sp-one\" 00\n1.17 = 3c 00\n2.5 = 03\n2.15.1 = 80 08\n"
        + "2.18 =" + zeros(40) + " \"86762RX\" 01 \"05/31/05BIOS1450.IMG\" 2d\n2.19 =" + zeros(82) + " \"8677AAXKQ0ZX12\"\n2.20 = 01 03\n"
        + "2.21 =" + zeros(15) + " ff\n2.13 = \"24P1234     \" \"YK10AB123456\" \"ACME\" 03 00 00 00\n"
        + "3.1 = 05\n3.2 = 0b 00\n3.3.1 = 32\n3.5 = 02\n3.6 = 01 00\n3.7 = 01\n"
        + "4.1.1 = c4 09\n4.2.1 = 28 23\n4.4 = f6 09\n4.11.1 = f4 01\n4.12.1.1 = f4 01\n"
        + "5.1 = 20 00 \"SVCPROC\" 00 00 45 1a 03 0e 06 09 1e 00 \"Fan 1 failed\" 00\n"
        + "6.1.1 = 01\n6.5 = 00 01\n6.6 = 03 00\n7.1.1.1 = \"alice\" 00\n7.3.1.6 = \"ATZ\" 00\n7.4 = 01\n7.7 = 01\n"
        + "8.1 = \"(sp-type=falcon)\" 00\n8.3.1 = 7f 00 00 05\n8.7 = 7f 00 00 06 ff 00 00 00 7f 00 00 01 \"dhcp\" 00\n"
        + "8.8 = 01\n8.13.3 = \"admin\" 00\n10.2 = 0a 00\n13.5.1 = 03\n";

    @Test
    public void everyGetterGivesAProviderThatAnswersFromTheSP() throws Exception {
        logon(SEED);
        DotCmdInterfaceFactory f = new DotCmdInterfaceFactory(base);
        assertEquals("sp-one", f.getSvcProcIdProvider(true).getTextId());
        assertTrue(f.getTimeProvider(true).getSPDSTAdjust());
        assertEquals("86762RX", f.getPostBiosVPDProvider(true).machineModel());
        assertEquals("8677AAX", f.getChassisVPDProvider(true).machineModel());
        assertTrue(f.getSystemStatisticsProvider(true).powerOn());
        assertEquals((byte) 0xff, f.getUUIDProvider(true).rUUID()[15]);
        assertEquals(2, f.getCPUProvider(true).getInstalledCPUCount());
        assertEquals(1, f.getDASDProvider(true).busCount());
        assertEquals(1, f.getDIMMProvider(true).maxDIMM());
        assertEquals("dhcp", f.getDHCPConfigProvider(true).getDHCPConfig().getHostname());
        assertTrue(f.getDNSConfigProvider(true).getEnabled());
        assertEquals(50, f.getFanProvider(true).fanSpeedPercentage(1));
        assertNotNull(f.getPowerSupplyProvider(true));
        assertEquals(25.0, f.getCPUTemperatureProvider(true).cpuCurrentTemperatures(1), 0.001);
        assertEquals(90.0, f.getDASDTemperatureProvider(true).dasdCurrentTemperatures(1), 0.001);
        assertNotNull(f.getPowerSupplyTemperatureProvider(true));
        assertEquals(25.5, f.getSystemTemperatureProvider(true).systemAmbientTemperature(), 0.001);
        assertEquals(5.0, f.getPowerSupplyVoltageProvider(true).psCurrentVoltage(1)[0], 0.001);
        assertEquals(5.0, f.getSystemBoardVoltageProvider(true).sbCurrentVoltage(1), 0.001);
        assertEquals(60, f.getSystemPowerProvider(true).rSPPowerOffDelay());
        assertNotNull(f.getSystemBootProvider(true));
        assertEquals("Fan 1 failed", f.getSystemLogProvider(true).getLogEntry().getMessageString());
        assertEquals(1, f.getComponentLogProvider(true).getComponentLogEntries().length);
        assertNotNull(f.getWatchdogProvider(true));
        assertEquals(3, f.getVPDProvider(true).hwRevisionLevel());
        assertEquals(1, f.getFuelGaugeProvider(true).numberOfAvailablePS());
        assertArrayEquals(new byte[] { 0, 1 }, f.getEventForwardingConfigProvider(true).getSupportedStrategies());
        assertEquals(3, f.getEventForwardingStaticConfigProvider(true).getNumberRetryAttempts());
        assertEquals("ATZ", f.getModemHardwareProvider(1, true).getInitializationString());
        assertTrue(f.getModemSoftwareProvider(true).isDialinEnabled());
        assertTrue(f.getPPPConfigProvider(true).isPPPEnabled());
        assertEquals("admin", f.getSNMPConfigProvider(true).getContactName());
        assertArrayEquals(new byte[] { 127, 0, 0, 5 }, f.getIPConfigProvider(1, true).getHostIPAddress());
        assertEquals(1, f.getDialinConfigProvider(true).getNumberSupported());
        assertEquals(10, f.getGeneralConfigProvider(true).getFailoverDisabledInterval());
        assertNotNull(f.getNetworkInterfaceProvider(1, true));
        assertArrayEquals(new byte[] { 2 }, f.getEventTriggerProvider(true).getSupportedEvents());
        assertNotNull(f.getMultiSPQueryProvider(true));
        assertNotNull(f.getPartitionControlProvider(true));
        assertEquals(3, f.getMultiSPProvider((byte) 1, true).rID());
        assertNotNull(f.getMultiSPRoutingProvider((byte) 1, true));
        assertTrue(f.getPartitionDescriptorProvider((byte) 1, true).delete());
        assertEquals(2, f.getSystemIdentifierInterface(true).getBlueLightState());
        assertNotNull(f.getTopologyDiscoveryInterface(true));
        assertEquals("(sp-type=falcon)", f.getSLPAttributeListProvider(true).getSLPAttributeListString());
        assertNotNull(f.getOSCrashDumpInterface(true));
        assertNotNull(f.getOSCrashPreferenceInterface(true));
    }

    interface Getter {
        Object get() throws Exception;
    }

    /** the first letter of the class of what the getter gives or throws */
    static char kind(Getter g) {
        try {
            return g.get().getClass().getSimpleName().charAt(0);
        } catch (Exception e) {
            return e.getClass().getSimpleName().charAt(0);
        }
    }

    @Test
    public void theNetworkGettersChooseTheirProviderByTheSPType() throws Exception {
        logon("");
        StringBuffer got = new StringBuffer();
        for (int type = 1; type <= 9; type++) {
            base.sendCommand(CommandFormatter.format(true, Commands.SPC_SP_TYPE, new byte[] { (byte) type }));
            DotCmdInterfaceFactory f = new DotCmdInterfaceFactory(base);
            got.append(" ").append(type).append(kind(() -> f.getSNMPConfigProvider(true)))
               .append(kind(() -> f.getIPConfigProvider(1, true))).append(kind(() -> f.getIPConfigProvider(2, true)))
               .append(kind(() -> f.getNetworkInterfaceProvider(1, true)))
               .append(kind(() -> f.getNetworkInterfaceProvider(2, true)))
               .append(kind(() -> f.getSLPAttributeListProvider(true)));
        }
        // per SP type: SNMP, IP 1 and 2, network interface 1 and 2, SLP; W(iseman), F(alcon),
        // M(anagement module), I(PConfigProvider), S(LPAttributeListProvider),
        // C(mdUnsupportedException), D(ataInvalidException)
        assertEquals(" 1CCCCCC 2WIIWWC 3WIIWWC 4FIDFDS 5FIDFDS 6FIIMMS 7FIDFDS 8FIDFDS 9CCCCCC", got.toString());
    }
}
