package com.ibm.sysmgt.lib.fwupdate;

/**
 * The firmware update of one service processor from the firmware files of a folder, as a
 * FWUpdateFactory hands it out for the SP's type.
 */
public interface FWUpdateProvider {

}
