/*
 * Callback contract with three actions keyed by an int position and three keyed by a mobile-number
 * string.
 */
package com.dravezo.busattendantps.listener;

public interface AttendanceListener {
    void toLoc(int pos);
    void toMark(int pos);
    void toUnMark(int pos);
    void toCall(String mobile);
    void toWACall(String mobile);
    void toSms(String mobile);
}
