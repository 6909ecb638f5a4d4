/*
 * Turns one AlertReadLogResponse from the service processor into a LogEntry. The raw error data
 * always goes to the base class. Unless the response marks the end of the log, the constructor
 * also fills in the source, timestamp, data length and message. The message comes from
 * getAlertDescriptor. That method uses reflection to build a response object for the entry's alert
 * identifier, trying the session's response table first and then GenericAlertResponse. It then
 * formats the text by identifier. Both session and logEntry must be assigned before parseErrorData
 * runs, and the constructor does this first.
 */
package com.ibm.sysmgt.lib.protocol.hawk.common.system;

import com.ibm.sysmgt.lib.comm.hawk.HawkCommSession;
import com.ibm.sysmgt.lib.exception.CmdFailedException;
import com.ibm.sysmgt.lib.exception.CmdInvalidException;
import com.ibm.sysmgt.lib.exception.CmdUnsupportedException;
import com.ibm.sysmgt.lib.exception.SPException;
import com.ibm.sysmgt.lib.protocol.hawk.common.HawkCmd;
import com.ibm.sysmgt.lib.protocol.hawk.common.response.AlertReadLogResponse;
import com.ibm.sysmgt.lib.protocol.hawk.common.response.AlertVoltageResponse;
import com.ibm.sysmgt.lib.system.log.LogEntry;
import com.ibm.util.debug.ASMLog;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Constructor;
import java.util.Calendar;

public class H8LogEntry extends LogEntry {

    public static final int MAX_NUM_LOG_ENTRIES = 125;
    

    private AlertReadLogResponse logEntry;

    /**
     * Read by the response-table lookup and by the voltage formatter, so it must be non-null
     * before parseErrorData is called.
     */
    HawkCommSession session = null;
    
    public H8LogEntry(AlertReadLogResponse cmd, HawkCommSession _session){
        super(cmd.getRawErrorLogData());
        session = _session;

        // Must be set before isLastEntry, which reads it; a null here would throw
        // NullPointerException on the next line.
        this.logEntry = cmd;
        // For the end-of-log marker only the raw bytes reach LogEntry; time, source and message
        // keep whatever the base class gave them.
        if(!isLastEntry()) {                    
            // The logging source is specified in the msg category byte
            if(cmd.getAlertIdentifier() == -31) // POST/BIOS category
                loggingSource = "POSTBIOS";
            else                   
                loggingSource = "SERVPROC";
            
            time = Calendar.getInstance();
            time.setTime(cmd.getTimestamp());
            // The error data is taken as the whole raw buffer, from offset 0 through its full
            // length.
            errorDataLength = cmd.getRawErrorLogData().length;
            errorDataOffset = 0;
            parseErrorData();

        }
    }

    public boolean isLastEntry() {
        return logEntry.isLastLogEntry();
    }

    /**
     * An unsupported descriptor is logged and leaves message null instead of failing construction;
     * dataType is set to 2 either way.
     */
    protected void parseErrorData(){
        try {
            message = this.getAlertDescriptor();
        } catch (CmdUnsupportedException cue){
            ASMLog.error.println("H8ErrorLogEntry.parseErrorData(): Unsupported alert descriptor");
            message = null;
        }
        dataType = 2;
    }
    
    /**
     * Loops at most twice. If the table has no class for the identifier, it goes straight to the
     * generic class, and a CmdInvalidException there is rethrown. If the table class fails with
     * CmdInvalidException, it retries once with the generic class. Any other SPException from the
     * helper, such as CmdFailedException when no constructor matches, propagates without a retry.
     */
    private HawkCmd getResponseObjectForResponseBytes() throws SPException
    {
        // The helper reports any failure to construct the response object as a
        // CmdInvalidException; in that case we retry once with the generic alert response class.

        // lookup response class
        Class responseClass = session.responseTable.getResponseClassFromTable(logEntry.getAlertIdentifier());
        boolean needGeneric = false;
        while (true) {
            // fall back onto the generic class
            if( (responseClass == null) || (needGeneric) ){
                needGeneric = true;
                try {
                    responseClass = Class.forName("com.ibm.sysmgt.lib.protocol.hawk.common.response.GenericAlertResponse");
                } catch(ClassNotFoundException cnfe) {
                    ASMLog.error.println("H8LogEntry:getResponseObjectForResponseBytes() should be unreachable...but if we got here then we just can't find our generic class");
                    throw new CmdFailedException("should be unreachable...but if we got here then we just can't find our generic class");
                }
            }

            //we get here with responseClass == correct class...or generic class
            try {
                return getResponseObjectForResponseBytesHelper(responseClass);
            } catch (CmdInvalidException cie){
                ASMLog.verbose.println("H8LogEntry:getResponseObjectForResponseBytes() couldn't get instance for:" + responseClass.getName());
                if(needGeneric) {
                    ASMLog.error.println("H8LogEntry:getResponseObjectForResponseBytes() couldn't get an instance for log entry....giving up");
                    throw cie;
                }
                // retry with the generic class
                needGeneric = true;
            }
        }
    }

    /**
     * Uses the first public constructor taking one parameter whose type is exactly the runtime
     * class of the response bytes. Subclass or interface types do not match, and getConstructors
     * has no guaranteed order. Any reflective failure, including an exception thrown inside the
     * constructor, becomes CmdInvalidException. A null class or no match gives CmdFailedException.
     */
    private HawkCmd getResponseObjectForResponseBytesHelper(Class responseClass) throws SPException    
    {
        try{
            if(null != responseClass) {
                Constructor[] rcConstructors = responseClass.getConstructors();
                Object[] paramsForInstance = new Object[1];
                // If this returns null, the getClass call below throws NullPointerException, which
                // is then reported as CmdInvalidException.
                paramsForInstance[0] = logEntry.getResponseBytesFromRawData();

                for (int i = 0; i < rcConstructors.length; i++) {
                    Class[] paramList = rcConstructors[i].getParameterTypes();
                    if (paramList.length == 1)
                        if (paramsForInstance[0].getClass() == paramList[0]) {
                            return (HawkCmd) rcConstructors[i].newInstance(paramsForInstance);
                        }
                }
                
            } 
        } catch(Exception e) {
            // any failure while constructing ends up as a command invalid exception
            throw new CmdInvalidException(e.toString());
        }
        // no class or no matching constructor found
        throw new CmdFailedException();
    }
    
              
    /**
     * The response object is built for every identifier, including -31 where it goes unused. A
     * construction failure therefore surfaces as CmdUnsupportedException even for BIOS entries.
     * Identifier -31 gets its raw bytes as prefixed text, -90 goes through the voltage formatter,
     * and all others use the response object's own descriptor.
     */
    public String getAlertDescriptor() throws CmdUnsupportedException
    {
        String retVal = null;
        HawkCmd responseObject = null;
        try{
            responseObject = getResponseObjectForResponseBytes();
        } catch (SPException spe){
            throw new CmdUnsupportedException(spe.toString());
        }

        H8LogDescriptorFormatter formatter = null;

        if(logEntry.getAlertIdentifier()==-31) {
            try {
                // The whole raw buffer is decoded, so any padding bytes become part of the
                // message.
                retVal = new String(logEntry.getRawErrorLogData(),"ASCII");
                retVal = new String("BIOS message: " + retVal);
            }catch(UnsupportedEncodingException uee) {
                ASMLog.error.println("AlertReadLogResponse.getAlertDescriptor(): Failed reading BIOS Log Data -> Caught: " + uee);                
                // The fallback decodes with the platform default charset.
                retVal = new String( logEntry.getRawErrorLogData());
            }
        } else if( (logEntry.getAlertIdentifier()==-90) ) {
            // We have a Hawk Voltage Alert
            try {
                if (formatter == null)
                    formatter = new H8LogDescriptorFormatter(session);
                // The cast relies on the response table mapping -90 to AlertVoltageResponse; if
                // the generic class was used instead, the cast throws ClassCastException, which is
                // reported as an unsupported descriptor below.
                retVal = formatter.getAlertDescriptorForAlertVoltage((AlertVoltageResponse)responseObject);
            } catch(SPException spe) {
                throw new CmdUnsupportedException("Failed to get alert description for Voltage Alert");                
            } catch(ClassCastException cce) {
                throw new CmdUnsupportedException("Failed to get alert description for Voltage Alert");
            }
        } else {
            if(null == responseObject)
                throw new CmdUnsupportedException("Alert response object is null.");

            // Whatever the response class returns, including null, becomes the log entry's
            // message.
            retVal = responseObject.getAlertDescriptor();
        }
        return retVal;
    }
}
