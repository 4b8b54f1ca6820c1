/*
 * Declares a set of abstract queries over the h_2 family of types (h_2, i_2, j_2, k_2, l_2, m_2
 * and others), and through o_2 it also inherits the two-argument predicate G. Most members return
 * a Boolean test, an Int, or another type from this family or from ei, fi or pg. Several are
 * indexed lookups: a0, k, t and v take an Int index and return k_2 or m_2. No implementation is
 * shown, so every result depends on the implementing class.
 */
package hi

import ei.a1_2
import ei.c1_2
import ei.i0_2
import ei.j1_2
import ei.u_2
import ei.x0_2
import pg.w0_2

interface n_2 : o_2 {
    fun A(value: i_2): Boolean
    fun B(value: m_2): Int
    fun C(value: i_2): fi.b_2
    fun D(value: l_2): Boolean
    fun E(value: i_2): Boolean
    fun F(value: i_2): Collection<h_2>
    fun H(value: j_2): Int
    fun I(value: h_2): i_2
    fun J(value: h_2): Boolean
    fun K(value: d_2): Boolean
    fun L(value: l_2): Collection<h_2>
    fun M(value: i_2): Boolean
    fun N(value: h_2): Boolean
    fun O(value: h_2): Boolean
    fun P(value: e_2): i0_2
    fun Q(value: l_2): Int
    /**
     * R is the one member that takes an untyped ArrayList, so its element types are not checked at
     * compile time.
     */
    fun R(list: ArrayList<*>): j1_2
    fun S(value: l_2): Boolean
    fun T(value: i_2): ei.o_2
    fun U(value: h_2): j1_2
    fun V(value: l_2): Boolean
    /**
     * W and f0 compare two values, as G does for i_2.
     */
    fun W(first: l_2, second: l_2): Boolean
    fun Y(value: k_2): j1_2
    fun a(value: i_2, flag: Boolean): i0_2
    fun a0(value: j_2, index: Int): k_2
    fun b(value: f_2): i0_2
    fun b0(value: h_2): h_2
    fun c(value: i_2): d_2
    fun c0(value: l_2): Boolean
    fun d(value: i_2): x0_2
    fun d0(value: i_2): Boolean
    fun e(value: f_2): i0_2
    fun e0(value: d_2): Boolean
    fun f(value: h_2): i0_2
    fun f0(first: m_2, second: l_2): Boolean
    fun g(value: p_2): w0_2
    fun h(value: d_2): b_2
    fun h0(value: l_2): Boolean
    fun i(value: d_2): j1_2
    fun i0(value: i_2): Boolean
    fun j0(value: h_2): Int
    fun k(value: h_2, index: Int): k_2
    fun k0(value: i_2): j_2
    fun l0(value: h_2): l_2
    fun m(value: k_2): Int
    fun m0(value: d_2): fi.i_2
    fun n(value: h_2): Boolean
    fun n0(value: h_2): u_2
    fun o(value: i_2): Boolean
    fun o0(value: i_2): i0_2
    fun p(value: c_2): a1_2
    fun p0(value: k_2): Boolean
    fun q(value: h_2): Boolean
    /**
     * r returns nothing and is the only member here called just for its effect.
     */
    fun r(first: i_2, second: l_2)
    fun s(value: l_2): Boolean
    fun t(value: i_2, index: Int): k_2
    fun u(value: h_2): c1_2
    fun v(value: l_2, index: Int): m_2
    fun x(value: i_2): Boolean
    fun y(value: l_2): Boolean
    fun z(value: h_2): i_2
}
