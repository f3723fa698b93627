package com.dravezo.busattendantps.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Response of the route contacts call: one list per staff group, plus the school incharges.
 */
public class ContactResponseModel extends ResponseModelBlank {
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
        @SerializedName("busSupervisors")
        @Expose
        private List<ContactModel> busSupervisors;
        @SerializedName("drivers")
        @Expose
        private List<ContactModel> drivers;
        @SerializedName("ladyAttendants")
        @Expose
        private List<ContactModel> ladyAttendants;
        @SerializedName("cleaners")
        @Expose
        private List<ContactModel> cleaners;
        @SerializedName("schoolIncharges")
        @Expose
        private List<ContactModel> schoolIncharges;

        public String getMessage() {
            return message;
        }

        public List<ContactModel> getBusSupervisors() {
            return busSupervisors;
        }

        public List<ContactModel> getDrivers() {
            return drivers;
        }

        public List<ContactModel> getLadyAttendants() {
            return ladyAttendants;
        }

        public List<ContactModel> getCleaners() {
            return cleaners;
        }

        public List<ContactModel> getSchoolIncharges() {
            return schoolIncharges;
        }
    }
}
