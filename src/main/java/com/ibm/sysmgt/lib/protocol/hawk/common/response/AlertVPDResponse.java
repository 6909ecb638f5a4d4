/*
 * Decodes a VPD read reply into its header, device id, VPD offset and the data bytes that follow.
 * When the reply is built together with the request it answers, the parsed offset is compared with
 * the request's offset. A mismatch makes the parser wait retryDelay milliseconds and then reject
 * the frame.
 */
package com.ibm.sysmgt.lib.protocol.hawk.common.response;

import com.ibm.sysmgt.lib.exception.CmdInvalidException;
import com.ibm.sysmgt.lib.protocol.hawk.common.request.AlertVPDReadRequest;
import com.ibm.util.debug.ASMLog;

public class AlertVPDResponse extends AlertVPDReadRequest
{
    protected byte[] _data;
    protected int retryDelay = 2500; // wait 2.5 seconds
    protected AlertVPDReadRequest request = null;

    public AlertVPDResponse(byte[] cmd_bytes)
        throws CmdInvalidException
    {
        getCmdFromBytes(cmd_bytes);
        setResponseType((byte) 0);
    }

    /**
     * Constructor that checks that the response offset matches the
     * offset of the given request.
     */
    public AlertVPDResponse(byte[] cmd_bytes, AlertVPDReadRequest req)
        throws CmdInvalidException
    {
        // request must be set before parsing because getCmdFromBytes reads it for the offset
        // check; field initializers have already run at this point, so the null default does not
        // overwrite it.
        request = req;
        getCmdFromBytes(cmd_bytes);
        setResponseType((byte) 0);
    }

    @Override
    public void getCmdFromBytes(byte[] cmd_bytes)
        throws CmdInvalidException
    {
        try {
            setCmdLength(cmd_bytes[0]);
            setCmdType(cmd_bytes[1]);
            _device_id = cmd_bytes[2];
            setVPDOffset(cmd_bytes[3], cmd_bytes[4]);

            // Without a request the check is skipped. On a mismatch the thread waits up to
            // retryDelay ms, ignoring interruption, then throws, so the caller sees the delay
            // before the exception.
            if(request!=null && _offset!=request.getVPDOffset()) {
                try {
                    synchronized(this) { wait(retryDelay); }
                } catch(InterruptedException ie) {}
                throw new CmdInvalidException("Response offset doesn't match request offset");
            }

            // The data length is the stored length minus 4 and the data starts at byte 5; a length
            // of 12 gives 8 data bytes, taken from bytes 5 to 12. A length below 4 gives a
            // negative array size, which neither catch handles.
            _data = new byte[_cmd_length-4];
            for(int i=0; i<_data.length; i++) {
                _data[i] = cmd_bytes[5+i];
            }
        } catch(ArrayIndexOutOfBoundsException oob) {
            ASMLog.error.println("AlertVPDResponse: getCmdFromBytes() caught exception " + oob);
            oob.printStackTrace(ASMLog.error);
            throw new CmdInvalidException("AlertVPDResponse: getCmdFromBytes() caught exception " + oob);
        } catch(NullPointerException npe) {
            ASMLog.error.println("AlertVPDResponse: getCmdFromBytes() caught exception " + npe);
            npe.printStackTrace(ASMLog.error);
            throw new CmdInvalidException("AlertVPDResponse: getCmdFromBytes() caught exception " + npe);
        }
    }

    public byte[] getVPDData()
    {
        return _data;
    }

    @Override
    public void printCmd()
    {
        ASMLog.verbose.println("Cmd Length:    " + getCmdLength());
        ASMLog.verbose.println("Cmd Type ID:   " + getCmdType());
        ASMLog.verbose.println("Device ID:     " + _device_id);
        ASMLog.verbose.println("Offset:        " + _offset);

        ASMLog.verbose.println("VPD Data:      ");
        for(int i = 0; i < _data.length; i++) {
            ASMLog.verbose.println("\t"+_data[i] + "  (" + i + ")");
        }
    }
}
