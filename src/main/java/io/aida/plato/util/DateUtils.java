/*
 * Formats a Date as its calendar day for keying records, using a new formatter on every call.
 */
package io.aida.plato.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Dates as the background jobs key them.
 */
public class DateUtils {

    /** The day of the date in the device's time zone, as "yyyy-MM-dd". */
    public static String toDateString(Date date) {
        // Locale.US keeps the digits ASCII on any device.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date);
    }
}
