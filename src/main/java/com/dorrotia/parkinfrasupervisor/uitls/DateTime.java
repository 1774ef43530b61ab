package com.dorrotia.parkinfrasupervisor.uitls;

import android.annotation.SuppressLint;
import android.text.format.DateFormat;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Each method builds its own SimpleDateFormat, which is not thread-safe when shared. All of them
 * use the default time zone and locale.
 */
public class DateTime {

    public static final String HH_MM_SS = "HH:mm:ss";
    public static final String HH_MM_AM_PM = "hh.mm aa";
    public static final String YYYY_MM_DD = "yyyy-MM-dd";
    public static final String DD_MM_YY_HH_MM_SS = "dd/MM/yyyy HH:mm:ss";
    public static final String HH_MM = "HH:mm";
    public static final String YY_MM_DD_HH_MM_SS = "yyyy-MM-dd HH:mm:ss";
    public static final String DD = "dd";
    public static final String EEEE = "EEEE";
    public static final String MMM = "MMM";
    public static final String MM = "MM";
    public static final String YY = "yyyy";

    /**
     * Gets current Time in the required format
     *
     * @param dateTimeFormat
     * @return String date
     */
    public static String getTimeInFormat(String dateTimeFormat) {
        Calendar c = Calendar.getInstance();
        // Android DateFormat pattern rules apply here, not those of SimpleDateFormat.
        return (String) DateFormat.format(dateTimeFormat, c.getTime());
    }

    /**
     * Gets current/required Date in the required format
     *
     * @param daysToAdd
     * @param dateFormat
     * @return String date
     */
    @SuppressLint("SimpleDateFormat")
    public static String getDateInFormat(int daysToAdd, String dateFormat) {
        Calendar calendar = Calendar.getInstance();
        // Adding to the day of year rolls over into the next or previous year. Negative values go
        // back in time.
        calendar.add(Calendar.DAY_OF_YEAR, daysToAdd); // number of days to add
        Date date = calendar.getTime();
        return new SimpleDateFormat(dateFormat).format(date);
    }

    /**
     * Get date value from date string in the given format
     *
     * @param dateStr
     * @param dateFormat
     * @return String date
     */
    public static String getValueFromDate(String dateStr, String dateFormat) {
        Date date = new Date();
        // The input is always parsed as yyyy-MM-dd, whatever dateFormat is. Unparseable input
        // leaves the current date and time in place.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(YYYY_MM_DD);
        try {
            date = simpleDateFormat.parse(dateStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        String returnValue;
        // A null dateFormat throws here.
        switch (dateFormat) {
            case MMM:
                returnValue = (String) DateFormat.format(MMM, date); //Jun
                break;
            case MM:
                returnValue = (String) DateFormat.format(MM, date); //06
                break;
            case DD:
                returnValue = (String) DateFormat.format(DD, date); //20
                break;
            case EEEE:
                returnValue = (String) DateFormat.format(EEEE, date); // Monday
                break;
            default:
                // Any other format falls back to hh.mm aa. A date-only input parses to midnight,
                // so this gives midnight as a 12-hour time.
                returnValue = (String) DateFormat.format(HH_MM_AM_PM, date);
                break;
        }
        return returnValue;
    }

    /**
     * Convert Date to Milliseconds
     *
     * @param dateStr
     * @param dateFormat
     * @return Long value of milliseconds
     */
    public static Long dateToMilliseconds(String dateStr, String dateFormat) {
        // If parsing fails, the current time is returned instead.
        Date date = new Date();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(dateFormat);
        try {
            date = simpleDateFormat.parse(dateStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date.getTime();
    }

    /**
     * Convert Time to Milliseconds
     *
     * @param dateStr
     * @param dateFormat
     * @return Long value of milliseconds
     */
    public static Long timeToMilliseconds(String dateStr, String dateFormat) {
        Date date;
        // With a time-only pattern the parsed date falls on the epoch day. In UTC, "01:30" with
        // HH:mm gives 5,400,000. If parsing fails, the current time is returned instead.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(dateFormat);
        try {
            date = simpleDateFormat.parse(dateStr);
        } catch (ParseException e) {
            date = new Date();
            e.printStackTrace();
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar.getTimeInMillis();
    }


    /**
     * Format date in given format
     *
     * @param dateStr
     * @param dateFormat
     * @param dateFormat1
     * @return String date
     * @throws ParseException
     */
    public static String formatDate(String dateStr, String dateFormat, String dateFormat1) throws ParseException {
        SimpleDateFormat format1 = new SimpleDateFormat(dateFormat);
        // Parse failures are thrown to the caller, not caught.
        Date dt = format1.parse(dateStr);
        SimpleDateFormat format2 = new SimpleDateFormat(dateFormat1);
        return format2.format(dt);
    }

    /**
     * Convert given date in milliseconds to Date String
     *
     * @param milliSeconds
     * @param dateFormat
     * @return String date
     */
    public static String millisecondsToString(Long milliSeconds, String dateFormat) {
        SimpleDateFormat formatter = new SimpleDateFormat(dateFormat);
        // Create a calendar object that will convert the date and time value in milliseconds to date.
        Calendar calendar = Calendar.getInstance();
        // A null milliSeconds throws on unboxing.
        calendar.setTimeInMillis(milliSeconds);
        return formatter.format(calendar.getTime());
    }

    /**
     * Current date as a ddMMyy string
     *
     * @return String date
     */

    public static String getNormalDate() {
        Calendar mCalender = Calendar.getInstance();
        String strDate, strRemDate;

        SimpleDateFormat mDateFormat = new SimpleDateFormat("dd/MM/yyyy");
        strDate = mDateFormat.format(mCalender.getTime());

        strRemDate = strDate.replace("/", "");

        // dd/MM/yyyy becomes ddMMyyyy, then keeps ddMM plus the last two year digits, giving
        // ddMMyy.
        strDate = strRemDate.substring(0, 4) + strRemDate.substring(6);

        return strDate;
    }
}
