/*
 * Exposes one string tag, computed once from a literal; @JvmField makes it a plain static field
 * for Java callers.
 */
package app.work

import l5.m_2

object ConstraintTrackingTags {
    @JvmField
    val TAG: String = m_2.f("ConstraintTrkngWrkr")
}
