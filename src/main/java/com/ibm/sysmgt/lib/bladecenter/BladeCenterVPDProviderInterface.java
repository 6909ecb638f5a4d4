package com.ibm.sysmgt.lib.bladecenter;

import com.ibm.sysmgt.lib.exception.SPException;
import com.ibm.sysmgt.lib.system.vpd.ModuleVPD;
import com.ibm.sysmgt.lib.system.vpd.ModuleVPDProviderInterface;

/**
 * Defines a set of methods for getting the VPD data associated with a BladeCenter.
 */
public interface BladeCenterVPDProviderInterface extends ModuleVPDProviderInterface
{
    /**
     * The daughter card type.  This value can be used as a parameter for
     * getBladeAppendageInfo to get an int representing the type of daughter card on the blade.
     * The int will be one of: BLADE_DAUGHTER_TYPE_NONE, BLADE_DAUGHTER_TYPE_ETHERNET, 
     * BLADE_DAUGHTER_TYPE_FIBER, BLADE_DAUGHTER_TYPE_SERIAL, or BLADE_DAUGHTER_TYPE_OPM.
     */
    public static final int BLADE_APPENDAGE_TYPE_DAUGHTER = 1;
    /**
     * The expansion card type.  This value can be used as a parameter for
     * getBladeAppendageInfo to get an int representing the type of expansion card on the blade.
     * The int will be one of: BLADE_EXPANSION_TYPE_NONE, BLADE_EXPANSION_TYPE_BUSTER, 
     * or BLADE_EXPANSION_TYPE_IO.
     */
    public static final int BLADE_APPENDAGE_TYPE_EXPANSION = 2;

    /**
     * Indicates that the blade does not have a daughter card  
     * installed.  This value is returned when the appendage type 
     * BLADE_APPENDAGE_TYPE_DAUGHTER is provided.
     */
    public static final int BLADE_DAUGHTER_TYPE_NONE = 0;
    /**
     * Indicates that the blade has an Ethernet daughter card installed.  
     * This value is returned when the appendage type BLADE_APPENDAGE_TYPE_DAUGHTER
     * is provided.
     */
    public static final int BLADE_DAUGHTER_TYPE_ETHERNET = 1;
    /**
     * Indicates that the blade is reporting a fiber PCI daughter card is 
     * installed.  This value is returned when the appendage type 
     * BLADE_APPENDAGE_TYPE_DAUGHTER is provided.
     */
    public static final int BLADE_DAUGHTER_TYPE_FIBER = 2;
    /**
     * Indicates that the blade is reporting a serial PCI daughter card is 
     * installed.  This value is returned when the appendage type 
     * BLADE_APPENDAGE_TYPE_DAUGHTER is provided.
     */
    public static final int BLADE_DAUGHTER_TYPE_SERIAL = 3;
    /**
     * Has no doc comment, unlike the other daughter types, but getBladeAppendageInfo may report it
     * for BLADE_APPENDAGE_TYPE_DAUGHTER, so callers must handle it. The daughter and expansion
     * type codes share the numbers 0 to 2, and their meaning depends on which appendage type was
     * passed in. The COUNT constants below are slot limits per blade type, not type codes, and
     * must not be compared with these values.
     */
    public static final int BLADE_DAUGHTER_TYPE_OPM = 4;

    /**
     * Indicates that the blade type supports only one daughter card.
     */
    public static final int BLADE_DAUGHTER_COUNT_ARBUCKLE = 1;
    /**
     * Indicates that the blade type supports only one daughter card.
     */
    public static final int BLADE_DAUGHTER_COUNT_LAUREL = 1;
    /**
     * Indicates that the blade type supports two daughter cards.
     */
    public static final int BLADE_DAUGHTER_COUNT_MCCARRAN = 2;
    
    /**
     * Indicates that the blade does not have an expansion card  
     * installed.  This value is returned when the appendage type 
     * BLADE_APPENDAGE_TYPE_EXPANSION is provided.
     */
    public static final int BLADE_EXPANSION_TYPE_NONE = 0;
    /**
     * Indicates that the blade is reporting that a Buster expansion card 
     * is installed.  This value is returned when the appendage type 
     * BLADE_APPENDAGE_TYPE_EXPANSION is provided.
     */
    public static final int BLADE_EXPANSION_TYPE_BUSTER = 1;
    /**
     * Indicates that the blade is reporting that an IO expansion card
     * is installed.  This value is returned when the appendage type 
     * BLADE_APPENDAGE_TYPE_EXPANSION is provided.
     */
    public static final int BLADE_EXPANSION_TYPE_IO = 2;

    /**
     * Indicates that the blade type supports only one expansion card.
     */
    public static final int BLADE_EXPANSION_COUNT_ARBUCKLE = 1;
    /**
     * Indicates that the blade type supports only one expansion card.
     */
    public static final int BLADE_EXPANSION_COUNT_LAUREL = 1;
    /**
     * Indicates that the blade type supports two expansion cards.
     */
    public static final int BLADE_EXPANSION_COUNT_MCCARRAN = 2;
    
	/**
	 * Returns the VPD of the specified switch module.
	 * @param switchID specifies which switch to get vpd from
	 */
    public abstract ModuleVPD getSwitchModuleVPD(int switchID) throws SPException;
    
    /** 
     * Returns the VPD for all switches in the chassis.
     * @return an array of ModuleVPD objects, indexed by switch ID, containing the VPD for every switch in the chassis.
     * 
     * @throws SPException
     */
    public abstract ModuleVPD[] getSwitchModuleVPD() throws SPException;
    
	/**
	 * Returns the VPD of the specified management module.
	 * @param moduleID specifies which management module to get vpd from
	 */
    public abstract ModuleVPD getManagementModuleVPD(int moduleID) throws SPException;
    
    /** 
     * Returns the VPD for all management modules in the chassis.
     * @return an array of ModuleVPD objects, indexed by management module, containing the VPD for every management module in the chassis.
     * 
     * @throws SPException
     */
    public abstract ModuleVPD[] getManagementModuleVPD() throws SPException;
    
	/**
	 * Returns the VPD of the specified processor blade.
	 * @param bladeNumber specifies which blade 
	 */
    public abstract ModuleVPD getProcessorBladeVPD(int bladeNumber) throws SPException;
    
    /**
     * Returns the ModuleVPD object for all of the processor 
     * blades in the blade center.
     * 
     * @return an array of ModuleVPD objects, indexed by blade number,
     * containing the VPD for every processor blade in the chassis.
     * 
     * Values of null indicate information is 
     * unavailable.
     * @throws SPException 
     */
    public abstract ModuleVPD[] getProcessorBladeVPD() throws SPException;

	/**
	 * Returns the appendage card information for the blade and type 
	 * specified.
	 * @param bladeNumber Numeric representation of the blade.
	 * @param appendageType Specifies the type of appendage card, such as 
	 * daughter card or expansion card.
	 * @return The appendage information as a byte array.
	 * @throws SPException  
	 */
    public abstract byte[] getBladeAppendageInfo(int bladeNumber, int appendageType) throws SPException;
}
