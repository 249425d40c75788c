package lanbelix.tech.coachella.sdk.v2.helper;

import com.bumptech.glide.request.RequestOptions;

/**
 * The RequestOptions type that GlideRequests stores as its default options.
 */
public final class GlideOptions extends RequestOptions implements Cloneable {
}
