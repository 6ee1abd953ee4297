package app.net.download;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class IdCardUtils {
    /**
     * SimpleDateFormat is not thread-safe, and this single instance is shared by all callers.
     */
    public static SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Returns 0 for null, empty, or any length other than 15 or 18. Non-digit birth fields throw
     * NumberFormatException.
     */
    public static Integer calculateAge(String idCard) {
        Integer age = 0;
        Date date = new Date();
        if (!TextUtils.isEmpty(idCard)) {
            if (idCard.length() == ID_CARD_LENGTH_15) {
                // 15-digit IDs carry a two-digit birth year of the 1900s
                String yearBirth = "19" + idCard.substring(6, 8);
                String monthBirth = idCard.substring(8, 10);
                String year = DATE_FORMAT.format(date).substring(0, 4);
                String month = DATE_FORMAT.format(date).substring(5, 7);
                // Age is the year difference when the birth month is not after the current
                // month, and one less otherwise; the day is ignored. Example: birth month 3,
                // current month 5, years 34 apart gives 34.
                if (Integer.parseInt(monthBirth) <= Integer.parseInt(month)) {
                    age = Integer.parseInt(year) - Integer.parseInt(yearBirth);
                } else {
                    age = Integer.parseInt(year) - Integer.parseInt(yearBirth) - 1;
                }
            } else if (idCard.length() == ID_CARD_LENGTH_18) {
                // In 18-character IDs, the birth year is characters 6–9 and the month is
                // characters 10–11.
                String yearBirth = idCard.substring(6).substring(0, 4);
                String monthBirth = idCard.substring(10).substring(0, 2);
                String year = DATE_FORMAT.format(date).substring(0, 4);
                String month = DATE_FORMAT.format(date).substring(5, 7);
                if (Integer.parseInt(monthBirth) <= Integer.parseInt(month)) {
                    age = Integer.parseInt(year) - Integer.parseInt(yearBirth);
                } else {
                    age = Integer.parseInt(year) - Integer.parseInt(yearBirth) - 1;
                }
            }
        }
        return age;
    }

    /**
     * Returns "" for null, empty or any other length. Otherwise an even digit gives 女 and an odd
     * digit gives 男.
     */
    public static String getGenderFromIdCard(String idCard) {
        String sex;
        if (TextUtils.isEmpty(idCard)) {
            sex = "";
        } else {
            int res;
            if (idCard.length() == ID_CARD_LENGTH_15) {
                // For 15 characters, the last character is read.
                res = Integer.parseInt(idCard.substring(14, 15));
                if (res % 2 == 0) {
                    sex = "女";
                } else {
                    sex = "男";
                }
            } else if (idCard.length() == ID_CARD_LENGTH_18) {
                // For 18 characters, the second-to-last character is read.
                res = Integer.parseInt(idCard.substring(16).substring(0, 1));
                if (res % 2 == 0) {
                    sex = "女";
                } else {
                    sex = "男";
                }
            } else {
                sex = "";
            }
        }
        return sex;
    }

    /**
     * These are boxed Integers. Comparing them with an int length unboxes, so == compares by
     * value.
     */
    public static final Integer ID_CARD_LENGTH_15 = 15;
    public static final Integer ID_CARD_LENGTH_18 = 18;
}
