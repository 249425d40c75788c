/*
 * Supplies the pocket screen with the user's balance and badges, both taken once from the
 * repository when the view model is built.
 */
package lanbelix.tech.coachella.sdk.v2.ui.screen.pocket

import androidx.lifecycle.LiveData

import javax.inject.Inject

import lanbelix.tech.coachella.sdk.v2.data.model.response.GetUserResponse
import lanbelix.tech.coachella.sdk.v2.data.repository.Repository
import lanbelix.tech.coachella.sdk.v2.helper.SingleLiveData
import lanbelix.tech.coachella.sdk.v2.ui.screen.base.BaseViewModel

internal class PocketViewModel @Inject constructor(
    repository: Repository
) : BaseViewModel() {

    private val balance = repository.getUserBalance()
    private val badges = repository.getUserBadges()

    /**
     * Runs after balance and badges are assigned, because Kotlin runs property initializers and
     * init blocks in declaration order.
     */
    init {
        runCase({ repository.getBadges() })
    }

    val userBalance: SingleLiveData<String>
        get() = balance

    val userBadges: LiveData<List<GetUserResponse.Badge>?>
        get() = badges

}
