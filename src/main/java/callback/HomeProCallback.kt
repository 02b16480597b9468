package callback

/**
 * The host of the home tabs (HomeProActivity). A tab that needs its host casts the activity it is
 * attached to to this type.
 */
interface HomeProCallback
