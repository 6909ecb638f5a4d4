/*
 * Tests the partition descriptor and multi-SP id providers over logon-seeded sessions, using a
 * hand-built one-partition complex as the data source. On write, the provider asks the complex for
 * the primary chassis component, the descriptor bytes and the route table, sends them, and passes
 * back a CRC16 through setCRC16. The held helper then reads raw command data from the session to
 * check what was stored. Failure cases cover an unknown chassis, rejected before anything is sent,
 * and seeded failure statuses that surface as SPMultiSPCmdFailedException.
 */
package com.ibm.sysmgt.lib.protocol.dotcommand.partition;

import static org.junit.Assert.*;

import com.ibm.sysmgt.lib.exception.CmdUnsupportedException;
import com.ibm.sysmgt.lib.protocol.dotcommand.system.StandInSession;
import com.ibm.sysmgt.lib.exception.DataInvalidException;
import com.ibm.sysmgt.lib.exception.SPMultiSPCmdFailedException;
import com.ibm.sysmgt.lib.partition.MultiSPRouteTable;
import com.ibm.sysmgt.lib.partition.PartitionableComplexInterface;
import com.ibm.sysmgt.lib.protocol.dotcommand.CommandFormatter;
import com.ibm.sysmgt.lib.protocol.dotcommand.DCCommSession;
import com.ibm.util.UUID;
import org.junit.Test;

public class PartitionProvidersTest extends StandInSession {

    static final UUID PARTITION = new UUID(new byte[16]);
    static final UUID PRIMARY = new UUID(new byte[] { 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16 });

    /** What the SP holds for a command, read over the session. */
    byte[] held(int... cmd) throws Exception {
        // Packs each int into a command byte, formats it, sends it over the base session and
        // validates the reply before stripping it to its data, so a failing or unseeded command
        // throws instead of returning bytes.
        byte[] c = new byte[cmd.length];
        for (int i = 0; i < cmd.length; i++)
            c[i] = (byte) cmd[i];
        byte[] reply = base.sendCommand(CommandFormatter.format(c));
        CommandFormatter.validate(reply);
        return CommandFormatter.getData(reply);
    }

    /** A complex of one partition: primary chassis PRIMARY is component 5, two routes. */
    static class Complex implements PartitionableComplexInterface {
        short crc16;
        public Byte findFirst(UUID chassis) {
            // Compares by reference, so only the PRIMARY instance itself is found and any other
            // UUID yields null.
            return chassis == PRIMARY ? Byte.valueOf((byte) 5) : null;
        }
        /**
         * The descriptor content is fixed ASCII for every partition, so its CRC16 is a known
         * constant.
         */
        public byte[] toPDArray(UUID partition) {
            return "123456789".getBytes();
        }
        public MultiSPRouteTable getRouteTable(UUID partition, UUID primary) {
            // Two routes of two bytes each; the held check of 13.3 shows them stored after a
            // leading count byte.
            MultiSPRouteTable table = new MultiSPRouteTable();
            table.add(new byte[] { 6, 10 });
            table.add(new byte[] { 7, 11 });
            return table;
        }
        public void setCRC16(short crc16) {
            this.crc16 = crc16;
        }
    }

    @Test
    public void descriptorWrittenReadBackWithItsCRC16AndDeleted() throws Exception {
        PartitionDescriptorProvider provider = new PartitionDescriptorProvider((byte) 1, logon(""));
        Complex complex = new Complex();
        assertTrue(provider.write(complex, PARTITION, PRIMARY));
        assertEquals((short) 0x29B1, complex.crc16);                 // CRC-16/CCITT check value
        assertArrayEquals(new byte[] { 2, 6, 10, 7, 11 }, held(13, 3, 1));
        // 13.4 holds the primary chassis component byte that findFirst returned.
        assertArrayEquals(new byte[] { 5 }, held(13, 4, 1));

        // read returns the descriptor bytes together with the same CRC16 that write passed to the
        // complex.
        PartitionDescriptor pd = provider.read();
        assertEquals("123456789", new String(pd.getBytes()));
        assertEquals((short) 0x29B1, pd.getCRC16());
        assertTrue(provider.delete());
    }

    @Test
    public void failuresBeforeAndFromTheSP() throws Exception {
        // Only 13.2.2 is seeded, with failure status 1, so delete on descriptor 2 gets a failed
        // status.
        DCCommSession session = logon("13.2.2 = status 1\n");
        PartitionDescriptorProvider provider = new PartitionDescriptorProvider((byte) 2, session);
        try {
            provider.write(new Complex(), PARTITION, PARTITION);     // no such chassis
            fail("unknown primary chassis");
        } catch (DataInvalidException expected) {
        }
        // 13.3.2 was never written, which shows the rejected write sent nothing before checking
        // the chassis.
        try {
            held(13, 3, 2);
            fail("nothing may be sent before the inputs are checked");
        } catch (CmdUnsupportedException expected) {
        }
        try {
            provider.delete();
            fail("failed status");
        } catch (SPMultiSPCmdFailedException expected) {
        }
    }

    @Test
    public void multiSPIdReadAndWritten() throws Exception {
        // 13.5.1 seeds id 3 for SP 1, and 13.5.2 seeds status 1, so reading the id for SP 2 fails.
        DCCommSession session = logon("13.5.1 = 03\n13.5.2 = status 1\n");
        MultiSPProvider provider = new MultiSPProvider((byte) 1, session);
        assertEquals(3, provider.rID());
        // wID writes the id, so the next rID on the same provider reads 7.
        assertTrue(provider.wID((byte) 7));
        assertEquals(7, provider.rID());
        try {
            new MultiSPProvider((byte) 2, session).rID();
            fail("failed status");
        } catch (SPMultiSPCmdFailedException expected) {
        }
    }
}
