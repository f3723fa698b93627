package com.dravezo.busattendantps.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Response of the student attendance calls.
 */
public class StudentAttendantResponseModel extends ResponseModelBlank {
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
         * A warning about the scanned student (unknown code, wrong route). Callers check it before
         * Message, so both must be present.
         */
        @SerializedName("NotifyMessage")
        @Expose
        private String NotifyMessage;

        public String getMessage() {
            return message;
        }

        public String getNotifyMessage() {
            return NotifyMessage;
        }
    }
}
