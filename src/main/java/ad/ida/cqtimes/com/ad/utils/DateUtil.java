package ad.ida.cqtimes.com.ad.utils;

import java.util.Locale;

/**
 * Date and time texts.
 */
public class DateUtil {

    /**
     * The remaining time of an order as days and hh:mm:ss: 93784 s gives "1天02:03:04", 7384 s
     * gives "02:03:04" (no day part below one day).
     */
    public static String getExpireTime(long secondsLeft) {
        long days = secondsLeft / 86400;
        // Hours are taken within the day, so they stay 0 to 23 once days are split off.
        String time = String.format(Locale.US, "%02d:%02d:%02d",
                secondsLeft % 86400 / 3600, secondsLeft % 3600 / 60, secondsLeft % 60);
        return days > 0 ? days + "天" + time : time;
    }
}
