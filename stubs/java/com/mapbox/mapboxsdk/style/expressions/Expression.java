// Stand-in for the Mapbox Maps SDK 6.x Expression (the renderer is not rebuilt): keeps the expression tree,
// printed as the style-spec JSON array (e.g. ["get","color"]).
package com.mapbox.mapboxsdk.style.expressions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Expression {
    private final String operator;
    private final List<Object> arguments;

    public Expression(String operator, Object... arguments) {
        this.operator = operator;
        List<Object> list = new ArrayList<>();
        for (Object argument : arguments) {
            if (argument instanceof Stop) {
                list.add(((Stop) argument).input);
                list.add(((Stop) argument).output);
            } else {
                list.add(argument);
            }
        }
        this.arguments = Collections.unmodifiableList(list);
    }

    public String getOperator() {
        return operator;
    }

    public List<Object> getArguments() {
        return arguments;
    }

    public static Expression literal(String value) {
        return new ExpressionLiteral(value);
    }

    public static Expression literal(Number value) {
        return new ExpressionLiteral(value);
    }

    public static Expression get(String key) {
        return new Expression("get", literal(key));
    }

    public static Expression eq(Expression left, Expression right) {
        return new Expression("==", left, right);
    }

    public static Expression zoom() {
        return new Expression("zoom");
    }

    public static Expression geometryType() {
        return new Expression("geometry-type");
    }

    public static Expression heatmapDensity() {
        return new Expression("heatmap-density");
    }

    public static Expression rgb(Number red, Number green, Number blue) {
        return new Expression("rgb", literal(red), literal(green), literal(blue));
    }

    public static Expression rgba(Number red, Number green, Number blue, Number alpha) {
        return new Expression("rgba", literal(red), literal(green), literal(blue), literal(alpha));
    }

    public static Expression toString(Expression input) {
        return new Expression("to-string", input);
    }

    public static Interpolator linear() {
        return new Interpolator("linear");
    }

    public static Interpolator exponential(Number base) {
        return new Interpolator("exponential", literal(base));
    }

    public static Stop stop(Object input, Object output) {
        return new Stop(input, output);
    }

    public static Expression interpolate(Interpolator interpolation, Expression number, Stop... stops) {
        Object[] arguments = new Object[stops.length + 2];
        arguments[0] = interpolation;
        arguments[1] = number;
        System.arraycopy(stops, 0, arguments, 2, stops.length);
        return new Expression("interpolate", arguments);
    }

    public static Expression interpolate(Interpolator interpolation, Expression number, Expression... stops) {
        Object[] arguments = new Object[stops.length + 2];
        arguments[0] = interpolation;
        arguments[1] = number;
        System.arraycopy(stops, 0, arguments, 2, stops.length);
        return new Expression("interpolate", arguments);
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("[\"").append(operator).append('"');
        for (Object argument : arguments) {
            builder.append(", ").append(toJson(argument));
        }
        return builder.append(']').toString();
    }

    static String toJson(Object value) {
        if (value instanceof String) {
            return "\"" + value + "\"";
        }
        return String.valueOf(value);
    }

    public static class Interpolator extends Expression {
        Interpolator(String operator, Object... arguments) {
            super(operator, arguments);
        }
    }

    public static class Stop {
        private final Object input;
        private final Object output;

        Stop(Object input, Object output) {
            this.input = input instanceof Expression ? input : new ExpressionLiteral(input);
            this.output = output instanceof Expression ? output : new ExpressionLiteral(output);
        }
    }

    /**
     * A plain value inside an expression.
     */
    static class ExpressionLiteral extends Expression {
        private final Object literal;

        ExpressionLiteral(Object literal) {
            super("literal");
            this.literal = literal;
        }

        public Object getLiteral() {
            return literal;
        }

        @Override
        public String toString() {
            return toJson(literal);
        }
    }
}
