/*
 * Adapts an OutputStream to Sink: write copies bytes segment by segment out of the source Buffer
 * and consumes them, while flush and close pass straight through.
 */
package okio

import java.io.OutputStream

/** This sink writes to an [OutputStream]. */
internal class b(
  private val out: OutputStream,
  private val sinkTimeout: Timeout
) : Sink {
  override fun write(source: Buffer, byteCount: Long) {
    checkOffsetAndCount(source.size, 0, byteCount)
    var remaining = byteCount
    while (remaining > 0) {
      sinkTimeout.throwIfReached()
      val head = source.head!!
      // Copies at most the head segment's unread bytes, so with 10 remaining and 4 readable it
      // writes 4 and loops.
      val toCopy = minOf(remaining, (head.limit - head.pos).toLong()).toInt()
      out.write(head.data, head.pos, toCopy)

      head.pos += toCopy
      remaining -= toCopy
      source.size -= toCopy.toLong()

      // Drained segments are unlinked and recycled, so the next pass starts at the new head.
      if (head.pos == head.limit) {
        source.head = head.pop()
        SegmentPool.recycle(head)
      }
    }
  }

  override fun flush() {
    out.flush()
  }

  override fun close() {
    out.close()
  }

  override fun timeout(): Timeout {
    return sinkTimeout
  }

  override fun toString(): String {
    return "sink($out)"
  }
}
