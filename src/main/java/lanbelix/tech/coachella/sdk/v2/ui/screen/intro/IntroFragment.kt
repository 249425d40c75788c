/*
 * Shows the intro pager and acts as the click listener for every page's next button. Each click
 * advances one page until the last page, then asks the view model to start the main screen.
 */
package lanbelix.tech.coachella.sdk.v2.ui.screen.intro

import android.view.View
import androidx.viewpager.widget.ViewPager
import lanbelix.tech.coachella.sdk.v2.R
import lanbelix.tech.coachella.sdk.v2.di.Injector
import lanbelix.tech.coachella.sdk.v2.ui.screen.base.BaseFragment

internal class IntroFragment : BaseFragment<IntroViewModel>(
    R.layout.fragment_intro,
    IntroViewModel::class.java
), View.OnClickListener {

    override fun inject(injector: Injector?) {
        injector?.inject(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onInitUi() {
        requireView().findViewById<ViewPager>(R.id.viewPager).apply {
            adapter = IntroAdapter(this@IntroFragment)
        }
    }

    override fun onClick(v: View?) {
        val viewPager = requireView().findViewById<ViewPager>(R.id.viewPager)
        // Index 2 is the last of IntroAdapter's three pages, so this bound must change together
        // with getCount.
        if (viewPager.currentItem < 2) {
            requireView().findViewById<ViewPager>(R.id.viewPager).currentItem += 1
        } else {
            viewModel.startMainScreen()
        }
    }
}
