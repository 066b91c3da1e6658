/*
 * Formats the current wall-clock time as a zero-padded HH:mm string.
 */
package com.Player.Source;

import android.text.format.Time;

public class SystemTime {
    /**
     * Hour and minute are padded separately; for example 9:05 gives 09:05 and 14:30 gives 14:30.
     */
    public static String initTime() {
        String minute = "";
        String hour = "";
        // A Time built with no argument uses the device's default time zone.
        Time time = new Time();
        time.setToNow();
        int iHour = time.hour;
        int iMinute = time.minute;
        hour = "" + iHour;
        if (iHour < 10) {
            hour = "0" + iHour;
        }
        if (iMinute < 10) {
            minute = "0" + iMinute;
        } else {
            minute = "" + iMinute;

        }
        return hour + ":" + minute + "";
    }
}
