package unnamed;

import java.util.Locale;

/**
 * Formats prices, which the server gives in US dollars, as "USD 1,234.50".
 */
public final class PriceFormatter {

    private PriceFormatter() {
    }

    public static String format(double amount) {
        return String.format(Locale.US, "USD %,.2f", amount);
    }

    public static String formatAmount(double amount) {
        return format(amount);
    }

    public static String formatTotal(double amount) {
        return format(amount);
    }

    /**
     * The amount, or defaultText when there is none.
     */
    public static String formatAmount(Number amount, String defaultText) {
        return amount == null ? defaultText : format(amount.doubleValue());
    }

    public static String formatAmountOrDefault(Number amount, String defaultText) {
        return formatAmount(amount, defaultText);
    }
}
