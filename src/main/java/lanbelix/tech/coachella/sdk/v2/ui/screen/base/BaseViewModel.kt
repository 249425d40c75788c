/*
 * Serves as the base view model for screens: it stores the fragment's arguments and publishes
 * navigation requests through two SingleLiveData streams that BaseFragment observes. runCase runs
 * a suspending use case in viewModelScope and sends its result to the given callbacks. If there is
 * no error callback, it shows an error dialog, which is itself opened as a navigation with
 * isDialog set to true.
 */
package lanbelix.tech.coachella.sdk.v2.ui.screen.base

import android.content.Intent
import android.os.Bundle
import android.text.SpannableString
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import lanbelix.tech.coachella.sdk.v2.R
import lanbelix.tech.coachella.sdk.v2.helper.Navigation
import lanbelix.tech.coachella.sdk.v2.helper.ResultData
import lanbelix.tech.coachella.sdk.v2.helper.SingleLiveData
import lanbelix.tech.coachella.sdk.v2.ui.dialog.CoachellaDialog

open class BaseViewModel : ViewModel() {

    /**
     * Set from BaseFragment.onCreate, and null when the fragment has no arguments.
     */
    var arguments: Bundle? = null

    val navigateTo: SingleLiveData<Navigation> = SingleLiveData(true)
    val navigateBack: SingleLiveData<Boolean> = SingleLiveData(true)

    open fun onInitUi() {}

    open fun onRequestPermissionsResult(requestCode: Int, permissionGranted: Boolean) {}

    open fun onActivityResult(requestCode: Int, resultOk: Boolean, data: Intent?) {}

    private fun onCaseStart() {}

    private fun onCaseEnd() {}

    private fun showErrorDialog(message: String) {
        // An empty message shows nothing, and otherwise the dialog has no image and uses
        // R.string.error as its title.
        if (message.isNotEmpty()) showCoachellaDialog(null, R.string.error, SpannableString(message))
    }

    /**
     * The Job is cancelled when the view model is cleared.
     */
    fun async(func: suspend CoroutineScope.() -> Unit): Job = viewModelScope.launch { func() }

    fun onCreate(arguments: Bundle?) {
        this.arguments = arguments
    }

    /**
     * By default the request goes to the host fragment's child manager.
     */
    fun navigateBack(inHost: Boolean = true) {
        navigateBack.set(inHost)
    }

    fun navigateTo(navigation: Navigation) {
        navigateTo.set(navigation)
    }

    fun navigateTo(
        fragment: Fragment,
        inHost: Boolean = true,
        addToStack: Boolean = true,
        removeCurrent: Boolean = false,
        isDialog: Boolean = false,
        sharedViews: Array<View>? = null
    ) {
        // With the defaults, the fragment opens in the host, is added to the stack, keeps the
        // current screen and is not a dialog.
        navigateTo.set(Navigation(fragment, inHost, addToStack, removeCurrent, isDialog, sharedViews))
    }

    fun <T> runCase(case: suspend CoroutineScope.() -> ResultData<T>, onSuccess: ((data: T) -> Unit)? = null, onError: ((error: String) -> Unit)? = null, notifyCase: Boolean = true) {
        async {
            if (notifyCase) onCaseStart()
            case().let {
                if (notifyCase) onCaseEnd()
                it.success { data -> onSuccess?.invoke(data) }
                // invoke returns Unit, so the dialog appears only when onError is null; for
                // example, with no onError, an error "Timeout" opens a dialog saying "Timeout".
                it.error { error ->
                    onError?.invoke(error) ?: showErrorDialog(error)
                }
            }
        }
    }

    fun showCoachellaDialog(image: Int?, title: Int, message: Any) {
        // The dialog travels through navigateTo in the host, like any other screen.
        navigateTo(CoachellaDialog.create(CoachellaDialog.Params(image, title, message)), isDialog = true)
    }
}
