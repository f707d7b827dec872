package com.briritia.uglevodovnet.data.models;

import java.util.HashMap;
import java.util.Map;

/**
 * Today's weight to send, with the names of its uploaded image and thumbnail.
 */
public class WeightRequestModel {
    private String weight;
    private String imageLink;
    private String thumbLink;
    private String deviceId;
    private final static String DEVICE_ID = "DeviceId";
    private final static String CURRENT_WEIGHT = "CurrentWeight";
    private final static String IMAGE = "Image";
    private final static String THUMB = "Thumb";

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public void setImageLink(String imageLink) {
        this.imageLink = imageLink;
    }

    public void setThumbLink(String thumbLink) {
        this.thumbLink = thumbLink;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    /**
     * Builds string parameters under the keys DeviceId, CurrentWeight, Image and Thumb, the keys
     * weight/get answers with. Values not set are left out, since a form map takes no nulls.
     */
    public Map<String, String> toMap() {
        Map<String, String> outMap = new HashMap<>();
        put(outMap, DEVICE_ID, deviceId);
        put(outMap, CURRENT_WEIGHT, weight);
        put(outMap, IMAGE, imageLink);
        put(outMap, THUMB, thumbLink);
        return outMap;
    }

    private static void put(Map<String, String> map, String key, String value) {
        if (value != null) {
            map.put(key, value);
        }
    }
}
