package u5

/**
 * Where a form field reports its errors; the fields here throw them to the form instead.
 */
class ErrorSink
