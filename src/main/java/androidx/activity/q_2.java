/*
 * Static helpers that build strings, format text, build a work constraint option, and turn int
 * codes into constant names.
 */
package androidx.activity;

import com.google.android.gms.internal.mlkit_common.zzay;

import java.util.Arrays;

import kd.WorkConstraint;

import kotlin.jvm.internal.Intrinsics;

public final class q_2 {

    public static String a(String first, int second, String third, int fourth) {
        StringBuilder sb = new StringBuilder(first);
        sb.append(second);
        sb.append(third);
        sb.append(fourth);
        return sb.toString();
    }

    public static String b(StringBuilder sb, boolean value, char suffix) {
        sb.append(value);
        sb.append(suffix);
        return sb.toString();
    }

    public static String c(Object[] args, int count, String format, String expression) {
        // Arrays.copyOf keeps the first count args, padding with nulls when count is larger: with
        // args of length 3 and count 2, only two values reach the format.
        String result = String.format(format, Arrays.copyOf(args, count));
        // expression is used only as the message of the null check.
        Intrinsics.checkNotNullExpressionValue(result, expression);
        return result;
    }

    public static WorkConstraint d(int value, WorkConstraint.Builder builder) {
        zzay options = new zzay();
        options.zza(value);
        builder.setValue(options.zzb());
        return builder.build();
    }

    public static String e(int i) {
        // Codes 1 to 6 map to network type names; any other code returns the string "null".
        if (i == 1) {
            return "NOT_REQUIRED";
        } else if (i == 2) {
            return "CONNECTED";
        } else {
            if (i == 3) {
                return "UNMETERED";
            } else if (i == 4) {
                return "NOT_ROAMING";
            } else if (i == 5) {
                return "METERED";
            } else if (i != 6) {
                return "null";
            } else {
                return "TEMPORARILY_UNMETERED";
            }
        }
    }

    public static String f(int i) {
        // Codes 1 to 3 map to status names; any other value, including 0, returns "null".
        if (i == 1) {
            return "OK";
        } else if (i == 2) {
            return "BAD_CONFIG";
        } else {
            if (i == 3) {
                return "AUTH_ERROR";
            } else {
                return "null";
            }
        }
    }
}
