/*
 * Snapshot.Metadata variant carrying a single Int value.
 */
package app.cache

class IntMetadata(val value: Int) : Snapshot.Metadata()
