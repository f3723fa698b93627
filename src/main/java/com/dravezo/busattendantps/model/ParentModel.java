/*
 * Holds one student's record: school, route and stoppage IDs, the student's names, the mother's
 * name, a primary mobile number, a highlight colour string and an isPresent value, each bound to
 * its JSON key. The IDs are boxed Longs, so absent keys give null rather than 0, and any unboxing
 * must allow for that. isPresent is the only field with a default value.
 */
package com.dravezo.busattendantps.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ParentModel {

    /**
     * A boxed Long rather than a long, unlike BusModel's IDs. Comparing two of these with ==
     * compares references, so equals is needed for values outside the small range of Long's cache.
     */
    @SerializedName("SchoolID")
    @Expose
    private Long SchoolID;
    @SerializedName("RouteID")
    @Expose
    private Long RouteID;
    @SerializedName("RouteType")
    @Expose
    private String RouteType;
    @SerializedName("StudentID")
    @Expose
    private Long StudentID;
    @SerializedName("StudentName")
    @Expose
    private String StudentName;
    @SerializedName("StudentNameHindi")
    @Expose
    private String StudentNameHindi;
    @SerializedName("MotherName")
    @Expose
    private String MotherName;
    @SerializedName("PrimaryMobileNumber")
    @Expose
    private String PrimaryMobileNumber;
    @SerializedName("StoppageID")
    @Expose
    private Long StoppageID;
    /**
     * The JSON key is spelled "StopageName", and the field and accessors use the same spelling;
     * only the annotation string has to match the server.
     */
    @SerializedName("StopageName")
    @Expose
    private String StopageName;
    /**
     * The colour is kept as a raw string, and nothing here parses or checks its format.
     */
    @SerializedName("HighlightColor")
    @Expose
    private String HighlightColor;

    /**
     * Starts as the empty string, so a record without this key reads as "" rather than null;
     * setIsPresent can still store null.
     */
    @SerializedName("isPresent")
    @Expose
    private String isPresent = "";

    /**
     * An explicit no-argument constructor, so Gson can create instances through it, and the
     * isPresent initializer then runs.
     */
    public ParentModel() {
    }

    public Long getSchoolID() {
        return SchoolID;
    }

    public void setSchoolID(Long schoolID) {
        SchoolID = schoolID;
    }

    public Long getRouteID() {
        return RouteID;
    }

    public void setRouteID(Long routeID) {
        RouteID = routeID;
    }

    public String getRouteType() {
        return RouteType;
    }

    public void setRouteType(String routeType) {
        RouteType = routeType;
    }

    public Long getStudentID() {
        return StudentID;
    }

    public void setStudentID(Long studentID) {
        StudentID = studentID;
    }

    public String getStudentName() {
        return StudentName;
    }

    public void setStudentName(String studentName) {
        StudentName = studentName;
    }

    public String getStudentNameHindi() {
        return StudentNameHindi;
    }

    public void setStudentNameHindi(String studentNameHindi) {
        StudentNameHindi = studentNameHindi;
    }

    public String getMotherName() {
        return MotherName;
    }

    public void setMotherName(String motherName) {
        MotherName = motherName;
    }

    public String getPrimaryMobileNumber() {
        return PrimaryMobileNumber;
    }

    public void setPrimaryMobileNumber(String primaryMobileNumber) {
        PrimaryMobileNumber = primaryMobileNumber;
    }

    public Long getStoppageID() {
        return StoppageID;
    }

    public void setStoppageID(Long stoppageID) {
        StoppageID = stoppageID;
    }

    public String getStopageName() {
        return StopageName;
    }

    public void setStopageName(String stopageName) {
        StopageName = stopageName;
    }

    public String getIsPresent() {
        return isPresent;
    }

    public void setIsPresent(String isPresent) {
        this.isPresent = isPresent;
    }

    public String getHighlightColor() {
        return HighlightColor;
    }

    public void setHighlightColor(String highlightColor) {
        HighlightColor = highlightColor;
    }
}
