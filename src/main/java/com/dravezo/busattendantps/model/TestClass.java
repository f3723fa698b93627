/*
 * Holds one record of seven values: a mobile number, a type and a date-time as text, plus four
 * long identifiers for school, route, bus operator and bus. The constructor fills every field at
 * once. Each field also has a plain getter and setter, so the object can be changed after
 * creation, and nothing is validated or parsed.
 */
package com.dravezo.busattendantps.model;

public class TestClass {
    private String MobileNumber;
    private String Type;
    private String DateTime;
    private long SchoolID;
    private long RouteID;
    private long BusOperatorID;
    private long BusID;

    /**
     * Arguments map one-to-one onto fields in declaration order. There is no no-argument
     * constructor, so every instance starts with all seven values supplied by the caller.
     */
    public TestClass(String mobileNumber, String type, String dateTime, long schoolID, long routeID, long busOperatorID, long busID) {
        MobileNumber = mobileNumber;
        Type = type;
        DateTime = dateTime;
        SchoolID = schoolID;
        RouteID = routeID;
        BusOperatorID = busOperatorID;
        BusID = busID;
    }


    public String getMobileNumber() {
        return MobileNumber;
    }

    public void setMobileNumber(String mobileNumber) {
        MobileNumber = mobileNumber;
    }

    public String getType() {
        return Type;
    }

    public void setType(String type) {
        Type = type;
    }

    public String getDateTime() {
        return DateTime;
    }

    public void setDateTime(String dateTime) {
        DateTime = dateTime;
    }

    public long getSchoolID() {
        return SchoolID;
    }

    public void setSchoolID(long schoolID) {
        SchoolID = schoolID;
    }

    public long getRouteID() {
        return RouteID;
    }

    public void setRouteID(long routeID) {
        RouteID = routeID;
    }

    public long getBusOperatorID() {
        return BusOperatorID;
    }

    public void setBusOperatorID(long busOperatorID) {
        BusOperatorID = busOperatorID;
    }

    public long getBusID() {
        return BusID;
    }

    public void setBusID(long busID) {
        BusID = busID;
    }
}
