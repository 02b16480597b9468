/*
 * Loads donation types and share content on the IO dispatcher and exposes the results as LiveData
 * for a screen to observe. retrieveDonationTypes posts LOADING, calls the use case and splits the
 * types into highlighted and regular lists. It then posts a DonationOptions plus LOADED, or EMPTY,
 * or an HTTP or network error state. share posts a loading Resource, then success or error.
 * columns drives both buildBankAccountNames and the bank-account flag in DonationOptions. Every
 * update uses postValue because the work runs on background threads.
 */
package br.com.velrerix.presentation.donation.options

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import br.com.velrerix.common.model.Result
import br.com.velrerix.domain.model.donation.DonationType
import br.com.velrerix.domain.model.share.ShareContent
import br.com.velrerix.domain.model.share.ShareSection
import app.usecase.GetDonationTypesUseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import share.ShareRequest
import share.ShareUseCase
import resource.Resource

internal class DonationOptionsViewModel(
    private val donationOptionsUseCase: GetDonationTypesUseCase,
    private val shareUseCase: ShareUseCase,
    val columns: Int,
    application: Application
) : AndroidViewModel(application) {

    private val donationOptions = MutableLiveData<DonationOptions>()
    private val screenState = MutableLiveData<ScreenState>()

    private val shareResult = MutableLiveData<Resource<ShareContent>>()
    /**
     * This read-only view is what getShareResult hands out, so observers cannot post values.
     */
    private val shareResults: LiveData<Resource<ShareContent>> = shareResult

    private val shareSection = ShareSection.DONATION

    companion object {
        private const val bankAccountPrefix = "bank_account_"
    }

    fun getDonationOptions(): LiveData<DonationOptions> = donationOptions

    fun getDonationOptionsUseCase() = donationOptionsUseCase

    /**
     * Example: with columns = 3 the result is bank_account_1, bank_account_2, bank_account_3. With
     * columns of 0 or less the range 1..columns is empty, so the list is empty.
     */
    fun buildBankAccountNames(): List<String> {
        val bankAccountNames = mutableListOf<String>()

        for (index in 1..columns)
            bankAccountNames.add(bankAccountPrefix + index)

        return bankAccountNames
    }

    fun getScreenState(): LiveData<ScreenState> = screenState

    fun getShareResult(): LiveData<Resource<ShareContent>> = shareResults

    fun retrieveDonationTypes() {
        screenState.postValue(ScreenState.LOADING)

        viewModelScope.launch(Dispatchers.IO) {
            val result = donationOptionsUseCase.execute()
            val donationOpts = mutableListOf<DonationType>()
            val highlightedDonationOpts = mutableListOf<DonationType>()

            if (result is Result.Success) {

                // EMPTY is posted only when there are no donation types and also no bank-account
                // columns. With columns ≥ 1 an empty result still reaches LOADED.
                if (result.data.isEmpty() && columns < 1) {
                    screenState.postValue(ScreenState.EMPTY)
                    return@launch
                }

                // Each type lands in exactly one of the two lists, and each list keeps the use
                // case's order.
                result.data.forEach {
                    if (it.highlighted) highlightedDonationOpts.add(it)
                    else donationOpts.add(it)
                }

                // The third argument is true whenever columns is positive, even if both lists are
                // empty.
                donationOptions.postValue(
                    DonationOptions(donationOpts, highlightedDonationOpts, columns > 0)
                )
                screenState.postValue(ScreenState.LOADED)
            } else if (result is Result.Error) {
                // Only HTTP errors map to HTTP_ERROR; every other error type is shown as
                // NETWORK_ERROR.
                if (result.type == Result.Error.Type.HTTP) screenState.postValue(
                    ScreenState.HTTP_ERROR
                )
                else screenState.postValue(ScreenState.NETWORK_ERROR)
            }
        }
    }

    fun share(donationOption: DonationType) {
        // Loading is posted before the request starts, so observers can show progress right away.
        shareResult.postValue(Resource.loading())
        viewModelScope.launch(Dispatchers.IO) {
            // Only the option's id, the DONATION section value and the option's name are filled
            // in; the other two slots are null.
            val result = shareUseCase.execute(
                ShareRequest(
                    donationOption.id.toInt(),
                    null,
                    shareSection.value,
                    null,
                    donationOption.name
                )
            )

            if (result is Result.Success) {
                shareResult.postValue(Resource.success(result.data))
            } else if (result is Result.Error) {
                // The error carries an empty-message Throwable, so none of the use case's error
                // details reach observers.
                shareResult.postValue(Resource.error(Throwable("")))
            }
        }
    }
}
