/*
 * Supplies exactly three intro pages to a ViewPager, inflating one layout per position and wiring
 * every page's next button to the listener passed in.
 */
package lanbelix.tech.coachella.sdk.v2.ui.screen.intro

import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import lanbelix.tech.coachella.sdk.v2.R
import lanbelix.tech.coachella.sdk.v2.extension.inflater

internal class IntroAdapter(
    private val onNextClick: View.OnClickListener
) : PagerAdapter() {

    override fun getCount(): Int = 3

    /**
     * Each page object is the inflated view itself, so a direct comparison is enough.
     */
    override fun isViewFromObject(view: View, obj: Any): Boolean {
        return view == obj
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // Any position from 2 upward falls through to the third layout.
        val layout = when (position) {
            0 -> R.layout.layout_intro_page_1
            1 -> R.layout.layout_intro_page_2
            else -> R.layout.layout_intro_page_3
        }
        // The view is inflated detached and added by hand, so the returned object is the page view
        // that destroyItem later removes.
        val view = container.context.inflater().inflate(layout, container, false)
        view.findViewById<View>(R.id.buttonNext).setOnClickListener(onNextClick)
        container.addView(view)
        return view
    }
}
