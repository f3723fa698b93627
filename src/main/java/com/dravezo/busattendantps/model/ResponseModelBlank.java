package com.dravezo.busattendantps.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Response of calls whose payload is not read: only success and message, which every other
 * response model also has.
 */
public class ResponseModelBlank {

    /**
     * This is a boxed Boolean, so it is null when the key is missing, and unboxing it throws.
     */
    @SerializedName("success")
    @Expose
    private Boolean success;
    @SerializedName("message")
    @Expose
    private String message;

    public Boolean getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }
}
