package com.ibm.sysmgt.lib.protocol.hawk.common.response;

import com.ibm.sysmgt.lib.exception.CmdInvalidException;
import com.ibm.sysmgt.lib.exception.DataInvalidException;
import com.ibm.sysmgt.lib.exception.SPException;
import com.ibm.sysmgt.lib.protocol.hawk.common.HawkCmd;
import com.ibm.sysmgt.lib.system.health.TemperatureThresholds;
import com.ibm.util.debug.ASMLog;

/**
 * The <code>MsgTemperatureThresholdResponse</code> class is the
 * encapsulation of a <b>Temperature Threshold</b> Application
 * Protocol Data Unit.
 * <p>
 * It is a specification of the <code>HawkCmd</code> class.
 * 
 * @see com.ibm.sysmgt.lib.protocol.hawk.common.HawkCmd
 */
public class MsgTemperatureThresholdResponse extends HawkCmd {
    
    /**
     * Constant indicating the index of the <code>_temp_thresholds</code> array in which the CPU
     * temperature threshold can be found.
     */
    public static final int CPU_THRESHOLD = 0;
    
    /**
     * Constant indicating the index of the <code>_temp_thresholds</code> array in which the DASD
     * temperature threshold can be found.
     */
    public static final int DASD_THRESHOLD = 1;
    
    /**
     * Maximum number of thresholds in this response.
     */
    protected int max_num_thresholds;

    /**
     * An array to hold the temperature threshold information.
     */
    protected TemperatureThresholds[] _temp_thresholds;

    /**
     * Sets up the command and response
     * based upon the <code>byte[]</code> received from
     * the packet.
     * 
     * @param cmd_bytes - <code>byte[]</code> received by the communications layer.
     */
    public MsgTemperatureThresholdResponse(byte[] cmd_bytes)
            throws CmdInvalidException {
        // Parsing runs before the response type is set, so a rejected packet throws before the
        // object is marked as a standard response.
        getCmdFromBytes(cmd_bytes);
        setResponseType((byte) 0); //this is the standard response
    }

    /**
     * Sets up the command and response
     * based upon the <code>byte[]</code> received from
     * the packet.
     * 
     * @param cmd_bytes - <code>byte[]</code> received by the communications layer.
     */
    public void getCmdFromBytes(byte cmd_bytes[]) throws CmdInvalidException {
        try {
            // need to parse cmd_bytes into proper fields
            if (cmd_bytes[1] != -32)
                throw new CmdInvalidException(
                        "Not valid command for MsgTemperatureThresholdResponse.");
            setCmdLength(cmd_bytes[0]);
            setCmdType(cmd_bytes[1]);
            
            // the next 4 bytes describe one threshold
            max_num_thresholds = cmd_bytes[0] / 4;
            _temp_thresholds = new TemperatureThresholds[getMaxNumThresholds()];
            for (int i = 0; i < getMaxNumThresholds(); i++) {
                _temp_thresholds[i] = new TemperatureThresholds();
                // Threshold i starts at byte i*4+2, after the length and type bytes; e.g.
                // threshold 1 reads bytes 6 to 9. The order is warning reset, warning, soft
                // shutdown, hard shutdown.
                _temp_thresholds[i].warningReset(cmd_bytes[i * 4 + 2]);
                _temp_thresholds[i].warning(cmd_bytes[i * 4 + 3]);
                _temp_thresholds[i].softShutdown(cmd_bytes[i * 4 + 4]);
                _temp_thresholds[i].hardShutdown(cmd_bytes[i * 4 + 5]);
            }

        } catch (SPException spe) {
            // Any SPException from the setters is logged and rethrown as a CmdInvalidException
            // with no message; index errors from a short array are not caught here.
            ASMLog.error.println("MsgTemperatureThresholdResponse: getCmdFromBytes() caught exception "
                                         + spe);
            throw new CmdInvalidException();
        }
    }

    /**
     * @return - temperature thresholds
     */
    public TemperatureThresholds[] getThreshold() {
        return _temp_thresholds;
    }

    /**
     * @return - temperature threshold for the specified index
     */
    public TemperatureThresholds getThreshold(int index) throws SPException {
        // The bounds come from the count parsed from the length byte, not from the array itself,
        // and a bad index is reported as a DataInvalidException.
        if ((index < 0) || (index >= this.getMaxNumThresholds()) ) {
            throw new DataInvalidException("Invalid index " + index + ".");
        } 
        return _temp_thresholds[index];
    }

    public int getMaxNumThresholds() {
        return this.max_num_thresholds;
    }

    /**
     * Prints actual bytes in the instance.
     * 
     * Useful for debugging command formatters.
     */
    public void printCmd() {
        ASMLog.verbose.println("Cmd Length:     " + getCmdLength());
        ASMLog.verbose.println("Cmd Type ID:    " + getCmdType());
        // getThreshold cannot fail inside this loop because i stays within the parsed count, so
        // the empty catch should never be reached.
        try {
	        for (int i = 0; i < getMaxNumThresholds(); i++) {
   	        ASMLog.verbose.println("Threshold " + i);
                ASMLog.verbose.println("\tHysteresis: " +
                       	 	  getThreshold(i).warningReset());
                ASMLog.verbose.println("\tWarning:    " +
                          getThreshold(i).warning());
                ASMLog.verbose.println("\tS.Shutdown: " +
                       		  getThreshold(i).softShutdown());
                ASMLog.verbose.println("\tH.Shutdown: " +
                          getThreshold(i).hardShutdown());
            }
	    }
	    catch (SPException spe) 
	    {}
    }
}
