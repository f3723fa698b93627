/*
 * Maps a login response envelope (success, message, data and meta) onto Java objects through Gson
 * annotations. Its Data class reads every key that BusesResponseModel.Data reads. It also reads
 * the token, WhatsApp, attendance-source, notification and mobile-notification keys, and stores
 * the "buses" list under a different Java name. The two Data classes are separate, so a change to
 * one is not reflected in the other. No conversion or validation happens here; the flags and
 * settings stay as the server's strings.
 */
package com.dravezo.busattendantps.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class LoginModel {

    /**
     * This is a boxed Boolean, so it is null when the key is absent, and unboxing a null throws
     * NullPointerException.
     */
    @SerializedName("success")
    @Expose
    private Boolean success;
    /**
     * This is the top-level "message" key; Data reads the separate capitalised key "Message".
     */
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * Null when the response has no "data" object, so a chained call such as
     * getData().getDriverID() depends on that object being present.
     */
    @SerializedName("data")
    @Expose
    private Data data;
    /**
     * MetaModel has no fields, so whatever the meta object holds is dropped during parsing.
     */
    @SerializedName("meta")
    @Expose
    private MetaModel meta;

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
     * Data is a non-static inner class, so constructing one with new outside LoginModel needs an
     * enclosing instance, as in outer.new Data().
     */
    public class Data {

        @SerializedName("Message")
        @Expose
        private String message;
        /**
         * This is a primitive long, while BusesResponseModel.Data reads the same key as an
         * Integer; an absent key gives 0 here.
         */
        @SerializedName("BusOperatorID")
        @Expose
        private long BusOperatorID;
        /**
         * The annotation, not the field name, binds the JSON key "token", so renaming tokenModel
         * leaves parsing unchanged as long as the annotation string stays the same. The value is
         * null when the key is absent.
         */
        @SerializedName("token")
        @Expose
        private TokenModel tokenModel;
        /**
         * A primitive long, so a missing DriverID reads as 0 and cannot be told apart from a real
         * 0.
         */
        @SerializedName("DriverID")
        @Expose
        private long DriverID;
        /**
         * Kept as the server's string; nothing here parses it into a date type.
         */
        @SerializedName("date")
        @Expose
        private String date;
        /**
         * This and the other is*, isWhatsApp and Allow* values are strings, not booleans, and are
         * null when absent, so callers compare text and must handle null.
         */
        @SerializedName("isPhone")
        @Expose
        private String isPhone;
        @SerializedName("isWhatsApp")
        @Expose
        private String isWhatsApp;
        /**
         * Of the two response models, only this login response reads the two AllowAttendanceFrom*
         * keys; BusesResponseModel.Data does not.
         */
        @SerializedName("AllowAttendanceFromCheckbox")
        @Expose
        private String AllowAttendanceFromCheckbox;
        @SerializedName("AllowAttendanceFromNFC")
        @Expose
        private String AllowAttendanceFromNFC;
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
         * Longcode, OfflineLatlongSMSFrequency and GPSInterval arrive as strings. Turning them
         * into numbers is left to callers, which must cope with null or non-numeric text.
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
        @SerializedName("isNotification")
        @Expose
        private String isNotification;
        @SerializedName("isTypeDistanceMessage")
        @Expose
        private String isTypeDistanceMessage;
        /**
         * The "...MobileNofication" key strings must match the server's spelling character for
         * character. The getters and setters share that spelling, so a rename has to leave the
         * annotation string intact.
         */
        @SerializedName("isTypeDistanceMobileNofication")
        @Expose
        private String isTypeDistanceMobileNofication;
        @SerializedName("isTypeSMS2")
        @Expose
        private String isTypeSMS2;
        @SerializedName("isTypeSMS2MobileNofication")
        @Expose
        private String isTypeSMS2MobileNofication;
        @SerializedName("isTypeSMS3")
        @Expose
        private String isTypeSMS3;
        @SerializedName("isTypeSMS3MobileNofication")
        @Expose
        private String isTypeSMS3MobileNofication;
        @SerializedName("isTypeIndividualSMS")
        @Expose
        private String isTypeIndividualSMS;
        @SerializedName("isTypeIndividualMobileNofication")
        @Expose
        private String isTypeIndividualMobileNofication;
        @SerializedName("isTypeGroupSMS")
        @Expose
        private String isTypeGroupSMS;
        @SerializedName("isTypeGroupMobileNofication")
        @Expose
        private String isTypeGroupMobileNofication;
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
         * The JSON key is "buses", but the field and its accessors are named busesList, unlike
         * getBuses in BusesResponseModel.Data. It starts as an empty list, so an absent key reads
         * as empty; setBusesList(null) can still make it null.
         */
        @SerializedName("buses")
        @Expose
        private List<BusModel> busesList = new ArrayList<>();

        public String getIsPhone() {
            return isPhone;
        }

        public void setIsPhone(String isPhone) {
            this.isPhone = isPhone;
        }

        public String getIsWhatsApp() {
            return isWhatsApp;
        }

        public void setIsWhatsApp(String isWhatsApp) {
            this.isWhatsApp = isWhatsApp;
        }

        public String getAllowAttendanceFromCheckbox() {
            return AllowAttendanceFromCheckbox;
        }

        public void setAllowAttendanceFromCheckbox(String allowAttendanceFromCheckbox) {
            AllowAttendanceFromCheckbox = allowAttendanceFromCheckbox;
        }

        public String getAllowAttendanceFromNFC() {
            return AllowAttendanceFromNFC;
        }

        public void setAllowAttendanceFromNFC(String allowAttendanceFromNFC) {
            AllowAttendanceFromNFC = allowAttendanceFromNFC;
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

        public String getIsNotification() {
            return isNotification;
        }

        public void setIsNotification(String isNotification) {
            this.isNotification = isNotification;
        }

        public String getIsTypeDistanceMessage() {
            return isTypeDistanceMessage;
        }

        public void setIsTypeDistanceMessage(String isTypeDistanceMessage) {
            this.isTypeDistanceMessage = isTypeDistanceMessage;
        }

        public String getIsTypeDistanceMobileNofication() {
            return isTypeDistanceMobileNofication;
        }

        public void setIsTypeDistanceMobileNofication(String isTypeDistanceMobileNofication) {
            this.isTypeDistanceMobileNofication = isTypeDistanceMobileNofication;
        }

        public String getIsTypeSMS2() {
            return isTypeSMS2;
        }

        public void setIsTypeSMS2(String isTypeSMS2) {
            this.isTypeSMS2 = isTypeSMS2;
        }

        public String getIsTypeSMS2MobileNofication() {
            return isTypeSMS2MobileNofication;
        }

        public void setIsTypeSMS2MobileNofication(String isTypeSMS2MobileNofication) {
            this.isTypeSMS2MobileNofication = isTypeSMS2MobileNofication;
        }

        public String getIsTypeSMS3() {
            return isTypeSMS3;
        }

        public void setIsTypeSMS3(String isTypeSMS3) {
            this.isTypeSMS3 = isTypeSMS3;
        }

        public String getIsTypeSMS3MobileNofication() {
            return isTypeSMS3MobileNofication;
        }

        public void setIsTypeSMS3MobileNofication(String isTypeSMS3MobileNofication) {
            this.isTypeSMS3MobileNofication = isTypeSMS3MobileNofication;
        }

        public String getIsTypeIndividualSMS() {
            return isTypeIndividualSMS;
        }

        public void setIsTypeIndividualSMS(String isTypeIndividualSMS) {
            this.isTypeIndividualSMS = isTypeIndividualSMS;
        }

        public String getIsTypeIndividualMobileNofication() {
            return isTypeIndividualMobileNofication;
        }

        public void setIsTypeIndividualMobileNofication(String isTypeIndividualMobileNofication) {
            this.isTypeIndividualMobileNofication = isTypeIndividualMobileNofication;
        }

        public String getIsTypeGroupSMS() {
            return isTypeGroupSMS;
        }

        public void setIsTypeGroupSMS(String isTypeGroupSMS) {
            this.isTypeGroupSMS = isTypeGroupSMS;
        }

        public String getIsTypeGroupMobileNofication() {
            return isTypeGroupMobileNofication;
        }

        public void setIsTypeGroupMobileNofication(String isTypeGroupMobileNofication) {
            this.isTypeGroupMobileNofication = isTypeGroupMobileNofication;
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

        public long getDriverID() {
            return DriverID;
        }

        public void setDriverID(long driverID) {
            DriverID = driverID;
        }

        public long getBusOperatorID() {
            return BusOperatorID;
        }

        public void setBusOperatorID(long busOperatorID) {
            BusOperatorID = busOperatorID;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public String getIsBusMenu() {
            return isBusMenu;
        }

        public void setIsBusMenu(String isBusMenu) {
            this.isBusMenu = isBusMenu;
        }

        /**
         * Returns the stored list itself, so a caller that modifies it modifies this Data object.
         */
        public List<BusModel> getBusesList() {
            return busesList;
        }

        public void setBusesList(List<BusModel> busesList) {
            this.busesList = busesList;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        /**
         * Null if the response carried no "token" object.
         */
        public TokenModel getTokenModel() {
            return tokenModel;
        }

        public void setTokenModel(TokenModel tokenModel) {
            this.tokenModel = tokenModel;
        }

    }
}
