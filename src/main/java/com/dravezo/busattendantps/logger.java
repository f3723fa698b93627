package com.dravezo.busattendantps;

/**
 * Appends timestamped lines to the log file of the older location screen.
 */
public class logger {
    private final Common oCommon = new Common(null);

    public String getCurrentTimeandDate() {
        return oCommon.getCurrentDateTime();
    }

    public void addRecordToLog(String sMessage) {
        oCommon.writeToLogFile("Errorlog", sMessage);
    }
}
