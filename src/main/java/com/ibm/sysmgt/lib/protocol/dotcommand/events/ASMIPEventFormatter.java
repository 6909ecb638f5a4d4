package com.ibm.sysmgt.lib.protocol.dotcommand.events;

import com.ibm.sysmgt.lib.events.ASMEvent;
import com.ibm.sysmgt.lib.events.EventDetail;
import com.ibm.sysmgt.lib.events.EventDetailFWCode;
import com.ibm.util.IntelByteBuffer;
import com.ibm.util.debug.ASMLog;
import com.ibm.util.tree.EventParsingTreeNode;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Turns the parameter of a LAN alert (laid out as ASMEventParam describes) into an ASMEvent of
 * type EVT_TYPE_FW_CODE: its event code finds its record in the XML event definitions, the
 * resource EVENT_MAPPING beside this class, which gives the event key and details.
 */
public class ASMIPEventFormatter {

    public static final String EVENT_MAPPING = "ASMEventMapping.xml";

    // header fields of the alert
    protected static final int OFFSET_CONDITION = 10;   // application alert type
    protected static final int OFFSET_PARM_LIST = 32;   // where the event code is

    /**
     * Created once, lazily, by instance().
     */
    protected static ASMIPEventFormatter formatter = null;

    protected EventParsingTreeNode eventTree = null;

    protected ASMIPEventFormatter() {
        // url is null when the resource is missing; the exception from openStream is caught below
        // and the tree stays null.
        URL url = ASMIPEventFormatter.class.getResource(EVENT_MAPPING);
        try {
            // The mapping is copied to a temporary file, removed when the JVM exits, because the
            // parser takes a file path and the resource may sit inside a jar.
            File copy = File.createTempFile("ASMEventMapping", ".xml");
            copy.deleteOnExit();
            InputStream in = url.openStream();
            try {
                Files.copy(in, copy.toPath(), StandardCopyOption.REPLACE_EXISTING);
            } finally {
                in.close();
            }
            eventTree = new EventParsingDataParser(copy.getPath()).getEventParsingTree();
        } catch (Exception e) {
            // On any failure eventTree stays null; the formatter is still used, and every event
            // then parses with no record.
            ASMLog.error.println("ASMIPEventFormatter cannot read the event definitions " + url + ": " + e);
        }
    }

    public static synchronized ASMIPEventFormatter instance() {
        // A failed load is not retried, because the instance with a null tree is kept.
        if (formatter == null) {
            formatter = new ASMIPEventFormatter();
        }
        return formatter;
    }

    /**
     * An event whose code has no record keeps a null key and only the firmware code detail.
     */
    public ASMEvent parseEvent(byte[] evt) {
        int condition = IntelByteBuffer.ReadSHORT(evt, OFFSET_CONDITION);
        // The event code is read at the offset that the alert's parameter list field gives, not at
        // a fixed 74.
        byte[] code = IntelByteBuffer.ReadCHARArray(evt, IntelByteBuffer.ReadUSHORT(evt, OFFSET_PARM_LIST),
                                                    ASMEventParam.EVENT_CODE_LENGTH);
        EventParsingData record = findRecord(code, condition);

        ASMEvent event = new ASMEvent(evt, ASMEvent.EVT_TYPE_FW_CODE, record == null ? null : record.key(),
                                      condition, ASMEvent.EVT_SOURCE_LAN);
        event.setSourceUUID(IntelByteBuffer.ReadCHARArray(evt, ASMEventParam.OFFSET_SOURCE_UUID, 16));
        event.setSenderUUID(IntelByteBuffer.ReadCHARArray(evt, ASMEventParam.OFFSET_SENDER_UUID, 16));
        event.addEventDetail(new EventDetailFWCode(code));
        if (record != null) {
            for (Enumeration e = record.eventDetails(); e.hasMoreElements();) {
                event.addEventDetail((EventDetail) e.nextElement());
            }
        }
        return event;
    }

    /**
     * The record whose range holds code, for this condition or else for any condition (-1).
     */
    protected EventParsingData findRecord(byte[] code, int condition) {
        Vector records = (eventTree == null) ? null : eventTree.find(code);
        EventParsingData found = null;
        for (int i = 0; records != null && i < records.size(); i++) {
            EventParsingData record = (EventParsingData) records.elementAt(i);
            // Skips a record whose range ends below code.
            if (EventParsingTreeNode.compare(code, record.to()) > 0) {
                continue;
            }
            // An exact condition match wins at once; otherwise the first any-condition record seen
            // is kept.
            if (record.condition() == condition) {
                return record;
            }
            if (record.condition() == -1 && found == null) {
                found = record;
            }
        }
        return found;
    }
}
