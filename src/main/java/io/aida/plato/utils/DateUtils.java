/*
 * Converts between Date and fixed text patterns for display and for the server, each call building
 * its own SimpleDateFormat in Locale.US. Every format method goes through format and every parse
 * method through parse, which turns ParseException into IllegalArgumentException. Only
 * formatDateTime and formatIsoDateTime accept null; the others need a date.
 */
package io.aida.plato.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Dates as the job form shows them and as the server keeps them. Display texts parse back with
 * the matching parse method; the parse methods throw IllegalArgumentException for text in another
 * format.
 */
public class DateUtils {

    /**
     * hh is the 12-hour clock (01 to 12) and a is the AM/PM marker, so 14:30 shows as "02:30 PM".
     */
    private static final String DISPLAY_DATE_TIME = "dd MMM yyyy, hh:mm a";
    private static final String DISPLAY_DATE = "dd MMM yyyy";
    private static final String DISPLAY_TIME = "hh:mm a";
    private static final String SERVER_DATE = "yyyy-MM-dd";
    /**
     * HH is the 24-hour clock, so 14:30 is written as "14:30:00"; parseDateTime reads this
     * pattern.
     */
    private static final String SERVER_TIME = "HH:mm:ss";
    /**
     * Z writes the zone as a sign and four digits, so a zone five and a half hours ahead of UTC
     * appears as +0530.
     */
    private static final String ISO_DATE_TIME = "yyyy-MM-dd'T'HH:mm:ss.SSSZ";

    /**
     * The date and time for display, "" for no date.
     */
    public static String formatDateTime(Date date) {
        // The null check gives "" where format would otherwise throw.
        return date == null ? "" : format(DISPLAY_DATE_TIME, date);
    }

    public static String formatDate(Date date) {
        return format(DISPLAY_DATE, date);
    }

    public static String formatTime(Date date) {
        return format(DISPLAY_TIME, date);
    }

    /**
     * The ISO date-time the server keeps, e.g. "2024-05-01T14:30:00.000+0530"; null for no date.
     */
    public static String formatIsoDateTime(Date date) {
        // Gives null rather than "" for no date, so the result differs from formatDateTime in that
        // case.
        return date == null ? null : format(ISO_DATE_TIME, date);
    }

    public static String formatServerDate(Date date) {
        return format(SERVER_DATE, date);
    }

    public static String formatServerTime(Date date) {
        return format(SERVER_TIME, date);
    }

    /**
     * Parses a date shown by formatDate.
     */
    public static Date parseDate(String text) {
        return parse(DISPLAY_DATE, text);
    }

    /**
     * Parses an ISO date ("yyyy-MM-dd", as formatServerDate writes it; a following time is
     * ignored).
     */
    public static Date parseIsoDate(String text) {
        // SimpleDateFormat.parse reads from the start of the text and stops once the pattern is
        // matched, which is why a trailing time is ignored.
        return parse(SERVER_DATE, text);
    }

    /**
     * Parses an ISO date-time written by formatIsoDateTime.
     */
    public static Date parseIsoDateTime(String text) {
        return parse(ISO_DATE_TIME, text);
    }

    /**
     * Parses the time of day a time field keeps (server time, "HH:mm:ss").
     */
    public static Date parseDateTime(String text) {
        // The result is a time of day with its date fields left at their defaults (the epoch day
        // in the device zone), so only its hours, minutes and seconds carry meaning.
        return parse(SERVER_TIME, text);
    }

    /**
     * Parses a time shown by formatTime.
     */
    public static Date parseTime(String text) {
        return parse(DISPLAY_TIME, text);
    }

    private static String format(String pattern, Date date) {
        // A new formatter is built for each call because SimpleDateFormat keeps mutable state and
        // is not thread-safe. Locale.US keeps month names and AM/PM in English, so the parse
        // methods read what the format methods write on any device.
        return new SimpleDateFormat(pattern, Locale.US).format(date);
    }

    private static Date parse(String pattern, String text) {
        try {
            // The formatter is lenient by default, so an out-of-range field such as day 32 rolls
            // into the next month instead of failing; text whose start does not match raises
            // ParseException.
            return new SimpleDateFormat(pattern, Locale.US).parse(text);
        } catch (ParseException e) {
            // Rethrown unchecked, with the pattern and the text in the message and the
            // ParseException as the cause.
            throw new IllegalArgumentException("Not a date in " + pattern + ": " + text, e);
        }
    }
}
