/*
 * Wraps any Source in a GzipSource; getBit reports whether bit n of value is set.
 */
@file:JvmName("_GzipSourceExtensions")

package okio

fun Source.gzip(): GzipSource = GzipSource(this)

private fun getBit(value: Int, n: Int): Boolean {
  return value shr n and 1 == 1
}
