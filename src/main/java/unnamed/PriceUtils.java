/*
 * Price arithmetic done in BigDecimal, so decimal prices subtract without binary rounding error.
 */
package unnamed;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class PriceUtils {
    /** price - discount as text, rounded half up to scale decimals, e.g. (29.9, 10, 2) gives "19.90". */
    public static String subtract(double price, double discount, int scale) {
        // BigDecimal.valueOf goes through Double.toString, so 29.9 enters as exactly 29.9; a
        // discount above the price gives a negative text.
        return BigDecimal.valueOf(price).subtract(BigDecimal.valueOf(discount))
                .setScale(scale, RoundingMode.HALF_UP).toPlainString();
    }
}
