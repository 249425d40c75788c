/*
 * Builds the host screen from an API key, an optional registrant id and a connection flag packed
 * into fragment arguments. It also watches the view model's initError and shows each emitted
 * string resource in a text view.
 */
package lanbelix.tech.coachella.sdk.v2.ui.screen.host

import android.widget.TextView
import lanbelix.tech.coachella.sdk.v2.R
import lanbelix.tech.coachella.sdk.v2.data.model.AuthData
import lanbelix.tech.coachella.sdk.v2.di.Injector
import lanbelix.tech.coachella.sdk.v2.extension.visible
import lanbelix.tech.coachella.sdk.v2.ui.screen.base.BaseFragment

internal class HostFragment : BaseFragment<HostViewModel>(R.layout.fragment_host, HostViewModel::class.java) {

    override fun inject(injector: Injector?) {
        injector?.inject(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onInitLiveData() {
        observe(viewModel.initError, this::showInitError)
    }

    /**
     * error is a string resource id, so setText(Int) resolves it; the text view is made visible
     * only here.
     */
    private fun showInitError(error: Int) {
        requireView().findViewById<TextView>(R.id.textInitError).apply {
            setText(error)
            visible()
        }
    }

    companion object {
        /**
         * Arguments are set on the new instance before it is added, and registrantId may be null.
         */
        fun init(apiKey: String, registrantId: String?, amexConnected: Boolean) =
            HostFragment().apply {
                arguments = AuthData.put(apiKey, registrantId, amexConnected)
            }
    }
}
