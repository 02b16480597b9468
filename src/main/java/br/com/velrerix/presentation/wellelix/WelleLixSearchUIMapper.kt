/*
 * Builds a WelleLixSearchUI from a WelleLixSearch by copying its id, name, address, active flag
 * and resource URI unchanged.
 */
package br.com.velrerix.presentation.wellelix

import app.mapper.Mapper
import app.wellelix.WelleLixSearch

class WelleLixSearchUIMapper : Mapper<WelleLixSearch, WelleLixSearchUI> {

    override fun map(input: WelleLixSearch): WelleLixSearchUI =
        WelleLixSearchUI(input.id, input.name, input.address, input.isActive, input.resourceURI)
}
