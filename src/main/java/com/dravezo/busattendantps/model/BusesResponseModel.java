/*
 * Maps a JSON response envelope (success flag, message, data, meta and errors) onto Java objects
 * through Gson annotations. The nested Data class carries the operator and driver IDs, a set of
 * flag and setting values kept as raw strings, and the list of BusModel entries. Nothing here
 * validates or converts values; callers read the getters and interpret the strings themselves.
 * Every field carries @Expose, so a Gson instance built to exclude unexposed fields still reads
 * all of them.
 */
package com.dravezo.busattendantps.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class BusesResponseModel {

    /**
     * This is a boxed Boolean, so it is null when the key is absent, and unboxing it directly in a
     * condition then throws NullPointerException.
     */
    @SerializedName("success")
    @Expose
    private Boolean success;
    /**
     * The lower-case "message" key here is separate from the "Message" key inside data, because
     * Gson matches key names case-sensitively.
     */
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("data")
    @Expose
    private Data data;
    @SerializedName("meta")
    @Expose
    private MetaModel meta;
    /**
     * Starts as an empty list, so it reads as empty rather than null when the key is absent;
     * setErrors accepts any list, including null. The element type is Object, so each entry comes
     * back as whatever Gson builds for untyped JSON, such as a map, string or number.
     */
    @SerializedName("errors")
    @Expose
    private List<Object> errors = new ArrayList<Object>();

    public Boolean getSuccess() {
        return success;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public MetaModel getMeta() {
        return meta;
    }

    public void setMeta(MetaModel meta) {
        this.meta = meta;
    }

    /**
     * Returns the stored list itself, so any change a caller makes to it shows up in this model.
     */
    public List<Object> getErrors() {
        return errors;
    }

    public void setErrors(List<Object> errors) {
        this.errors = errors;
    }

    /**
     * Data is a non-static inner class, so creating one with new outside this class needs an
     * enclosing BusesResponseModel instance, as in outer.new Data().
     */
    public class Data {

        @SerializedName("Message")
        @Expose
        private String message;
        /**
         * This field is an Integer, while BusModel and LoginModel.Data read the same key as a
         * long. It can therefore be null, and a JSON number beyond the int range cannot be read
         * into it.
         */
        @SerializedName("BusOperatorID")
        @Expose
        private Integer BusOperatorID;
        /**
         * A primitive long, so an absent key gives 0.
         */
        @SerializedName("DriverID")
        @Expose
        private long DriverID;
        /**
         * Kept as the raw string; no date parsing happens in this class.
         */
        @SerializedName("date")
        @Expose
        private String date;
        /**
         * This and the other is* and Allow* values are strings, not booleans, so callers compare
         * text rather than test a flag, and must handle null when a key is absent.
         */
        @SerializedName("isPhone")
        @Expose
        private String isPhone;
        @SerializedName("AllowVideoRecording")
        @Expose
        private String AllowVideoRecording;
        @SerializedName("isStoppageUpdatable")
        @Expose
        private String isStoppageUpdatable;
        @SerializedName("isLongcode")
        @Expose
        private String isLongcode;
        /**
         * Longcode, OfflineLatlongSMSFrequency and GPSInterval are strings too; any caller that
         * needs a number must parse them and handle a null or non-numeric value.
         */
        @SerializedName("Longcode")
        @Expose
        private String Longcode;
        @SerializedName("OfflineLatlongSMSFrequency")
        @Expose
        private String OfflineLatlongSMSFrequency;
        @SerializedName("isSMS")
        @Expose
        private String isSMS;
        @SerializedName("isTypeDistanceMessage")
        @Expose
        private String isTypeDistanceMessage;
        @SerializedName("isTypeSMS2")
        @Expose
        private String isTypeSMS2;
        @SerializedName("isTypeSMS3")
        @Expose
        private String isTypeSMS3;
        @SerializedName("isTypeIndividualSMS")
        @Expose
        private String isTypeIndividualSMS;
        @SerializedName("isTypeGroupSMS")
        @Expose
        private String isTypeGroupSMS;
        @SerializedName("SMSServiceDisableMessage")
        @Expose
        private String SMSServiceDisableMessage;
        @SerializedName("GPSInterval")
        @Expose
        private String GPSInterval;
        @SerializedName("ExitPasswordForLauncher")
        @Expose
        private String ExitPasswordForLauncher;
        @SerializedName("isBusMenu")
        @Expose
        private String isBusMenu;
        /**
         * Defaults to an empty list, so the getter returns a usable list when the key is missing;
         * setBuses(null) can still make it null.
         */
        @SerializedName("buses")
        @Expose
        private List<BusModel> buses = new ArrayList<>();

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public long getDriverID() {
            return DriverID;
        }

        public void setDriverID(long driverID) {
            DriverID = driverID;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getIsPhone() {
            return isPhone;
        }

        public void setIsPhone(String isPhone) {
            this.isPhone = isPhone;
        }

        public String getAllowVideoRecording() {
            return AllowVideoRecording;
        }

        public void setAllowVideoRecording(String allowVideoRecording) {
            AllowVideoRecording = allowVideoRecording;
        }

        public String getIsStoppageUpdatable() {
            return isStoppageUpdatable;
        }

        public void setIsStoppageUpdatable(String isStoppageUpdatable) {
            this.isStoppageUpdatable = isStoppageUpdatable;
        }

        public String getIsLongcode() {
            return isLongcode;
        }

        public void setIsLongcode(String isLongcode) {
            this.isLongcode = isLongcode;
        }

        public String getLongcode() {
            return Longcode;
        }

        public void setLongcode(String longcode) {
            Longcode = longcode;
        }

        public String getOfflineLatlongSMSFrequency() {
            return OfflineLatlongSMSFrequency;
        }

        public void setOfflineLatlongSMSFrequency(String offlineLatlongSMSFrequency) {
            OfflineLatlongSMSFrequency = offlineLatlongSMSFrequency;
        }

        public String getIsSMS() {
            return isSMS;
        }

        public void setIsSMS(String isSMS) {
            this.isSMS = isSMS;
        }

        public String getIsTypeDistanceMessage() {
            return isTypeDistanceMessage;
        }

        public void setIsTypeDistanceMessage(String isTypeDistanceMessage) {
            this.isTypeDistanceMessage = isTypeDistanceMessage;
        }

        public String getIsTypeSMS2() {
            return isTypeSMS2;
        }

        public void setIsTypeSMS2(String isTypeSMS2) {
            this.isTypeSMS2 = isTypeSMS2;
        }

        public String getIsTypeSMS3() {
            return isTypeSMS3;
        }

        public void setIsTypeSMS3(String isTypeSMS3) {
            this.isTypeSMS3 = isTypeSMS3;
        }

        public String getIsTypeIndividualSMS() {
            return isTypeIndividualSMS;
        }

        public void setIsTypeIndividualSMS(String isTypeIndividualSMS) {
            this.isTypeIndividualSMS = isTypeIndividualSMS;
        }

        public String getIsTypeGroupSMS() {
            return isTypeGroupSMS;
        }

        public void setIsTypeGroupSMS(String isTypeGroupSMS) {
            this.isTypeGroupSMS = isTypeGroupSMS;
        }

        public String getSMSServiceDisableMessage() {
            return SMSServiceDisableMessage;
        }

        public void setSMSServiceDisableMessage(String SMSServiceDisableMessage) {
            this.SMSServiceDisableMessage = SMSServiceDisableMessage;
        }

        public String getGPSInterval() {
            return GPSInterval;
        }

        public void setGPSInterval(String GPSInterval) {
            this.GPSInterval = GPSInterval;
        }

        public String getExitPasswordForLauncher() {
            return ExitPasswordForLauncher;
        }

        public void setExitPasswordForLauncher(String exitPasswordForLauncher) {
            ExitPasswordForLauncher = exitPasswordForLauncher;
        }

        public String getIsBusMenu() {
            return isBusMenu;
        }

        public void setIsBusMenu(String isBusMenu) {
            this.isBusMenu = isBusMenu;
        }

        public Integer getBusOperatorID() {
            return BusOperatorID;
        }

        public void setBusOperatorID(Integer busOperatorID) {
            BusOperatorID = busOperatorID;
        }

        /**
         * Returns the live list field, so adding or removing entries through it changes this Data
         * object.
         */
        public List<BusModel> getBuses() {
            return buses;
        }

        public void setBuses(List<BusModel> buses) {
            this.buses = buses;
        }
    }
}
