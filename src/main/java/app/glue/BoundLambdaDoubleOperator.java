package app.glue;

import java.util.function.DoubleUnaryOperator;

import kotlin.jvm.functions.Function1;

/**
 * Wraps a Kotlin function taking a Double as a {@link DoubleUnaryOperator}.
 */
public final class BoundLambdaDoubleOperator implements DoubleUnaryOperator {
    public final Function1 lambda;

    /**
     * The result of invoke is unboxed through Number, so a non-numeric return throws
     * ClassCastException.
     */
    public BoundLambdaDoubleOperator(BoundDoubleLambda lambda) {
        this.lambda = lambda;
    }

    @Override
    public final double applyAsDouble(double value) {
        return ((Number) lambda.invoke(value)).doubleValue();
    }
}
