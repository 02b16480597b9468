package br.com.velrerix.domain.model.currency

import java.util.Locale

/**
 * A currency the churches take amounts in, with the [locale] that writes its amounts.
 */
enum class Currency(val locale: Locale) {
    BRL(Locale("pt", "BR")),
    USD(Locale.US),
    EUR(Locale("pt", "PT")),
}
