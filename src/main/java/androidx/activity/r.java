package androidx.activity;

import com.google.android.gms.internal.mlkit_translate.zzbo;
import com.google.android.gms.internal.mlkit_translate.zzbs;

import s0.ComposeHelper;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalMap;

import androidx.compose.ui.layout.MeasurePolicy;

import kotlin.jvm.functions.Function2;
import androidx.compose.ui.node.ComposeUiNode;

public final class r {

    public static int a(int value, int seed, int prime) {
        int h = Integer.hashCode(value);
        return (prime * (h + seed));
    }

    public static zzbs b(int value) {
        zzbo builder = new zzbo();
        builder.zza(value);
        return builder.zzb();
    }

    public static String d(String first, int second, String third) {
        StringBuilder sb = new StringBuilder(first);
        sb.append(second);
        sb.append(third);
        return sb.toString();
    }

    public static Function2 e(Composer composer1, MeasurePolicy composer2, Composer composer3, CompositionLocalMap composition) {
        ComposeHelper.setContent(composer1, composer2, ComposeUiNode.Companion.getSetMeasurePolicy());
        ComposeHelper.setContent(composer3, composition, ComposeUiNode.Companion.getSetResolvedCompositionLocals());
        return ComposeUiNode.Companion.getSetCompositeKeyHash();
    }
}
