/*
 * Packs a year, a month and a device id into a string map under the keys "DeviceId", "Year" and
 * "Month", for use as request parameters.
 */
package com.briritia.uglevodovnet.data.models;

import java.util.HashMap;
import java.util.Map;

public class WeightModel {
    private int year;
    private int month;
    private String deviceId;
    private final static String DEVICE_ID = "DeviceId";
    private final static String YEAR = "Year";
    private final static String MONTH = "Month";

    public WeightModel(int year, int month, String deviceId) {
        this.year = year;
        this.month = month;
        this.deviceId = deviceId;
    }

    /**
     * Builds a new map on each call. Numbers are written as plain decimal strings without padding,
     * so month 3 becomes "3".
     */
    public Map<String, String> toMap() {
        Map<String, String> outMap = new HashMap<>();
        outMap.put(DEVICE_ID, deviceId);
        outMap.put(YEAR, String.valueOf(year));
        outMap.put(MONTH, String.valueOf(month));
        return outMap;
    }
}
