/*
 * Registers the app's Glide module so Glide's annotation processor picks it up.
 */
package lanbelix.tech.coachella.sdk.v2.helper

import com.bumptech.glide.annotation.GlideModule
import com.bumptech.glide.module.AppGlideModule

@GlideModule
class GlideHelper: AppGlideModule()
