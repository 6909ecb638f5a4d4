/*
 * Builds the dot-command implementations of the system-management provider interfaces that
 * SPInterfaceFactory declares, all tied to the connection this factory was created with. Both
 * constructors pass the connection to the superclass and then wrap the inherited comm in a new
 * DCCommSession, stored in session. Each getter then passes one of three things to a newly
 * constructed provider: that shared session, the raw comm, or the inherited getSession().
 * Providers made by one factory therefore share one session, and each call returns a fresh object;
 * the bUnique flag is accepted by every getter but never read. For SNMP, IP, network interface and
 * SLP, the SP type reported by the session chooses the provider class or an exception.
 */
package com.ibm.sysmgt.lib.protocol.dotcommand;

import com.ibm.sysmgt.lib.SPInterfaceFactory;
import com.ibm.sysmgt.lib.comm.SPCmdBase;
import com.ibm.sysmgt.lib.comm.SPCommClient;
import com.ibm.sysmgt.lib.exception.CmdUnsupportedException;
import com.ibm.sysmgt.lib.exception.DataInvalidException;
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
import com.ibm.sysmgt.lib.partition.MultiSPProviderInterface;
import com.ibm.sysmgt.lib.partition.MultiSPQueryProviderInterface;
import com.ibm.sysmgt.lib.partition.MultiSPRoutingProviderInterface;
import com.ibm.sysmgt.lib.partition.OSCrashDumpInterface;
import com.ibm.sysmgt.lib.partition.OSCrashPreferenceInterface;
import com.ibm.sysmgt.lib.partition.PartitionControlProviderInterface;
import com.ibm.sysmgt.lib.partition.PartitionDescriptorProviderInterface;
import com.ibm.sysmgt.lib.partition.TopologyDiscoveryInterface;
import com.ibm.sysmgt.lib.protocol.dotcommand.libconfig.DHCPConfigProvider;
import com.ibm.sysmgt.lib.protocol.dotcommand.libconfig.DNSConfigProvider;
import com.ibm.sysmgt.lib.protocol.dotcommand.libconfig.DialinConfigProvider;
import com.ibm.sysmgt.lib.protocol.dotcommand.libconfig.EventForwardingConfigProvider;
import com.ibm.sysmgt.lib.protocol.dotcommand.libconfig.EventForwardingStaticConfigProvider;
import com.ibm.sysmgt.lib.protocol.dotcommand.libconfig.FalconNetworkInterfaceProvider;
import com.ibm.sysmgt.lib.protocol.dotcommand.libconfig.FalconSNMPConfigProvider;
import com.ibm.sysmgt.lib.protocol.dotcommand.libconfig.GeneralConfigProvider;
import com.ibm.sysmgt.lib.protocol.dotcommand.libconfig.IPConfigProvider;
import com.ibm.sysmgt.lib.protocol.dotcommand.libconfig.MMNetworkInterfaceProvider;
import com.ibm.sysmgt.lib.protocol.dotcommand.libconfig.ModemHardwareProvider;
import com.ibm.sysmgt.lib.protocol.dotcommand.libconfig.ModemSoftwareProvider;
import com.ibm.sysmgt.lib.protocol.dotcommand.libconfig.OOBEventTrigger;
import com.ibm.sysmgt.lib.protocol.dotcommand.libconfig.PPPConfigProvider;
import com.ibm.sysmgt.lib.protocol.dotcommand.libconfig.SLPAttributeListProvider;
import com.ibm.sysmgt.lib.protocol.dotcommand.libconfig.SvcProcIdProvider;
import com.ibm.sysmgt.lib.protocol.dotcommand.libconfig.WisemanNetworkInterfaceProvider;
import com.ibm.sysmgt.lib.protocol.dotcommand.libconfig.WisemanSNMPConfigProvider;
import com.ibm.sysmgt.lib.protocol.dotcommand.partition.MultiSPProvider;
import com.ibm.sysmgt.lib.protocol.dotcommand.partition.MultiSPQueryProvider;
import com.ibm.sysmgt.lib.protocol.dotcommand.partition.MultiSPRoutingProvider;
import com.ibm.sysmgt.lib.protocol.dotcommand.partition.OSCrashDumpConfigurator;
import com.ibm.sysmgt.lib.protocol.dotcommand.partition.OSCrashPreferenceConfigurator;
import com.ibm.sysmgt.lib.protocol.dotcommand.partition.PartitionControlProvider;
import com.ibm.sysmgt.lib.protocol.dotcommand.partition.PartitionDescriptorProvider;
import com.ibm.sysmgt.lib.protocol.dotcommand.partition.TopologyDiscoveryProvider;
import com.ibm.sysmgt.lib.protocol.dotcommand.system.CPUProvider;
import com.ibm.sysmgt.lib.protocol.dotcommand.system.CPUTemperatureProvider;
import com.ibm.sysmgt.lib.protocol.dotcommand.system.ChassisVPDProvider;
import com.ibm.sysmgt.lib.protocol.dotcommand.system.DASDProvider;
import com.ibm.sysmgt.lib.protocol.dotcommand.system.DASDTemperatureProvider;
import com.ibm.sysmgt.lib.protocol.dotcommand.system.DCComponentLogProvider;
import com.ibm.sysmgt.lib.protocol.dotcommand.system.DIMMProvider;
import com.ibm.sysmgt.lib.protocol.dotcommand.system.FanProvider;
import com.ibm.sysmgt.lib.protocol.dotcommand.system.FuelGaugeProvider;
import com.ibm.sysmgt.lib.protocol.dotcommand.system.PostBiosVPDProvider;
import com.ibm.sysmgt.lib.protocol.dotcommand.system.PowerSupplyProvider;
import com.ibm.sysmgt.lib.protocol.dotcommand.system.PowerSupplyTemperatureProvider;
import com.ibm.sysmgt.lib.protocol.dotcommand.system.SystemBootProvider;
import com.ibm.sysmgt.lib.protocol.dotcommand.system.SystemIdentifier;
import com.ibm.sysmgt.lib.protocol.dotcommand.system.SystemLogProvider;
import com.ibm.sysmgt.lib.protocol.dotcommand.system.SystemPowerProvider;
import com.ibm.sysmgt.lib.protocol.dotcommand.system.SystemStatisticsProvider;
import com.ibm.sysmgt.lib.protocol.dotcommand.system.SystemTemperatureProvider;
import com.ibm.sysmgt.lib.protocol.dotcommand.system.UUIDProvider;
import com.ibm.sysmgt.lib.protocol.dotcommand.system.VoltageProvider;
import com.ibm.sysmgt.lib.protocol.dotcommand.system.WatchdogProvider;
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
import com.ibm.util.debug.ASMLog;

//------------------------------------------------------------------------------
//##HeaderBegin

/**
 *  Factory class for creating DCComm-specific system management objects using the DCCommSession.
 */

//##HeaderEnd
//------------------------------------------------------------------------------
// Class Declaration
//##ClsDeclBegin

public class DotCmdInterfaceFactory extends SPInterfaceFactory{
    //##ClsDeclEnd
    //--------------------------------------------------------------------------
    // Method: Constructor
    //##ConstBegin
    public DotCmdInterfaceFactory(SPCmdBase _comm) {
        // The connection goes to the superclass first; the comm used on the following lines is the
        // inherited field, not the _comm parameter.
        super(_comm);
        
        ASMLog.info.println("DotCmdInterfaceFactory Constructor:  comm = "+_comm);
        // The addClient registration runs inside this log statement, so deleting or disabling this
        // whole line would also drop the registration. Its boolean result is only printed, never
        // checked.
        ASMLog.info.println("DotCmdInterfaceFactory Constructor: this.comm.addClient(this) returned = "+
                            comm.addClient(this));
        // The session wraps comm cast to SPCmdBase and is created after registration. The getters
        // cast session back to DCCommSession, which matches the type assigned here.
        session = new DCCommSession((SPCmdBase) comm);
    }
    //##ConstEnd
    //--------------------------------------------------------------------------
    // Method: Constructor
    //##ConstBegin
    public DotCmdInterfaceFactory(SPCmdBase _comm, SPCommClient _commClient) {
        // Takes an explicit SPCommClient for the superclass; unlike the one-argument form, this
        // constructor neither logs nor calls addClient itself.
        super(_commClient, _comm);

        // Session creation is the same as in the other constructor, so the getters behave the same
        // whichever constructor built the factory.
        session = new DCCommSession((SPCmdBase) comm);
    }
    //##ConstEnd
    //--------------------------------------------------------------------------
    // Method: getSvcProcIdProvider
    //##MethodBegin
    public SvcProcIdProviderInterface getSvcProcIdProvider(boolean bUnique) {
        // This cast, like the many similar ones below, relies on session still holding the
        // DCCommSession set by the constructors; any other type stored there would make these
        // casts throw ClassCastException.
        return new SvcProcIdProvider((DCCommSession) session);
    }
    //##MethodEnd
    //--------------------------------------------------------------------------
    // Method: getTimeProvider
    public TimeProviderInterface getTimeProvider(boolean bUnique) {
        return new TimeProvider((DCCommSession) session);
    }
    //##MethodEnd    
    //--------------------------------------------------------------------------
    // Method: getPostBiosVPDProvider
    //##MethodBegin
    public PostBiosVPDProviderInterface getPostBiosVPDProvider(boolean bUnique) {
        // The PostBIOS VPD, chassis VPD, statistics and UUID providers all share this one session,
        // and none of these getters checks the SP type first.
        return new PostBiosVPDProvider((DCCommSession) session);
    }
    //##MethodEnd
    //--------------------------------------------------------------------------
    // Method: getChassisVPDProvider
    //##MethodBegin
    public ChassisVPDProviderInterface getChassisVPDProvider(boolean bUnique) {
        return new ChassisVPDProvider((DCCommSession) session);
    }
    //##MethodEnd
    //--------------------------------------------------------------------------
    // Method: getSystemStatisticsProvider
    //##MethodBegin
    public SystemStatisticsProviderInterface getSystemStatisticsProvider(boolean bUnique) {
        return new SystemStatisticsProvider((DCCommSession) session);
    }    
    //##MethodEnd
    //--------------------------------------------------------------------------
    // Method: getUUIDProvider
    //##MethodBegin
    public UUIDProviderInterface getUUIDProvider(boolean bUnique) {
        return new UUIDProvider((DCCommSession) session);
    }
    //##MethodEnd
    //--------------------------------------------------------------------------
    // Method: getCPUProvider
    //##MethodBegin
    public CPUProviderInterface getCPUProvider(boolean bUnique) {
        // The CPU, DASD and DIMM component providers each receive the same session object rather
        // than a session of their own.
        return new CPUProvider((DCCommSession) session);
    }
    //##MethodEnd
    //--------------------------------------------------------------------------
    // Method: getDASDProvider
    //##MethodBegin
    public DASDProviderInterface getDASDProvider(boolean bUnique) {
        return new DASDProvider((DCCommSession) session);
    }
    //##MethodEnd
    //--------------------------------------------------------------------------
    // Method: getDIMMProvider
    //##MethodBegin
    public DIMMProviderInterface getDIMMProvider(boolean bUnique) {
        return new DIMMProvider((DCCommSession) session);
    }
    //##MethodEnd
    //--------------------------------------------------------------------------
    // Method: getDHCPConfigProvider
    //##MethodBegin
    public DHCPConfigProviderInterface getDHCPConfigProvider(boolean bUnique) {
        ASMLog.info.println("DotCmdInterfaceFactory::getDHCPConfigProviderInterface: entered");
        // The DHCP and DNS getters log on entry before returning. Their log text names the
        // interface type rather than the method, which matters only when searching logs.
        return new DHCPConfigProvider((DCCommSession) session);
    }
    //##MethodEnd
    //--------------------------------------------------------------------------
    // Method: getDNSConfigProvider
    //##MethodBegin
    public DNSConfigProviderInterface getDNSConfigProvider(boolean bUnique) {
        ASMLog.info.println("DotCmdInterfaceFactory::getDNSConfigProviderInterface: entered");
        return new DNSConfigProvider((DCCommSession) session);
    }
    //##MethodEnd
    //--------------------------------------------------------------------------
    public FanProviderInterface getFanProvider(boolean bUnique) {
        // The fan and power supply providers, like the temperature providers after them, take the
        // session. Only the system temperature getter in this group takes comm instead.
        return new FanProvider((DCCommSession) session);
    }

    //--------------------------------------------------------------------------
    public PowerSupplyProviderInterface getPowerSupplyProvider(boolean bUnique) {
        return new PowerSupplyProvider((DCCommSession) session);
    }

    //--------------------------------------------------------------------------
    public CPUTemperatureProviderInterface getCPUTemperatureProvider(boolean bUnique) {
        return new CPUTemperatureProvider((DCCommSession) session);
    }

    //--------------------------------------------------------------------------
    public DASDTemperatureProviderInterface getDASDTemperatureProvider(boolean bUnique) {
        return new DASDTemperatureProvider((DCCommSession) session);
    }

    //--------------------------------------------------------------------------
    public PowerSupplyTemperatureProviderInterface getPowerSupplyTemperatureProvider(boolean bUnique) {
        return new PowerSupplyTemperatureProvider((DCCommSession) session);
    }

    //--------------------------------------------------------------------------
    public SystemTemperatureProviderInterface getSystemTemperatureProvider(boolean bUnique) {
        // SystemTemperatureProvider is built from comm cast to SPCmdBase, not from the session.
        // The system power, system log and fuel gauge getters do the same, so the session type
        // plays no part in constructing those four providers.
        return new SystemTemperatureProvider((SPCmdBase) comm);
    }

    //--------------------------------------------------------------------------
    public PowerSupplyVoltageProviderInterface getPowerSupplyVoltageProvider(boolean bUnique) {
        // Both voltage interfaces are implemented by VoltageProvider. Each getter creates its own
        // instance, so a caller asking for both gets two objects over the same session.
        return new VoltageProvider((DCCommSession) session);
    }

    //--------------------------------------------------------------------------
    public SystemBoardVoltageProviderInterface getSystemBoardVoltageProvider(boolean bUnique) {
        return new VoltageProvider((DCCommSession) session);
    }
    //--------------------------------------------------------------------------
    public SystemPowerProviderInterface getSystemPowerProvider(boolean bUnique){  
        return new SystemPowerProvider((SPCmdBase) comm);
    }
    //##MethodEnd
    //--------------------------------------------------------------------------
    // Method: getSystemBootProvider
    //##MethodBegin
    public SystemBootProviderInterface getSystemBootProvider(boolean bUnique) {
        return new SystemBootProvider((DCCommSession) session);
    }
    //##MethodEnd
    //--------------------------------------------------------------------------
    // Method: getSystemLogProvider
    //##MethodBegin
    public SystemLogProviderInterface getSystemLogProvider(boolean bUnique) {
        return new SystemLogProvider((SPCmdBase) comm);
    }
    //##MethodEnd    
    //--------------------------------------------------------------------------
    public ComponentLogProvider getComponentLogProvider(boolean bUnique) throws SPException{
        // Supplies the dot-command DCComponentLogProvider as the general ComponentLogProvider
        // type, built over the shared session.
        return new DCComponentLogProvider((DCCommSession) session);
    }
    //--------------------------------------------------------------------------
    // Method: getWatchdogProvider
    //##MethodBegin
    public WatchdogProviderInterface getWatchdogProvider(boolean bUnique) {
        return new WatchdogProvider((DCCommSession) session);
    }
    //##MethodEnd
    //--------------------------------------------------------------------------
    // Method: getVPDProvider
    //##MethodBegin
    public VPDProviderInterface getVPDProvider(boolean bUnique) {
        // This general VPDProvider is a different class from the PostBIOS and chassis VPD
        // providers above, though it uses the same session.
        return new VPDProvider((DCCommSession) session);
    }
    //##MethodEnd
    //--------------------------------------------------------------------------
    // Method: getFuelGaugeProvider
    public FuelGaugeProviderInterface getFuelGaugeProvider(boolean bUnique){
        return new FuelGaugeProvider((SPCmdBase) comm);
    }
    //##MethodEnd
    //--------------------------------------------------------------------------
    // Method: getEventForwardingConfigProvider
    public EventForwardingConfigProviderInterface getEventForwardingConfigProvider(boolean bUnique) {
        // The event-forwarding, modem, PPP and IP config getters pass the inherited getSession()
        // result instead of casting the session field; their providers' constructors decide what
        // type it must be.
        return new EventForwardingConfigProvider(getSession());
    }
    //##MethodEnd
    //--------------------------------------------------------------------------
    // Method: getEventForwardingStaticConfigProvider
    public EventForwardingStaticConfigProviderInterface getEventForwardingStaticConfigProvider(boolean bUnique) {
        return new EventForwardingStaticConfigProvider(getSession());
    }
    //##MethodEnd
    //--------------------------------------------------------------------------
    public ModemHardwareProviderInterface getModemHardwareProvider(int port, boolean bUnique){
        // port is passed on unchanged. This factory does no range check on it, unlike the index
        // checks in the IP and network interface getters.
        return new ModemHardwareProvider(port, getSession());
    }
    //##MethodEnd
    //--------------------------------------------------------------------------
    // Method: getModemSoftwareProvider
    public ModemSoftwareProviderInterface getModemSoftwareProvider(boolean bUnique){
        return new ModemSoftwareProvider(getSession());
    }
    //##MethodEnd
    //--------------------------------------------------------------------------
    // Method: getPPPConfigProvider
    public PPPConfigProviderInterface getPPPConfigProvider(boolean bUnique) {
        return new PPPConfigProvider(getSession());
    }
    //##MethodEnd
    //--------------------------------------------------------------------------
    public SNMPConfigProviderInterface getSNMPConfigProvider(boolean bUnique) throws SPException
    {
        // The SP type is read once and then dispatched: types 2 and 3 get the Wiseman SNMP
        // provider, and types 4 through 8 get the Falcon one. Type 6 lands in the Falcon branch
        // here, even though getNetworkInterfaceProvider gives it a separate MM provider. Adding a
        // new SP type means adding a case, or callers receive CmdUnsupportedException.
        int spType = session.getConnectedSPType();
        switch (spType)
        {
            case 2:
            case 3:
                ASMLog.info.println("DotCmdInterfaceFactory::getSNMPConfigProvider() " +
                                                "returning provider for wiseman(option). ");
                return new WisemanSNMPConfigProvider((DCCommSession) session);
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
                ASMLog.info.println("DotCmdInterfaceFactory::getSNMPConfigProvider() " +
                                                "returning provider for Falcon or MM. ");
                return new FalconSNMPConfigProvider((DCCommSession) session);
            default:
                // Any type outside 2 through 8, including 0, negative values and values above 8,
                // ends here.
                throw new CmdUnsupportedException("SNMP is not supported on this SP. ");
        }
    }
    //##MethodEnd
    //--------------------------------------------------------------------------
    public IPConfigProviderInterface getIPConfigProvider(int index, boolean bUnique) throws SPException
    {
        // The index is checked against the SP type before a provider is built. Types 2, 3 and 6
        // accept index 1 or 2, types 4, 5, 7 and 8 accept only 1, and any other type is rejected
        // whatever the index. For example, type 5 with index 2 falls to the else branch and throws
        // DataInvalidException, while type 9 with index 1 throws CmdUnsupportedException.
        int spType = session.getConnectedSPType();
        
        
        switch (spType)
        {
            case 2:
            case 3:
            case 6:
                // Interface indexes start at 1, so 0 and negative values fail this test and throw.
                if(index==2 || index==1)
                {
                    return new IPConfigProvider(index, getSession());
                }
                else
                {
                    throw new DataInvalidException("The connected SP does not have an " +
                                                   "interface with index " + index);
                }
            case 4:
            case 5:
            case 7:
            case 8:
                // These types have a single interface, so only index 1 passes.
                if(index == 1)
                {
                    return new IPConfigProvider(index, getSession());
                }
                else
                {
                    throw new DataInvalidException("The connected SP does not have an " +
                                                   "interface with index " + index);
                }
            default:
                // An SP type outside 2 through 8 is rejected before the index is examined, so the
                // message reports the SP and not the index.
                throw new CmdUnsupportedException("IP not supported by this SP. ");
        }
    }
    //##MethodEnd
    //--------------------------------------------------------------------------
    public DialinConfigProviderInterface getDialinConfigProvider(boolean bUnique)
    {
        // The dial-in and general configuration providers take the session field directly, while
        // the event-forwarding, modem, PPP and IP config getters use getSession().
        return new DialinConfigProvider((DCCommSession) session);
    }
    //--------------------------------------------------------------------------
    public GeneralConfigProviderInterface getGeneralConfigProvider(boolean bUnique)
    {
        return new GeneralConfigProvider((DCCommSession) session);
    }
    //--------------------------------------------------------------------------
    public NetworkInterfaceProviderInterface getNetworkInterfaceProvider(int index, boolean bUnique)
        throws SPException
    {
        // getConnectedSPType is called again for each comparison rather than read once, so a type
        // that matches no branch causes seven calls. The type groups and index rules match
        // getIPConfigProvider, except that type 6 has its own branch.
        if( (session.getConnectedSPType()==3) ||
            (session.getConnectedSPType()==2) )
        {
            
            if(index==2 || index==1)
            {
                // The Wiseman and MM providers are told which of the two interfaces to manage. The
                // Falcon provider is not given an index, since only index 1 ever reaches it.
                return new WisemanNetworkInterfaceProvider((DCCommSession) session, index);
            }
            else
            {
                throw new DataInvalidException("The connected SP does not have an " +
                                               "interface with index " + index);
            }
        }
        else if( (session.getConnectedSPType()==4) ||
                 (session.getConnectedSPType()==5) ||
                 (session.getConnectedSPType()==7) ||
                 (session.getConnectedSPType()==8) )
        {
            if(index==1)
            {
                return new FalconNetworkInterfaceProvider((DCCommSession) session);
            }
            else
            {
                throw new DataInvalidException("The connected SP does not have an " +
                                               "interface with index " + index);
            }
        }
        else if(session.getConnectedSPType()==6)
        {
            // Type 6 is split from types 2 and 3 only to choose MMNetworkInterfaceProvider; its
            // index rule is the same.
            if(index==2 || index==1)
            {
                return new MMNetworkInterfaceProvider((DCCommSession) session, index);
            }
            else
            {
                throw new DataInvalidException("The connected SP does not have an " +
                                               "interface with index " + index);
            }
        }
        else
        {
            throw new CmdUnsupportedException("IP is not supported by this SP. ");
        }
    }

    //##MethodEnd
    //--------------------------------------------------------------------------
    /**
     * This method returns an EventTriggerProviderInterface. 
     */
    public EventTriggerProviderInterface getEventTriggerProvider(boolean bUnique)
    {
        // The event trigger provider takes the session directly, and no SP-type check is made, so
        // it is returned for every type.
        return new OOBEventTrigger((DCCommSession) session);
    }
    //##MethodEnd
    //--------------------------------------------------------------------------
    /**
     * This method returns a MultiSPQueryProviderInterface.
     */
    public MultiSPQueryProviderInterface getMultiSPQueryProvider(boolean bUnique)
    {
        // The multi-SP query, partition control and OS crash providers are likewise returned
        // without any SP-type check.
        return new MultiSPQueryProvider((DCCommSession) session);
    }
    //##MethodEnd
    //--------------------------------------------------------------------------
    /**
     * This method returns a PartitionControlProviderInterface.
     */
    public PartitionControlProviderInterface getPartitionControlProvider(boolean bUnique)
    {
        return new PartitionControlProvider((DCCommSession) session);
    }
    //##MethodEnd
    //--------------------------------------------------------------------------
    /**
     * This method returns a MultiSPProviderInterface.   A bufferID must be passed
     * to identify which SP the provider operates on.
     */
    public MultiSPProviderInterface getMultiSPProvider(byte bufferID, boolean bUnique)
    {
        // bufferID is passed through unchanged to pick the SP the provider operates on; this
        // factory does not validate it.
        return new MultiSPProvider(bufferID, (DCCommSession) session);
    }
    //##MethodEnd
    //--------------------------------------------------------------------------
    /**
     * This method returns a MultiSPRoutingProviderInterface.   A bufferID must be
     * passed to identify which SP the provider operates on.
     */
    public MultiSPRoutingProviderInterface getMultiSPRoutingProvider(byte bufferID, boolean bUnique)
    {
        // The same unchecked bufferID pass-through as getMultiSPProvider.
        return new MultiSPRoutingProvider(bufferID, (DCCommSession) session);
    }
    //##MethodEnd
    //--------------------------------------------------------------------------
    /**
     * This method returns a PartitionDescriptorProviderInterface.   A bufferID must be passed
     * to identify which SP the provider operates on.
     */
    public PartitionDescriptorProviderInterface getPartitionDescriptorProvider(byte bufferID, boolean bUnique)
    {
        return new PartitionDescriptorProvider(bufferID, (DCCommSession) session);
    }
    //--------------------------------------------------------------------------
    /**
     * This method returns a SystemIdentifierInterface.
     *
     * @exception SPException This exception is currently not thrown.
     */
    public SystemIdentifierInterface getSystemIdentifierInterface(boolean bUnique) throws SPException {
        // this.session is the same field that the other getters read without the this prefix.
        return new SystemIdentifier((DCCommSession) this.session);
    }
    
    public TopologyDiscoveryInterface getTopologyDiscoveryInterface(boolean bUnique) throws SPException{
    	
    	return new TopologyDiscoveryProvider((DCCommSession) this.session);
    }
    /**
     * This method returns a SLPAttributeListProviderInterface.  
     */
    public SLPAttributeListProviderInterface getSLPAttributeListProvider(boolean bUnique) 
    throws SPException
    {
        // Only types 4 through 8 get an SLP provider. Types 2 and 3 are rejected here along with
        // any unknown type, even though the SNMP and IP getters accept them. The order of the
        // tests does not change the result, since the conditions are a plain OR.
        if( (session.getConnectedSPType()==6) ||
            (session.getConnectedSPType()==4) ||
            (session.getConnectedSPType()==5) ||
            (session.getConnectedSPType()==7) ||
            (session.getConnectedSPType()==8) )
        {
            return new SLPAttributeListProvider((DCCommSession) session);
        }
        else
        {
            throw new CmdUnsupportedException("SLP Attributes are not supported by this SP. ");
        }        
    }
    //--------------------------------------------------------------------------
    public OSCrashDumpInterface getOSCrashDumpInterface(boolean bUnique) throws SPException 
    {
        return new OSCrashDumpConfigurator((DCCommSession) this.session);
    }    
    
    public OSCrashPreferenceInterface getOSCrashPreferenceInterface(boolean bUnique) throws SPException
    {
        return new OSCrashPreferenceConfigurator((DCCommSession) this.session);
    }
    
}
