/*
 * Extension functions used across the SDK for LiveData, views, fragment navigation, Glide image
 * loading, Gson JSON and Retrofit calls. visibility() is the single entry point for showing or
 * hiding a view; it sends animated requests to show() and hide(), which share the view's tag as
 * the latest requested state so that overlapping reveal animations settle on the last call.
 * start() builds one fragment transaction from a Navigation. It tags each fragment with its class
 * simple name, which is the tag getHostFragment() and back-stack entries rely on. send() turns a
 * Retrofit callback into a suspending call that resumes once with a ResultData.
 */
package lanbelix.tech.coachella.sdk.v2.extension

import android.Manifest
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.text.Editable
import android.text.TextWatcher
import android.text.format.DateFormat
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewAnimationUtils
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition
import com.google.gson.Gson

import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlin.math.hypot

import lanbelix.tech.coachella.sdk.v2.R
import lanbelix.tech.coachella.sdk.v2.helper.Navigation
import lanbelix.tech.coachella.sdk.v2.helper.ResultData
import lanbelix.tech.coachella.sdk.v2.ui.screen.host.HostFragment

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Patterns for Long.format, which passes them to DateFormat, so the letters follow its pattern
 * syntax.
 */
const val D_MMMM_YYYY = "d MMMM yyyy"
const val EE_D_MMMM_YYYY = "EE, d MMMM yyyy"

/**
 * The result emits whenever either source changes and always passes both current values, so either
 * argument is null until its source has been set. For example, if only this has a value, action
 * receives (value, null).
 */
fun <T, K, R> LiveData<T>.combineWith(liveData: LiveData<K>, action: (T?, K?) -> R): LiveData<R> {
    val result = MediatorLiveData<R>()
    result.addSource(this) {
        result.value = action(this.value, liveData.value)
    }
    result.addSource(liveData) {
        result.value = action(this.value, liveData.value)
    }
    return result
}

/**
 * Disabled views are faded to 40% opacity as well as made non-interactive.
 */
fun View.enabled(enabled: Boolean = true) {
    isEnabled = enabled
    alpha = if (enabled) 1f else 0.4f
}

/**
 * Returns true only when an entry existed and a pop was queued, so a caller can fall back to its
 * own back handling on false.
 */
fun FragmentManager.finish(): Boolean {
    val finish = backStackEntryCount > 0
    if (finish) {
        popBackStack()
    }
    return finish
}

/**
 * The count is read once and one asynchronous pop is queued per entry, emptying the child back
 * stack down to its first screen.
 */
fun Fragment.finishToFirst() {
    val fragmentManager = childFragmentManager
    repeat(fragmentManager.backStackEntryCount) {
        fragmentManager.popBackStack()
    }
}

fun Long.format(format: String): String {
    return DateFormat.format(format, this).toString()
}

/**
 * Only T::class.java reaches Gson, so type arguments of a generic T are not kept.
 */
inline fun <reified T : Any> String.fromJson(): T {
    return Gson().fromJson(this, T::class.java)
}

fun Any?.isNotNull() = this != null

fun Any?.isNull() = this == null

/**
 * The pixel value is truncated toward zero, so 12.6 becomes 12.
 */
fun View.getDimen(id: Int) = resources.getDimension(id).toInt()

/**
 * Finds the host by the class-simple-name tag that start() gives every fragment, and returns null
 * when the fragment is not attached to an activity.
 */
fun Fragment.getHostFragment(): Fragment? {
    return activity?.supportFragmentManager?.findFragmentByTag(HostFragment::class.java.simpleName)
}

fun Long.isZero() = this == 0L

fun View.gone() {
    visibility = View.GONE
}

fun Context.hasCameraPermission(func: (status: Boolean) -> Unit) {
    val permission = Manifest.permission.CAMERA
    val permissionCheck = ContextCompat.checkSelfPermission(this, permission)
    return func(permissionCheck == PackageManager.PERMISSION_GRANTED)
}

fun View.hide() {
    // the tag records the latest requested state, so a later show() cancels the pending hide
    tag = View.INVISIBLE
    // The radius is half the diagonal, so the circle covers the corners: a 200×100 view gives
    // centre (100, 50) and radius about 111.8, shrinking to 0.
    val centerX = width / 2
    val centerY = height / 2
    val radius = hypot(centerX.toDouble(), centerY.toDouble())
    val animation = ViewAnimationUtils.createCircularReveal(this, centerX, centerY, radius.toFloat(), 0f)
    animation.addListener(object : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator?) {
            super.onAnimationEnd(animation)
            // Skipped when show() ran during the animation and changed the tag to VISIBLE.
            if (tag == View.INVISIBLE) {
                invisible()
            }
        }
    })
    animation.start()
}

fun Context.inflater() = LayoutInflater.from(this)

fun View.invisible() {
    visibility = View.INVISIBLE
}

fun ImageView.load(url: String, fromCache: Boolean = false, notTransform: Boolean = false, onDone: () -> Unit = {}) {
    // dontTransform clears the transformations set so far, so notTransform drops the centerCrop.
    // With fromCache the request fails when the image is not cached.
    val options = RequestOptions().onlyRetrieveFromCache(fromCache).centerCrop().let {
        if (notTransform) {
            it.dontTransform()
        } else {
            it
        }
    }
    Glide.with(this)
            .load(url)
            .apply(options)
            .listener(object : RequestListener<Drawable> {
                // Returning false in both callbacks lets Glide still set the result or error into
                // the view. onDone runs on success and on failure alike.
                override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
                    onDone()
                    return false
                }

                override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                    onDone()
                    return false
                }
            })
            .into(this)
}

fun FragmentManager.list() {
    fragments.forEach {
        it.toDebugLog()
    }
}

/**
 * The bitmap is delivered only on success, because no failure callback is overridden.
 */
fun View.loadImage(url: String, onLoaded: (bitmap: Bitmap) -> Unit) {
    Glide.with(this)
            .asBitmap()
            .load(url)
            .into(object : CustomTarget<Bitmap>() {
                override fun onLoadCleared(placeholder: Drawable?) {
                    // ignore
                }

                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    onLoaded(resource)
                }
            })
}

/**
 * Binds to viewLifecycleOwner, so it must be called while the fragment has a view, and null values
 * are never passed to onChanged.
 */
fun <T> Fragment.observe(liveData: LiveData<T>, onChanged: (t: T) -> Unit) {
    liveData.observe(viewLifecycleOwner) {
        if (it != null) {
            onChanged(it)
        }
    }
}

fun TextView.onTextChanged(onChanged: (text: String) -> Unit) {
    addTextChangedListener(object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {
            // ignore
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            // ignore
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            onChanged(s.toString())
        }
    })
}

fun Fragment.requestCameraPermission() {
    requestPermissions(arrayOf(Manifest.permission.CAMERA), 0)
}

/**
 * Suspends until Retrofit calls back, resuming exactly once from either branch.
 */
suspend fun <T> Call<T>.send(): ResultData<T> {
    return suspendCoroutine { cont ->
        enqueue(object : Callback<T> {
            override fun onFailure(call: Call<T>, t: Throwable) {
                cont.resume(ResultData.Error(t.message.toString()))
            }

            override fun onResponse(call: Call<T>, response: Response<T>) {
                if (response.isSuccessful) {
                    // A successful response without a body, such as 204, becomes an error with its
                    // status message.
                    val body = response.body()
                    cont.resume(if (body != null) ResultData.Success(body) else ResultData.Error(response.message()))
                } else {
                    // Uses the raw error body text, or an empty string when the response has none.
                    cont.resume(ResultData.Error(response.errorBody()?.string().orEmpty()))
                }
            }
        })
    }
}

fun View.setBorderlessBackground() {
    val value = TypedValue()
    val theme = context.theme
    // Resolving with resolveRefs true makes resourceId point at the drawable itself rather than at
    // another attribute.
    theme.resolveAttribute(R.attr.selectableItemBackground, value, true)
    setBackgroundResource(value.resourceId)
}

fun View.show() {
    // Setting the tag first stops a pending hide() animation from making the view invisible when
    // it ends.
    tag = View.VISIBLE
    // Animates only a view not already shown. It is made visible before the reveal starts so that
    // the growing circle can be seen.
    if (!isShown) {
        val centerX = width / 2
        val centerY = height / 2
        val radius = hypot(centerX.toDouble(), centerY.toDouble())
        val animation = ViewAnimationUtils.createCircularReveal(this, centerX, centerY, 0f, radius.toFloat())
        visible()
        animation.start()
    }
}

fun FragmentManager.start(navigation: Navigation, currentFragment: Fragment? = null) {
    val transaction = beginTransaction()
    // The current fragment is removed only when the caller passes it in. navigation.fragment must
    // be non-null, or the !! calls below throw.
    if (navigation.removeCurrent && currentFragment != null) {
        transaction.remove(currentFragment)
    }
    val target = if (navigation.inHost) {
        R.id.fragmentHost
    } else {
        R.id.fragmentContainer
    }
    // Dialog-style screens are added over whatever the container holds, while other screens
    // replace it.
    if (navigation.isDialog) {
        transaction.add(target, navigation.fragment!!, navigation.fragment!!::class.java.simpleName)
    } else {
        transaction.replace(target, navigation.fragment!!, navigation.fragment!!::class.java.simpleName)
    }
    if (navigation.addToStack) {
        transaction.addToBackStack(navigation.fragment!!::class.java.simpleName)
    }
    navigation.sharedViews?.forEach {
        transaction.addSharedElement(it, it.transitionName)
    }
    transaction.commit()
}

fun Any?.toDebugLog() {
}

fun Any?.toErrorLog() {
}

fun Any?.toInfoLog() {
}

fun Any.toJson(): String {
    return Gson().toJson(this)
}

/**
 * visible=true shows, animated or not. visible=false with animate runs hide(), which ends
 * INVISIBLE whatever gone says. Otherwise gone chooses GONE (the default) or INVISIBLE.
 */
fun View.visibility(visible: Boolean, gone: Boolean = true, animate: Boolean = false) {
    when {
        visible -> {
            if (animate) {
                show()
            } else {
                visible()
            }
        }
        animate -> hide()
        gone -> gone()
        else -> invisible()
    }
}

fun View.visible() {
    visibility = View.VISIBLE
}

/**
 * Unlike the overload above, this one applies no options and reports no completion.
 */
fun ImageView.load(url: String) {
    Glide.with(this).load(url).into(this)
}
