package events

/**
 * Asks for the Bible's current book (preferences.BibleReference), downloading the Bible first when
 * it is not on the device yet.
 */
class ChapterChangedEvent
