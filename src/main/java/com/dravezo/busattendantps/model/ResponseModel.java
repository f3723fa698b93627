package com.dravezo.busattendantps.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Response of the route-transaction, logout, video and message calls.
 */
public class ResponseModel extends ResponseModelBlank {
    /**
     * Null when the server sends no "data".
     */
    @SerializedName("data")
    @Expose
    private Data data;

    public Data getData() {
        return data;
    }

    public class Data {
        @SerializedName("Message")
        @Expose
        private String message;
        /**
         * The id of the trip created by the route-transaction calls. It is a boxed Long, so it is
         * null when the key is absent.
         */
        @SerializedName("DriverRouteTransactionID")
        @Expose
        private Long DriverRouteTransactionID;

        public String getMessage() {
            return message;
        }

        public Long getDriverRouteTransactionID() {
            return DriverRouteTransactionID;
        }
    }
}
