/*
 * Function object returning f_2.d(context) as a File on each call.
 */
package app.cache

import android.content.Context
import java.io.File
import o6.f_2

class CacheDirectoryResolverAlt(val context: Context) : () -> File {
    operator override fun invoke(): File = f_2.d(context)
}
