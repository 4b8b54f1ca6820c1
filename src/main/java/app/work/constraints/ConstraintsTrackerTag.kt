package app.work.constraints

import logging.WorkLog

/**
 * Shares one prefixed log tag across the constraints tracking code.
 */
object ConstraintsTrackerTag {
    /** Log tag for the constraints tracker. */
    public val TAG: String = WorkLog.tagWithPrefix("WorkConstraintsTracker")
}
