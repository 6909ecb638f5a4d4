/*
 * Reads an event-mapping XML file with a SAX parser and turns it into event parsing records and a
 * lookup tree keyed by each event's from bytes. The constructor runs the whole parse, and the
 * parser calls back into startElement and endElement. An event element starts a fresh list of
 * records. Each eventType inside it adds a record that copies the event's from/to bytes and has
 * its own type and condition. Pending eventDetail entries are attached to the current last record
 * when an eventType or event closes. On each event close, the event's records are appended to the
 * shared record list and merged into the tree.
 */
package com.ibm.sysmgt.lib.protocol.dotcommand.events;

import com.ibm.sysmgt.lib.events.EventDetail;
import com.ibm.util.StringHelper;
import com.ibm.util.debug.ASMLog;
import com.ibm.util.tree.EventParsingTreeNode;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Stack;
import java.util.Vector;

import org.apache.xerces.parsers.AbstractSAXParser;
import org.apache.xerces.parsers.SAXParser;
import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class EventParsingDataParser extends DefaultHandler
{
  
    // xml elements
    public static final String EL_MAPPING      = "eventMapping";
    public static final String EL_EVENT        = "event";
    public static final String EL_EVENTTYPE    = "eventType";
    public static final String EL_EVENTDETAIL  = "eventDetail";

    // xml attributes
    public static final String ATTR_KEY_TYPE      = "type";
    public static final String ATTR_KEY_VALUE     = "value";
    public static final String ATTR_KEY_FROM      = "from";
    public static final String ATTR_KEY_TO        = "to";
    public static final String ATTR_KEY_CONDITION = "condition";
    public static final String ATTR_KEY_KEY       = "key";
    public static final String ATTR_KEY_OFFSET    = "offset";
    public static final String ATTR_KEY_NUM_BYTES = "numBytes";
    public static final String ATTR_KEY_ADJUST    = "adjust";

    /**
     * Names of the open elements, pushed in startElement and popped in endElement, so endElement
     * acts on the popped name and not on its own arguments.
     */
    protected Stack elementStack = null;

    /**
     * Records of the event being parsed; processEventRecord replaces this list at every event
     * start, so it never mixes two events.
     */
    protected Vector parseData = null;
    protected EventParsingTreeNode evtParsingTree = null;

    /**
     * Details parsed but not yet attached; endElement empties it whenever an event or eventType
     * closes.
     */
    protected Stack eventDetails;
    /**
     * Records of all events parsed so far, in document order.
     */
    protected Vector records;

    public EventParsingDataParser( String xmlFilename )
    {
        ASMLog.verbose.println( "EventParsingDataParser parsing "+xmlFilename );

        this.elementStack = new Stack();
        eventDetails = new Stack();
        records = new Vector();

        try
        {
            InputStreamReader isr = new InputStreamReader( new FileInputStream( new File( xmlFilename ) ) );
            InputSource is = new InputSource( isr );

            AbstractSAXParser saxParser = new SAXParser();
            // do not resolve external entities
            saxParser.setFeature( "http://xml.org/sax/features/external-general-entities", false );
            saxParser.setFeature( "http://xml.org/sax/features/external-parameter-entities", false );
            saxParser.setContentHandler( this );

            saxParser.parse( is );
        }
        catch( Exception e )
        {
            e.printStackTrace( ASMLog.error );
        }
        catch( Throwable t )
        {
            t.printStackTrace( ASMLog.error );
        }
    }

    public EventParsingTreeNode getEventParsingTree()
    {
        return this.evtParsingTree;
    }

    public Vector getRecords()
    {
        return records;
    }

    public void startElement( String namespaceURI, String lName, String qName, Attributes attrs ) throws SAXException
    {
        String logPrefix = "EventParsingDataParser.startElement()";
        String sElement  = lName;
        // Without namespace processing the local name can be empty, so the qualified name is used
        // instead.
        if ( "".equals( sElement ) ) { sElement = qName; }

        this.elementStack.push( sElement );
        HashMap attrMap = getAttributes( attrs );

        if ( EL_EVENT.equals( sElement ) )
        {
            processEventRecord( attrMap );
        }
        else if ( EL_EVENTTYPE.equals( sElement ) )
        {
            processEventType( attrMap );
        }
        else if ( EL_EVENTDETAIL.equals( sElement ) )
        {
            processEventDetail( attrMap );
        }
    }

    public void endElement( String namespaceURI, String sName, String qName ) throws SAXException
    {
        String logPrefix = "EventParsingDataParser.endElement()";
        String eElement  = (String) this.elementStack.pop();

        if ( ( EL_EVENT.equals( eElement ) ) || ( EL_EVENTTYPE.equals( eElement ) ) )
        {
            // An eventType that closes collects the details nested inside it. An event that closes
            // collects the details that follow its last eventType. In both cases they go to the
            // most recent record.
            EventParsingData record = (EventParsingData)this.parseData.lastElement();

            while (!eventDetails.empty())
            {
                // Removing index 0 instead of popping keeps the details in the order they appeared
                // in the file.
                EventDetail detail = (EventDetail)eventDetails.remove(0);
                record.addEventDetail(detail);
            }

            if ( EL_EVENT.equals( eElement ) )
            {
                for(int i=0;i<parseData.size();i++)
                {
                    records.add(parseData.elementAt(i));
                }

                // The first finished event creates the tree root. Later events are inserted under
                // their from bytes, which each eventType record copies from the event.
                if (evtParsingTree == null)
                {
                    evtParsingTree = new EventParsingTreeNode(record.from(),parseData);
                }
                else
                {
                    evtParsingTree.insertArray(record.from(),parseData);
                }
            }
        }

    }

    protected void processEventType( HashMap attributes )
    {
        EventParsingData evtData = (EventParsingData)parseData.lastElement();
        byte[] from = evtData.from();
        byte[] to = evtData.to();

        // The bare record added by processEventRecord is dropped when its key is null, so an event
        // with eventType children keeps only the typed records. A record with a key stays, and the
        // new record is added after it.
        if (evtData.key() == null)
            parseData.remove(parseData.size()-1);

        String conditionString = (String)attributes.get(ATTR_KEY_CONDITION);
        String type            = (String)attributes.get(ATTR_KEY_TYPE);

        int condition = -1;
        // condition="default" keeps -1, the same condition as a bare event record; condition="3"
        // gives 3.
        if (!conditionString.equals("default"))
            condition = Integer.parseInt(conditionString);

        evtData = new EventParsingData( type, from, to, condition );

        parseData.add(evtData);
    }

    protected void processEventRecord( HashMap attributes )
    {
        // Capacity 2 only sizes the list; more eventType children still fit.
        parseData = new Vector(2);
        EventParsingData record = null;
        String type       = (String)attributes.get(ATTR_KEY_TYPE);
        String valueString = (String)attributes.get(ATTR_KEY_VALUE);

        byte[] from = null;
        byte[] to = null;

        // A single value attribute sets both from and to to the same array. Otherwise the from and
        // to attributes give a range.
        if ( valueString == null )
        {
            String fromString = (String)attributes.get(ATTR_KEY_FROM);
            String toString   = (String)attributes.get(ATTR_KEY_TO);

            from = StringHelper.toByteArray( fromString );
            to   = StringHelper.toByteArray( toString );
        }
        else
        {
            from = StringHelper.toByteArray( valueString );
            to   = from;
        }

        // The bare record has condition -1 until an eventType possibly replaces it.
        parseData.add(new EventParsingData( type, from, to, -1 ));

    }

    protected void processEventDetail( HashMap attributes )
    {
        String key         = (String)attributes.get(ATTR_KEY_KEY);
        String type        = (String)attributes.get(ATTR_KEY_TYPE);
        String valueString = (String)attributes.get(ATTR_KEY_VALUE);

        EventDetail detail = null;

        // Without a value, the detail is located by offset and numBytes, and adjust defaults to 0
        // when it is absent. With a value, the detail holds a constant whose class comes from the
        // type attribute.
        if ( valueString == null )
        {
            String offsetString   = (String)attributes.get(ATTR_KEY_OFFSET);
            int offset = Integer.parseInt(offsetString);
            String numBytesString = (String)attributes.get(ATTR_KEY_NUM_BYTES);
            int numBytes = Integer.parseInt(numBytesString);
            String adjustString = (String)attributes.get(ATTR_KEY_ADJUST);
            int adjust = 0;
            if (adjustString != null)
                adjust = Integer.parseInt(adjustString);

            detail = new EventDetail( key, type, offset, numBytes, adjust );
        }
        else
        {
            if (type.equals("java.lang.Integer"))
                detail = new EventDetail( key, type, new Integer(valueString) );
            else if (type.equals("java.lang.String"))
                detail = new EventDetail( key, type, valueString );
            else if (type.equals("java.lang.Byte[]"))
            {
                byte[] b = StringHelper.toByteArray(valueString);
                // The primitive bytes are boxed one by one into a Byte array for the detail.
                Byte[] bytes = new Byte[b.length];
                for(int i=0;i<b.length;i++)
                    bytes[i] = new Byte(b[i]);
                detail = new EventDetail( key, type, bytes );
            }
            else
            {
                // An unknown type is logged and skipped, so nothing is pushed and the records
                // simply lack that detail.
                ASMLog.warning.println( "EventParsingDataParser found invalid eventDetail syntax: type == "+type );
                return;
            }
        }

        eventDetails.push(detail);
    }

    /**
     * Maps attribute local names to values and returns null when attrs is null. Attributes whose
     * local name is empty are left out with a warning, so lookups for them return null.
     */
    public static HashMap getAttributes( Attributes attrs )
    {
        HashMap attrMap = null;

        if ( attrs != null ) {
            attrMap = new HashMap();

            for ( int i=0; i<attrs.getLength(); i++ ) {
                String aName = attrs.getLocalName(i);

                if ( "".equals( aName ) ) {
                    ASMLog.warning.println( "Need to call getQName." );
                } else {
                    String value = attrs.getValue(i);
                    attrMap.put( aName, value );
                }
            }
        }

        return attrMap;
    }
}
