// Stand-in for PersianDate (saman.zamani.persiandate, not served: the library is only published on JitPack): a day
// in the Persian (Jalali) calendar, converted from the Gregorian date. new PersianDate() is today, in the device's
// time zone. The conversion is the usual arithmetic one (33-year cycles), right for the years the app meets.
package saman.zamani.persiandate;

import java.util.Calendar;

public class PersianDate {

    private static final int[] DAYS_BEFORE_MONTH = {0, 31, 59, 90, 120, 151, 181, 212, 243, 273, 304, 334};

    final int shYear;
    final int shMonth; // 1 = Farvardin ... 12 = Esfand
    final int shDay;

    public PersianDate() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        int gy = calendar.get(Calendar.YEAR);
        int gm = calendar.get(Calendar.MONTH) + 1;
        int gd = calendar.get(Calendar.DAY_OF_MONTH);

        int gy2 = gm > 2 ? gy + 1 : gy;
        long days = 355666 + 365L * gy + (gy2 + 3) / 4 - (gy2 + 99) / 100 + (gy2 + 399) / 400
                + gd + DAYS_BEFORE_MONTH[gm - 1];
        long jy = -1595 + 33 * (days / 12053);
        days %= 12053;
        jy += 4 * (days / 1461);
        days %= 1461;
        if (days > 365) {
            jy += (days - 1) / 365;
            days = (days - 1) % 365;
        }
        shYear = (int) jy;
        if (days < 186) {
            shMonth = 1 + (int) (days / 31);
            shDay = 1 + (int) (days % 31);
        } else {
            shMonth = 7 + (int) ((days - 186) / 30);
            shDay = 1 + (int) ((days - 186) % 30);
        }
    }
}
