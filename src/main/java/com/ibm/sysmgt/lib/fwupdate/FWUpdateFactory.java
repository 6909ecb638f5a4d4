/*
 * Picks a firmware-update factory from the SP type a comm session reports: types 2 and 3 get
 * CompressedFirmwareFactory, type 4 gets EagleFirmwareFactory, and any other type throws
 * CmdUnsupportedException. Each factory subclass supplies getProvider, which builds an update
 * provider from a firmware directory, and getFileFilter, which selects files for an interface
 * number.
 */
package com.ibm.sysmgt.lib.fwupdate;

import com.ibm.sysmgt.lib.comm.CommSession;
import com.ibm.sysmgt.lib.exception.CmdUnsupportedException;
import com.ibm.sysmgt.lib.exception.SPException;
import com.ibm.sysmgt.lib.protocol.dotcommand.DCCommSession;
import com.ibm.sysmgt.lib.protocol.dotcommand.fwupdate.CompressedFirmwareFactory;
import com.ibm.sysmgt.lib.protocol.dotcommand.fwupdate.EagleFirmwareFactory;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FilenameFilter;
import java.io.IOException;

public abstract class FWUpdateFactory {

    public static FWUpdateFactory getFactoryForCommSession(CommSession _oCommSession) throws CmdUnsupportedException {
        // SP types 3 and 2 use compressed firmware, type 4 uses Eagle firmware
        if ((_oCommSession.getConnectedSPType() == 3)
            || (_oCommSession.getConnectedSPType() == 2)) {

            // The cast requires the session to be a DCCommSession; another CommSession reporting
            // type 2 or 3 fails with ClassCastException.
            return new CompressedFirmwareFactory((DCCommSession)_oCommSession);
        }

        if (_oCommSession.getConnectedSPType() == 4) {

            return new EagleFirmwareFactory((DCCommSession)_oCommSession);
        }
        // Reached for any other type, such as 1 or 5.
        throw new CmdUnsupportedException("Not a supported SP type. ");
    }

    public abstract FWUpdateProvider getProvider(File _oFirmwareDir) throws FileNotFoundException, IOException, SPException;

    public abstract FilenameFilter getFileFilter(int _interface);

}
