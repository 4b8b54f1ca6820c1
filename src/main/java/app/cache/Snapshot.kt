/*
 * Closeable cache entry exposing an openable source and optional metadata.
 */
package app.cache

import java.io.Closeable

abstract class Snapshot : Closeable {
    abstract fun openSource(): mj.h_2

    abstract val metadata: Metadata?

    abstract class Metadata
}
