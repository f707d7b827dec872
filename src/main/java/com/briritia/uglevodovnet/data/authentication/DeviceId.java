/*
 * Gson model for the server's device-id payload, read from the JSON key DeviceId.
 */
package com.briritia.uglevodovnet.data.authentication;

import com.google.gson.annotations.SerializedName;

public class DeviceId {

    @SerializedName("DeviceId")
    private String deviceId;

    public String getDeviceId() {
        return deviceId;
    }
}
