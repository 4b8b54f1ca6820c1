/*
 * Success callback that, unless the activity is marked cancelled, stores the activity's selected
 * language code and name in its preferences, sets the global selected code, and reports true to
 * the callback.
 */
package app.ui.listener;

import android.content.SharedPreferences;

import com.obvomex.wordpress.ui.activities.AnimationActivity;
import com.google.android.gms.tasks.OnSuccessListener;

import language.LanguageKt;
import kotlin.jvm.functions.Function1;

public final class LanguageSaveListener implements OnSuccessListener<Void> {
    public final AnimationActivity activity;
    public final String code;
    public final Function1 callback;

    public LanguageSaveListener(AnimationActivity activity, String code, Function1 callback) {
        this.activity = activity;
        this.code = code;
        this.callback = callback;
    }

    @Override
    public final void onSuccess(Void unused) {
        if (!activity.cancelled) {
            // Mode 0 is private; the two values go through separate editors, each applied
            // asynchronously.
            SharedPreferences.Editor editor = activity.getSharedPreferences("CMS_SHARED_PREFERENCES", 0).edit();
            editor.putString("selected_language_code", activity.getSelectedLanguageCode());
            editor.apply();
            SharedPreferences.Editor nameEditor = activity.getSharedPreferences("CMS_SHARED_PREFERENCES", 0).edit();
            nameEditor.putString("selected_language_name", activity.getSelectedLanguageName());
            nameEditor.apply();
            // The global code comes from the field passed in, not from the activity's getter
            // stored above.
            LanguageKt.setSelectedLangCode(code);
            callback.invoke(Boolean.TRUE);
        }
    }
}
