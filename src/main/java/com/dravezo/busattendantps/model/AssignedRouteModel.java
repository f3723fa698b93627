package com.dravezo.busattendantps.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One assigned route. It travels inside AssignRouteResponseModel.Data as an Intent extra, so it
 * is Serializable. IDs are boxed Long, so an absent key gives null.
 */
public class AssignedRouteModel implements Serializable {

    @SerializedName("SchoolID")
    @Expose
    private Long SchoolID;
    @SerializedName("SchoolName")
    @Expose
    private String SchoolName;
    /**
     * "Pickup" or "Drop".
     */
    @SerializedName("Type")
    @Expose
    private String Type;
    @SerializedName("RouteID")
    @Expose
    private Long RouteID;
    @SerializedName("RouteName")
    @Expose
    private String RouteName;

    public Long getSchoolID() {
        return SchoolID;
    }

    public String getSchoolName() {
        return SchoolName;
    }

    public String getType() {
        return Type;
    }

    public Long getRouteID() {
        return RouteID;
    }

    public String getRouteName() {
        return RouteName;
    }
}
