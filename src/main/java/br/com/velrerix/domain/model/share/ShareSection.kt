package br.com.velrerix.domain.model.share

/**
 * The app's sections whose contents can be shared; [value] is how the backend names each.
 */
enum class ShareSection(val value: String) {
    APP("app"),
    DONATION("donation"),
    NEWS("news"),
    EVENT("event"),
    PREACH("preach"),
    LIVE("live"),
    DOWNLOAD("download"),
}
