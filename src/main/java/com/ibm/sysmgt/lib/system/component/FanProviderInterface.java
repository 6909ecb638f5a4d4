package com.ibm.sysmgt.lib.system.component;

import com.ibm.sysmgt.lib.exception.SPException;

/**
 * Reports the fans of a system: which are there and running and how fast. Fan indexes are 1-based.
 */
public interface FanProviderInterface {

    /**
     * The number of fan positions. Fan indexes count from 1.
     */
    int numberOfFansPossible() throws SPException;

    /** the speed value reported for a fan whose speed can't be read */
    int getDefaultFanSpeedValue();

    /**
     * A fan whose speed can't be read reports getDefaultFanSpeedValue().
     */
    int[] fanSpeedPercentage() throws SPException;

    /**
     * index counts from 1.
     */
    int fanSpeedPercentage(int index) throws SPException;

    boolean[] fansInstalled() throws SPException;

    boolean[] fansRunning() throws SPException;

    boolean[] fansExpected() throws SPException;

    /**
     * A fan whose speed can't be read reports getDefaultFanSpeedValue().
     */
    int[] fanSpeedRPM() throws SPException;

    int fanSpeedRPM(int index) throws SPException;

}
