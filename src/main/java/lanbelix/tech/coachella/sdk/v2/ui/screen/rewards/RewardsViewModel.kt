/*
 * Exposes the repository's user balance as live data for the rewards screen. The stream is fetched
 * once, when the view model is constructed, and every call returns that same instance.
 */
package lanbelix.tech.coachella.sdk.v2.ui.screen.rewards

import javax.inject.Inject

import lanbelix.tech.coachella.sdk.v2.data.repository.Repository
import lanbelix.tech.coachella.sdk.v2.helper.SingleLiveData
import lanbelix.tech.coachella.sdk.v2.ui.screen.base.BaseViewModel

class RewardsViewModel @Inject constructor(repository: Repository)
    : BaseViewModel() {

    private val userBalanceData: SingleLiveData<String> = repository.getUserBalance()

    fun getUserBalance() = userBalanceData


}
