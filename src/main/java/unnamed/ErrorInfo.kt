package unnamed

/**
 * A failed request as a page reports it: code says what went wrong (for logs and tracking), message is what the
 * user is told.
 */
class ErrorInfo(val code: String, val message: String)
