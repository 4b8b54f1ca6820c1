package app.glue;

import java.util.function.DoubleUnaryOperator;

import kotlin.jvm.functions.Function1;

/**
 * Wraps a Kotlin function taking a Double as a {@link DoubleUnaryOperator}.
 */
public final class LambdaDoubleOperator implements DoubleUnaryOperator {
    public final Function1 fn;

    /**
     * The operand is boxed to Double before invoke, and the result must be a Number or the cast
     * throws ClassCastException.
     */
    public LambdaDoubleOperator(DoubleLambda fn) {
        this.fn = fn;
    }

    @Override
    public final double applyAsDouble(double operand) {
        Object result = fn.invoke(Double.valueOf(operand));
        return ((Number) result).doubleValue();
    }
}
