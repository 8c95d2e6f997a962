// Stand-in for PersianDateFormat (saman.zamani.persiandate, not served: the library is only published on JitPack):
// formats a PersianDate by a pattern with the library's letters the app uses: d = day of the month, two digits
// ("05"); F = the month's Persian name; Y = the year ("1405"). Other characters are copied as they are; digits are
// Latin (callers parse them).
package saman.zamani.persiandate;

import java.util.Locale;

public class PersianDateFormat {

    private static final String[] MONTH_NAMES = {
            "فروردین", "اردیبهشت", "خرداد", "تیر", "مرداد", "شهریور",
            "مهر", "آبان", "آذر", "دی", "بهمن", "اسفند"};

    private final String pattern;

    public PersianDateFormat(String pattern) {
        this.pattern = pattern;
    }

    public String format(PersianDate date) {
        StringBuilder out = new StringBuilder();
        for (char c : pattern.toCharArray()) {
            switch (c) {
                case 'd':
                    out.append(String.format(Locale.US, "%02d", date.shDay));
                    break;
                case 'F':
                    out.append(MONTH_NAMES[date.shMonth - 1]);
                    break;
                case 'Y':
                    out.append(date.shYear);
                    break;
                default:
                    out.append(c);
            }
        }
        return out.toString();
    }
}
