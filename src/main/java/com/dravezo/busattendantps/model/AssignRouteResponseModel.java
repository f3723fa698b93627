package com.dravezo.busattendantps.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Response of the driver's assigned routes call. A non-blank data Message means there is no
 * assigned route to offer now.
 */
public class AssignRouteResponseModel extends ResponseModelBlank {
    @SerializedName("data")
    @Expose
    private Data data;

    public Data getData() {
        return data;
    }

    /**
     * Static and Serializable because it is passed on as an Intent extra on its own, without the
     * outer response.
     */
    public static class Data implements Serializable {
        @SerializedName("Message")
        @Expose
        private String message;
        @SerializedName("assignedRoutes")
        @Expose
        private List<AssignedRouteModel> assignedRoutes;

        public String getMessage() {
            return message;
        }

        public List<AssignedRouteModel> getAssignedRoutes() {
            return assignedRoutes;
        }
    }
}
