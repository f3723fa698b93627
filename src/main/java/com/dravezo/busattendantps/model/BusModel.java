/*
 * Holds one bus's IDs, name and registration number, each read from a JSON key spelled exactly
 * like its field.
 */
package com.dravezo.busattendantps.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Implements Serializable without declaring a serialVersionUID, so Java computes one from the
 * class shape; adding, removing or retyping a field makes previously serialized instances fail to
 * deserialize.
 */
public class BusModel implements Serializable {

    /**
     * BusID and BusOperatorID are primitive longs, so a JSON key that is absent leaves 0, not
     * null.
     */
    @SerializedName("BusID")
    @Expose
    private long BusID;
    @SerializedName("BusOperatorID")
    @Expose
    private long BusOperatorID;
    @SerializedName("BusName")
    @Expose
    private String BusName;
    @SerializedName("BusRegistrationNumber")
    @Expose
    private String BusRegistrationNumber;

    public long getBusID() {
        return BusID;
    }

    public void setBusID(long busID) {
        BusID = busID;
    }

    public long getBusOperatorID() {
        return BusOperatorID;
    }

    public void setBusOperatorID(long busOperatorID) {
        BusOperatorID = busOperatorID;
    }

    public String getBusName() {
        return BusName;
    }

    public void setBusName(String busName) {
        BusName = busName;
    }

    public String getBusRegistrationNumber() {
        return BusRegistrationNumber;
    }

    public void setBusRegistrationNumber(String busRegistrationNumber) {
        BusRegistrationNumber = busRegistrationNumber;
    }

}
