package com.dravezo.busattendantps.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Response of the student (parent) list calls of a route transaction.
 */
public class ParentResponseModel extends ResponseModelBlank {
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
        @SerializedName("parents")
        @Expose
        private List<ParentModel> parents;

        public String getMessage() {
            return message;
        }

        public List<ParentModel> getParents() {
            return parents;
        }
    }
}
