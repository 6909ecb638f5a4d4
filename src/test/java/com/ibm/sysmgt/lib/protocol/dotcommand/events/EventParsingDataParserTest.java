/*
 * Writes a small XML event mapping to a temporary file, parses it with EventParsingDataParser into
 * the formatter's event tree, and checks which record findRecord chooses for a given event code
 * and condition.
 */
package com.ibm.sysmgt.lib.protocol.dotcommand.events;

import static org.junit.Assert.*;

import com.ibm.util.StringHelper;

import java.io.File;
import java.io.FileWriter;

import org.junit.Test;

/**
 * The XML event definitions: the formatter's choice of record for an event code range and
 * condition (ASMIPEventFactoryTest reads the shipped definitions).
 */
public class EventParsingDataParserTest {

    static byte[] code(String hex) {
        // Pads the hex code to 32 digits, so each lookup gets a 16-byte event code.
        return StringHelper.toByteArray(ASMEventParam.pad(hex, 32));
    }

    @Test
    public void aRangeGivesTheRecordOfTheEventCondition() throws Exception {
        File xml = File.createTempFile("events", ".xml");
        xml.deleteOnExit();
        FileWriter w = new FileWriter(xml);
        w.write("<eventMapping><event value=\"0x05\"/>"
                + "<event from=\"0x10\" to=\"0x1f\"><eventType type=\"FAN\" condition=\"default\"/>"
                + "<eventType type=\"FAN_FAILED\" condition=\"1\"/></event>"
                + "<event value=\"0x10\"><eventType type=\"FAN_TEN\" condition=\"2\"/></event></eventMapping>");
        w.close();
        ASMIPEventFormatter formatter = new ASMIPEventFormatter();
        formatter.eventTree = new EventParsingDataParser(xml.getPath()).getEventParsingTree();

        // 0x1e falls in the 0x10 to 0x1f range, and condition 1 has its own record there.
        assertEquals("FAN_FAILED", formatter.findRecord(code("1e"), 1).key());
        // Condition 0 has no record of its own in the range, so the default record is chosen.
        assertEquals("FAN", formatter.findRecord(code("10"), 0).key());
        assertEquals("FAN_TEN", formatter.findRecord(code("10"), 2).key()); // same from, one node
        // 0x20 is past the range, and 0x04 is below every mapped event, so neither finds a record.
        assertNull(formatter.findRecord(code("20"), 1));
        assertNull(formatter.findRecord(code("04"), 1));
    }
}
