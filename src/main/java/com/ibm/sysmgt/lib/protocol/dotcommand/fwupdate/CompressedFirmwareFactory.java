package com.ibm.sysmgt.lib.protocol.dotcommand.fwupdate;

import com.ibm.sysmgt.lib.protocol.dotcommand.DCCommSession;

/**
 * Firmware of Wiseman SPs (types 2 and 3): compressed images, files ending in ".cmp".
 */
public class CompressedFirmwareFactory extends DCFirmwareFactory {

    public CompressedFirmwareFactory(DCCommSession _session) {
        // The extension is given in lower case because getFileFilter matches it against the
        // lower-cased file name.
        super(_session, ".cmp");
    }
}
