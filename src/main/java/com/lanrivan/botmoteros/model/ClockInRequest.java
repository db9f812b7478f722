/*
 * Packs an availability flag and an int battery level, both set only by the constructor and with
 * no accessors.
 */
package com.lanrivan.botmoteros.model;

public class ClockInRequest {



        boolean availableForWork;
        int batteryLevel;

        public ClockInRequest(boolean availableForWork, int batteryLevel){
            this.availableForWork = availableForWork;
            this.batteryLevel = batteryLevel;

        }
}
