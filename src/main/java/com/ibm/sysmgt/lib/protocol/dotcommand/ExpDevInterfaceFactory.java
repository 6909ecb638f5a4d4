/*
 * Maps the generic service-processor factory's provider requests onto an expansion device given as
 * an ExpansionDeviceBase. The constructor wraps the device in an ExpDevCommSession and stores it
 * in the inherited session field, and every getter builds a fresh object over that session or, for
 * system temperatures, over the inherited comm field. Fans, board voltages, VPD, chassis VPD, fuel
 * gauge, UUID and system identifier get dot-command readers; most other requests get an
 * EmptyProvider1 or EmptyProvider2, and the rest throw CmdUnsupportedException. The bUnique flag
 * is never read, so no provider is cached or shared between calls.
 */
package com.ibm.sysmgt.lib.protocol.dotcommand;

import com.ibm.sysmgt.lib.EmptyProvider1;
import com.ibm.sysmgt.lib.EmptyProvider2;
import com.ibm.sysmgt.lib.SPInterfaceFactory;
import com.ibm.sysmgt.lib.comm.localrs485.ExpansionDeviceBase;
import com.ibm.sysmgt.lib.exception.CmdUnsupportedException;
import com.ibm.sysmgt.lib.exception.SPException;
import com.ibm.sysmgt.lib.libconfig.DialinConfigProviderInterface;
import com.ibm.sysmgt.lib.libconfig.GeneralConfigProviderInterface;
import com.ibm.sysmgt.lib.libconfig.SvcProcIdProviderInterface;
import com.ibm.sysmgt.lib.libconfig.TimeProviderInterface;
import com.ibm.sysmgt.lib.libconfig.event.EventForwardingConfigProviderInterface;
import com.ibm.sysmgt.lib.libconfig.event.EventForwardingStaticConfigProviderInterface;
import com.ibm.sysmgt.lib.libconfig.event.EventTriggerProviderInterface;
import com.ibm.sysmgt.lib.libconfig.network.DHCPConfigProviderInterface;
import com.ibm.sysmgt.lib.libconfig.network.DNSConfigProviderInterface;
import com.ibm.sysmgt.lib.libconfig.network.IPConfigProviderInterface;
import com.ibm.sysmgt.lib.libconfig.network.NetworkInterfaceProviderInterface;
import com.ibm.sysmgt.lib.libconfig.network.SLPAttributeListProviderInterface;
import com.ibm.sysmgt.lib.libconfig.network.SNMPConfigProviderInterface;
import com.ibm.sysmgt.lib.libconfig.serial.ModemHardwareProviderInterface;
import com.ibm.sysmgt.lib.libconfig.serial.ModemSoftwareProviderInterface;
import com.ibm.sysmgt.lib.libconfig.serial.PPPConfigProviderInterface;
import com.ibm.sysmgt.lib.protocol.dotcommand.system.ChassisVPDProvider;
import com.ibm.sysmgt.lib.protocol.dotcommand.system.FanProvider;
import com.ibm.sysmgt.lib.protocol.dotcommand.system.LookoutFuelGaugeProvider;
import com.ibm.sysmgt.lib.protocol.dotcommand.system.SystemIdentifier;
import com.ibm.sysmgt.lib.protocol.dotcommand.system.SystemTemperatureProvider;
import com.ibm.sysmgt.lib.protocol.dotcommand.system.UUIDProvider;
import com.ibm.sysmgt.lib.protocol.dotcommand.system.VoltageProvider;
import com.ibm.sysmgt.lib.protocol.dotcommand.system.vpd.VPDProvider;
import com.ibm.sysmgt.lib.system.ChassisVPDProviderInterface;
import com.ibm.sysmgt.lib.system.PostBiosVPDProviderInterface;
import com.ibm.sysmgt.lib.system.SystemIdentifierInterface;
import com.ibm.sysmgt.lib.system.SystemStatisticsProviderInterface;
import com.ibm.sysmgt.lib.system.UUIDProviderInterface;
import com.ibm.sysmgt.lib.system.WatchdogProviderInterface;
import com.ibm.sysmgt.lib.system.boot.SystemBootProviderInterface;
import com.ibm.sysmgt.lib.system.component.CPUProviderInterface;
import com.ibm.sysmgt.lib.system.component.ComponentLogProvider;
import com.ibm.sysmgt.lib.system.component.DASDProviderInterface;
import com.ibm.sysmgt.lib.system.component.DIMMProviderInterface;
import com.ibm.sysmgt.lib.system.component.FanProviderInterface;
import com.ibm.sysmgt.lib.system.component.PowerSupplyProviderInterface;
import com.ibm.sysmgt.lib.system.health.CPUTemperatureProviderInterface;
import com.ibm.sysmgt.lib.system.health.DASDTemperatureProviderInterface;
import com.ibm.sysmgt.lib.system.health.PowerSupplyTemperatureProviderInterface;
import com.ibm.sysmgt.lib.system.health.PowerSupplyVoltageProviderInterface;
import com.ibm.sysmgt.lib.system.health.SystemBoardVoltageProviderInterface;
import com.ibm.sysmgt.lib.system.health.SystemTemperatureProviderInterface;
import com.ibm.sysmgt.lib.system.log.SystemLogProviderInterface;
import com.ibm.sysmgt.lib.system.power.FuelGaugeProviderInterface;
import com.ibm.sysmgt.lib.system.power.SystemPowerProviderInterface;
import com.ibm.sysmgt.lib.system.vpd.VPDProviderInterface;

public class ExpDevInterfaceFactory extends SPInterfaceFactory
{
    public ExpDevInterfaceFactory( ExpansionDeviceBase _comm )
    {
        // The superclass receives the raw device first; the session built on the next line is what
        // nearly every getter uses, so it must be assigned before any getter runs.
        super( _comm );
        // The cast repeats the parameter's declared type. Getters that cast session to
        // DCCommSession rely on this ExpDevCommSession being usable as one; if it were not, each
        // of them would fail with ClassCastException when called, not here.
        session = new ExpDevCommSession( ( ExpansionDeviceBase )_comm );
    }

    /**
     * Create the Fan Provider
     */
    public FanProviderInterface getFanProvider( boolean bUnique )
    {
        // Returns a new FanProvider on every call; bUnique is ignored here as in every getter of
        // this class, so two calls never hand back the same object.
        return ( new FanProvider( ( DCCommSession )session ) );
    }

    /**
     * Create the System Temperature Provider
     */
    public SystemTemperatureProviderInterface getSystemTemperatureProvider( boolean bUnique )
    {
        // Unlike the other readers this one skips the session and is built on the inherited comm
        // field cast back to ExpansionDeviceBase; the cast holds as long as comm is the device
        // passed to the constructor.
        return ( new SystemTemperatureProvider( ( ExpansionDeviceBase )comm ) );
    }

    /**
     * Create the System Voltage Provider
     */
    public SystemBoardVoltageProviderInterface getSystemBoardVoltageProvider( boolean bUnique )
    {
        // System board voltages are served by the dot-command VoltageProvider over the shared
        // session.
        return ( new VoltageProvider( ( DCCommSession )session ) );
    }

    /**
     * Create the VPDProvider
     */
    public VPDProviderInterface getVPDProvider( boolean bUnique )
    {
        // Each call builds its own VPDProvider, so any state it reads is not shared with earlier
        // callers.
        return ( new VPDProvider( ( DCCommSession )session ) );
    }

    /**
     * get the Chassis VPD Provider
     */
    public ChassisVPDProviderInterface getChassisVPDProvider( boolean bUnique )
    {
        // Chassis VPD uses a separate reader from the general VPD provider above, both over the
        // same session.
        return ( new ChassisVPDProvider( ( DCCommSession )session ) );
    }

    public FuelGaugeProviderInterface getFuelGaugeProvider( boolean bUnique )
    {
        // The fuel-gauge interface is answered by LookoutFuelGaugeProvider over the shared
        // session.
        return ( new LookoutFuelGaugeProvider( ( DCCommSession )session ) );
    }

    /**
     * get the UUID Provider interface
     */
    public UUIDProviderInterface getUUIDProvider( boolean bUnique )
    {
        // Each call returns a new UUIDProvider over the shared session.
        return ( new UUIDProvider( ( DCCommSession )session ) );
    }

    /**
     * get the System Statistics Provider Interface
     */
    public SystemStatisticsProviderInterface getSystemStatisticsProvider( boolean bUnique )
    {
        // Requests without a dot-command reader on this device get an EmptyProvider1 wrapping the
        // session; because the same class is returned for many unrelated interfaces below, it must
        // implement each of them for these methods to compile.
        return ( new EmptyProvider1( session ) );
    }

    /**
     * get a Service Processor ID provider interface
     */
    public SvcProcIdProviderInterface getSvcProcIdProvider( boolean bUnique )
    {
        return ( new EmptyProvider1( session ) );
    }

    /**
     * get the Time Provider Interface
     */
    public TimeProviderInterface getTimeProvider( boolean bUnique )
    {
        return ( new EmptyProvider1( session ) );
    }

    /**
     * get the CPUProvider Interface
     */
    public CPUProviderInterface getCPUProvider( boolean bUnique )
    {
        return ( new EmptyProvider1( session ) );
    }

    public PostBiosVPDProviderInterface getPostBiosVPDProvider( boolean bUnique )
    {
        return ( new EmptyProvider1( session ) );
    }

    public DIMMProviderInterface getDIMMProvider( boolean bUnique )
    {
        return ( new EmptyProvider1( session ) );
    }

    public DASDProviderInterface getDASDProvider( boolean bUnique )
    {
        return ( new EmptyProvider1( session ) );
    }

    public DASDTemperatureProviderInterface getDASDTemperatureProvider( boolean bUnique )
    {
        return ( new EmptyProvider1( session ) );
    }

    public DHCPConfigProviderInterface getDHCPConfigProvider( boolean bUnique )
    {
        return ( new EmptyProvider1( session ) );
    }

    public DNSConfigProviderInterface getDNSConfigProvider( boolean bUnique )
    {
        // DNS configuration is the only request in this class answered by EmptyProvider2 instead
        // of EmptyProvider1.
        return ( new EmptyProvider2( session ) );
    }

    public PowerSupplyProviderInterface getPowerSupplyProvider( boolean bUnique )
    {
        return ( new EmptyProvider1( session ) );
    }

    public CPUTemperatureProviderInterface getCPUTemperatureProvider( boolean bUnique )
    {
        return ( new EmptyProvider1( session ) );
    }

    public PowerSupplyTemperatureProviderInterface getPowerSupplyTemperatureProvider( boolean bUnique )
    {
        return ( new EmptyProvider1( session ) );
    }

    public PowerSupplyVoltageProviderInterface getPowerSupplyVoltageProvider( boolean bUnique )
    {
        return ( new EmptyProvider1( session ) );
    }

    /**
     * Get the ComponentLogInfo Provider
     *
     * @throws SPException
     */
    public ComponentLogProvider getComponentLogProvider( boolean bUnique ) throws SPException
    {
        // Component logs are refused outright: callers receive CmdUnsupportedException instead of
        // a provider, so they must catch SPException rather than test the result for null.
        throw new CmdUnsupportedException();
    }

    /**
     * Should be for SystemPowerProviderInterface
     */
    public SystemPowerProviderInterface getSystemPowerProvider( boolean bUnique )
    {
        return ( new EmptyProvider1( session ) );
    }

    public SystemBootProviderInterface getSystemBootProvider( boolean bUnique )
    {
        return ( new EmptyProvider1( session ) );
    }

    public SystemLogProviderInterface getSystemLogProvider( boolean bUnique )
    {
        return ( new EmptyProvider1( session ) );
    }

    /**
     * get EventsForwarding configuration provider for a mgt harwdare (may be
     * either service processor or chipset)
     */
    public EventForwardingConfigProviderInterface getEventForwardingConfigProvider( boolean bUnique )
    {
        return ( new EmptyProvider1( session ) );
    }

    public WatchdogProviderInterface getWatchdogProvider( boolean bUnique )
    {
        return ( new EmptyProvider1( session ) );
    }

    /**
     * get EventForwardingStaticConfigProvider
     */
    public EventForwardingStaticConfigProviderInterface getEventForwardingStaticConfigProvider( boolean bUnique )
    {
        return ( new EmptyProvider1( session ) );
    }

    /**
     * Get the ModemHardwareProvider
     */
    public ModemHardwareProviderInterface getModemHardwareProvider( int modem, boolean bUnique )
    {
        // The modem index is ignored along with bUnique; every index yields a fresh
        // EmptyProvider1.
        return ( new EmptyProvider1( session ) );
    }

    /**
     * Get the ModemSoftwareProvider
     */
    public ModemSoftwareProviderInterface getModemSoftwareProvider( boolean bUnique )
    {
        return ( new EmptyProvider1( session ) );
    }

    /***** SerialProvider part. ********/
    // PPP configuration
    public PPPConfigProviderInterface getPPPConfigProvider( boolean bUnique )
    {
        return ( new EmptyProvider1( session ) );
    }

    // SNMP alerts configuration
    public SNMPConfigProviderInterface getSNMPConfigProvider( boolean bUnique ) throws SPException
    {
        // SNMP configuration is refused with CmdUnsupportedException, which callers see through
        // the declared SPException.
        throw new CmdUnsupportedException();
    }

    /***** NetworkProvider part. ********/
    // IP configuration
    public IPConfigProviderInterface getIPConfigProvider( int iEthInterfaceIndex, boolean bUnique ) throws SPException
    {
        // The interface index is never checked; any value, valid or not, leads to the same
        // CmdUnsupportedException.
        throw new CmdUnsupportedException();
    }

    // Dialin configuration
    public DialinConfigProviderInterface getDialinConfigProvider( boolean bUnique )
    {
        return ( new EmptyProvider1( session ) );
    }

    /**
     * get the eventTrigger provider interface
     *
     * @throws SPException
     */
    public EventTriggerProviderInterface getEventTriggerProvider( boolean bUnique ) throws SPException
    {
        // Event triggers are refused in the same way as SNMP and IP configuration, by throwing
        // rather than returning a provider.
        throw new CmdUnsupportedException();
    }

    /**
     * get the GeneralConfig provider interface
     * <p>
     * This interface contains basic system information such as
     * chassis number, system name, buld id, etc.
     */
    public GeneralConfigProviderInterface getGeneralConfigProvider( boolean bUnique )
    {
        // General configuration returns an EmptyProvider1 rather than throwing, so callers get an
        // object back even though no dot-command reader exists for it here.
        return ( new EmptyProvider1( session ) );

    }

    public NetworkInterfaceProviderInterface getNetworkInterfaceProvider( int i, boolean bUnique )
             throws SPException
    {
        // Both parameters are ignored; every call throws CmdUnsupportedException.
        throw new CmdUnsupportedException();
    }

    public SystemIdentifierInterface getSystemIdentifierInterface( boolean bUnique ) throws SPException
    {
        // The system identifier is one of the few requests answered by a dot-command reader; it
        // declares SPException, but only the DCCommSession cast can fail here.
        return ( new SystemIdentifier( ( DCCommSession )session ) );
    }

    /**
     * get SLP attribute list provider interface
     *
     * @return SLPAttributeListProviderInterface
     * @exception SPException always, SLP attributes are not supported here.
     */
    public SLPAttributeListProviderInterface getSLPAttributeListProvider( boolean bUnique ) throws SPException
    {
        // Unlike the other refusals this one carries a message, which ends up in the exception
        // text shown to callers.
        throw new CmdUnsupportedException(
                 "SLP Attributes are not supported by this SP. " );
    }
}
