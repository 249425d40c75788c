/*
 * Holds three tab fragments (quests, rewards, pocket) in child containers and switches between
 * them from a bottom navigation bar. A switch shows one tab and hides the others in a single
 * transaction, while tapping the current tab again calls finishToFirst on its fragment instead.
 * Every selection, including a reselection and the initial default, asks the view model to load
 * the user so that balance changes can be announced. The info view opens an email composer
 * prefilled with device details.
 */
package lanbelix.tech.coachella.sdk.v2.ui.screen.main

import android.content.Intent
import android.net.Uri
import android.os.Build
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentContainerView
import androidx.fragment.app.FragmentTransaction
import com.google.android.material.bottomnavigation.BottomNavigationView
import lanbelix.tech.coachella.sdk.v2.R
import lanbelix.tech.coachella.sdk.v2.di.Injector
import lanbelix.tech.coachella.sdk.v2.extension.finishToFirst
import lanbelix.tech.coachella.sdk.v2.extension.isNotNull
import lanbelix.tech.coachella.sdk.v2.extension.isNull
import lanbelix.tech.coachella.sdk.v2.ui.screen.base.BaseFragment
import lanbelix.tech.coachella.sdk.v2.ui.view.InfoView

internal class MainFragment : BaseFragment<MainViewModel>(
    R.layout.fragment_main,
    MainViewModel::class.java
) {
    /**
     * Holds the id of the tab that was shown last; it stays null until the first selection, which
     * is how onInitUi decides to apply the default.
     */
    private var selectedButtonId: Int? = null

    override fun inject(injector: Injector?) {
        injector?.inject(this)
    }

    override fun onInitUi() {
        requireView().findViewById<InfoView>(R.id.buttonInfo).apply {
            // The info button's action opens the email composer built in sendEmail.
            onAction(this@MainFragment::sendEmail)
            setOnClickListener { }
        }
        requireView().findViewById<BottomNavigationView>(R.id.bottomNavigation).run {
            setOnNavigationItemSelectedListener { item ->
                selectTab(item.itemId)
                // Returning true keeps the tapped item marked as selected in the bar.
                true
            }
        }
        // Quests is the default only when nothing has been chosen yet; selectTab records the
        // choice.
        if (selectedButtonId.isNull()) {
            selectTab(R.id.buttonQuests)
        }
    }

    private fun selectTab(tabId: Int) {
        // The children are looked up by container id on every call; any of them may be null, and
        // setFragmentVisible then skips it.
        val fragmentManager = childFragmentManager
        val fragmentQuests =
            fragmentManager.findFragmentById(requireView().findViewById<FragmentContainerView>(R.id.fragmentQuests).id)
        val fragmentRewards =
            fragmentManager.findFragmentById(requireView().findViewById<FragmentContainerView>(R.id.fragmentRewards).id)
        val fragmentPocket =
            fragmentManager.findFragmentById(requireView().findViewById<FragmentContainerView>(R.id.fragmentPocket).id)

        // A transaction runs only when the tab changes, and hidden fragments stay added, so they
        // keep their state.
        if (selectedButtonId != tabId) {
            fragmentManager.beginTransaction().apply {
                // An id outside the three tabs commits an empty transaction, but it is still
                // recorded and still triggers getUser.
                when (tabId) {
                    R.id.buttonQuests -> {
                        setFragmentVisible(this, true, fragmentQuests)
                        setFragmentVisible(this, false, fragmentRewards)
                        setFragmentVisible(this, false, fragmentPocket)
                    }
                    R.id.buttonRewards -> {
                        setFragmentVisible(this, false, fragmentQuests)
                        setFragmentVisible(this, true, fragmentRewards)
                        setFragmentVisible(this, false, fragmentPocket)
                    }
                    R.id.buttonPocket -> {
                        setFragmentVisible(this, false, fragmentQuests)
                        setFragmentVisible(this, false, fragmentRewards)
                        setFragmentVisible(this, true, fragmentPocket)
                    }
                }
            }.commit()
        } else {
            // The same tab was tapped again, so only that tab's fragment gets finishToFirst.
            when (tabId) {
                R.id.buttonQuests -> fragmentQuests?.let { it.finishToFirst() }
                R.id.buttonRewards -> fragmentRewards?.let { it.finishToFirst() }
                R.id.buttonPocket -> fragmentPocket?.let { it.finishToFirst() }
            }
        }
        // The id is recorded after both branches, so the next tap on the same tab counts as a
        // reselection.
        selectedButtonId = tabId
        // The user is fetched on every tap, reselection included.
        viewModel.getUser()
    }

    private fun setFragmentVisible(
        transaction: FragmentTransaction,
        visible: Boolean,
        fragment: Fragment?
    ) {
        // A null fragment is ignored, so a missing child leaves the transaction unchanged.
        fragment?.let {
            if (visible) transaction.show(it) else transaction.hide(it)
        }
    }

    private fun sendEmail() {
        // The hosting activity serves as the context; if no activity is attached, nothing happens.
        activity?.let { context ->
            val intent = Intent(Intent.ACTION_SENDTO).apply {
                type = "text/plain"
                // ACTION_SENDTO with a mailto: URI limits handlers to email apps, and the
                // recipient comes from EXTRA_EMAIL.
                data = Uri.parse("mailto:")
                putExtra(Intent.EXTRA_EMAIL, arrayOf(context.getString(R.string.email)))
                putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.email_subject))
                // The body resource receives two format arguments: the manufacturer and model
                // joined by a space, then the OS release.
                putExtra(
                    Intent.EXTRA_TEXT,
                    context.getString(
                        R.string.email_body,
                        "${Build.MANUFACTURER} ${Build.MODEL}",
                        Build.VERSION.RELEASE
                    )
                )
            }
            // The intent starts only if some activity resolves it, which avoids
            // ActivityNotFoundException when no email app is installed.
            if (intent.resolveActivity(context.packageManager).isNotNull()) {
                context.startActivity(intent)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
