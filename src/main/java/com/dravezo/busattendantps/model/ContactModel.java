/*
 * Holds a driver's name, mobile number and section, plus an in-charge name and number, each read
 * from the JSON key of the same name.
 */
package com.dravezo.busattendantps.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * No field has an initializer, so a key missing from the JSON leaves that getter returning null.
 */
public class ContactModel {

    @SerializedName("DriverName")
    @Expose
    private String DriverName;
    /**
     * This number and InchargeNumber are stored as plain strings, and nothing in this class checks
     * their format.
     */
    @SerializedName("MobileNumber")
    @Expose
    private String MobileNumber;
    @SerializedName("Section")
    @Expose
    private String Section;

    @SerializedName("InchargeName")
    @Expose
    private String InchargeName;
    @SerializedName("InchargeNumber")
    @Expose
    private String InchargeNumber;

    public String getDriverName() {
        return DriverName;
    }

    public void setDriverName(String driverName) {
        DriverName = driverName;
    }

    public String getMobileNumber() {
        return MobileNumber;
    }

    public void setMobileNumber(String mobileNumber) {
        MobileNumber = mobileNumber;
    }

    public String getSection() {
        return Section;
    }

    public void setSection(String section) {
        Section = section;
    }

    public String getInchargeName() {
        return InchargeName;
    }

    public void setInchargeName(String inchargeName) {
        InchargeName = inchargeName;
    }

    public String getInchargeNumber() {
        return InchargeNumber;
    }

    public void setInchargeNumber(String inchargeNumber) {
        InchargeNumber = inchargeNumber;
    }
}
