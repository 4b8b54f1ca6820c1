/*
 * Raises the input, with negatives treated as zero, to 1/exponent; exponent 2 maps 9 to 3 and -4
 * to 0.
 */
package app.transform2;

public final class InversePowerFunction implements TitleBarListener {
    public final double exponent;
    @Override // transform.TitleBarListener
    public final double evaluate(double value) {
        return Math.pow(value < 0.0 ? 0.0 : value, 1.0 / exponent);
    }
    public InversePowerFunction(double value) {
        exponent = value;
    }
}
