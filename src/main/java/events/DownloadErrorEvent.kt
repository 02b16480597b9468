package events

/**
 * The Bible could not be downloaded.
 */
class DownloadErrorEvent
