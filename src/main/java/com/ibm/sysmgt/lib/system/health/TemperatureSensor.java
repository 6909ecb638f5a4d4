/*
 * Specializes Sensor for temperatures, adding type strings such as "cpu" and "system.ambient"; its
 * overrides read and write the inherited fields exactly as Sensor does.
 */
package com.ibm.sysmgt.lib.system.health;

public class TemperatureSensor extends Sensor {

        public static final String TEMP_SENSOR_TYPE_CENTER_CARD = "center.card";
        public static final String TEMP_SENSOR_TYPE_CPU = "cpu";
        public static final String TEMP_SENSOR_TYPE_DASD = "dasd";
		public static final String TEMP_SENSOR_TYPE_MANAGEMENT_PROC = "mp";
        public static final String TEMP_SENSOR_TYPE_SYSTEM_AMBIENT = "system.ambient";

        public TemperatureSensor(String _type, int _index)
        {
                super(_type, _index);
        }

        /**
         * These overrides add no behavior of their own, so a change to Sensor's accessors will not
         * reach them.
         */
        public String getType() {
                return type;
        }

        public int getIndex() {
                return index;
        }

        public void setCurrentReading(double _currentReading) {
                currentReading = _currentReading;
        }

        public double getCurrentReading() {
                return currentReading;
        }
}
