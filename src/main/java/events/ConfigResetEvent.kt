package events

/**
 * Posted on the first run, once the app's settings (user, church, group) are forgotten.
 */
class ConfigResetEvent
