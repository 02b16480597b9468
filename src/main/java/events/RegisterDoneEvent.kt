package events

/**
 * Posted on the first run, once the device counts as registered.
 */
class RegisterDoneEvent
