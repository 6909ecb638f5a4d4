package com.ibm.sysmgt.lib.comm.rmcp;

import com.ibm.util.debug.ASMLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.util.Properties;

public final class RMCPProperties {

	private final static String FILENAME = "asmRMCPDefinitions.properties";

	// *****************************************************
	// Valid PROERTY KEYs
	// *****************************************************
	public final static String KEY_LOCALPORT_ASF = "localport.asf";
	public final static String KEY_LOCALPORT_ASF2 = "localport.asf2";
	public final static String KEY_LOCALPORT_IPMI = "localport.ipmi";

	// *****************************************************
	// Valid PROPERTY DEFAULT VALUEs
	// *****************************************************
	public static final String DEFAULTVAL_LOCALPORT_ASF = "1333";
	public static final String DEFAULTVAL_LOCALPORT_ASF2 = "1334";
	public static final String DEFAULTVAL_LOCALPORT_IPMI = "1335";

	private final static String CONFIG_HEADER = "Definitions which direct RMCP communication configuration and behavior.";

	private static Properties rmcpProperties = new Properties();

	/**
	 * This flag is set only after a successful load or create, so a failed init is retried on the
	 * next call.
	 */
	private static boolean isAlreadyInitialized = false;

	// initialize the properties from the associated file.
	// Create the file if it doesn't already exist
	public static synchronized void init(String dir) {
		if (isAlreadyInitialized) {
			return;
		}
		try {
			File pdir = new File(dir);
			String qualifiedFileName = dir + File.separator + FILENAME;
			File propfile = new File(qualifiedFileName);
			ASMLog.verbose.println("RMCPProperties.init() propfile name = "
					+ propfile);
			if (!pdir.exists()) {
				ASMLog.verbose
						.println("RMCPProperties.init() creating dest directory.");
				// The mkdir result is ignored; if it fails, opening the file throws and is logged
				// below.
				pdir.mkdir();
			}

			if (propfile.exists()) {
				FileInputStream propInStream = new FileInputStream(propfile);
				// Values already in the file are loaded as they are; missing keys are not filled
				// with defaults.
				rmcpProperties.load(propInStream);
				propInStream.close();
			} else {
				ASMLog.verbose
						.println("RMCPProperties.init() creating prop file.");
				// The output stream is opened before the defaults are set, so even an empty file
				// is written if store fails midway.
				FileOutputStream propOutStream = new FileOutputStream(propfile);
				// set initial default values for properties

				// RMCP Communication Parameters
				rmcpProperties.setProperty(KEY_LOCALPORT_ASF,
						DEFAULTVAL_LOCALPORT_ASF);
				rmcpProperties.setProperty(KEY_LOCALPORT_ASF2,
						DEFAULTVAL_LOCALPORT_ASF2);
				rmcpProperties.setProperty(KEY_LOCALPORT_IPMI,
						DEFAULTVAL_LOCALPORT_IPMI);

				rmcpProperties.store(propOutStream, CONFIG_HEADER);
				propOutStream.close();
			}
			isAlreadyInitialized = true;
		} catch (Exception e) {
			ASMLog.error.println("LIB - COMM.RMCP"
					+ " Failed to load RMCP definition " + e);
		}
	}

	/**
	 * Initialize property settings (Internal). Attempts to discover the data
	 * directory of the environment. If it succeeds, it initializes the
	 * properties from that location. Otherwise, it initializes from a static
	 * location.
	 */
	public static void init() {
		String dir = null;
		ASMLog.verbose
				.println("RMCPProperties.init() attempting environment discovery");
		try {
			// The environment class is looked up by reflection so that this class still works when
			// that class is absent.
			Class<?> envClass = Class
					.forName("com.tivoli.twg.libs.TWGEnvironment");
			ASMLog.verbose.println("RMCPProperties.init() InDirector");
			Method m = envClass.getMethod("getDataDirectory");
			dir = (String) m.invoke(null, (Object[]) null);
			ASMLog.verbose.println("RMCPProperties.init() Discovery Success "
					+ "dir is " + dir);
		} catch (Exception e) {
			ASMLog.info.println("RMCPProperties.init() Discovery Failed " + e);
		}

		if (dir == null) {
			// Relative fallback, resolved against the working directory, for example "../data/" on
			// Unix.
			dir = ".."
					+ File.separator
					+ "data"
					+ File.separator;
		}
		init(dir);
	}

	/**
	 * Get a property String
	 * 
	 * @param key
	 * 
	 * @return the value for the property or null if the property does not
	 *         exist. If this call occurs before the static init() method has
	 *         been called, init() will be called with no parameters.
	 * @see #init()
	 * 
	 */
	public static String getProperty(String key) {
		// This check runs without synchronization; init(String) is synchronized and rechecks the
		// flag.
		if (!isAlreadyInitialized) {
			init();
		}
		return rmcpProperties.getProperty(key);
	}

}
