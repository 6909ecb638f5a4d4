package com.ibm.sysmgt.lib.bladecenter;

import com.ibm.sysmgt.lib.comm.CommProvider;
import com.ibm.sysmgt.lib.comm.SPCmdBase;
import com.ibm.sysmgt.lib.exception.CmdUnsupportedException;
import com.ibm.sysmgt.lib.exception.SPException;
import com.ibm.sysmgt.lib.protocol.dotcommand.bladecenter.DCBladeCenterFactory;

/**
 * This is the starting point for BladeCenter related APIs. If you are trying to access 
 * any of the services in this package, you must first obtain an instance of an implementation 
 * of this class. Currently, there is one subclass, {@link com.ibm.sysmgt.lib.protocol.dotcommand.bladecenter.DCBladeCenterFactory DCBladeCenterFactory}, for 
 * BladeCenters.
 */
public abstract class BladeCenterFactory
    {
    /**
     * Set once by the constructor and shared with subclasses, which issue their commands through
     * this provider rather than opening their own connection.
     */
    protected CommProvider provider;

    /**
     * Inheritors must use this constructor only.
     *
     * @param provider
     */
    protected BladeCenterFactory(CommProvider provider)
        {
        // The provider is stored as given, with no null check, so a null only fails later when a
        // subclass first uses it.
        this.provider = provider;
        }

    /**
     * Returns the most appropriate <code>BladeCenterFactory</code> for the 
     * specified <code>CommProvider</code>.
     * @param provider
     * @return
     * @throws SPException
     */
    public static BladeCenterFactory getFactoryForCommProvider(CommProvider provider) throws SPException
        {
        // hardware family 1 is the BladeCenter family
        if (provider.getManagementHardwareFamily() == 1)
            {
            // The cast holds only when a family-1 provider is also an SPCmdBase; any other
            // provider reporting family 1 fails here with a ClassCastException, not an
            // SPException.
            return new DCBladeCenterFactory((SPCmdBase)provider);
            }
        else
            {
            // Every hardware family other than 1 is rejected, so callers must be ready for
            // CmdUnsupportedException before any BladeCenter service can be reached.
            throw new CmdUnsupportedException("Unsupported command family.");
            }
        }

    /**
     * Returns the maximum number of blades supported in the 
     * chassis. 
     * @param refresh 
     * @return
     */
    public abstract int getMaxNumBladesInChassis(boolean refresh);

    /**
     * Returns an object which can be used to change the processor
     * blade policy on the chassis.
     * @return 
     * @throws com.ibm.sysmgt.lib.exception.SPException 
     */
    public abstract ProcessorBladePolicyInterface getProcessorBladePolicy() throws SPException;

    
    /**
     * Returns an object which can be used to control the chassis.
     * @return
     * @throws com.ibm.sysmgt.lib.exception.SPException 
     */
    public abstract ProcessorBladeControlInterface getProcessorBladeControl() throws SPException;



    /**
     * Returns an object which can be used to control the switch module. 
     * @return
     * @throws com.ibm.sysmgt.lib.exception.SPException
     */
    public abstract SwitchModuleControlInterface getSwitchModuleControl() throws SPException;

    /**
     * Returns an object which allows access to configure IP parameters of switch modules.
     * @return
     * @throws com.ibm.sysmgt.lib.exception.SPException
     */
    public abstract SMNetworkConfigurationInterface getSMNetworkConfiguration() throws SPException;

    /**
     * Returns an object which can be used to diagnose the switch
     * module.
     * @return
     * @throws com.ibm.sysmgt.lib.exception.SPException
     */
    public abstract SwitchModuleDiagnosticsInterface getSwitchModuleDiagnostics() throws SPException;

    /**
     * Returns an object which can be used to query VPD from the
     * chassis.
     * @return
     * @throws com.ibm.sysmgt.lib.exception.SPException
     */
    public abstract BladeCenterVPDProviderInterface getBladeCenterVPDProvider() throws SPException;

    /**
     * Returns an object which can be used to query topology (switch
     * modules, power modules, and so on.).
     * @return
     * @throws com.ibm.sysmgt.lib.exception.SPException
     */
    public abstract TopologyProviderInterface getTopologyProvider() throws SPException;



    /**
     * Returns an object which can be used to read log entries on the
     * blade center.
     * @return
     * @throws com.ibm.sysmgt.lib.exception.SPException
     */
    public abstract BladeCenterLogProviderInterface getLogProvider() throws SPException;

    /**
     * Returns an object for capturing SOL.
     * @return
     * @throws com.ibm.sysmgt.lib.exception.SPException
     */
    public abstract SOLProviderInterface getSOLProviderInterface() throws SPException;
	
    }
