package com.ibm.sysmgt.lib.protocol.dotcommand.bladecenter;

import com.ibm.sysmgt.lib.bladecenter.BladeCenterFactory;
import com.ibm.sysmgt.lib.bladecenter.BladeCenterLogProviderInterface;
import com.ibm.sysmgt.lib.bladecenter.BladeCenterVPDProviderInterface;
import com.ibm.sysmgt.lib.bladecenter.ProcessorBladeControlInterface;
import com.ibm.sysmgt.lib.bladecenter.ProcessorBladePolicyInterface;
import com.ibm.sysmgt.lib.bladecenter.SMNetworkConfigurationInterface;
import com.ibm.sysmgt.lib.bladecenter.SOLProviderInterface;
import com.ibm.sysmgt.lib.bladecenter.SwitchModuleControlInterface;
import com.ibm.sysmgt.lib.bladecenter.SwitchModuleDiagnosticsInterface;
import com.ibm.sysmgt.lib.bladecenter.TopologyProviderInterface;
import com.ibm.sysmgt.lib.comm.SPCmdBase;
import com.ibm.sysmgt.lib.exception.SPException;
import com.ibm.sysmgt.lib.protocol.dotcommand.DCCommSession;
import com.ibm.util.debug.ASMLog;

/**
 * BladeCenter factory that hands out dot-command providers. All of them share the single
 * DCCommSession created here around the supplied command base.
 */
public class DCBladeCenterFactory
extends BladeCenterFactory
{
	// Members
	protected DCCommSession           session;
	/**
	 * 0 means the blade count has not been fetched yet.
	 */
	protected int maxNumberBladesInChassis = 0;

	/***************************************************************************/
	/**
	* DCBladeCenterFactory - Constructor.  This class is a special purpose low level
	* service provider of information and control functions for blades, switch modules and
	* management modules.
	******************************************************************************/
	public DCBladeCenterFactory(SPCmdBase _provider)
	{
		super (_provider);

		ASMLog.info.println ("DCBladeCenterFactory Constructor:  comm = "+_provider);
		// All providers from this factory share this session.
		session = new DCCommSession(_provider);
	}

	/*************************************************************************/
	/**
	* getMaxNumBladesInChassis - retrieves the max number of blades the chassis can hold.
	* @param refresh - boolean flag indicating whether should requery for info
	* @return int The maximum number of blades in the chassis
	*/
	public int getMaxNumBladesInChassis(boolean refresh)
	{
		// The topology result is returned but never stored in maxNumberBladesInChassis, so with
		// the field still at 0 every call queries again regardless of refresh.
		if (refresh || (maxNumberBladesInChassis ==0)) {
			try{
				TopologyProviderInterface topology= getTopologyProvider();
				return (topology.getProcessorModuleSupportedCount());
			} catch (SPException spe){
				ASMLog.error.println ("DCBladeCenterFactory.getMaxNumBladesInChassis() failed to initialize max number of blades.");
			}
		} else {
			return (maxNumberBladesInChassis);
		}
		// Reached only when the topology query fails; 0 means unknown.
		return (0);
	}


	/**
	* getProcessorBladePolicy - get the ProcessorBladePolicyInterface
	* @return an implementation of the ProcessorBladePolicyInterface.
	* @exception SPException.
	*/
	public ProcessorBladePolicyInterface getProcessorBladePolicy()
	throws SPException
	{
		// Each getter builds a new provider on every call, so provider state such as the VPD
		// provider's RS485 factory is not shared between callers.
		return (new ProcessorBladePolicy(session));
	}

	/**
	* getProcessorBladeControl - get the ProcessorBladeControlInterface
	* @return an implementation of the ProcessorBladeControlInterface.
	* @exception SPException.
	*/
	public ProcessorBladeControlInterface getProcessorBladeControl()
	throws SPException
	{
		return (new ProcessorBladeControl(session));
	}

	/**
	* getSMNetworkConfiguration - get the SMNetworkConfigurationInterface
	* @return an implementation of the SMNetworkConfigurationInterface.
	* @exception SPException.
	*/
	public SMNetworkConfigurationInterface getSMNetworkConfiguration()
	throws SPException
	{

		return (new SMNetworkConfiguration(session));
	}

	/**
	* getSwitchModuleControl - get the SwitchModuleControlInterface
	* @return an implementation of the SwitchModuleControlInterface.
	* @exception SPException.
	*/
	public SwitchModuleControlInterface getSwitchModuleControl()
	throws SPException
	{
		// The switch module and SOL providers also get this factory, not just the session.
		return (new SwitchModuleControl(this, session));
	}

	/**
	* getSwitchModuleDiagnostics - get the SwitchModuleDiagnosticsInterface
	* @return an implementation of the SwitchModuleDiagnosticsInterface.
	* @exception SPException.
	*/
	public SwitchModuleDiagnosticsInterface getSwitchModuleDiagnostics()
	throws SPException
	{
		return (new SwitchModuleDiagnostics(session));
	}

	/**
	* getBladeCenterVPDProvider - get the BladeCenterVPDProviderInterface
	* @return an implementation of the BladeCenterVPDProviderInterface.
	* @exception SPException.
	*/
	public BladeCenterVPDProviderInterface getBladeCenterVPDProvider()
	throws SPException
	{

		return (new BladeCenterVPDProvider(session));
	}

	/**
	* getTopologyProvider - get the TopologyProviderInterface instance
	* @return an implementation of the TopologyProviderInterface instance
	* @exception SPException.
	*/
	public TopologyProviderInterface getTopologyProvider()
	throws SPException
	{

		return (new TopologyProvider(session));
	}

	/**
	* getLogProvider - get the BladeCenterLogProviderInterface instance
	* @return an implementation of the BladeCenterLogProviderInterface instance
	* @exception SPException.
	*/
	public BladeCenterLogProviderInterface getLogProvider()
	throws SPException
	{

		return (new BladeCenterLogProvider(session));
	}

	/**
	* getSOLProviderInterface - get the SOLProviderInterface
	* @return an implementation of the SOLProviderInterface.
	* @exception SPException.
	*/
	public SOLProviderInterface getSOLProviderInterface()
	throws SPException
	{
		return (new SOLProvider(this, session));
	}

};
