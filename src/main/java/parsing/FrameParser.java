/*
 * Combines several roles in one class. Static helpers convert the level letters L, M, Q and H to
 * numbers and format bits. resolveRange moves the dragged anchor of a selection range. readJson
 * builds a ThreadInfo from a JSON object with name, importance and frames. onCompleted submits a
 * monitoring job when the completion flag is true.
 */
package parsing;

import android.util.JsonReader;

import checks.Checks;

import encoding.DataEncoder;

import features.FeatureManager;
import features.SdkUtility;

import java.io.IOException;

import reports.FrameList;
import reports.ThreadInfo;

import sdk.SdkSettings;

import selection.LayoutInfo;
import selection.Range;
import selection.RangeAdjuster;
import selection.Ranges;
import selection.SelectionLayout;

public final class FrameParser implements RangeAdjuster, FeatureManager.Callback, json.JsonParsing.ObjectParser {

    // Maps a level (1 = L, 2 = M, 3 = Q, 4 = H) to its format bits
    public static int getBits(int level) {
        switch (level) {
            case 1:
                return 1;
            case 2:
                return 0;
            case 3:
                return 3;
            case 4:
                return 2;
        }
        // Any level outside 1 to 4 ends in a NullPointerException from throw null.
        throw null;
    }

    /**
     * Values 1 to 4 come back unchanged; any other value throws a NullPointerException.
     */
    public static int levelNumber(int i) {
        switch (i) {
            case 1:
                return 1;
            case 2:
                return 2;
            case 3:
                return 3;
            case 4:
                return 4;
        }
        throw null;
    }

    /**
     * Example: ("v", 3) returns "v3".
     */
    public static String appendInt(String s, int var1) {
        return new StringBuilder(s).append(var1).toString();
    }

    /**
     * Letters are matched exactly and case-sensitively, so "q" is rejected. Chained with getBits,
     * "Q" gives 3 and then bits 3. A null name throws a NullPointerException, and any other text
     * throws IllegalArgumentException.
     */
    public static int getErrorCorrectionLevel(String str) {

        if (str == null) {
            throw new NullPointerException("Name is null");
        }

        if (str.equals("L")) {
            return 1;
        }

        if (str.equals("M")) {
            return 2;
        }

        if (str.equals("Q")) {
            return 3;
        }

        if (str.equals("H")) {
            return 4;
        }

        throw new IllegalArgumentException("No enum constant com.google.zxing.qrcode.decoder.ErrorCorrectionLevel." + str);
    }

    @Override
    public Range resolveRange(SelectionLayout layout) {
        Range range = layout.currentRange;
        if (range == null) {
            range = Ranges.adjustWith(layout, RangeAdjuster.Defaults.Basic.INSTANCE);
        } else {
            LayoutInfo info = layout.layoutInfo;
            boolean startHandle = layout.isStartHandle;
            Range.Anchor previous = range.start;
            Range.Anchor end = range.end;
            Range.Anchor adjusted;
            Range.Anchor start;
            if (startHandle) {
                adjusted = Ranges.adjustAnchor(layout, info, previous);
                start = adjusted;
            } else {
                adjusted = Ranges.adjustAnchor(layout, info, end);
                // In this branch previous is reassigned to the old end, so the check below
                // compares the adjusted anchor with the anchor it replaces.
                start = previous;
                previous = end;
                end = adjusted;
            }
            // Only a moved anchor yields a new range
            if (!Checks.areEqual(adjusted, previous)) {
                // && binds tighter than ||, so this is true for direction 1, or for direction 3
                // when start lies after end. Example: direction 3, start offset 8, end offset 2
                // gives true.
                boolean z2 = layout.direction() == 1 || layout.direction() == 3 && start.offset > end.offset;
                range = Ranges.ensureValid(new Range(start, end, z2), layout);
            }
        }
        return range;
    }

    @Override
    public Object readJson(JsonReader jsonReader) throws IOException {
        DataEncoder encoder = json.JsonParsing.encoder;
        jsonReader.beginObject();
        String str = null;
        Integer num = null;
        FrameList frames = null;
        // Unknown keys are skipped, and a repeated key overwrites the value read earlier.
        while (jsonReader.hasNext()) {
            String nextName = jsonReader.nextName();
            switch (nextName) {
                case "frames":
                    frames = json.JsonParsing.readArray(jsonReader, new frames.FrameReader());
                    continue;
                case "name":
                    str = jsonReader.nextString();
                    if (str == null) {
                        throw new NullPointerException("Null name");
                    }
                    continue;
                case "importance":
                    num = jsonReader.nextInt();
                    continue;
                default:
                    jsonReader.skipValue();
                    continue;
            }
        }
        jsonReader.endObject();
        String missing;
        // Missing fields are collected before throwing. Example: with name and importance absent,
        // the message is "Missing required properties: name importance".
        if (str == null) {
            missing = " name";
        } else {
            missing = "";
        }
        if (num == null) {
            missing = missing.concat(" importance");
        }
        if (frames == null) {
            missing = frames.FrameReader.concat(missing, " frames");
        }
        if (!missing.isEmpty()) {
            throw new IllegalStateException("Missing required properties:".concat(missing));
        }
        // Reached only when name, importance and frames were all read, so unboxing num cannot meet
        // null.
        return new ThreadInfo(str, num.intValue(), frames);
    }

    @Override
    public void onCompleted(boolean z) {
        // A true flag submits a MonitorJob(1) to the SDK executor unless Monitor is disabled in
        // CrashShield. An Exception from getting the executor or submitting is caught without
        // being rethrown. Other Throwables go to handleThrowable.
        if (z) {
            monitoring.Monitor monitor = monitoring.Monitor.INSTANCE;
            if (!safety.CrashShield.isDisabled(monitoring.Monitor.class)) {
                try {
                    try {
                        SdkSettings.getExecutor().execute(new jobs.MonitorJob(1));
                    } catch (Exception e) {
                        SdkUtility utility = SdkUtility.INSTANCE;
                        SdkSettings settings = SdkSettings.INSTANCE;
                    }
                } catch (Throwable th) {
                    safety.CrashShield.handleThrowable(monitoring.Monitor.class, th);
                }
            }
        }
    }
}
