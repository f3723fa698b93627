package com.dravezo.busattendantps.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Response of the exit-password call.
 */
public class PasswordModel extends ResponseModelBlank {
    @SerializedName("data")
    @Expose
    private Data data;

    public Data getData() {
        return data;
    }

    public class Data {
        /**
         * The launcher exit password, compared case-sensitively with what the user types.
         */
        @SerializedName("Password")
        @Expose
        private String Password;

        public String getPassword() {
            return Password;
        }
    }
}
