package com.dravezo.busattendantps.model;

import com.dravezo.busattendantps.component.Stoppage;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * A route, from the routes and school stoppages calls or built by hand from an assigned route. It
 * is passed as an Intent extra, so it is Serializable.
 */
public class RouteModel implements Serializable {

    @SerializedName("RouteID")
    @Expose
    private int RouteID;
    @SerializedName("RouteName")
    @Expose
    private String RouteName = "";
    /**
     * "Pickup" or "Drop".
     */
    @SerializedName("Type")
    @Expose
    private String Type = "";
    /**
     * Start and end of the route's window as "hh:mm AM" text, or "" when the route has none.
     * They and isAssigned start as "" so a missing key is not null; an explicit JSON null still
     * overwrites them.
     */
    @SerializedName("StartTime")
    @Expose
    private String StartTime = "";
    @SerializedName("EndTime")
    @Expose
    private String EndTime = "";
    /**
     * "N" when the route is not assigned to the logged-in attendant.
     */
    @SerializedName("isAssigned")
    @Expose
    private String isAssigned = "";
    /**
     * Only the school stoppages call sends this; it is null otherwise.
     */
    @SerializedName("Stoppages")
    @Expose
    private List<Stoppage> Stoppages;

    public RouteModel() {
    }

    public int getRouteID() {
        return RouteID;
    }

    public void setRouteID(int routeID) {
        RouteID = routeID;
    }

    public String getRouteName() {
        return RouteName;
    }

    public void setRouteName(String routeName) {
        RouteName = routeName;
    }

    public String getType() {
        return Type;
    }

    public void setType(String type) {
        Type = type;
    }

    public String getStartTime() {
        return StartTime;
    }

    public String getEndTime() {
        return EndTime;
    }

    public String getIsAssigned() {
        return isAssigned;
    }

    public List<Stoppage> getStoppages() {
        return Stoppages;
    }
}
