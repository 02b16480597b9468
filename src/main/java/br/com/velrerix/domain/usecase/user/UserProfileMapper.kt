/*
 * Builds a DonationInfo from the person stored in the AppConfig singleton. Each profile field is
 * copied as it is, and the optional WelleLix response is converted by the injected mapper.
 */
package br.com.velrerix.domain.usecase.user

import config.AppConfig

import donationinfo.DonationInfo
import app.wellelix.WelleLix as WelleLix2

import br.com.velrerix.data.network.model.wellelix.WelleLixResponse as WelleLix

import app.mapper.Mapper

class UserProfileMapper(private val welleLixMapper: Mapper<WelleLix, WelleLix2>) {

    fun getCurrentUserData(): DonationInfo? {
        val user = AppConfig.getInstance().getBasicUserPerson() ?: return null
        // A missing stored user yields null; a user without a tertiary group gets a null welleLix.
        return DonationInfo(
            userId = user.id,
            email = user.user?.email,
            name = user.fullName,
            cpf = user.cpf,
            imageUrl = user.photo,
            phone = user.phone,
            mobilePhone = user.mobilePhone,
            birthdate = user.birthday,
            userType = user.userType,
            resourceUri = user.resourceUri,
            welleLix = user.welleLix?.let(welleLixMapper::map)
        )
    }
}
