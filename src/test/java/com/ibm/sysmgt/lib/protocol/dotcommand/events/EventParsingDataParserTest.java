package com.ibm.sysmgt.lib.protocol.dotcommand.events;

import static org.junit.Assert.*;

import com.ibm.util.StringHelper;

import java.io.File;
import java.io.FileWriter;
import java.util.Vector;

import org.junit.Test;

/**
 * The XML event definitions: the parser's tree and the formatter's choice of record.
 */
public class EventParsingDataParserTest {

    static byte[] code(String hex) {
        return StringHelper.toByteArray(ASMEventParam.pad(hex, 32));
    }

    @Test
    public void shippedDefinitionsFindTheRecordOfAnEventCode() throws Exception {
        String path = new File(ASMIPEventFormatter.class.getResource(ASMIPEventFormatter.EVENT_MAPPING).toURI()).getPath();
        EventParsingDataParser parser = new EventParsingDataParser(path);
        assertEquals(3, parser.getRecords().size());

        Vector records = parser.getEventParsingTree().find(code("2b"));
        EventParsingData record = (EventParsingData) records.elementAt(0);
        assertEquals("SP_ALERT_2B", record.key());
        assertEquals(-1, record.condition());
        assertEquals("EventDetail: description, java.lang.String, Service processor alert 2b",
                     record.eventDetails().nextElement().toString());
        assertEquals("EXPDEV_ALERT_3C", new ASMIPEventFormatter().findRecord(code("3c"), 2).key());
        assertNull(new ASMIPEventFormatter().findRecord(code("20"), 0));
    }

    @Test
    public void aRangeGivesTheRecordOfTheEventCondition() throws Exception {
        File xml = File.createTempFile("events", ".xml");
        xml.deleteOnExit();
        FileWriter w = new FileWriter(xml);
        w.write("<eventMapping><event value=\"0x05\"/>"
                + "<event from=\"0x10\" to=\"0x1f\"><eventType type=\"FAN\" condition=\"default\"/>"
                + "<eventType type=\"FAN_FAILED\" condition=\"1\"/></event></eventMapping>");
        w.close();
        ASMIPEventFormatter formatter = new ASMIPEventFormatter();
        formatter.eventTree = new EventParsingDataParser(xml.getPath()).getEventParsingTree();

        assertEquals("FAN_FAILED", formatter.findRecord(code("1e"), 1).key());
        assertEquals("FAN", formatter.findRecord(code("10"), 0).key());
        assertNull(formatter.findRecord(code("20"), 1));
        assertNull(formatter.findRecord(code("04"), 1));
    }
}
