/*
 * Checks SendASMEvents by running its main in a child JVM with a properties file that targets
 * loopback, receiving its datagrams on the event port, and checking each one's header, length
 * field and event parameters. start builds the child command from this JVM's java binary and class
 * path. output drains the child's merged output to end of stream and waits for it to exit;
 * ASMIPEventFactoryTest uses both helpers and BladeCenterFactoryTest uses output.
 */
package com.ibm.sysmgt.lib.protocol.dotcommand.events;

import static org.junit.Assert.*;

import com.ibm.util.IntelByteBuffer;
import com.ibm.util.StringHelper;

import java.io.File;
import java.io.FileWriter;
import java.io.InputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.Arrays;

import org.junit.Test;

/**
 * Runs SendASMEvents' main in a child JVM (it ends in System.exit) against a loopback receiver on
 * the alert port.
 */
public class SendASMEventsTest {

    static Process start(String arg) throws Exception {
        String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
        // A null argument starts the child with no arguments, which is how the usage test reaches
        // the usage message.
        ProcessBuilder pb = arg == null
            ? new ProcessBuilder(java, "-cp", System.getProperty("java.class.path"), SendASMEvents.class.getName())
            : new ProcessBuilder(java, "-cp", System.getProperty("java.class.path"), SendASMEvents.class.getName(), arg);
        return pb.redirectErrorStream(true).start();
    }

    /** What the process prints, once it has ended. */
    public static String output(Process p) throws Exception {
        InputStream in = p.getInputStream();
        StringBuffer sb = new StringBuffer();
        int c;
        // Each byte becomes one char. Reading to end of stream before waitFor keeps the child from
        // blocking on a full output pipe.
        while ((c = in.read()) != -1) {
            sb.append((char) c);
        }
        p.waitFor();
        return sb.toString();
    }

    @Test
    public void sendsOneDatagramPerEventWithTheFileValues() throws Exception {
        File props = File.createTempFile("events", ".properties");
        props.deleteOnExit();
        FileWriter w = new FileWriter(props);
        // Two ordinary events (1a with condition 1 and data abcd, 2b with condition 0) and one
        // lookout event 3c with condition 2; sender.uuid ff comes out padded to 16 bytes.
        w.write("target=127.0.0.1\nsource.uuid=00112233445566778899aabbccddeeff\nsender.uuid=ff\n"
                + "event.0=1a:1\nevent.0.data=abcd\nevent.1=2b:0\nlookout.event.0=3c:2\n");
        w.close();

        // The socket is bound before the child starts so no datagram is missed, and the 20-second
        // timeout fails the test instead of hanging.
        DatagramSocket socket = new DatagramSocket(SendASMEvents.ASM_EVENT_PORT, InetAddress.getByName("127.0.0.1"));
        socket.setSoTimeout(20000);
        try {
            Process p = start(props.getPath());
            byte[][] params = new byte[3][];
            for (int i = 0; i < 3; i++) {
                DatagramPacket dp = new DatagramPacket(new byte[2048], 2048);
                socket.receive(dp);
                byte[] d = Arrays.copyOf(dp.getData(), dp.getLength());
                byte[] header = StringHelper.toByteArray(SendASMEvents.ASM_EVT_HEADER_STR);
                // The first 73 bytes must match the fixed header, and the field at 73 must equal
                // the number of parameter bytes after offset 77.
                assertArrayEquals(Arrays.copyOf(header, 73), Arrays.copyOf(d, 73));
                assertEquals(d.length - 77, IntelByteBuffer.ReadLONG(d, 73));
                params[i] = Arrays.copyOfRange(d, 77, d.length);
            }
            output(p);

            byte[] first = params[0];
            // The parameter block starts with its own length, and offset 10 holds the condition
            // given after the colon: 1, 0 and 2 for the three events.
            assertEquals(first.length, IntelByteBuffer.ReadUSHORT(first, 0));
            assertEquals(1, IntelByteBuffer.ReadUSHORT(first, 10));
            // Offsets 42 to 58 hold source.uuid, 58 to 74 the padded sender.uuid, and 74 to 90 the
            // event code.
            assertEquals("00112233445566778899aabbccddeeff", StringHelper.fromByteArray(Arrays.copyOfRange(first, 42, 58)));
            assertEquals("000000000000000000000000000000ff", StringHelper.fromByteArray(Arrays.copyOfRange(first, 58, 74)));
            assertEquals("0000000000000000000000000000001a", StringHelper.fromByteArray(Arrays.copyOfRange(first, 74, 90)));
            // Offset 26 gives where the data starts; offset 28 must read 128, and a zero byte
            // follows the two data bytes ab cd.
            int dataOffset = IntelByteBuffer.ReadUSHORT(first, 26);
            assertEquals(128, IntelByteBuffer.ReadUSHORT(first, 28));
            assertEquals((byte) 0xab, first[dataOffset]);
            assertEquals((byte) 0xcd, first[dataOffset + 1]);
            assertEquals(0, first[dataOffset + 2]);

            assertEquals(0, IntelByteBuffer.ReadUSHORT(params[1], 10));
            assertEquals(0x2b, params[1][89]);
            // The second event's value at offset 12 must be larger than the first's.
            assertTrue(IntelByteBuffer.ReadULONG(params[1], 12) > IntelByteBuffer.ReadULONG(first, 12));

            // For the lookout event, offset 8 is 1 and the code's last byte, at offset 89, is 3c.
            assertEquals(1, IntelByteBuffer.ReadUSHORT(params[2], 8));
            assertEquals(2, IntelByteBuffer.ReadUSHORT(params[2], 10));
            assertEquals(0x3c, params[2][89]);
        } finally {
            socket.close();
        }
    }

    @Test
    public void printsItsUsageWithoutArguments() throws Exception {
        assertTrue(output(start(null)).contains("usage: SendASMEvent <Event-Property-File>"));
    }
}
