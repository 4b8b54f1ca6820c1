/*
 * Snapshot reading file through fileSystem: the first openSource builds a source with b1.c_2.n and
 * caches it for later calls, while close marks it closed and passes that source and closeable to
 * f_2.a.
 */
package app.cache

import java.io.Closeable
import o6.f_2

class FileSnapshot(
    val file: mj.z_2,
    val fileSystem: mj.l_2,
    val key: String,
    val closeable: Closeable?
) : Snapshot() {
    var closed = false

    var bufferedSource: mj.c0_2? = null

    override val metadata: Snapshot.Metadata? = null

    @Synchronized override fun close() {
        closed = true
        bufferedSource?.let { f_2.a(it) }
        closeable?.let { f_2.a(it) }
    }

    @Synchronized override fun openSource(): mj.h_2 {
        check(!closed) { "closed" }
        return bufferedSource ?: b1.c_2.n(fileSystem.l(file)).also { bufferedSource = it }
    }
}
