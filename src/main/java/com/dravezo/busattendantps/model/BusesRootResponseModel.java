package com.dravezo.busattendantps.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Response of the routes call and of the school stoppages call; both answer with routes.
 */
public class BusesRootResponseModel extends ResponseModelBlank {
    @SerializedName("data")
    @Expose
    private Data data;

    public Data getData() {
        return data;
    }

    /**
     * Gson creates this inner class without running a constructor, so a list whose key is absent
     * stays null.
     */
    public class Data {
        @SerializedName("Message")
        @Expose
        private String message;
        @SerializedName("routes")
        @Expose
        private List<RouteModel> routes;

        public String getMessage() {
            return message;
        }

        public List<RouteModel> getRoutes() {
            return routes;
        }
    }
}
