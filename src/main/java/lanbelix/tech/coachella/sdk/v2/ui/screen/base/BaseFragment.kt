/*
 * Serves as the base for every screen fragment, connecting it to a view model built through
 * dependency injection and carrying out the navigation that the view model requests. In onCreate
 * it builds one injector per process, lets the subclass inject, obtains its own view model and an
 * activity-scoped SharedViewModel, sets shared-element transitions and then passes the arguments
 * to the view model. Once the view exists, the view model's onInitUi runs and then the subclass's.
 * When the activity is created, it observes navigateTo and navigateBack and sends each one to the
 * host fragment's child manager or to the parent manager. Activity and permission results are
 * reduced to booleans and forwarded to the view model.
 */
package lanbelix.tech.coachella.sdk.v2.ui.screen.base

import android.app.Activity.RESULT_OK
import android.app.Application
import android.content.Intent
import android.content.pm.PackageManager.PERMISSION_GRANTED
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.transition.ChangeBounds
import androidx.transition.ChangeImageTransform
import androidx.transition.ChangeTransform
import androidx.transition.TransitionSet
import javax.inject.Inject
import lanbelix.tech.coachella.sdk.v2.di.DaggerInjector
import lanbelix.tech.coachella.sdk.v2.di.Injector
import lanbelix.tech.coachella.sdk.v2.di.module.AppModule
import lanbelix.tech.coachella.sdk.v2.extension.finish
import lanbelix.tech.coachella.sdk.v2.extension.getHostFragment
import lanbelix.tech.coachella.sdk.v2.extension.start
import lanbelix.tech.coachella.sdk.v2.helper.Navigation
import lanbelix.tech.coachella.sdk.v2.helper.SingleLiveData
import lanbelix.tech.coachella.sdk.v2.helper.TransitionHelper
import lanbelix.tech.coachella.sdk.v2.ui.dialog.CoachellaDialog
import lanbelix.tech.coachella.sdk.v2.ui.screen.main.MainFragment

abstract class BaseFragment<T : BaseViewModel>(private val layoutId: Int, private val viewModelClass: Class<T>) : Fragment() {

    lateinit var viewModel: T
    lateinit var sharedViewModel: SharedViewModel

    @Inject lateinit var viewModelFactory: ViewModelProvider.Factory

    companion object {
        /**
         * Shared by every BaseFragment instance: the first onCreate builds it and later fragments
         * reuse it.
         */
        private var injector: Injector? = null
    }

    /**
     * Subclasses must fill viewModelFactory here, because initViewModels reads it right after this
     * call.
     */
    internal abstract fun inject(injector: Injector?)

    open fun onInitUi() {}

    open fun onInitLiveData() {}

    open fun onTransitionEnd() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must come first because initViewModels needs viewModelFactory, and
        // viewModel.onCreate must come last because it needs viewModel.
        initInjector()
        initViewModels()
        setupSharedTransitions()
        viewModel.onCreate(arguments)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        return inflater.inflate(layoutId, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view model prepares its UI state before the subclass's onInitUi reads it.
        viewModel.onInitUi()
        onInitUi()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // observe binds to viewLifecycleOwner, so these observers stop when the view is destroyed.
        observe(viewModel.navigateTo, ::navigate)
        observe(viewModel.navigateBack, ::handleNavigateBack)
        onInitLiveData()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // For example, RESULT_OK gives true, while RESULT_CANCELED or any other code gives false.
        viewModel.onActivityResult(requestCode, resultCode == RESULT_OK, data)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only the first grant result counts: if the first of two permissions is granted and the
        // second denied, this gives true, and an empty array gives false.
        viewModel.onRequestPermissionsResult(requestCode, grantResults.isNotEmpty() && grantResults[0] == PERMISSION_GRANTED)
    }

    private fun handleNavigateBack(inHost: Boolean) {
        // If getHostFragment or its manager is null, nothing happens.
        if (inHost) getHostFragment()?.childFragmentManager?.finish()
        else parentFragmentManager.popBackStack()
    }

    private fun navigate(navigation: Navigation) {
        // The host case also passes this fragment to start, and the parent case does not.
        if (navigation.inHost) getHostFragment()?.childFragmentManager?.start(navigation, this)
        else parentFragmentManager.start(navigation)
    }

    private fun initInjector() {
        // Building needs the fragment to be attached, so that context supplies the Application.
        if (injector == null)
            injector = DaggerInjector.builder()
                .appModule(AppModule(context?.applicationContext as Application))
                .build()
        inject(injector)
    }

    private fun setupSharedTransitions() {
        // The same set serves as both the enter and the return transition.
        val transitionSet = TransitionSet().apply {
            addTransition(ChangeTransform())
            addTransition(ChangeImageTransform())
            addTransition(ChangeBounds())
            // TransitionHelper receives onTransitionEnd as its callback, so subclasses can react
            // when a shared-element animation finishes.
            addListener(TransitionHelper(::onTransitionEnd))
        }
        sharedElementEnterTransition = transitionSet
        sharedElementReturnTransition = transitionSet
    }

    private fun initViewModels() {
        // Scoped to this fragment, so it survives configuration changes but belongs to this screen
        // only.
        viewModel = ViewModelProvider(this, viewModelFactory).get(viewModelClass)
        // Scoped to the activity, so every fragment in the same activity gets the same instance.
        sharedViewModel = ViewModelProvider(activity ?: throw NullPointerException()).get(SharedViewModel::class.java)
    }

    /**
     * This T is separate from the class's T, and null values are dropped, so observer only ever
     * receives non-null data.
     */
    fun <T> observe(singleLiveData: SingleLiveData<T>, observer: (T) -> Unit) {
        singleLiveData.observe(viewLifecycleOwner, Observer {
            if (it != null) observer(it)
        })
    }

    // Closes an open dialog first, otherwise the visible screen inside MainFragment, otherwise this fragment's own stack.
    fun navigateBackInHost(): Boolean {
        fun getFragmentManager(): FragmentManager {
            // Finds the fragment tagged with MainFragment's simple name, takes its first visible
            // child and returns that child's manager, or null if any step finds nothing.
            fun FragmentManager.getCurrentMainFragment(): FragmentManager? = findFragmentByTag(MainFragment::class.java.simpleName)?.childFragmentManager?.fragments?.find { it.isVisible }?.childFragmentManager

            return childFragmentManager.let { fm ->
                fm.fragments.find { it is CoachellaDialog }.let {
                    return@let if (it == null) {
                        fm.getCurrentMainFragment() ?: fm
                    } else fm
                }
            }
        }

        // The Boolean result is whatever finish reports for the chosen manager.
        return getFragmentManager().finish()
    }
}
