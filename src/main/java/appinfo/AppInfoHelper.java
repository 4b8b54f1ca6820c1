/*
 * Bundles three callback roles with small static string helpers. readJson hands the reader to
 * json.JsonParsing.readObject, extract reports the app's targetSdkVersion as text, and onCompleted
 * starts the tracker when the completion flag is true.
 */
package appinfo;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.util.JsonReader;

import java.io.IOException;

public final class AppInfoHelper implements features.FeatureManager.Callback, components.ContextValues.Extractor, json.JsonParsing.ObjectParser {

    /**
     * Returns the builder's whole contents, not just the appended part, and the builder keeps the
     * new text.
     */
    public static String append(StringBuilder sb, float arg1, char arg2) {
        sb.append(arg1);
        sb.append(arg2);
        return sb.toString();
    }

    public static StringBuilder newStringBuilder(String label) {
        return new StringBuilder().append(label);
    }

    /**
     * Only 1, 2 and 3 have names; any other value returns the four-letter text "null", not a null
     * reference.
     */
    public static String getName(int targetSDKVersion) {
        switch (targetSDKVersion) {
            case 1:
                return "INVARIANT";
            case 2:
                return "IN";
            case 3:
                return "OUT";
        }
        return "null";
    }

    @Override
    public Object readJson(JsonReader jsonReader) throws IOException {
        return json.JsonParsing.readObject(jsonReader);
    }

    /**
     * @param context Context
     * @return The targetSdkVersion as a String, or an empty string without application info
     */
    @Override
    public String extract(Context context) {
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        if (applicationInfo != null) {
            return String.valueOf(applicationInfo.targetSdkVersion);
        }
        return "";
    }

    @Override
    public void onCompleted(boolean z) {
        // A false flag does nothing. A true flag starts the tracker unless CrashShield reports
        // Tracker disabled. Any Throwable from starting goes to handleThrowable instead of
        // reaching the caller, and enabled stays true even then because it is set before start.
        if (z) {
            tracking.Tracker tracker = tracking.Tracker.INSTANCE;
            if (!safety.CrashShield.isDisabled(tracking.Tracker.class)) {
                try {
                    tracking.Tracker.enabled = true;
                    tracking.Tracker.INSTANCE.start();
                } catch (Throwable th) {
                    safety.CrashShield.handleThrowable(tracking.Tracker.class, th);
                }
            }
        }
    }
}
