/*
 * Declares protobuf extension descriptors on several ih message types and gives one method that
 * adds them to a registry. The fields built with h_2.b carry lists of ih.a_2 messages, and those
 * built with h_2.f carry a single value. Most list extensions use field number 150 on their
 * container. The m_2 container carries list extensions at 150, 152 and 153 and a single message at
 * 151.
 */
package jh;

import ih.c_2;
import ih.f_2;
import ih.k_2;
import ih.m_2;
import ih.p_2;
import ih.r;
import ih.t;

import java.util.List;

import oh.h_2;
import oh.w_2;

/**
 * Protobuf extension descriptors for annotation data attached to metadata messages;
 * {@link #a(oh.f_2)} registers all of them.
 */
public final class b_2 {

    /**
     * A single int32 at field 151 on k_2, with a default of 0.
     */
    public static final h_2.e_2<k_2, Integer> a =
            h_2.f(
                    k_2.z,
                    0,
                    null,
                    151,
                    w_2.INT32,
                    Integer.class);

    public static final h_2.e_2<ih.b_2, List<ih.a_2>> b =
            h_2.b(
                    ih.b_2.Y,
                    ih.a_2.v,
                    150,
                    w_2.MESSAGE,
                    ih.a_2.class);

    public static final h_2.e_2<c_2, List<ih.a_2>> c =
            h_2.b(
                    c_2.x,
                    ih.a_2.v,
                    150,
                    w_2.MESSAGE,
                    ih.a_2.class);

    public static final h_2.e_2<ih.h_2, List<ih.a_2>> d =
            h_2.b(
                    ih.h_2.J,
                    ih.a_2.v,
                    150,
                    w_2.MESSAGE,
                    ih.a_2.class);

    public static final h_2.e_2<m_2, List<ih.a_2>> e =
            h_2.b(
                    m_2.J,
                    ih.a_2.v,
                    150,
                    w_2.MESSAGE,
                    ih.a_2.class);

    /**
     * Same container and element type as e, but at field 152, so its values are stored apart from
     * e's.
     */
    public static final h_2.e_2<m_2, List<ih.a_2>> f =
            h_2.b(
                    m_2.J,
                    ih.a_2.v,
                    152,
                    w_2.MESSAGE,
                    ih.a_2.class);

    /**
     * A third list on m_2, at field 153.
     */
    public static final h_2.e_2<m_2, List<ih.a_2>> g =
            h_2.b(
                    m_2.J,
                    ih.a_2.v,
                    153,
                    w_2.MESSAGE,
                    ih.a_2.class);

    /**
     * A single ih.a_2.b_2.c_2 message at field 151 on m_2; its default is the E instance of that
     * type.
     */
    public static final h_2.e_2<m_2, ih.a_2.b_2.c_2> h =
            h_2.f(
                    m_2.J,
                    ih.a_2.b_2.c_2.E,
                    ih.a_2.b_2.c_2.E,
                    151,
                    w_2.MESSAGE,
                    ih.a_2.b_2.c_2.class);

    public static final h_2.e_2<f_2, List<ih.a_2>> i =
            h_2.b(
                    f_2.v,
                    ih.a_2.v,
                    150,
                    w_2.MESSAGE,
                    ih.a_2.class);

    public static final h_2.e_2<t, List<ih.a_2>> j =
            h_2.b(
                    t.A,
                    ih.a_2.v,
                    150,
                    w_2.MESSAGE,
                    ih.a_2.class);

    public static final h_2.e_2<p_2, List<ih.a_2>> k =
            h_2.b(
                    p_2.I,
                    ih.a_2.v,
                    150,
                    w_2.MESSAGE,
                    ih.a_2.class);

    public static final h_2.e_2<r, List<ih.a_2>> l =
            h_2.b(
                    r.B,
                    ih.a_2.v,
                    150,
                    w_2.MESSAGE,
                    ih.a_2.class);

    /**
     * Adds each of the twelve descriptors to the registry in declaration order; a descriptor left
     * out here is not registered through this method.
     */
    public static void a(oh.f_2 registry) {
        registry.a(a);
        registry.a(b);
        registry.a(c);
        registry.a(d);
        registry.a(e);
        registry.a(f);
        registry.a(g);
        registry.a(h);
        registry.a(i);
        registry.a(j);
        registry.a(k);
        registry.a(l);
    }
}
