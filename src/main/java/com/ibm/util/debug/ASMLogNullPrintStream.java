package com.ibm.util.debug;

import java.io.OutputStream;
import java.io.PrintStream;

/**
 * A PrintStream that discards whatever is written to it.
 */
public class ASMLogNullPrintStream extends PrintStream {

    public ASMLogNullPrintStream() {
        super(new OutputStream() {
            public void write(int b) {
            }

            // Overridden as well, so array writes are dropped at once instead of byte by byte
            // through write(int).
            public void write(byte[] b, int off, int len) {
            }
        });
    }
}
