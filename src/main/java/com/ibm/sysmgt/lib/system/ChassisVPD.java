/*
 * Holds two strings that the constructor sets once and the accessors return unchanged; null values
 * are stored as given.
 */
package com.ibm.sysmgt.lib.system;

/**
 * A chassis' machine type-model and serial number.
 */
public class ChassisVPD {

    protected String machineModel;
    protected String serialNumber;

    public ChassisVPD(String _machineModel, String _serialNumber) {
        machineModel = _machineModel;
        serialNumber = _serialNumber;
    }

    public String machineModel() {
        return machineModel;
    }

    public String serialNumber() {
        return serialNumber;
    }
}
