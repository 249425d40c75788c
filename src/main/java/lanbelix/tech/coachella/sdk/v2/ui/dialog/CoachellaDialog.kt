/*
 * Shows a simple message screen built on BaseFragment. create stores Params in the fragment
 * arguments, and onInitUi reads them to fill an optional image, a title and a message. A tap on
 * the root layout and a tap on the OK button both ask the view model to navigate back.
 */
package lanbelix.tech.coachella.sdk.v2.ui.dialog

import android.os.Bundle
import android.os.Parcelable
import android.text.SpannableString
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import kotlinx.android.parcel.Parcelize
import kotlinx.android.parcel.RawValue
import lanbelix.tech.coachella.sdk.v2.R
import lanbelix.tech.coachella.sdk.v2.di.Injector
import lanbelix.tech.coachella.sdk.v2.extension.visible
import lanbelix.tech.coachella.sdk.v2.ui.screen.base.BaseFragment

class CoachellaDialog: BaseFragment<CoachellaViewModel>(R.layout.dialog_coachella, CoachellaViewModel::class.java) {

    companion object {
        /**
         * params is kept in the fragment arguments, so an instance recreated from saved state
         * binds the same content.
         */
        fun create(params: Params): CoachellaDialog {
            val dialog = CoachellaDialog()
            dialog.arguments = Bundle().apply { putParcelable("params", params) }
            return dialog
        }
    }

    /**
     * Read from the arguments on each access; it is null when the dialog was built without create,
     * and then onInitUi leaves the views as the layout defines them.
     */
    val params: Params? get() = arguments?.getParcelable("params")

    override fun inject(injector: Injector?) {
        injector?.inject(this)
    }

    override fun onInitUi() {
        requireView().findViewById<FrameLayout>(R.id.root).setOnClickListener { viewModel.navigateBack() }
        params?.apply {
            // The image view is made visible only when an image resource is given; otherwise it
            // keeps the visibility the layout sets.
            if (image != null) {
                requireView().findViewById<ImageView>(R.id.image).setImageResource(image)
                requireView().findViewById<ImageView>(R.id.image).visible()
            }
            requireView().findViewById<TextView>(R.id.textTitle).setText(title)
            // message may be a string resource id or a SpannableString; any other type leaves the
            // message view unchanged.
            if (message is Int) { requireView().findViewById<TextView>(R.id.textMessage).setText(message) } else
            if (message is SpannableString) { requireView().findViewById<TextView>(R.id.textMessage).text = message }
        }
        requireView().findViewById<Button>(R.id.buttonOk).setOnClickListener { viewModel.navigateBack() }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    @Parcelize
    class Params(
        val image: Int?,
        val title: Int,
        val message: @RawValue Any
    ) : Parcelable
}
