/*
 * Loads switch-module definition files once per JVM into a static map keyed by each file's
 * sys_object_id, then answers lookups against them. The first constructor call scans
 * ../classes/extensions, loading Default.SMDef as chained defaults for every other .SMDef file;
 * later instances reuse the same map. Identifier getters read with get, which sees only a file's
 * own entries, while boolean checks go through getBoolValue and getProperty, which also fall back
 * to the defaults. A sys object id that no file defines makes the per-switch lookups throw
 * NullPointerException.
 */
package com.ibm.sysmgt.lib.protocol.dotcommand.bladecenter;

import com.ibm.sysmgt.lib.bladecenter.SwitchModuleMgmtInterface;
import com.ibm.sysmgt.lib.bladecenter.SwitchModulePropertiesInterface;
import com.ibm.sysmgt.lib.exception.DataInvalidException;
import com.ibm.sysmgt.lib.exception.SPException;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.TreeSet;

public class SwitchModulePropertiesProvider implements SwitchModulePropertiesInterface {

/****************************************************************************
*           Private variables
****************************************************************************/
	private static Map	propertiesFiles	= null;

/****************************************************************************
*           Public Functions
****************************************************************************/
	public	SwitchModulePropertiesProvider() {
		readPropertiesFiles();
	}

	public int getNumberOfKnownSwitches() {
		return propertiesFiles.size();
	}

	public Set getAllSysObjectIDs() {
		// A sorted copy of the keys, so callers cannot change the map through it.
		Set	allids = new TreeSet(propertiesFiles.keySet());
		return allids;
	}

	public Set getSysObjectIDsOfType( String type ) {
		Set	ids = new TreeSet();
		Iterator it = propertiesFiles.keySet().iterator();
		while( it.hasNext() ) {
			String key = (String) it.next();
			Properties p = (Properties) propertiesFiles.get( key );
			// Compares the file's own switch_type ignoring case. A file without that key is
			// skipped, since equalsIgnoreCase(null) is false.
			if( type.equalsIgnoreCase( (String) p.get( "switch_type" ) ) ) {
				ids.add(key);
			}
		}
		return ids;
	}

	public String getSysObjectID(int vpdid,int posid) {
		// Hex text is left-padded to four digits to match the files, e.g. vpdid 0x130 gives "130"
		// then "0130". Only a file's own vpd_id and pos_id are compared, map order decides which
		// of several matches wins, and "unknown" is returned when none match.
		String vpdidst = Integer.toHexString(vpdid);
		String posidst = Integer.toHexString(posid);
		while(  vpdidst.length() < 4 ) vpdidst = "0" + vpdidst;
		while(  posidst.length() < 4 ) posidst = "0" + posidst;
		Iterator it = propertiesFiles.keySet().iterator();
		while( it.hasNext() ) {
			String key = (String) it.next();
			Properties p = (Properties) propertiesFiles.get( key );
			if( vpdidst.equalsIgnoreCase( (String) p.get( "vpd_id" ) ) && posidst.equalsIgnoreCase((String) p.get("pos_id" ) )  ) {
				return (String) p.get( "sys_object_id" );
			}
		}
		return "unknown";
	}

	public Object getHardwareInterfaceInstance(String sysObjectID) {
		return null;
	}

	public Object getWizardInterfaceInstance(String sysObjectID) {
		return null;
	}

/***
*	Switch Identifiers
***/

	public String getManufacturer(String sysObjectID) {
		// Like the other identifier getters, this reads with get, so a value present only in
		// Default.SMDef comes back null.
		Properties thisSwitch = (Properties) propertiesFiles.get( sysObjectID );
		return (String) thisSwitch.get( "manufacturer" );
	}

	public String getSwitchName(String sysObjectID) {
		Properties thisSwitch = (Properties) propertiesFiles.get( sysObjectID );
		return (String) thisSwitch.get( "switch_name" );
	}

	public String getSwitchType(String sysObjectID) {
		Properties thisSwitch = (Properties) propertiesFiles.get( sysObjectID );
		return (String) thisSwitch.get( "switch_type" );
	}

	public String getMfgID(String sysObjectID) {
		Properties thisSwitch = (Properties) propertiesFiles.get( sysObjectID );
		return (String) thisSwitch.get( "mfg_id" );
	}

	public String getVPDID(String sysObjectID) {
		Properties thisSwitch = (Properties) propertiesFiles.get( sysObjectID );
		return (String) thisSwitch.get( "vpd_id" );
	}

	public String getPOSID(String sysObjectID) {
		Properties thisSwitch = (Properties) propertiesFiles.get( sysObjectID );
		return (String) thisSwitch.get( "pos_id" );
	}

	public boolean hasFirmwareCodeLevel(String sysObjectID, int level) throws SPException {
		// Only levels 1 through 6 map to a key; any other level throws DataInvalidException.
		switch( level ) {
		case 1:
			return getBoolValue(sysObjectID,"vpd_firmware_code_level_1");
		case 2:
			return getBoolValue(sysObjectID,"vpd_firmware_code_level_2");
		case 3:
			return getBoolValue(sysObjectID,"vpd_firmware_code_level_3");
		case 4:
			return getBoolValue(sysObjectID,"vpd_firmware_code_level_4");
		case 5:
			return getBoolValue(sysObjectID,"vpd_firmware_code_level_5");
		case 6:
			return getBoolValue(sysObjectID,"vpd_firmware_code_level_6");
		default:
			throw new DataInvalidException( "codelevel must " + level + " not >=1 and <=6" );
		}
	}

	public boolean canControlPower(String sysObjectID) {
		return getBoolValue(sysObjectID,"control_power");
	}

	public boolean canControlReboot(String sysObjectID) {
		return getBoolValue(sysObjectID,"control_reboot");
	}

	public boolean canControlRebootExtDiags(String sysObjectID) {
		return getBoolValue(sysObjectID,"control_reboot_ext_diags");
	}

	public boolean canControlRebootFullDiags(String sysObjectID) {
		return getBoolValue(sysObjectID,"control_reboot_full_diags");
	}

	public boolean canControlResetConfig(String sysObjectID) {
		return getBoolValue(sysObjectID,"control_reset_config");
	}

	public boolean canControlEnableMemDiags(String sysObjectID) {
		return getBoolValue(sysObjectID,"control_mem_diags");
	}

	public boolean canControlEnableMMOnly(String sysObjectID) {
		return getBoolValue(sysObjectID,"control_enable_mm_only");
	}

	public boolean canControlEnableExtPorts(String sysObjectID) {
		return getBoolValue(sysObjectID,"control_enable_ext_ports");
	}

	public boolean canControlIPResetConfig( String sysObjectID ) {
		// Keys are case-sensitive, so the mixed-case spellings here and in diags_Post_results must
		// match the files exactly.
		return getBoolValue(sysObjectID,"control_ip_reset_Config");
	}

	public boolean	canDiagsPostResults( String sysObjectID ) {
		return getBoolValue(sysObjectID,"diags_Post_results");
	}

	public boolean	canDiagsPing( String sysObjectID ) {
		return getBoolValue(sysObjectID,"diags_ping");
	}

	public boolean	canConfigStaticIP( String sysObjectID ) {
		return getBoolValue(sysObjectID,"config_static_ip");
	}

	public boolean	canConfigDHCPState( String sysObjectID ) {
		return getBoolValue(sysObjectID,"config_dhcp_state_key");
	}

	public Set	getMgmtApps( String sysObjectID ) {
		Set	appset = new LinkedHashSet();
		Properties thisSwitch = (Properties) propertiesFiles.get( sysObjectID );

		int x = 0;
		// x is incremented inside the test, so entries are read as mgmt_app.1, mgmt_app.2 and so
		// on, stopping at the first missing number. WEB maps to interface 2 and TELNET to 1, while
		// TASK or any other type adds nothing; the LinkedHashSet keeps file order.
		while( thisSwitch.containsKey("mgmt_app." + (++x) + "." + "type" ) ) {
			String app = (String) thisSwitch.get("mgmt_app." + x + "." + "type");
			String portKey = "mgmt_app." + x + "." + "port";
			String taskKey = "mgmt_app." + x + "." + "task_id";
			if( app.equalsIgnoreCase("WEB" ) ) {
				appset.add(new SwitchModuleMgmtInterface(2) );
			}
			else if( app.equalsIgnoreCase("TELNET" ) ) {
				appset.add(new SwitchModuleMgmtInterface(1) );
			}
			else if( app.equalsIgnoreCase("TASK") ){
				//task entries are not added
			}
		}

		return appset;
	}

	public Map	getSwitchMap( String sysObjectID ) {
		// Returns the cached Properties object itself, so changes made through it are seen by
		// every instance.
		Properties thisSwitch = (Properties) propertiesFiles.get( sysObjectID );
		return thisSwitch;
	}

/****************************************************************************                                             
*           Privately used functions
****************************************************************************/


	private void	readPropertiesFiles() {
		if( propertiesFiles  == null ) {
			propertiesFiles = new HashMap();
			// A relative path, resolved against the process working directory.
			String	SMDefDir = "../classes/extensions";
			{
				if( SMDefDir == null ) return;
				File fn = new File(SMDefDir);
				// A missing directory leaves the map empty for the rest of the run.
				if( !fn.isDirectory() ) return;
				
				File df = new File(SMDefDir,"Default.SMDef");
				Properties	defaults = null;
				try {
					FileInputStream fis = new FileInputStream(df);
					defaults = new Properties();
					defaults.load(fis);
					fis.close();
				}
				catch( IOException iox ) {
					// An absent or unreadable Default.SMDef just gives empty defaults.
					defaults = new Properties();
				}

				String[] dirlist = fn.list();
				for(int i=0;i<dirlist.length;i++) {
					// The suffix test ignores case, but the Default.SMDef skip does not, so a
					// differently cased defaults file is loaded like a switch file.
					if( dirlist[i].toUpperCase().endsWith(".SMDEF") ) {
						if( dirlist[i].equals("Default.SMDef") ) continue;
						File f = new File(SMDefDir,dirlist[i]);
						Properties prop = null;
						try {
							FileInputStream fis = new FileInputStream(f);
							// The defaults are chained in; getProperty sees them, get does not.
							prop = new Properties(defaults);
							prop.load(fis);
							fis.close();
						}
						catch( IOException iox ) {
							// A file that fails to load is dropped.
							prop = null;
						}
						// containsKey checks only the file's own entries, so the id must be in the
						// file itself. A later file with the same id replaces an earlier one, and
						// File.list gives no fixed order.
						if( prop != null && prop.containsKey("sys_object_id") ) {
							propertiesFiles.put(prop.get("sys_object_id"),prop);
						}
					}
				}
			}
		}
	}

	/**
	 * Only the text "true", in any case, counts as true. A key missing from both the file and
	 * Default.SMDef throws NullPointerException.
	 */
	private boolean getBoolValue( String sysObjectID, String key ) {
		Properties thisSwitch = (Properties) propertiesFiles.get( sysObjectID );
		String value = thisSwitch.getProperty( key );
		if( value.equalsIgnoreCase( "true" ) ) return true;
		return false;
	}
	
}
