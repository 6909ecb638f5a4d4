package com.ibm.util.debug;

import java.io.OutputStream;
import java.io.PrintStream;
import java.text.DateFormat;
import java.util.Date;

/**
 * Modified PrintStream class that allows log entries to have 
 * a timestamp
 */

public class LoggingPrintStream 
extends PrintStream {

    protected int maxSize;
    protected boolean formatTimeStamp = true;
    /**
     * One DateFormat is shared by all instances; DateFormat is not thread safe, so concurrent
     * println calls may corrupt timestamps.
     */
    protected static DateFormat df
    = DateFormat.getDateTimeInstance(DateFormat.LONG, DateFormat.LONG);


    /**
     * maxSize is never set here and stays 0.
     */
    public LoggingPrintStream(OutputStream os) {
        super(os);
    }

    /**
     * Wraps a call to the super println method with a timestamp. 
     *
     * If formatTimeStamp is set to true, then a string representation 
     * of the time will be printed, otherwise a long representation of 
     * the time (milliseconds since Jan 1, 1970 GMT) will be used.
     */
    public void println(String s) {
        // Only println(String) gets a timestamp; the other print methods write the text unchanged.
        if (formatTimeStamp) {
            super.println(df.format(new Date()) + " --- " + s);
        } else {
            super.println(System.currentTimeMillis() + " --- " + s);
        }
    }
}
