/*
 * Tests SPBase against the driver from the stubs package, seeded once for the class through
 * LocalDriverSeed with two SP instances, an SP type reply of 4 and one queued event. The seed must
 * be in place before the JVM's first driver call, so it goes in @BeforeClass. The main method
 * serves a child JVM that cannot find the driver library.
 */
package com.ibm.sysmgt.lib.comm.dotcommand;

import static org.junit.Assert.*;

import com.ibm.sysmgt.lib.comm.LocalDriverSeed;
import com.ibm.sysmgt.lib.exception.CommResourceException;
import com.ibm.sysmgt.lib.protocol.dotcommand.DCCommSession;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import org.junit.BeforeClass;
import org.junit.Test;

public class SPBaseTest {

    /**
     * The bytes of the seeded event; waitForEvent must copy them to the front of its buffer.
     */
    static final byte[] EVENT = { 5, 2, 2, 0, 0, 0, 6, 1, (byte) 0xaa, (byte) 0xbb };

    @BeforeClass
    public static void seed() throws Exception {
        LocalDriverSeed.use("instances 2\n1.6 = 04\nevent = 05 02 02 00 00 00 06 01 aa bb\n");
    }

    @Test
    public void commandsAndEventsThroughTheDriver() throws Exception {
        assertEquals(2, SPBase.querySPInstanceCount());
        SPBase base = SPBase.getSPBaseForInstance(1);
        base.logon();
        assertEquals(4, new DCCommSession(base).getConnectedSPType());
        byte[] event = new byte[base.bufferSize()];
        // The first wait returns the queued event; the second ends when cancelWaitForEvent runs on
        // another thread, and must then return false.
        assertTrue(base.waitForEvent(event));
        assertArrayEquals(EVENT, Arrays.copyOf(event, EVENT.length));
        new Thread(base::cancelWaitForEvent).start();
        assertFalse(base.waitForEvent(event));
        assertTrue(base.doGracefulShutdown());
        base.logoff();
    }

    @Test
    public void logonToAnInstanceOpenedAlready() throws Exception {
        SPBase base = new SPBase(); // opens instance 0 itself
        base.logon();
        assertEquals(4, new DCCommSession(base).getConnectedSPType());
        base.logoff();
    }

    /** Run by noDriverLibrary in a JVM that finds no driver library. */
    public static void main(String[] args) throws Exception {
        SPBase.querySPInstanceCount();
    }

    @Test
    public void noDriverLibrary() throws Exception {
        File out = File.createTempFile("nolib", ".out");
        out.deleteOnExit();
        // The child runs main with java.library.path set to a nowhere folder beside the temp file,
        // so loading the driver fails; the test expects exit code 1 and the CommResourceException
        // class name in the combined output.
        Process java = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
            "-Djava.library.path=" + out.getParent() + "/nowhere", "-cp", System.getProperty("java.class.path"),
            SPBaseTest.class.getName()).redirectErrorStream(true).redirectOutput(out).start();
        assertEquals(1, java.waitFor());
        String printed = new String(Files.readAllBytes(out.toPath()));
        assertTrue(printed, printed.contains(CommResourceException.class.getName()));
    }
}
