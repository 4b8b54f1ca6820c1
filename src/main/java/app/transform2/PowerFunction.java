/*
 * Raises the input, with negatives treated as zero, to exponent; exponent 2 maps 3 to 9 and -1 to
 * 0.
 */
package app.transform2;

public final class PowerFunction implements TitleBarListener {
    public final double exponent;
    @Override // transform.TitleBarListener
    public final double evaluate(double value) {
        return Math.pow(value < 0.0 ? 0.0 : value, exponent);
    }
    public PowerFunction(double value){
        exponent = value;
    }
}
