/*
 * Holds four process-wide log streams that other code prints to, as ModuleVPDParser does with
 * verbose. Each starts as an ASMLogNullPrintStream until init builds an OutputFileLogImpl for a
 * directory and copies its four streams in. Only the first init takes effect, and later calls just
 * report that logging is already set up. The level queries and cleanupLog go through impl, which
 * starts null, so they need init to have run first.
 */
package com.ibm.util.debug;

import java.io.File;
import java.io.PrintStream;

public class ASMLog {
    
    public static PrintStream error = new ASMLogNullPrintStream();
    public static PrintStream warning = new ASMLogNullPrintStream();
    public static PrintStream info = new ASMLogNullPrintStream();
    public static PrintStream verbose = new ASMLogNullPrintStream();
    
    public static final int ASMLOG_OFF         = 0;
    public static final int ASMLOG_ERROR_ON    = 1;
    public static final int ASMLOG_WARNING_ON  = 2;
    public static final int ASMLOG_INFO_ON     = 3;
    public static final int ASMLOG_VERBOSE_ON  = 4;
    
    public static String DEFAULT_FILENAME = "asmlibrary.log";
        
    private static String LOG_DIR;
    private static String timestamp;
    private static boolean isAlreadyInitialized = false;

    private static ASMLogImpl impl = null;
    
    public static void init(String log_dir) {
    	if(!isAlreadyInitialized) {
    		impl = new OutputFileLogImpl(log_dir);
    		impl.init();
    		error=impl.getErrorPS();
    		warning=impl.getWarningPS();
    		info=impl.getInfoPS();
    		verbose=impl.getVerbosePS();
    		
    		LOG_DIR = log_dir;
    		isAlreadyInitialized = true;
    	}
    	else {
    		verbose.println("ASMLog already initialized!");
    		System.err.println("ASMLog already initialized!");
		}
    }
    
    public static void init() {
        // Builds the relative path ../log/ with the platform separator, e.g. ..\log\ on Windows.
        LOG_DIR = new String(".." + File.separator + "log" + File.separator);
    	init(LOG_DIR);
    }

    
    public static void cleanupLog() {
    	impl.close();
    }
        
    public static boolean getVerboseEnabled() {
        return impl.getVerboseEnabled();
    }
    
    public static boolean getInfoEnabled() {
        return impl.getInfoEnabled();
    }
    
    public static boolean getWarningEnabled() {
        return impl.getWarningEnabled();
    }
    
    public static boolean getErrorEnabled() {
        return impl.getErrorEnabled();
    }
    



}
