/*
 * Serves several unrelated callback interfaces from one class, and each method casts the shared
 * target to the type it needs, so each instance is meant for one callback. The file callback
 * parses a binary file into named float blocks, renames the keys through a static table, builds a
 * v9.b_2 from the result and then starts work for each listed entry. The provider callback
 * registers an analytics listener and, while holding the owner's lock, installs the shared
 * serializer and receiver. The remaining callbacks apply a colour-space transfer function, log an
 * envelope timeout, fire a stored map-loaded function, or report a language code.
 */
package app.glue;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import android.util.Log;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.tasks.OnSuccessListener;

import io.sentry.SentryLevel;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements several callback interfaces; each method casts the target to the type it expects.
 */
public final class MultiCallbackHandler implements l1.h_2, OnSuccessListener, u9.i_2.a_2, rd.a_2.a_3,
        GoogleMap.OnMapLoadedCallback, io.sentry.util.b_2.a_2 {
    /**
     * The one object every callback casts to its own expected type; a callback reached with a
     * target of another type fails with ClassCastException at the cast.
     */
    public final Object target;
    public MultiCallbackHandler(Object target) { this.target = target; }

    /**
     * Work runs in four stages: parse, rename, construct, dispatch. A null result at any stage
     * quietly ends the call, and no entry is processed.
     */
    @Override
    public final void a(File file) {
        List<v9.f_2.b_2> list = (List<v9.f_2.b_2>) target;
        Intrinsics.checkNotNullParameter(list, "$slaves");
        Intrinsics.checkNotNullParameter(file, "file");
        HashMap keyMapping = v9.b_2.m;
        v9.i_2 utils = v9.i_2.a;

        /*
         * Read and parse the file: a little-endian header length, a JSON header
         * of shapes, then the float data of each entry in sorted key order.
         */
        HashMap map = null;
        // Parsing runs only when fa.a_2.b returns false for v9.i_2; otherwise map stays null and
        // nothing further happens.
        if (!fa.a_2.b(v9.i_2.class)) {
            try {
                InputStream inputStream = io.sentry.instrumentation.file.g_2.a_2.a(new FileInputStream(file), file);
                // The stream is read into a buffer of available() bytes; readFully throws if fewer
                // arrive, and the catch below turns that into a null map.
                int available = inputStream.available();
                DataInputStream dataInputStream = new DataInputStream(inputStream);
                byte[] buffer = new byte[available];
                dataInputStream.readFully(buffer);
                dataInputStream.close();
                // A file shorter than the four length bytes leaves map null.
                if (buffer.length >= 4) {
                    ByteBuffer wrap = ByteBuffer.wrap(buffer, 0, 4);
                    wrap.order(ByteOrder.LITTLE_ENDIAN);
                    // Example: leading bytes 10 00 00 00 give headerLength 16, so the JSON header
                    // spans bytes 4 to 19 and the first data block starts at offset 20.
                    int headerLength = wrap.getInt();
                    int offset = headerLength + 4;
                    if (buffer.length >= offset) {
                        String str = new String(buffer, 4, headerLength, kotlin.text.Charsets.UTF_8);
                        JSONObject jSONObject = new JSONObject(str);
                        // An empty header object makes names() return null, and the resulting
                        // exception is caught below, leaving map null.
                        JSONArray names = jSONObject.names();
                        int count = names.length();
                        String[] strArr = new String[count];
                        for (int i = 0; i < count; i++) {
                            strArr[i] = names.getString(i);
                        }
                        // Blocks are read in ascending key order, not header order, so the file
                        // must lay out its data blocks in that sorted order.
                        if (count > 1) {
                            Arrays.sort(strArr);
                        }
                        map = new HashMap();
                        for (int i = 0; i < count; i++) {
                            String key = strArr[i];
                            if (key != null) {
                                JSONArray jSONArray = jSONObject.getJSONArray(key);
                                // The block size is the product of the dimensions: shape [2,3]
                                // gives 6 floats, that is 24 bytes. An empty shape gives 1 float.
                                int size = 1;
                                int[] shape = new int[jSONArray.length()];
                                for (int j = 0; j < shape.length; j++) {
                                    int dimension = jSONArray.getInt(j);
                                    shape[j] = dimension;
                                    size *= dimension;
                                }
                                int byteCount = size * 4;
                                int end = offset + byteCount;
                                // A block running past the end of the buffer discards the whole
                                // map, not just that key.
                                if (end > buffer.length) {
                                    map = null;
                                    break;
                                }
                                ByteBuffer wrap2 = ByteBuffer.wrap(buffer, offset, byteCount);
                                wrap2.order(ByteOrder.LITTLE_ENDIAN);
                                v9.a_2 tensor = new v9.a_2(shape);
                                // The block is read as little-endian floats into the tensor's c
                                // array.
                                wrap2.asFloatBuffer().get(tensor.c, 0, size);
                                map.put(key, tensor);
                                // Advancing offset lets the next sorted key read the block that
                                // follows; bytes after the last block are ignored.
                                offset = end;
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // Ordinary exceptions (I/O, JSON, buffer bounds) give a null map without
                // reporting; any other Throwable is passed to fa.a_2.a first.
                map = null;
            } catch (Throwable th) {
                fa.a_2.a(v9.i_2.class, th);
                map = null;
            }

        }

        if (map != null) {
            /*
             * Rename keys through the mapping table; a key mapped to null drops the whole result
             */
            HashMap hashMap = new HashMap();
            Map map2 = null;
            // The mapping table is read under the same check-then-report pattern used for parsing.
            if (!fa.a_2.b(v9.b_2.class)) {
                try {
                    map2 = v9.b_2.m;
                } catch (Throwable th2) {
                    fa.a_2.a(v9.b_2.class, th2);
                }
            }
            for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                String key2 = (String) entry.getKey();
                // Keys missing from the table keep their name, and keys found are replaced; with
                // "x" mapped to "y", the block for "x" is stored under "y". A key mapped to null
                // drops everything.
                if (map2.containsKey(entry.getKey())) {
                    key2 = (String) map2.get(entry.getKey());
                    if (key2 == null) {
                        hashMap = null;
                        break;
                    }
                }
                hashMap.put(key2, entry.getValue());
            }
            map = hashMap;
        }

        v9.b_2 model = null;
        if (map != null) {
            try {
                // If the constructor throws, model stays null and no entry is dispatched.
                model = new v9.b_2(map);
            } catch (Exception e2) {
                model = null;
            }
        }

        if (model != null) {
            for (v9.f_2.b_2 slave : list) {
                // Builds the per-entry file name; a = "m" and d = 3 give "m_3_rule", resolved
                // inside the directory from v9.i_2.a().
                String str2 = new StringBuilder().append(slave.a).append('_').append(slave.d).append("_rule").toString();
                v9.g_2 handler = new v9.g_2(slave, model);
                File file2 = new File(v9.i_2.a(), str2);
                String url = slave.c;
                // With no url, or with the file already on disk, the handler gets the file at
                // once; otherwise a u9.i_2 task is started with the url, file and handler.
                if (url == null || file2.exists()) {
                    handler.a(file2);
                } else {
                    new u9.i_2(url, file2, handler).execute(new String[0]);
                }
            }
        }
    }

    @Override
    public final void b(rd.b_2 provider) {
        vc.a_2 owner = (vc.a_2) target;
        owner.getClass();
        s1.c_2 logger = s1.c_2.s;
        logger.r("AnalyticsConnector now available.");
        qc.a_2 analyticsConnector = (qc.a_2) provider.get();
        e5.w_2 connectorWrapper = new e5.w_2(analyticsConnector);
        vc.b_2 dataCollectionListener = new vc.b_2();
        // A null result means registration was refused; the "crash" origin is tried next, and a
        // notice is logged only when that second attempt succeeds.
        qc.b_2 subscriber = analyticsConnector.a("clx", dataCollectionListener);
        if (subscriber == null) {
            if (Log.isLoggable("FirebaseCrashlytics", 3)) {
                Log.d("FirebaseCrashlytics", "Could not register AnalyticsConnectorListener with Crashlytics origin.", null);
            }
            subscriber = analyticsConnector.a("crash", dataCollectionListener);
            if (subscriber != null) {
                a0.g_2.C("FirebaseCrashlytics", "A new version of the Google Analytics for Firebase SDK is now available. For improved performance and compatibility with Crashlytics, please update to the latest version.", null);
            }
        }
        if (subscriber != null) {
            logger.r("Registered Firebase Analytics listener.");
            xc.d_2 serializer = new xc.d_2();
            xc.c_2 receiver = new xc.c_2(connectorWrapper, TimeUnit.MILLISECONDS);
            // Queued handlers in owner.c are moved into the serializer, and all four fields are
            // set in one block, so any code that also locks owner sees them either all set or
            // none.
            synchronized (owner) {
                for (yc.a_2 handler : (ArrayList<yc.a_2>) owner.c) {
                    serializer.b(handler);
                }
                dataCollectionListener.b = serializer;
                dataCollectionListener.a = receiver;
                owner.b = serializer;
                owner.a = receiver;
            }
        } else {
            // When both origins fail, owner is left unchanged.
            logger.Y("Could not register Firebase Analytics listener; a listener is already registered.", null);
        }
    }

    /**
     * Applies the target RGB colour space's electro-optical transfer function, mapping an encoded
     * value to linear.
     */
    @Override
    public final double g(double value) {
        return ((android.graphics.ColorSpace.Rgb) (android.graphics.ColorSpace) target)
                .getEotf().applyAsDouble(value);
    }

    @Override
    public final void h(Object obj) {
        io.sentry.r owner = (io.sentry.r) target;
        io.sentry.hints.h_2 hint = (io.sentry.hints.h_2) obj;
        owner.getClass();
        // If hint.e() returns true the call ends quietly; otherwise a timeout warning goes to
        // owner.e.
        if (hint.e()) {
            return;
        }
        owner.e.log(SentryLevel.WARNING, "Timed out waiting for envelope submission.", new Object[0]);
    }

    @Override
    public final void onMapLoaded() {
        be.e0_2 owner = (be.e0_2) target;
        // Calls, with no arguments, the Function0 held behind owner.b.d_4.
        Intrinsics.checkNotNullParameter(owner, "this$0");
        ((Function0) owner.b.d_4.getValue()).invoke();
    }

    @Override
    public final void onSuccess(Object obj) {
        Function1 callback = (Function1) target;
        String lang = (String) obj;
        Intrinsics.checkNotNullParameter(callback, "$identity");
        // "und" is the BCP 47 code for an undetermined language, and it is reported as (FALSE,
        // ""); any other code, such as "fr", is reported as (TRUE, "fr").
        if (Intrinsics.areEqual(lang, "und")) {
            callback.invoke(new lf.i_2<>(Boolean.FALSE, ""));
        } else {
            callback.invoke(new lf.i_2<>(Boolean.TRUE, lang));
        }
    }
}
