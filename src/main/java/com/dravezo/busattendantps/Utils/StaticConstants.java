/*
 * Two mutable static string flags shared across the app, each starting as "N".
 */
package com.dravezo.busattendantps.Utils;

public class StaticConstants {
    public static String AllowAttendanceFromCheckbox="N";
    public static String AllowAttendanceFromNFC="N";
}
