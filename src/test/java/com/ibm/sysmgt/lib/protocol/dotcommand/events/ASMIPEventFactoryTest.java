/*
 * Checks ASMIPEventFactory's UDP alert listener end to end. A listener registered around each test
 * queues every event delivered to it. SendASMEvents, run as a child process or called directly,
 * sends alerts to loopback, and the test takes events off the queue in arrival order to check key,
 * condition, source, sender and details. The second test shows that a datagram with a different
 * return code produces no event, and that an alert is acknowledged back to the socket that sent
 * it.
 */
package com.ibm.sysmgt.lib.protocol.dotcommand.events;

import static org.junit.Assert.*;

import com.ibm.sysmgt.lib.events.ASMEvent;
import com.ibm.sysmgt.lib.events.ASMEventListener;
import com.ibm.util.StringHelper;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.Enumeration;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The alert listener on UDP 13991 (ASMIPEventFactory's ASMIPListener) against what SendASMEvents
 * sends.
 */
public class ASMIPEventFactoryTest {

    /**
     * The blocking queue lets next() wait for events added by eventOccurred, whichever thread
     * calls it.
     */
    final LinkedBlockingQueue<ASMEvent> events = new LinkedBlockingQueue<ASMEvent>();
    final ASMEventListener listener = new ASMEventListener() {
        public void eventOccurred(ASMEvent event) {
            events.add(event);
        }
    };

    @Before
    public void register() {
        // The factory's listener must exist before anything is sent.
        assertTrue(ASMIPEventFactory.getInstance().ListenerIsCreated());
        ASMIPEventFactory.getInstance().addASMEventListener(listener);
    }

    @After
    public void deregister() {
        // Removing the listener after each test keeps one test's events out of the next test's
        // queue.
        ASMIPEventFactory.getInstance().removeASMEventListener(listener);
    }

    ASMEvent next() throws InterruptedException {
        // Waits up to 20 seconds, then fails with a message instead of hanging when no event
        // arrives.
        ASMEvent event = events.poll(20, TimeUnit.SECONDS);
        assertNotNull("no event arrived", event);
        return event;
    }

    static String details(ASMEvent event) {
        StringBuffer sb = new StringBuffer();
        // Each detail's string form goes on its own line, in enumeration order.
        for (Enumeration e = event.eventDetails(); e.hasMoreElements();) {
            sb.append(e.nextElement()).append('\n');
        }
        return sb.toString();
    }

    @Test
    public void listenersGetEachEventSendASMEventsSends() throws Exception {
        // Runs SendASMEvents in a child JVM with the example properties and waits for it to end;
        // its output must report the lookout event 3c:2.
        String out = SendASMEventsTest.output(SendASMEventsTest.start("examples/alerts.properties"));
        assertTrue(out, out.contains("Lookout event = 3c:2"));

        // Events are expected in the order the file lists them: alert 1a, then 2b, then the
        // lookout 3c.
        ASMEvent first = next();
        assertEquals("SP_ALERT_1A", first.eventKey());
        assertEquals(ASMEvent.EVT_CONDITION_FAILED, first.eventCondition());
        assertEquals(ASMEvent.EVT_SOURCE_LAN, first.eventSource());
        assertEquals(InetAddress.getByName("127.0.0.1"), first.getSenderAddress());
        assertEquals("ffeeddccbbaa99887766554433221100", StringHelper.fromByteArray(first.getSenderUUID()));
        assertEquals("EventDetailFWCode: fw_code, java.lang.String, 0000000000000000000000000000001a\n"
                     + "EventDetail: description, java.lang.String, Service processor alert 1a\n"
                     + "EventDetail: data, java.lang.Byte[], 0, 2, 0\n", details(first));
        assertEquals("0102", StringHelper.fromByteArray(first.detailData()).substring(0, 4));

        ASMEvent second = next();
        assertEquals("SP_ALERT_2B", second.eventKey());
        assertEquals(ASMEvent.EVT_CONDITION_RECOVERED, second.eventCondition());

        ASMEvent lookout = next();
        assertEquals("EXPDEV_ALERT_3C", lookout.eventKey());
        assertEquals(ASMEvent.EVT_CONDITION_ASYNCH, lookout.eventCondition());
        assertEquals("00112233445566778899aabbccddeeff", StringHelper.fromByteArray(lookout.getSenderUUID()));
        assertTrue(details(lookout).contains("EventDetail: device, java.lang.Integer, 1\n"));
    }

    @Test
    public void datagramThatIsNotAnAlertIsDropped() throws Exception {
        DatagramSocket ds = new DatagramSocket();
        try {
            InetAddress loopback = InetAddress.getByName("127.0.0.1");
            // an alert packet whose command return code is not the alert code
            byte[] notAlert = StringHelper.toByteArray(SendASMEvents.ASM_EVT_HEADER_STR);
            // Clears one byte at offset 25 of the bare header; no event parameters follow it.
            notAlert[7 + 18] = 0;
            ds.send(new DatagramPacket(notAlert, notAlert.length, loopback, SendASMEvents.ASM_EVENT_PORT));
            // The real 2b alert goes out from the same socket, so its acknowledgement comes back
            // to ds.
            SendASMEvents.send(ASMEventParam.buildASMEvent("0000", "0", ASMEventParam.getCurrentTimeStamp(),
                ASMEventParam.getNextSequenceNum(), "0000000000000000000000000000002b", null, null, ""), ds, loopback);

            // the dropped datagram would have come first; the alert is acknowledged
            assertEquals("SP_ALERT_2B", next().eventKey());
            DatagramPacket ack = new DatagramPacket(new byte[512], 512);
            // The acknowledgement must arrive within 20 seconds; it is checked to be 3 bytes long
            // with 24 as its first byte.
            ds.setSoTimeout(20000);
            ds.receive(ack);
            assertEquals(3, ack.getLength());
            assertEquals(24, ack.getData()[0]);
        } finally {
            ds.close();
        }
    }
}
