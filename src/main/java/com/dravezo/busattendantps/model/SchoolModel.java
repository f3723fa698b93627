package com.dravezo.busattendantps.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A school, from the schools call or built by hand from an assigned route. It is passed as an
 * Intent extra, so it is Serializable.
 */
public class SchoolModel implements Serializable {

    @SerializedName("SchoolID")
    @Expose
    private int SchoolID;
    @SerializedName("SchoolName")
    @Expose
    private String SchoolName;
    @SerializedName("Address")
    @Expose
    private String Address;

    public SchoolModel() {
    }

    public int getSchoolID() {
        return SchoolID;
    }

    public void setSchoolID(int schoolID) {
        SchoolID = schoolID;
    }

    public String getSchoolName() {
        return SchoolName;
    }

    public void setSchoolName(String schoolName) {
        SchoolName = schoolName;
    }

    public String getAddress() {
        return Address;
    }
}
