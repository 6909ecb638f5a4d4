/*
 * Checks which class each DotCmdInterfaceFactory getter returns over a logged-on session. The
 * first test calls every getter once for SP type 4 and compares the simple class names in order.
 * The second writes SP types 1 to 9 in turn and records, for six network getters, the first letter
 * of the class returned or of the exception thrown.
 */
package com.ibm.sysmgt.lib.protocol.dotcommand;

import static org.junit.Assert.*;

import com.ibm.sysmgt.lib.protocol.dotcommand.system.StandInSession;
import org.junit.Test;

/** Which provider class each getter of DotCmdInterfaceFactory hands out, over a session to the SP stand-in. */
public class DotCmdInterfaceFactoryTest extends StandInSession {

    /**
     * n NUL characters, each replaced by " 00", give a seed fragment of n zero bytes; n = 3 gives
     * " 00 00 00".
     */
    public static String zeros(int n) {
        return new String(new char[n]).replace("\0", " 00");
    }

    @Test
    public void eachGetterHandsOutItsProviderClass() throws Exception {
        logon("1.6 = 04\n");                                               // a Falcon SP
        DotCmdInterfaceFactory f = new DotCmdInterfaceFactory(base);
        // Every getter is called with true, in the order of the expected string below, so moving
        // an entry fails the test.
        Object[] providers = { f.getSvcProcIdProvider(true), f.getTimeProvider(true),
            f.getPostBiosVPDProvider(true), f.getChassisVPDProvider(true), f.getSystemStatisticsProvider(true),
            f.getUUIDProvider(true), f.getCPUProvider(true), f.getDASDProvider(true), f.getDIMMProvider(true),
            f.getDHCPConfigProvider(true), f.getDNSConfigProvider(true), f.getFanProvider(true),
            f.getPowerSupplyProvider(true), f.getCPUTemperatureProvider(true), f.getDASDTemperatureProvider(true),
            f.getPowerSupplyTemperatureProvider(true), f.getSystemTemperatureProvider(true),
            f.getPowerSupplyVoltageProvider(true), f.getSystemBoardVoltageProvider(true), f.getSystemPowerProvider(true),
            f.getSystemBootProvider(true), f.getSystemLogProvider(true), f.getComponentLogProvider(true),
            f.getWatchdogProvider(true), f.getVPDProvider(true), f.getFuelGaugeProvider(true),
            f.getEventForwardingConfigProvider(true), f.getEventForwardingStaticConfigProvider(true),
            f.getModemHardwareProvider(1, true), f.getModemSoftwareProvider(true), f.getPPPConfigProvider(true),
            f.getDialinConfigProvider(true), f.getGeneralConfigProvider(true), f.getEventTriggerProvider(true),
            f.getMultiSPQueryProvider(true), f.getPartitionControlProvider(true), f.getMultiSPProvider((byte) 1, true),
            f.getMultiSPRoutingProvider((byte) 1, true), f.getPartitionDescriptorProvider((byte) 1, true),
            f.getSystemIdentifierInterface(true), f.getTopologyDiscoveryInterface(true),
            f.getOSCrashDumpInterface(true), f.getOSCrashPreferenceInterface(true) };
        StringBuffer got = new StringBuffer();
        for (int i = 0; i < providers.length; i++) {
            // Each name gets a leading space, as the expected string starts with one.
            got.append(' ').append(providers[i].getClass().getSimpleName());
        }
        // Some getters share a class: both voltage getters give VoltageProvider, and several
        // others, such as the event trigger and system identifier ones, return classes named
        // otherwise than the getter.
        assertEquals(" SvcProcIdProvider TimeProvider PostBiosVPDProvider ChassisVPDProvider SystemStatisticsProvider"
            + " UUIDProvider CPUProvider DASDProvider DIMMProvider DHCPConfigProvider DNSConfigProvider FanProvider"
            + " PowerSupplyProvider CPUTemperatureProvider DASDTemperatureProvider PowerSupplyTemperatureProvider"
            + " SystemTemperatureProvider VoltageProvider VoltageProvider SystemPowerProvider SystemBootProvider"
            + " SystemLogProvider DCComponentLogProvider WatchdogProvider VPDProvider FuelGaugeProvider"
            + " EventForwardingConfigProvider EventForwardingStaticConfigProvider ModemHardwareProvider"
            + " ModemSoftwareProvider PPPConfigProvider DialinConfigProvider GeneralConfigProvider OOBEventTrigger"
            + " MultiSPQueryProvider PartitionControlProvider MultiSPProvider MultiSPRoutingProvider"
            + " PartitionDescriptorProvider SystemIdentifier TopologyDiscoveryProvider OSCrashDumpConfigurator"
            + " OSCrashPreferenceConfigurator", got.toString());
    }

    /**
     * Lets kind take a lambda whose call may throw a checked exception, which a Supplier cannot.
     */
    interface Getter {
        Object get() throws Exception;
    }

    /** the first letter of the class of what the getter gives or throws */
    static char kind(Getter g) {
        try {
            // A null result would throw NullPointerException here and be recorded as N.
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
            // The type is written first and a new factory is built for each round, so every round
            // sees the type just written.
            base.sendCommand(CommandFormatter.format(true, Commands.SPC_SP_TYPE, new byte[] { (byte) type }));
            DotCmdInterfaceFactory f = new DotCmdInterfaceFactory(base);
            // Each round adds the type digit and six letters; for type 4 the result is FIDFDS,
            // with IPConfigProvider for interface 1 and DataInvalidException for interface 2.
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
