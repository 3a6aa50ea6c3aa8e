/*
 * A recursive-descent parser over the string with one shared position: sum handles + and -,
 * product handles * and /, and number reads an optionally signed run of digits and dots. evaluate
 * runs sum from position 0 and rejects input left unread.
 */
package unnamed;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * The calculator's arithmetic: + - * / on decimals, * and / before + and -, a sign allowed before
 * a number. Quotients keep ten decimals; the result is shown without trailing zeros. A malformed
 * expression or a division by zero gives "错误".
 */
public class ExpressionEvaluator {
    private final String input;
    private int pos;

    private ExpressionEvaluator(String input) {
        this.input = input;
    }

    public static String evaluate(String expression) {
        try {
            ExpressionEvaluator evaluator = new ExpressionEvaluator(expression);
            BigDecimal result = evaluator.sum();
            // Parsing stops at any other character, e.g. "2)" reads 2 and leaves ')', so the
            // result is an error.
            if (evaluator.pos != expression.length()) {
                return "错误";
            }
            // stripTrailingZeros can turn 100 into 1E+2; toPlainString writes it back as 100.
            return result.stripTrailingZeros().toPlainString();
        } catch (ArithmeticException | NumberFormatException e) {
            return "错误";
        }
    }

    /**
     * For "2+3*4": product reads 2, then + and product reads 3*4 = 12, giving 14.
     */
    private BigDecimal sum() {
        BigDecimal value = product();
        while (pos < input.length() && (input.charAt(pos) == '+' || input.charAt(pos) == '-')) {
            char op = input.charAt(pos++);
            BigDecimal right = product();
            value = op == '+' ? value.add(right) : value.subtract(right);
        }
        return value;
    }

    private BigDecimal product() {
        BigDecimal value = number();
        while (pos < input.length() && (input.charAt(pos) == '*' || input.charAt(pos) == '/')) {
            char op = input.charAt(pos++);
            BigDecimal right = number();
            // Ten decimals, half up: 2/3 gives 0.6666666667; a zero divisor throws
            // ArithmeticException, which evaluate turns into 错误.
            value = op == '*' ? value.multiply(right) : value.divide(right, 10, RoundingMode.HALF_UP);
        }
        return value;
    }

    private BigDecimal number() {
        int start = pos;
        // A sign belongs to the number, so "5--3" reads 5 minus -3 and gives 8.
        if (pos < input.length() && (input.charAt(pos) == '+' || input.charAt(pos) == '-')) {
            pos++;
        }
        while (pos < input.length() && (Character.isDigit(input.charAt(pos)) || input.charAt(pos) == '.')) {
            pos++;
        }
        // An empty run, as in "2+" or an empty expression, or a run with two dots like 1.2.3,
        // makes BigDecimal throw NumberFormatException.
        return new BigDecimal(input.substring(start, pos));
    }
}
