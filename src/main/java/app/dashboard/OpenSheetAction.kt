/*
 * Opens a new WriteReviewFragment from the reviews fragment each time it is invoked.
 */
package app.dashboard

import app.common.openFragment

internal class OpenSheetAction(private val fragment: ReviewsFragment) : () -> Unit {
    override fun invoke() {
        fragment.openFragment(WriteReviewFragment())
    }
}
