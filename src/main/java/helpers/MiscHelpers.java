/*
 * Unrelated static helpers: building strings, one step of a hash, a one-entry map, and rendering
 * content before two writer updates. Also writing a map value as a named field, reading a Boolean
 * vector element after a null check, and naming button codes.
 */
package helpers;

import io.sentry.ILogger;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import runtime.GroupWriter;
import runtime.Slot;

import serialization.ObjectWriter;

public final class MiscHelpers {
    /**
     * Example: ("a", 1, 31) gives (97 + 1) * 31 = 3038, since "a".hashCode() is 97.
     */
    public static int combineHash(String s, int i, int i2) {
        return (s.hashCode() + i) * i2;
    }

    public static StringBuilder concatStrings(String str1, String str2, String str3, String str4, String str5) {
        StringBuilder sb = new StringBuilder(str1);
        sb.append(str2);
        sb.append(str3);
        sb.append(str4);
        sb.append(str5);
        return sb;
    }

    public static HashMap singletonMap(Class key, providers.Provider value) {
        HashMap map = new HashMap<>();
        map.put(key, value);
        return map;
    }

    /**
     * The content renders into the writer first, and then the writer is updated with i1 followed
     * by i2.
     */
    public static void append(int i, content.Content content, Slot slot, GroupWriter writer, int i1, int i2) {
        content.render(slot, writer, i);
        writer.update(i1);
        writer.update(i2);
    }

    public static void throwNull(Object o, int i, int i1, int i2) {
        // Throwing null raises a NullPointerException, so this never returns, whatever the
        // arguments.
        throw null;
    }

    /**
     * The value looked up by key is written after the field name, under the separate name
     * argument.
     */
    public static void putValue(Map map, String key, ObjectWriter writer, String name, ILogger logger) throws IOException {
        Object value = map.get(key);
        writer.name(name);
        writer.value(logger, value);
    }

    /**
     * The element is passed to checkNotNullValue with the message before the return unboxes it.
     */
    public static boolean getBoolean(vectors.BooleanVector.Accessor accessor, int index, String message) {
        Boolean value = accessor.get(index);
        checks.Checks.checkNotNullValue(value, message);
        return value;
    }

    /**
     * Codes 1 to 3 map to Left, Middle and Right; any other code returns the text "null".
     */
    public static String getButtonType(int buttonType) {
        if (buttonType == 1) {
            return "Left";
        }
        if (buttonType == 2) {
            return "Middle";
        }
        if (buttonType == 3) {
            return "Right";
        }
        return "null";
    }
}
