/*
 * Holds a "Message" string and a list of SplitStudentsRouteModel read from the "routes" key. No
 * list is created up front, so routes is null when the key is absent.
 */
package com.dravezo.busattendantps.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SplitStudentsDataModel {

    @SerializedName("Message")
    @Expose
    private String Message;
    @SerializedName("routes")
    @Expose
    private List<SplitStudentsRouteModel> routes;

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public List<SplitStudentsRouteModel> getRoutes() {
        return routes;
    }

    public void setRoutes(List<SplitStudentsRouteModel> routes) {
        this.routes = routes;
    }
}
