/*
 * Declares temperature queries for fixed areas of a system: ambient, center card, service
 * processor, CPU, PCI and I/O. Each area gives a reading. Some areas also give thresholds as
 * TemperatureThresholds and an int status. Failures surface as SPException.
 */
package com.ibm.sysmgt.lib.system.health;

import com.ibm.sysmgt.lib.exception.SPException;

public interface SystemTemperatureProviderInterface {

        public double systemAmbientTemperature() throws SPException;
                
        public TemperatureThresholds systemAmbientTemperatureThresholds() throws SPException;
                
        public int getSystemAmbientTemperatureStatus() throws SPException;
                
        public double centerCardTemperature() throws SPException;

        public TemperatureThresholds centerCardTemperatureThresholds() throws SPException;

        public int getCenterCardTemperatureStatus() throws SPException;
                
        public double serviceProcessorTemperature() throws SPException;

		public TemperatureThresholds serviceProcessorTemperatureThresholds() throws SPException;

		public int getServiceProcessorTemperatureStatus() throws SPException;
                
        /**
         * The CPU and I/O areas offer only a reading, with no thresholds or status. The PCI area
         * adds thresholds but no status.
         */
        public double cpuAreaTemperature() throws SPException;

        public double pciAreaTemperature() throws SPException;

        public TemperatureThresholds pciAreaTemperatureThresholds() throws SPException;

        public double ioAreaTemperature() throws SPException;

}
