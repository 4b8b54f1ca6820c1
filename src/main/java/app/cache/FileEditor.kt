/*
 * Snapshot over a source given up front: openSource returns it until close marks the snapshot
 * closed and passes the source to f_2.a, after which openSource throws IllegalStateException.
 */
package app.cache

import java.io.File
import o6.f_2

class FileEditor(
    var source: mj.h_2?,
    val fileProvider: () -> File,
    override val metadata: Snapshot.Metadata?
) : Snapshot() {
    var closed = false

    @Synchronized override fun close() {
        closed = true
        source?.let { f_2.a(it) }
    }

    @Synchronized override fun openSource(): mj.h_2 {
        check(!closed) { "closed" }
        return source!!
    }
}
