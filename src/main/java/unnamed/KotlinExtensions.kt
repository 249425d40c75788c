package unnamed

// No-op: debug logging is disabled and the message is never evaluated.
inline fun Any.logd(message: () -> String) {}
/**
 * Also a no-op: the throwable is ignored and message never runs.
 */
inline fun Any.logd(throwable: Throwable, message: () -> String) {}
