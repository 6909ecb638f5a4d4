package com.ibm.sysmgt.lib.bladecenter;

import com.ibm.sysmgt.lib.exception.SPException;

/**
 * The interface provides a set of commands which can be used to
 * get the topology of a blade center.
 */
public interface TopologyProviderInterface
    {
	/**
	 * Returns the number of processor modules supported by the blade center.
	 * @return the number of processor modules
	 * @throws SPException if an error condition is encountered.
	 */
    public int getProcessorModuleSupportedCount() throws SPException;
	
	/**
	 * Returns the number of switch modules supported by the blade center. 
	 * @return the number of switch modules
	 * @throws SPException if an error condition is encountered.
	 */
    public int getSwitchModuleSupportedCount() throws SPException;
	
	/**
	 * Returns the number of management modules supported by the blade center. 
	 * @return the number of management modules
	 * @throws SPException if an error condition is encountered.
	 */
    public int getManagementModuleSupportedCount() throws SPException;
	
	/**
	 * Returns the number of power modules supported by the blade center. 
	 * @return the number of power modules
	 * @throws SPException if an error condition is encountered.
	 */
    public int getPowerModuleSupportedCount() throws SPException;
	
	/**
	 * Returns the number of blower modules supported by the blade center. 
	 * @return the number of blower modules
	 * @throws SPException if an error condition is encountered.
	 */
    public int getBlowerModuleSupportedCount() throws SPException;

	/**
	 * Returns an array where the array index is each processor module and 
	 * the boolean value denotes a present or not present condition.
	 *
	 * The array index starts at 0.
	 * @return boolean value corresponding to the processor module by array index
	 * @throws SPException if an error condition is encountered.
	 */
    public boolean[] getProcessorModuleInstalled() throws SPException;
	
	/**
	 * Returns an array where the array index is each switch module and 
	 * the boolean value denotes a present or not present condition.
	 *
	 * The array index starts at 0.
	 * @return boolean value corresponding to the switch modules by array index
	 * @throws SPException  
	 */
    public boolean[] getSwitchModuleInstalled() throws SPException;
	
	/**
	 * Returns an array where the array index is each management module and 
	 * the boolean value denotes a present or not present condition.
	 *
	 * The array index starts at 0.
	 * @return boolean value corresponding to the management modules by array index
	 * @throws SPException  
	 */
    public boolean[] getManagementModuleInstalled() throws SPException;
	
	/**
	 * Returns an array where the array index is each power module and 
	 * the boolean value denotes a present or not present condition.
	 *
	 * The array index starts at 0.
	 * @return boolean value corresponding to the power modules by array index
	 * @throws SPException  
	 */
    public boolean[] getPowerModuleInstalled() throws SPException;
	
	/**
	 * Returns an array where the array index is each blower module and 
	 * the boolean value denotes a present or not present condition.
	 *
	 * The array index starts at 0.
	 * @return boolean value corresponding to the blower modules by array index
	 * @throws SPException  
	 */
    public boolean[] getBlowerModuleInstalled() throws SPException;
	
	/**
	 * Returns a value which is the index, starting at 1, of the active 
	 * management module.
	 * @return the index of the active management module
	 * @throws SPException  
	 */
    public int getActiveManagementModule() throws SPException;
	
	/**
	 * Returns a value which is the index, starting at 1, of the redundant 
	 * management module.
	 * @return the index of the redundant management module
	 * @throws SPException  
	 */
    public int getRedundantManagementModule() throws SPException;
    }
