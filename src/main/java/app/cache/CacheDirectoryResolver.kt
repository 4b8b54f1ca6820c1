/*
 * Supplies a File computed from the held Context on every invocation.
 */
package app.cache

import android.content.Context
import java.io.File
import o6.f_2

class CacheDirectoryResolver(
    val context: Context
) : () -> File {
    override fun invoke() = f_2.d(context)
}
