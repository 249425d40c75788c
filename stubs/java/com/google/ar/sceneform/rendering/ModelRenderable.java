// Stand-in for Sceneform's ModelRenderable (the real library is not served here),
// written from the calls in ScanArView.
package com.google.ar.sceneform.rendering;

import android.content.Context;
import android.net.Uri;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CompletableFuture;

/** A 3D model. build() checks that the source can be read; the model itself is not parsed. */
public class ModelRenderable extends Renderable {

    private ModelRenderable(Uri source) {
        super(source);
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {

        private Context context;
        private Uri source;

        private Builder() {
        }

        /** A Uri without a scheme names a file in the app's assets, e.g. "coin.sfb". */
        public Builder setSource(Context context, Uri source) {
            this.context = context;
            this.source = source;
            return this;
        }

        /**
         * Opens the source now and returns a future that is already complete: with the
         * renderable, or exceptionally if the source is missing or cannot be read.
         */
        public CompletableFuture<ModelRenderable> build() {
            CompletableFuture<ModelRenderable> result = new CompletableFuture<>();
            if (context == null || source == null) {
                result.completeExceptionally(new IllegalStateException("setSource was not called"));
                return result;
            }
            try (InputStream in = open()) {
                if (in == null) {
                    throw new IOException("Cannot open " + source);
                }
                result.complete(new ModelRenderable(source));
            } catch (IOException | RuntimeException e) {
                result.completeExceptionally(e);
            }
            return result;
        }

        private InputStream open() throws IOException {
            if (source.getScheme() == null) {
                return context.getAssets().open(source.getPath());
            }
            return context.getContentResolver().openInputStream(source);
        }
    }
}
