/*
 * Watches camera frames for one target image and, on the first frame that tracks it, calls the
 * success callback and anchors a spinning coin model at the image's center. Callers call init with
 * a lifecycle, image name and callback, and the view then follows that lifecycle. The first resume
 * loads the image and builds and configures a Session around it; later events resume, pause or
 * destroy the scene. The image is registered under the name "coin.sfb", which the per-frame
 * listener matches on. checkRequestInstall is a separate step that asks ARCore to install itself
 * and reports whether AR can proceed.
 */
package lanbelix.tech.coachella.sdk.v2.ui.view

import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Context
import android.net.Uri
import android.os.Build
import android.util.AttributeSet
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.google.ar.core.Anchor
import com.google.ar.core.ArCoreApk
import com.google.ar.core.AugmentedImage
import com.google.ar.core.AugmentedImageDatabase
import com.google.ar.core.Config
import com.google.ar.core.Session
import com.google.ar.core.TrackingState
import com.google.ar.sceneform.AnchorNode
import com.google.ar.sceneform.FrameTime
import com.google.ar.sceneform.Node
import com.google.ar.sceneform.math.Quaternion
import com.google.ar.sceneform.math.QuaternionEvaluator
import com.google.ar.sceneform.math.Vector3
import com.google.ar.sceneform.rendering.ModelRenderable
import kotlinx.android.synthetic.main.view_scan_ar.view.arScene
import lanbelix.tech.coachella.sdk.v2.R
import lanbelix.tech.coachella.sdk.v2.extension.loadImage

class ScanArView(
    context: Context,
    attrs: AttributeSet?
) : FrameLayout(context, attrs), LifecycleObserver {

    /**
     * Set on the first tracked match and never reset, so every later frame returns before scanning
     * trackables.
     */
    private var coinPlaced = false
    private var imageName = ""
    private var onSuccess: () -> Unit = {}
    /**
     * Passed as userRequestedInstall and cleared after the first INSTALL_REQUESTED, so a later
     * call does not prompt the user again.
     */
    private var canRequestInstall: Boolean = true

    init {
        inflate(context, R.layout.view_scan_ar, this)

        arScene.scene.addOnUpdateListener { _: FrameTime ->
            // The coin is placed only once, on the first tracked match
            if (coinPlaced) return@addOnUpdateListener

            // Only trackables that changed this frame are checked; if arFrame is null, as before a
            // session exists, nothing happens.
            arScene.arFrame?.getUpdatedTrackables(AugmentedImage::class.java)?.forEach { image ->
                if (image.trackingState == TrackingState.TRACKING && image.name == "coin.sfb") {
                    coinPlaced = true
                    onSuccess.invoke()
                    // Anchoring at the center pose places the coin over the middle of the matched
                    // image.
                    val anchor: Anchor = image.createAnchor(image.centerPose)
                    val anchorNode = AnchorNode(anchor)
                    CoinNode().apply {
                        setParent(anchorNode)
                    }
                    arScene.scene.addChild(anchorNode)
                }
            }
        }
    }

    /**
     * Calls back true for any status other than INSTALL_REQUESTED, and false when an install was
     * just requested or the call threw. With a null activity the callback is never invoked.
     */
    fun checkRequestInstall(activity: Activity?, func: (Boolean) -> Unit) {
        try {
            activity?.let {
                if (ArCoreApk.getInstance()
                        .requestInstall(
                            it,
                            canRequestInstall
                        ) == ArCoreApk.InstallStatus.INSTALL_REQUESTED
                ) {
                    canRequestInstall = false
                    func.invoke(false)
                } else {
                    func.invoke(true)
                }
            }
        } catch (e: Exception) {
            func.invoke(false)
        }
    }

    /**
     * Image and callback are stored before registering, because an already resumed lifecycle
     * delivers ON_RESUME to a new observer right away.
     */
    fun init(lifecycle: Lifecycle, image: String, success: () -> Unit) {
        imageName = image
        onSuccess = success
        lifecycle.addObserver(this)
    }

    /**
     * Builds the session and its image database from imageName.
     */
    private fun loadTargetImage() {
        // The session is only built inside loadImage's callback, so arScene has no session until
        // the image is delivered.
        loadImage(imageName) {
            val session = Session(context)
            val config = Config(session).apply {
                focusMode = Config.FocusMode.AUTO
                updateMode = Config.UpdateMode.LATEST_CAMERA_IMAGE
                lightEstimationMode = Config.LightEstimationMode.AMBIENT_INTENSITY
                augmentedImageDatabase = AugmentedImageDatabase(session).apply {
                    // This name must match the one checked in the update listener, or tracking
                    // never triggers success.
                    addImage("coin.sfb", it)
                }
            }
            session.configure(config)

            arScene.setupSession(session)
            arScene.resume()
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    private fun resume() {
        // The first resume builds the session; later ones resume it.
        if (arScene.session == null) loadTargetImage() else arScene.resume()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    private fun pause() {
        arScene.pause()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private fun destroy() {
        arScene.destroy()
    }

    /**
     * Spins only while active: onActivate starts the animator, and onDeactivate cancels it and
     * drops the reference.
     */
    private inner class CoinNode : Node() {
        private var rotationAnimator: ObjectAnimator? = null

        init {
            // Below API N no model is loaded, so the node exists without a renderable.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                ModelRenderable.builder()
                    .setSource(context, Uri.parse("coin.sfb"))
                    .build()
                    .thenAccept { renderable -> this.renderable = renderable }
            }
            // Halves the model on X and Y and leaves Z unchanged.
            localScale = Vector3(0.5f, 0.5f, 1f)
        }

        private fun startRotation() {
            val keyframeCount = 4
            // Keyframes of a full turn around Y, tilted -90 degrees around X
            val baseOrientation = Quaternion.axisAngle(Vector3(1.0f, 0.0f, 0.0f), -90f)
            val orientations: Array<Quaternion?> = arrayOfNulls(keyframeCount)
            for (i in orientations.indices) {
                // With 4 keyframes the angles are 0, 120, 240 and 360 degrees. The last keyframe
                // gives the same orientation as the first, so RESTART loops without a jump, and
                // one full turn takes 1000 ms.
                val angle = (i * 360).toFloat() / (orientations.size - 1)
                val orientation = Quaternion.axisAngle(Vector3(0.0f, 1.0f, 0.0f), angle)
                orientations[i] = Quaternion.multiply(baseOrientation, orientation)
            }

            rotationAnimator = ObjectAnimator().apply {
                setObjectValues(*orientations)
                propertyName = "localRotation"
                setEvaluator(QuaternionEvaluator())
                repeatCount = ObjectAnimator.INFINITE
                repeatMode = ObjectAnimator.RESTART
                interpolator = LinearInterpolator()
                setAutoCancel(true)
                target = this@CoinNode
                duration = 1000
            }
            rotationAnimator?.start()
        }

        private fun stopRotation() {
            rotationAnimator?.cancel()
            rotationAnimator = null
        }

        override fun onActivate() {
            startRotation()
        }

        override fun onDeactivate() {
            stopRotation()
        }
    }

    companion object
}
