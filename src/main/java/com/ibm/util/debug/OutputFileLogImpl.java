package com.ibm.util.debug;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;

/**
 * Writes all four log levels, each line with a timestamp and its level, to ASMLog.DEFAULT_FILENAME
 * in the log directory, which is created when missing.  When the file can't be opened the levels
 * write nothing.
 */
public class OutputFileLogImpl implements ASMLogImpl {

    protected String logDir;
    protected LoggingPrintStream out = null;
    protected PrintStream error, warning, info, verbose;

    public OutputFileLogImpl(String _logDir) {
        logDir = _logDir;
    }

    public void init() {
        try {
            File dir = new File(logDir);
            // The result of mkdirs() isn't checked. A directory that couldn't be made shows up
            // when the file is opened.
            dir.mkdirs();
            // true appends, so lines from earlier runs stay in the file.
            out = new LoggingPrintStream(new FileOutputStream(new File(dir, ASMLog.DEFAULT_FILENAME), true));
            // All four levels share one stream, and so write to the one file.
            error = new LevelPrintStream(out, "ERROR");
            warning = new LevelPrintStream(out, "WARNING");
            info = new LevelPrintStream(out, "INFO");
            verbose = new LevelPrintStream(out, "VERBOSE");
        } catch (IOException ioe) {
            System.err.println("ASMLog: cannot open a log file in " + logDir + ": " + ioe);
            // A sink stands in for each level, so callers can print without checking for null.
            error = warning = info = verbose = new ASMLogNullPrintStream();
        }
    }

    public void close() {
        // out is null when init() failed or never ran.
        if (out != null) {
            out.close();
        }
    }

    public PrintStream getErrorPS() {
        return error;
    }

    public PrintStream getWarningPS() {
        return warning;
    }

    public PrintStream getInfoPS() {
        return info;
    }

    public PrintStream getVerbosePS() {
        return verbose;
    }

    /**
     * False when init() failed or hasn't run, because out is still null then.
     */
    public boolean getErrorEnabled() {
        return out != null;
    }

    public boolean getWarningEnabled() {
        return out != null;
    }

    public boolean getInfoEnabled() {
        return out != null;
    }

    public boolean getVerboseEnabled() {
        return out != null;
    }

    /**
     * Prefixes each line with its level and hands it to the shared timestamped stream.
     */
    static class LevelPrintStream extends PrintStream {
        LoggingPrintStream target;
        String level;

        LevelPrintStream(LoggingPrintStream _target, String _level) {
            // Only println(String) and println(Object) add the level. Other print calls go through
            // super straight to target without it.
            super(_target, true);
            target = _target;
            level = _level;
        }

        public void println(String s) {
            // Holding target's lock across both calls keeps each line and its flush together
            // across the four levels.
            synchronized (target) {
                target.println(level + ": " + s);
                target.flush();
            }
        }

        public void println(Object o) {
            // A null o prints as "null".
            println(String.valueOf(o));
        }
    }
}
