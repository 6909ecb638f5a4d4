/*
 * Reads system board voltages and their thresholds for this blade type. It merges the ordinary
 * voltage list and the IO voltage list into the positions named by
 * SystemBoardVoltageProviderInterface.VOLT_STR. initVoltageList fetches both lists, from the
 * session cache when present, and getOffsetsList turns their nominal values into one combined
 * offsets array: ordinary entries first, IO entries after them. sbCurrentVoltage and
 * sbVoltageThresholds each run initialization first, then fetch readings or thresholds and copy
 * each into its mapped position, skipping CPU core (VRM) indices and -1 entries.
 */
package com.ibm.sysmgt.lib.protocol.hawk.mccarran;

import com.ibm.sysmgt.lib.comm.CommSession;
import com.ibm.sysmgt.lib.exception.CmdDeviceNotAvailableException;
import com.ibm.sysmgt.lib.exception.CmdFailedException;
import com.ibm.sysmgt.lib.exception.SPException;
import com.ibm.sysmgt.lib.protocol.hawk.bladerunner.BladeRunnerSystemBoardVoltageProvider;
import com.ibm.sysmgt.lib.protocol.hawk.bladerunner.response.BladeRunnerAlertVoltageResponse;
import com.ibm.sysmgt.lib.protocol.hawk.bladerunner.response.BladeRunnerMsgVoltageListResponse;
import com.ibm.sysmgt.lib.protocol.hawk.bladerunner.response.BladeRunnerMsgVoltageThresholdResponse;
import com.ibm.sysmgt.lib.protocol.hawk.common.request.AlertIOVoltageRequest;
import com.ibm.sysmgt.lib.protocol.hawk.common.request.AlertVoltageRequest;
import com.ibm.sysmgt.lib.protocol.hawk.common.request.MsgBladeDescriptorRequest;
import com.ibm.sysmgt.lib.protocol.hawk.common.request.MsgIOVoltageListRequest;
import com.ibm.sysmgt.lib.protocol.hawk.common.request.MsgIOVoltageThresholdRequest;
import com.ibm.sysmgt.lib.protocol.hawk.common.request.MsgVoltageListRequest;
import com.ibm.sysmgt.lib.protocol.hawk.common.request.MsgVoltageThresholdRequest;
import com.ibm.sysmgt.lib.protocol.hawk.common.response.AlertIOVoltageResponse;
import com.ibm.sysmgt.lib.protocol.hawk.common.response.AlertVoltageResponse;
import com.ibm.sysmgt.lib.protocol.hawk.common.response.MsgBladeDescriptorResponse;
import com.ibm.sysmgt.lib.protocol.hawk.common.response.MsgIOVoltageListResponse;
import com.ibm.sysmgt.lib.protocol.hawk.common.response.MsgIOVoltageThresholdResponse;
import com.ibm.sysmgt.lib.protocol.hawk.common.response.MsgVoltageListResponse;
import com.ibm.sysmgt.lib.protocol.hawk.common.response.MsgVoltageThresholdResponse;
import com.ibm.sysmgt.lib.system.health.SystemBoardVoltageProviderInterface;
import com.ibm.sysmgt.lib.system.health.VoltageThresholds;
import com.ibm.util.debug.ASMLog;

public class McCarranSystemBoardVoltageProvider extends BladeRunnerSystemBoardVoltageProvider {

    /**
     * IO voltage list loaded by initVoltageList; getOffsetsList reads its length and values, so it
     * must be set before offsets are built, and it stays null until initialization gets that far.
     */
    protected MsgIOVoltageListResponse ioVoltList = null;

    /**
     * Blade width assumed when the blade descriptor cannot be read; a width of 2 or less turns off
     * offsets 13 to 18 in getOffsetsList.
     */
    public static final int  DEFAULT_BLADE_WIDTH = 2;

    public McCarranSystemBoardVoltageProvider(CommSession session) {

        super(session);

    }

    /**
     * Performs mandatory initialization for the provider: reads the voltage list,
     * the IO voltage list and builds the offsets list.
     *
     */
    protected boolean initVoltageList(){
        // Loading runs only while initOK is false, and this method never sets initOK itself, so
        // callers store its result in initOK and later calls return true without sending requests.
        // The order matters: getOffsetsList prints and measures both volt_list and ioVoltList, so
        // both must be loaded first.
        if ( !initOK ) {
            try{
                volt_list = (BladeRunnerMsgVoltageListResponse) getMsgVoltageListResponse();
                ioVoltList = getMsgIOVoltageListResponse();
                volt_offsets=getOffsetsList();
            } catch (SPException spe){
                ASMLog.error.println("McCarranSystemBoardVoltageProvider:initVoltageList() failed to "
                                     + "initialize voltage list - caught exception " + spe );
                // Any SPException from the three steps is logged and reported as false; because
                // the callers then store false in initOK, the next call retries all three steps.
                return(false);
            }
        }
        return( true );
    }


    /**
     * Gets the system board voltages in a double array and returns them.
     * To ensure that clients' assumptions of VOLT_STR and the double[] match, it initializes the
     * double[] to a constant as VOLT_STR is also initialized to that same constant.
     *
     * System board voltage are returned in volts.
     *
     */
    public double[] sbCurrentVoltage()
    throws SPException{

        // Current readings require the system to be powered on; otherwise
        // CmdDeviceNotAvailableException is thrown before any initialization or request is made.
        if ( !isSystemPoweredOn() ){
            throw new CmdDeviceNotAvailableException();
        }

        // Runs or skips initialization and records the outcome so volt_offsets is ready below; a
        // failure is turned into CmdFailedException.
        initOK = initVoltageList();
        if ( !initOK ) {
            throw new CmdFailedException("Provider failed to initialize correctly");
        }

        // Sized to VOLT_STR so that position k here always matches label k there, whatever the
        // blade reports.
        double[] voltages = new double [SystemBoardVoltageProviderInterface.VOLT_STR.length];
        BladeRunnerAlertVoltageResponse cur_voltages;
        AlertIOVoltageResponse curIOVoltages;
        double default_volt = getSBDefaultVoltageValue();

        // Both sets of current readings are requested fresh on every call, while the lists and
        // thresholds come from the session cache when present.
        cur_voltages = (BladeRunnerAlertVoltageResponse) getAlertVoltageResponse();
        curIOVoltages = getAlertIOVoltageResponse();

        // Populate all the system board voltage values with a default value
        for (int i = 0; i < SystemBoardVoltageProviderInterface.VOLT_STR.length; i++){
            voltages[i] = default_volt;
        }

        // Return the available voltages from the mapped voltage list
        for (int j = 0; j < volt_offsets.length; j++){
            // Offsets at VRM indices are never assigned in getOffsetsList and hold 0, which is the
            // 5 V position, so this check must come before the -1 test or the 5 V slot would be
            // overwritten.
            if ( isVRMIndex(j) ){
                // this is a CPU voltage, do nothing as we handle it separately
            }
            else if(volt_offsets[j] != -1){
                // check if this a normal voltage or IO voltage, compare the array index
                // if it is within the size of normal voltages set this, otherwise this is
                // an IO voltage
                if ( j < cur_voltages.getAllVoltages().length ) {
                    voltages[volt_offsets[j]] = cur_voltages.getVoltage(j);

                    ASMLog.verbose.println(  "Got a normal blade voltage (index=" + j + ")  (offset=" + volt_offsets[j] + ")  (value="
                                             + voltages[volt_offsets[j]] + ")" );
                } else {

                    voltages[volt_offsets[j]] = curIOVoltages.getVoltage( j - cur_voltages.getAllVoltages().length );

                    ASMLog.verbose.println( "Got an IO blade voltage (index=" + (j - cur_voltages.getAllVoltages().length)
                                            + ")  (offset=" + volt_offsets[j] + ")  (value=" + voltages[volt_offsets[j]] + ")" );

                }
            }
        }

        return voltages;
    }



    /**
     * Gets the system board voltage threshold values in an array and returns them.
     *
     * Threshold values are in volts
     */
    public VoltageThresholds[] sbVoltageThresholds()
    throws SPException{

        // Only initialization is required here; the powered-on check that sbCurrentVoltage makes
        // is not made.
        initOK = initVoltageList();
        if ( !initOK ) {
            throw new CmdFailedException("Provider failed to initialize correctly");
        }

        // Unlike the voltage array, no defaults are filled in, so any VOLT_STR position with no
        // mapped entry stays null.
        VoltageThresholds[] thresholds = new VoltageThresholds[SystemBoardVoltageProviderInterface.VOLT_STR.length];
        BladeRunnerMsgVoltageThresholdResponse threshold_response;
        MsgIOVoltageThresholdResponse ioThresholdResponse;

        // Comes from the session cache when present; the cast requires the BladeRunner threshold
        // layout.
        threshold_response = (BladeRunnerMsgVoltageThresholdResponse)
        getMsgVoltageThresholdResponse();

        ioThresholdResponse = getMsgIOVoltageThresholdResponse();

        for (int j = 0; j < volt_offsets.length; j++){
            if ( isVRMIndex(j) ) {
                // this is a CPU voltage, do nothing as we handle it separately
            }
            else if(volt_offsets[j] != -1){

                // Same split as in sbCurrentVoltage, but the boundary is the number of ordinary
                // thresholds: with 8 of them, j = 9 reads IO threshold 1.
                if ( j < threshold_response.getThreshold().length ){

                    ASMLog.verbose.println( "DTS  Normal Voltage Threshold:  j=" + j );
                    thresholds[volt_offsets[j]] = threshold_response.getThreshold(j);

                    ASMLog.verbose.println( "Got a normal blade voltage threshold (index=" + j + ")  (offset=" + volt_offsets[j] + ")  (value="
                                            + thresholds[volt_offsets[j]] + ")" );
                } else {

                    ASMLog.verbose.println( "DTS  IO Voltage Threshold:  j=" + j );
                    thresholds[volt_offsets[j]] = ioThresholdResponse.getThreshold(j - threshold_response.getThreshold().length);

                    ASMLog.verbose.println( "Got an IO blade voltage threshold (index=" + (j - threshold_response.getThreshold().length) + ")  (offset="
                                          + volt_offsets[j] + ")  (value=" + thresholds[volt_offsets[j]] + ")" );

                }
            }
        }

        return thresholds;
    }


    /**
     * Returns an offsets list that maps each entry of the voltage list, followed by
     * each entry of the IO voltage list, to its position in VOLT_STR.
     *
     *       offset   voltage
     *
     *       0    5.0 V
     *       1    3.3 V
     *       2    12 V
     *       5    2.5 V
     *       6    1.5 V
     *       12   1.25 V
     *       13   18 V   (bladeWidth > 2)
     *       14   12 V   (bladeWidth > 2)
     *       15   5.0 V  (bladeWidth > 2)
     *       16   3.3 V  (bladeWidth > 2)
     *       17   2.5 V  (bladeWidth > 2)
     *       18   1.8 V  (bladeWidth > 2)
     *       20-29 IO voltages
     *
     * Entries of -1 are voltages not supported on this blade.
     *
     */
    protected int[] getOffsetsList(){

        // Both lists are printed first, so volt_list and ioVoltList must already be loaded, which
        // initVoltageList ensures by its call order.
        ASMLog.verbose.println(" ");
        ASMLog.verbose.println("McCarranSystemBoardVoltageProvider:getOffsetsList  This is the voltage list sent to be translated");
        volt_list.printCmd();
        ASMLog.verbose.println(" ");
        ASMLog.verbose.println("McCarranSystemBoardVoltageProvider:getOffsetsList  This is the IO voltage list sent to be translated");
        ioVoltList.printCmd();

        // Width starts at the default and is replaced only by a descriptor that is read
        // successfully; a null descriptor or an SPException leaves 2, so the wide-blade offsets
        // become -1.
        int bladeWidth = DEFAULT_BLADE_WIDTH;

        try{
            MsgBladeDescriptorResponse descriptor = getMsgBladeDescriptorResponse();
            if ( descriptor == null )
                ASMLog.error.println("McCarranSystemBoardVoltageProvider:getOffsetsList  Failed to get the blade descriptor...descriptor is NULL");
            else
                bladeWidth = descriptor.getBladeWidth();
        } catch ( SPException spe ){
            ASMLog.error.println("McCarranSystemBoardVoltageProvider:getOffsetsList  Failed to get the blade descriptor.");
            bladeWidth = DEFAULT_BLADE_WIDTH;
        }

        // Allow for additional voltage values from the IO voltage list
        int voltListLength = volt_list.getVoltageList().length;
        int ioVoltListLength = ioVoltList.getVoltageList().length;
        // One slot per ordinary voltage followed by one per IO voltage; IO entry i lives at index
        // voltListLength + i, the same layout that the two readers split on.
        int[] offsets=new int[voltListLength + ioVoltListLength];
        int volt_int;

        // Decode the list of off-chip/system voltages
        for(int i = 0; i < voltListLength; i++){
            ASMLog.verbose.println( "Processing voltage " + i + ": " + volt_list.getVoltageList(i) );
            // CPU core entries get no assignment and keep Java's default 0, so callers must skip
            // them with isVRMIndex.
            if ( isVRMIndex(i) ){
                ASMLog.verbose.println( "Ok...found a cpu core voltage at index = " + i );
            } else {
                // Nominal volts are scaled by 100 and truncated to an int to select a case. For
                // example, 1.25 V gives 125 and offset 12, while 1.249 V truncates to 124 and
                // falls to -1.
                volt_int = (int) (volt_list.getVoltageList(i) * 100.0);
                switch(volt_int){
                    case 1800:
                        if ( bladeWidth > 2)
                            offsets[i] = 13;
                        else
                            offsets[i] = -1;
                        break;
                    // The same nominal value maps by position: an index below 6 takes the base
                    // offset, and a later index takes a wide-blade offset. For example, 12 V at
                    // index 2 gives offset 2; at index 7 it gives 14 when bladeWidth is 4 and -1
                    // when it is 2.
                    case 1200:
                        if ( i < 6 )
                            offsets[i] = 2;
                        else {
                            if ( bladeWidth > 2 )
                                offsets[i] = 14;
                            else
                                // not supported on narrower blades
                                offsets[i] = -1;
                        }
                        break;
                    case 500:
                        if ( i < 6 )
                            offsets[i] = 0;
                        else {
                            if ( bladeWidth > 2 )
                                offsets[i] = 15;
                            else
                                // not supported on narrower blades
                                offsets[i] = -1;
                        }
                        break;
                    case 330:
                        if ( i < 6 )
                            offsets[i] = 1;
                        else {
                            if ( bladeWidth > 2 )
                                offsets[i] = 16;
                            else
                                // not supported on narrower blades
                                offsets[i] = -1;
                        }
                        break;
                    case 250:
                        if ( i < 6 )
                            offsets[i] = 5;
                        else {
                            if ( bladeWidth > 2 )
                                offsets[i] = 17;
                            else
                                // not supported on narrower blades
                                offsets[i] = -1;
                        }
                        break;
                    case 180:
                        if ( bladeWidth > 2 )
                            offsets[i] = 18;
                        else
                            // not supported on narrower blades
                            offsets[i] = -1;
                        break;
                    case 150:
                        offsets[i] = 6;
                        break;
                    case 125:
                        offsets[i] = 12;
                        break;
                    default:
                        offsets[i] = -1;
                        break;
                }
            }
        }

        // Decode the list of normal off-chip I/O voltages
        for ( int i = 0; i < ioVoltListLength; i++ ){

            ASMLog.verbose.println( "Processing voltage " + i + ": " + ioVoltList.getVoltageList(i) );

            // IO values use the same scaling, and here a negative value is a valid case: -5 V
            // gives -500 and maps to 26.
            volt_int = (int) (ioVoltList.getVoltageList(i) * 100.0);

            switch( volt_int ){
                // Position chooses between two offsets: IO entries before index 7 use 20, 22 or
                // 23, and later ones use 27, 28 or 29. For example, a 12 V IO entry at index 8
                // with 10 ordinary voltages sets offsets[18] = 27.
                case 1200:
                    if ( i < 7 )
                        offsets[i + voltListLength] = 20;
                    else
                        offsets[i + voltListLength] = 27;
                    break;
                case 500:
                    offsets[i + voltListLength] = 21;
                    break;
                case -500:
                    offsets[i + voltListLength] = 26;
                    break;
                case 330:
                    if ( i < 7 )
                        offsets[i + voltListLength] = 22;
                    else
                        offsets[i + voltListLength] = 28;
                    break;
                case 250:
                    if ( i < 7 )
                        offsets[i + voltListLength] = 23;
                    else
                        offsets[i + voltListLength] = 29;
                    break;
                case 180:
                    offsets[i + voltListLength] = 24;
                    break;
                case 150:
                    offsets[i + voltListLength] = 25;
                    break;
                default:
                    offsets[i + voltListLength] = -1;
                    break;
            }
        }

        ASMLog.verbose.print("Ok...got all my offsets...here they are: (-1s are unsupported buster voltages)");
        for( int j=0; j<offsets.length; j++ )
            ASMLog.verbose.print(" " + offsets[j]);
        ASMLog.verbose.println();

        return offsets;
    }

    /**
     * Reuses the cached entry under code -23 only if it is a BladeRunnerMsgVoltageListResponse;
     * anything else, including no entry, causes a new request whose parsed reply is added to the
     * session table. printCmd runs on both paths.
     */
    protected MsgVoltageListResponse getMsgVoltageListResponse()
    throws SPException {
        MsgVoltageListRequest request;
        BladeRunnerMsgVoltageListResponse response_cmd;
        byte[] response;

        // reuse the cached voltage list response if there is one of this layout
        Object cached = session.last_response_cmds.get(new Byte((byte) -23));
        response_cmd = cached instanceof BladeRunnerMsgVoltageListResponse ? (BladeRunnerMsgVoltageListResponse) cached : null;
        if (response_cmd == null) {
            request = new MsgVoltageListRequest();
            response = base.sendCommand(request);
            response_cmd = new BladeRunnerMsgVoltageListResponse(response);
            session.putCmdIntoTable(response_cmd);
        }
        response_cmd.printCmd();
        return response_cmd;
    }

    protected MsgVoltageThresholdResponse getMsgVoltageThresholdResponse()
    throws SPException {
        MsgVoltageThresholdRequest request;
        BladeRunnerMsgVoltageThresholdResponse response_cmd;
        byte[] response;

        // The cached entry is cast directly, so whatever is stored under this code must be a
        // BladeRunnerMsgVoltageThresholdResponse or a ClassCastException is thrown; on a miss the
        // threshold request is sent and its reply is added to the table.
        response_cmd = (BladeRunnerMsgVoltageThresholdResponse) session.last_response_cmds.get(new Byte((byte) -22));
        if (response_cmd == null) {
            request = new MsgVoltageThresholdRequest();
            response = base.sendCommand(request);
            response_cmd = new BladeRunnerMsgVoltageThresholdResponse(response);
            session.putCmdIntoTable(response_cmd);
        }
        response_cmd.printCmd();
        return response_cmd;
    }

    /**
     * Current readings are never taken from the cache: each call sends a new alert voltage request
     * and adds the parsed reply to the session table.
     */
    protected AlertVoltageResponse getAlertVoltageResponse()
    throws SPException {
        AlertVoltageRequest request;
        BladeRunnerAlertVoltageResponse response_cmd;
        byte[] response;

        request = new AlertVoltageRequest();
        response = base.sendCommand(request);
        response_cmd = new BladeRunnerAlertVoltageResponse(response);
        response_cmd.printCmd();
        session.putCmdIntoTable(response_cmd);
        return response_cmd;
    }

    /**
     * Sent on every call, so each getOffsetsList run costs one descriptor request; the reply is
     * still added to the session table.
     */
    protected MsgBladeDescriptorResponse getMsgBladeDescriptorResponse()
    throws SPException {
        MsgBladeDescriptorResponse response_cmd;
        MsgBladeDescriptorRequest request;
        byte[] resp_bytes;

        // not cached here
        request = new MsgBladeDescriptorRequest();
        resp_bytes = base.sendCommand(request);
        response_cmd = new MsgBladeDescriptorResponse(resp_bytes);
        response_cmd.printCmd();
        session.putCmdIntoTable(response_cmd);

        return response_cmd;
    }

    protected MsgIOVoltageListResponse getMsgIOVoltageListResponse()
    throws SPException {
        MsgIOVoltageListRequest request;
        MsgIOVoltageListResponse response_cmd;
        byte[] response;
        
        // Same cache-or-request pattern as the threshold lookup, with a direct cast to
        // MsgIOVoltageListResponse under code -71.
        response_cmd = (MsgIOVoltageListResponse) session.last_response_cmds.get(new Byte((byte) -71));
        if (response_cmd == null) {
            request = new MsgIOVoltageListRequest();
            response = base.sendCommand(request);
            response_cmd = new MsgIOVoltageListResponse(response);
            session.putCmdIntoTable(response_cmd);
        }
        response_cmd.printCmd();
        return response_cmd;
    }

    protected MsgIOVoltageThresholdResponse getMsgIOVoltageThresholdResponse()
    throws SPException {

        MsgIOVoltageThresholdRequest request;
        MsgIOVoltageThresholdResponse response_cmd;
        byte[] response;

        // IO thresholds follow the same pattern: taken from the cache under code -70 when present,
        // otherwise requested, parsed and added.
        response_cmd = (MsgIOVoltageThresholdResponse) session.last_response_cmds.get(new Byte((byte) -70));
        if (response_cmd == null) {
            request = new MsgIOVoltageThresholdRequest();
            response = base.sendCommand(request);
            response_cmd = new MsgIOVoltageThresholdResponse(response);
            session.putCmdIntoTable(response_cmd);
        }
        response_cmd.printCmd();
        return response_cmd;
    }

    protected AlertIOVoltageResponse getAlertIOVoltageResponse()
    throws SPException {
        AlertIOVoltageRequest request;
        AlertIOVoltageResponse response_cmd;
        byte[] response;

        // Like the ordinary alert voltages, IO readings are always requested fresh, so the values
        // match the moment of the sbCurrentVoltage call.
        request = new AlertIOVoltageRequest();
        response = base.sendCommand(request);
        response_cmd = new AlertIOVoltageResponse(response);
        response_cmd.printCmd();
        session.putCmdIntoTable(response_cmd);
        return response_cmd;
    }

}
