package com.dravezo.busattendantps.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Response of the app-version call.
 */
public class ApkModel extends ResponseModelBlank {
    @SerializedName("data")
    @Expose
    private Data data;

    public Data getData() {
        return data;
    }

    public class Data {
        /**
         * The version code as text; callers turn it into a number. A JSON number is accepted too.
         */
        @SerializedName("version")
        @Expose
        private String version;
        /**
         * URL of the APK to download.
         */
        @SerializedName("apkFile")
        @Expose
        private String apkFile;

        public String getVersion() {
            return version;
        }

        public String getApkFile() {
            return apkFile;
        }
    }
}
