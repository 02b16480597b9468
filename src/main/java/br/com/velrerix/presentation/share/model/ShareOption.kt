package br.com.velrerix.presentation.share.model

/**
 * An app the share panel offers, by the package a share is sent to.
 */
enum class ShareOption(val sharePackage: String) {
    FACEBOOK("com.facebook.katana"),
    TELEGRAM("org.telegram.messenger"),
    TWITTER("com.twitter.android"),
    WHATSAPP("com.whatsapp"),
}
