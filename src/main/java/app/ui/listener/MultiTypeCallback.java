/*
 * One object implementing several callback interfaces, where the type field chooses what apply
 * does. Type 2 queries the events database for transport contexts that have events, and any other
 * type serializes a crash report to UTF-8 JSON bytes. The other methods ignore the type: they pass
 * registrar components through, return null, register an indexer listener when a feature is
 * enabled, and turn system bar insets into side and bottom padding.
 */
package app.ui.listener;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import color.ColorModel;

import com.google.firebase.components.ComponentRegistrar;

import components.RegistrarProcessor;
import crashshield.CrashGuard;
import encoding.ReportJson;
import features.FeatureGate;
import features.ListenerRegistry;
import format.FieldFormatter;
import app.insets.EdgeInsets;

import io.sentry.u0_2;

import java.io.IOException;
import java.io.StringWriter;
import java.nio.charset.Charset;
import java.util.List;

import json.JsonEncoder;
import layout.InsetsListener;
import layout.WindowInsetsSnapshot;
import metadata.IndexerListener;
import metadata.IndexerModule;
import report.CrashReport;
import sdk.SdkState;
import store.EventStore;
import sync.EventSchema;
import sync.GuardedTask;
import app.theme.ThemeMode;

public final class MultiTypeCallback implements InsetsListener, FeatureGate.Callback, EventStore.Function, RegistrarProcessor, GuardedTask, u0_2.b_2 {
    /**
     * Fixed at construction; only apply reads it.
     */
    public final int type;

    public MultiTypeCallback(int type) {
        this.type = type;
    }

    @Override
    public List process(@NonNull ComponentRegistrar registrar) {
        // Returns the registrar's own components unchanged.
        return registrar.getComponents();
    }

    @NonNull
    @Override
    public Object apply(@NonNull Object obj) {
        switch (type) {
            default -> {
                CrashReport report = (CrashReport) obj;
                JsonEncoder encoder = ReportJson.ENCODER;
                StringWriter stringWriter = new StringWriter();
                try {
                    // An IOException leaves whatever was written so far, and that partial text is
                    // still returned as bytes.
                    encoder.encode(stringWriter, report);
                } catch (IOException ignored) {
                }
                return stringWriter.toString().getBytes(Charset.forName("UTF-8"));
            }
            case 2 -> {
                SQLiteDatabase database = (SQLiteDatabase) obj;
                EventSchema schema = EventStore.schema;
                // The join with events keeps only contexts referenced by at least one event, and
                // distinct removes repeats when several events share a context.
                Cursor cursor = database.rawQuery("SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id", new String[0]);
                return (List) EventStore.withCursor(cursor, new FieldFormatter());
            }
        }
    }

    @Nullable
    @Override
    public Object b() {
        return null;
    }

    @Override
    public void onChecked(boolean enabled) {
        SdkState instance = SdkState.INSTANCE;
        if (enabled) {
            // Skipped when the crash guard reports the indexer module as crashing; a failure while
            // registering is handed to the guard instead of propagating.
            if (!CrashGuard.isCrashing(IndexerModule.class)) {
                try {
                    IndexerListener onPostExecuteWithSuccess = new IndexerListener();
                    ListenerRegistry.listeners.add(onPostExecuteWithSuccess);
                    ListenerRegistry.refresh();
                } catch (Throwable throwable) {
                    CrashGuard.handle(IndexerModule.class, throwable);
                }
            }
        }
    }

    @NonNull
    @Override
    public WindowInsetsSnapshot onApplyInsets(@NonNull View view, @NonNull WindowInsetsSnapshot windowInsets) {
        // 7 selects the system bar insets
        EdgeInsets insets = windowInsets.getInsets(7);
        // Top padding stays zero; the top inset is stored in a static field instead.
        view.setPadding(insets.left, 0, insets.right, insets.bottom);
        ColorModel colorModel = ThemeMode.colorModel;
        ThemeMode.topInset = insets.top;
        return WindowInsetsSnapshot.CONSUMED;
    }
}
