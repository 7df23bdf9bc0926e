package app.prirorix.com;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class DateUtils {

    /**
     * Expects a trailing "Z" or a six-character offset, so "...+05:30" becomes "...GMT+05:30".
     */
    public static Date parseDate(String input) throws java.text.ParseException {

        //NOTE: SimpleDateFormat uses GMT[-+]hh:mm for the TZ which breaks
        //things a bit.  Before we go on we have to repair this.
        SimpleDateFormat df = new SimpleDateFormat
                ("yyyy-MM-dd'T'HH:mm:ssz");

        //this is zero time so we need to add that TZ indicator for
        if (input.endsWith("Z")) {
            input = input.substring(0, input.length() - 1) + "GMT-00:00";
        } else {
            // Inputs shorter than six characters throw StringIndexOutOfBoundsException.
            int inset = 6;

            String s0 = input.substring(0, input.length() - inset);
            String s1 = input.substring(input.length() - inset, input.length());

            input = s0 + "GMT" + s1;
        }

        return df.parse(input);

    }

}
