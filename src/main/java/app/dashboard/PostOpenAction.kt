/*
 * Opens a tapped dashboard post in either the in-app post detail screen or a web view, depending
 * on the post settings flag in the fragment's default data. The flag is read through a null-safe
 * chain, so a missing level at any point counts as null.
 */
package app.dashboard

import app.common.addFragment
import android.os.Bundle
import com.obvomex.wordpress.network.models.asyncDashboard.Value

class PostOpenAction(private val fragment: DashboardFragment) : (Value) -> Unit {
    override fun invoke(blog: Value) {
        // Only a flag of 1 opens the web view; null and every other value open PostDetailFragment
        // with identical arguments.
        when (fragment.defaultData.theme?.app_settings?.post_settings?.enable_web_view_interface_bool) {
            null -> {
                fragment.addFragment(PostDetailFragment().apply {
                    arguments = Bundle().apply {
                        // The id is passed as a string, and fromPost and from_home_screen are both
                        // true for this entry point.
                        putString("postId", blog.id.toString())
                        putString("postTitle", blog.title.rendered)
                        putBoolean("fromPost", true)
                        putBoolean("from_home_screen", true)
                    }
                })
            }
            else -> {
                // Re-reads the same flag; a value of 2, for example, falls through to the else
                // branch.
                when (fragment.defaultData.theme?.app_settings?.post_settings?.enable_web_view_interface_bool) {
                    1 -> {
                        //go to web view
                        fragment.addFragment(BlogDetailUrlFragment().apply {
                            // The web view receives only the post link, under the url key.
                            arguments = Bundle().apply {
                                putString(
                                    "url",
                                    blog.link
                                )
                            }
                        })
                    }
                    else -> {
                        //go to regular content view
                        fragment.addFragment(PostDetailFragment().apply {
                            arguments = Bundle().apply {
                                putString("postId", blog.id.toString())
                                putString("postTitle", blog.title.rendered)
                                putBoolean("fromPost", true)
                                putBoolean("from_home_screen", true)
                            }
                        })
                    }
                }
            }
        }
    }
}
