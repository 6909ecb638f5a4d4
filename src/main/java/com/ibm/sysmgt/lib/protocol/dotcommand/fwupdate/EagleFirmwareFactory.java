package com.ibm.sysmgt.lib.protocol.dotcommand.fwupdate;

import com.ibm.sysmgt.lib.protocol.dotcommand.DCCommSession;

/**
 * Firmware of Falcon SPs (type 4), Eagle images: files ending in ".efw".
 */
public class EagleFirmwareFactory extends DCFirmwareFactory {

    public EagleFirmwareFactory(DCCommSession _session) {
        // The file suffix of Eagle images, handed to the shared firmware factory.
        super(_session, ".efw");
    }
}
