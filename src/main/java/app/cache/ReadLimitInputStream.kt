/*
 * Every read, skip and close goes straight to the wrapped stream; the only state is remaining,
 * which starts at 1024*1024*1024 (1,073,741,824) and drops to 0 once any read overload returns -1.
 */
package app.cache

import java.io.InputStream

/** Reports a large [available] count until the wrapped stream reaches its end. */
class ReadLimitInputStream(
    val source: InputStream
) : InputStream() {
    var remaining = LIMIT

    override fun read(): Int {
        val value = source.read()
        if (value == -1) remaining = 0
        return value
    }

    override fun read(buffer: ByteArray?): Int {
        val count = source.read(buffer)
        if (count == -1) remaining = 0
        return count
    }

    override fun read(buffer: ByteArray?, offset: Int, length: Int): Int {
        val count = source.read(buffer, offset, length)
        if (count == -1) remaining = 0
        return count
    }

    /**
     * Skipping to the end leaves remaining unchanged; only a read returning -1 zeroes it.
     */
    override fun skip(n: Long): Long = source.skip(n)

    override fun available(): Int = remaining

    override fun close() {
        source.close()
    }

    companion object {
        private const val LIMIT = 1024 * 1024 * 1024
    }
}
