/*
 * Runs the scan step of a quest. It checks camera permission, asks the view model for the image to
 * look for, and starts the AR scanner on that image. A successful scan hides the cancel button,
 * shows the success text, and notifies both this screen's view model and the shared view model. If
 * camera permission is refused or the AR support is not installed, the user is sent back. The
 * quest travels as JSON in the fragment arguments built by start.
 */
package lanbelix.tech.coachella.sdk.v2.ui.screen.scan

import android.os.Bundle

import kotlinx.android.synthetic.main.fragment_scan.*

import lanbelix.tech.coachella.sdk.v2.R
import lanbelix.tech.coachella.sdk.v2.data.model.response.GetQuestsResponse
import lanbelix.tech.coachella.sdk.v2.di.Injector
import lanbelix.tech.coachella.sdk.v2.extension.gone
import lanbelix.tech.coachella.sdk.v2.extension.hasCameraPermission
import lanbelix.tech.coachella.sdk.v2.extension.requestCameraPermission
import lanbelix.tech.coachella.sdk.v2.extension.show
import lanbelix.tech.coachella.sdk.v2.extension.toJson
import lanbelix.tech.coachella.sdk.v2.ui.screen.base.BaseFragment

class ScanFragment
    : BaseFragment<ScanViewModel>(R.layout.fragment_scan, ScanViewModel::class.java) {

    override fun inject(injector: Injector?) {
        injector?.inject(this)
    }

    override fun onInitUi() {
        buttonCancel.setOnClickListener {
            viewModel.navigateBack()
        }
        context?.hasCameraPermission {
            if (it) {
                loadImage()
            } else  {
                requestCameraPermission()
            }
        }
    }

    // The permission is checked again here instead of reading grantResults. A refusal at this
    // point navigates back rather than asking again.
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        context?.hasCameraPermission {
            if (it) {
                loadImage()
            } else {
                viewModel.navigateBack()
            }
        }
    }

    override fun onInitLiveData() {
        observe(viewModel.getCoins()) {
            showCoinsHint(it)
        }
        observe(viewModel.getImage()) {
            startScanner(it)
        }
    }

    private fun startScanner(imageName: String) {
        // The AR support must be installed before init is called. The lambda given to init runs
        // the success path.
        scanAr.checkRequestInstall(activity) { installed ->
            if (installed) {
                scanAr.init(lifecycle, imageName) {
                    buttonCancel.gone()
                    textSuccess.show()
                    viewModel.successScan()
                    sharedViewModel.successScan.set(Unit)
                }
            } else {
                viewModel.navigateBack()
            }
        }
    }

    private fun loadImage() {
        viewModel.loadImage()
    }

    private fun showCoinsHint(coins: Int) {
        textHint.text = getString(R.string.earn_coins_format, coins)
    }

    companion object {

        /**
         * The quest is serialized under the key "quest", and ScanViewModel reads it back from that
         * key with Gson.
         */
        fun start(quest: GetQuestsResponse.Quest) = ScanFragment().apply {
            arguments = Bundle().apply {
                putString("quest", quest.toJson())
            }
        }

    }

}
