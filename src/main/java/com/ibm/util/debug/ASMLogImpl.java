package com.ibm.util.debug;

import java.io.PrintStream;

/**
 * Where ASMLog's four streams go once it is initialized.
 */
public interface ASMLogImpl {

    /**
     * Sets up the streams that the four getters return.
     */
    void init();

    /**
     * Releases what init() opened.
     */
    void close();

    PrintStream getErrorPS();

    PrintStream getWarningPS();

    PrintStream getInfoPS();

    PrintStream getVerbosePS();

    boolean getErrorEnabled();

    boolean getWarningEnabled();

    boolean getInfoEnabled();

    boolean getVerboseEnabled();
}
