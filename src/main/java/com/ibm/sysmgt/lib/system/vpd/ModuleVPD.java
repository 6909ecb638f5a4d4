/*
 * Holds parsed module VPD as four attribute maps: one for the fixed block, passed in at
 * construction, and one for each of three variable blocks. The variable block maps start empty and
 * subclasses reach them through protected fields. The getters hand back the maps themselves, so
 * anything a caller or subclass puts in them is seen by every later reader. Byte constants give
 * the values for module width, component function and feature support, and the FB_KEY strings are
 * the keys for looking up attributes in the maps.
 */
package com.ibm.sysmgt.lib.system.vpd;

import java.util.HashMap;

/**
 * The base class for all VPD data objects.  
 * Holds the fixed block attributes and the attributes of the
 * three variable blocks.
 */

public class ModuleVPD  {
	
	/**
	 * Attribute lists to be filled
	 */
	protected HashMap fixedAttributes = new HashMap(0);
	/**
	 * The variable block maps start empty and nothing in this class fills them, so any entries
	 * must be added by subclasses through these protected fields.
	 */
	protected HashMap varBlockOneAttributes = new HashMap(0);	 
	protected HashMap varBlockTwoAttributes = new HashMap(0);	
	protected HashMap varBlockThreeAttributes = new HashMap(0);	
	
	/**
	 * List of Module Widths, Components and Features
	*/
	
	public static final int MODULE_HEIGHT_UNKNOWN = -1;
	
	/**
	 * Width values are byte codes from 1 through 4, with -1 as the unknown marker.
	 */
	public static final byte MODULE_WIDTH_UNKNOWN = -1;
	public static final byte MODULE_WIDTH_SINGLE_WIDE = 0x01;
	public static final byte MODULE_WIDTH_DOUBLE_WIDE = 0x02;
	public static final byte MODULE_WIDTH_TRIPLE_WIDE = 0x03;
	public static final byte MODULE_WIDTH_QUAD_WIDE = 0x04;	
	
	public static final byte COMPONENT_FUNCTION_UNKNOWN = -1;
	
	public static final byte COMPONENT_FUNCTION_X86_1WAY = 0x01;
	public static final byte COMPONENT_FUNCTION_X86_2WAY = 0x02;
	public static final byte COMPONENT_FUNCTION_X86_4WAY = 0x04;
	public static final byte COMPONENT_FUNCTION_POWER_1WAY = 0x05;
	public static final byte COMPONENT_FUNCTION_POWER_2WAY = 0x06;
	public static final byte COMPONENT_FUNCTION_POWER_4WAY = 0x08;
	public static final byte COMPONENT_FUNCTION_POWER_8WAY = 0x09;	
	public static final byte COMPONENT_FUNCTION_X86_8WAY = 0x0C;
	
	public static final byte COMPONENT_FUNCTION_SWITCH_ENET = 0x11;
	public static final byte COMPONENT_FUNCTION_SWITCH_FIBRECHANNEL = 0x12;
	public static final byte COMPONENT_FUNCTION_SWITCH_INFINIBAND = 0x14;
	public static final byte COMPONENT_FUNCTION_SWITCH_SCALABILITY = 0x15;
	public static final byte COMPONENT_FUNCTION_SWITCH_MIXED = 0x16;	
	
	public static final byte COMPONENT_FUNCTION_SWITCH_OPM = 0x1E;	
	
	public static final byte COMPONENT_FUNCTION_SERIAL_MODULE = 0x1F;	
	
	public static final byte COMPONENT_FUNCTION_DAUGHTER_ENET = 0x21;
	public static final byte COMPONENT_FUNCTION_DAUGHTER_FIBRECHANNEL = 0x22;
	
	public static final byte COMPONENT_FUNCTION_DAUGHTER_SCSI = 0x23;	
	/**
	 * Shares 0x23 with COMPONENT_FUNCTION_DAUGHTER_SCSI, so a function byte of 0x23 cannot tell
	 * the two names apart; the same holds for the two serial port names at 0x2F.
	 */
	public static final byte COMPONENT_FUNCTION_EXPANSION_SCSI = 0x23;
	public static final byte COMPONENT_FUNCTION_DAUGHTER_INFINIBAND = 0x24;
	public static final byte COMPONENT_FUNCTION_DAUGHTER_SCALABILTY = 0x25;
	public static final byte COMPONENT_FUNCTION_DAUGHTER_MIXED = 0x26;
	public static final byte COMPONENT_FUNCTION_EXPANSION_IO = 0x27;
	public static final byte COMPONENT_FUNCTION_DAUGHTER_COPPER = 0x28;	
	public static final byte COMPONENT_FUNCTION_DAUGHTER_MYRINET_SERIAL = 0x2D;	
	public static final byte COMPONENT_FUNCTION_DAUGHTER_MYRINET = 0x2E;
	public static final byte COMPONENT_FUNCTION_SERIAL_PORT = 0x2F;
	public static final byte COMPONENT_FUNCTION_DAUGHTER_SERIAL_PORT = 0x2F;			
	
	public static final byte COMPONENT_FUNCTION_MGMT_MODULE = 0x51;
	
	public static final byte COMPONENT_FUNCTION_MIDPLANE = 0x61;	
	public static final byte COMPONENT_FUNCTION_MIDPLANE_TELCO = 0x62;
	
	public static final byte COMPONENT_FUNCTION_POWER_MODULE = 0x71;
	
	/**
	 * The cast is needed because 0x81 (129) is above Java's byte maximum of 127; the stored value
	 * wraps to -127, so code reading the function as a signed byte must compare against this
	 * constant rather than the int literal 0x81.
	 */
	public static final byte COMPONENT_FUNCTION_FRONT_PANEL = (byte) 0x81;	
	
	public static final byte MODULE_FEATURE_WOL = 0x01;
	
	/**
	 * List of Constants. 
	 */ 
	 
	public static final int POWER_CONSUMPTION_DEFAULT_INCREMENT = 5;
	public static final int POWER_CAPACITY_DEFAULT_INCREMENT = 10;
	
	/**
 	 * The following constants may be used to get particular component 
 	 * attributes from the HashMap returned on parsing a particular component
 	 * VPD Raw Data.  Not all are provided for all components.
 	 */	
	
	public static final String FB_KEY_VPDID = "vpdid";
	public static final String FB_KEY_POSID = "posid";	
	
	/**
	 * HashMap lookups match keys with String equals, which is case-sensitive, so the spaces and
	 * hyphens in these keys must be reproduced exactly.
	 */
	public static final String FB_KEY_MACHINE_TYPEMODEL = "machine type-model";
	public static final String FB_KEY_MACHINE_SERIAL_NUMBER = "machine serial number";
	public static final String FB_KEY_ASSET_ID = "asset id";
	public static final String FB_KEY_PART_NUMBER = "part number";
	public static final String FB_KEY_FRU_NUMBER = "fru number";
	public static final String FB_KEY_SERIAL_NUMBER = "serial number";
	public static final String FB_KEY_PREFIX_SERIAL_NUMBER = "prefix serial number";	
	public static final String FB_KEY_MANUFACTURER_ID = "manufacturer id";
	public static final String FB_KEY_HW_REVISION_LEVEL = "hardware revision";
	public static final String FB_KEY_MODULE_WIDTH = "module width";
	public static final String FB_KEY_MODULE_HEIGHT = "module height";
	public static final String FB_KEY_POWER_CONSUMPTION = "power consumption";
	public static final String FB_KEY_POWER_CAPACITY = "power capacity";
	public static final String FB_KEY_MODULE_FEATURE_SUPPORT = "feature support";
	public static final String FB_KEY_MANUFACTURE_DATE = "manufacture date";
	public static final String FB_KEY_MAC_ADDRESSES = "mac addresses";
	public static final String FB_KEY_UUID = "uuid";
	public static final String FB_KEY_COMPONENT_FUNCTION = "function";
	public static final String FB_KEY_MODULE_UUID = "module uuid";	
	public static final String FB_KEY_INTERNAL_INTERFACES = "internal interfaces";
	public static final String FB_KEY_EXTERNAL_INTERFACES = "external interfaces";	 
	
	public static final String FB_KEY_CHASSIS_CAPACITY_PROCESSOR_SLOTS = "processor slots";
	public static final String FB_KEY_CHASSIS_CAPACITY_SWITCH_SLOTS = "switch slots";
	public static final String FB_KEY_CHASSIS_CAPACITY_MGMT_MODULES = "mm slots";
	public static final String FB_KEY_CHASSIS_CAPACITY_FAN_ASSEMBLY = "fan assembly slots";
	public static final String FB_KEY_CHASSIS_CAPACITY_POWER_MODULES = "power module slots";	
	
	
	
	
	

	/**
	 * Construct module VPD Object
	 * 
	 * @param _fixedAttributes, the fixed attributes.
	 */
	public ModuleVPD(HashMap _fixedAttributes) {
		// Keeps the caller's map itself rather than a copy and replaces the empty default; if null
		// is passed, getFixedData returns null.
		fixedAttributes = _fixedAttributes;
	}
		
	/**
	 * Get the HashMap of fixed data attributes
	 * 
	 * @return the fixed data attributes.
	 */
	public HashMap getFixedData() {
	
		// Returns the live map, so changes made by the caller also change this object's fixed
		// data.
		return fixedAttributes ;
	}

	public HashMap getVariableBlockOne() {
		
		// Like the other block getters, returns the live map; the raw HashMap yields Object
		// values, so callers cast each one according to the key they asked for.
		return varBlockOneAttributes;
	}
	
	public HashMap getVariableBlockTwo() {
		
		return varBlockTwoAttributes;
	}
	
	public HashMap getVariableBlockThree() {
		
		return varBlockThreeAttributes;
	}
	
	
	
	
}
