/*
 * Glide loader for MediaStore video thumbnails, with a factory that builds the loader. A request
 * is served only when the width and height count as thumbnail size and the options carry
 * VideoDecoder.TARGET_FRAME equal to -1. In that case ThumbnailFetcher.createForVideo supplies the
 * data under an ObjectKey of the Uri, and any other request gets null.
 */
package app.loader;

import android.content.Context;
import android.net.Uri;

import com.bumptech.glide.signature.ObjectKey;

import com.bumptech.glide.load.Options;

import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

import com.bumptech.glide.load.data.mediastore.MediaStoreUtil;
import thumbnail.ThumbnailFetcher;

import com.bumptech.glide.load.resource.bitmap.VideoDecoder;

/**
 * The loader to load medias' thumbnails.
 */
public class MediaStoreUriLoader implements ModelLoader {
    private final Context appContext;

    public MediaStoreUriLoader(Context context) {
        this.appContext = context.getApplicationContext();
    }

    @Override
    public LoadData buildLoadData(Object model, int width, int height, Options options) {
        return buildUriLoadData((Uri) model, width, height, options);
    }

    @Override
    public boolean handles(Object model) {
        return handlesUri((Uri) model);
    }

    public LoadData buildUriLoadData(Uri model, int width, int height, Options options) {
        // Example: a thumbnail-size request with TARGET_FRAME unset returns null, and so does one
        // with a frame of 1000.
        if (!MediaStoreUtil.isThumbnailSize(width, height) || !isOriginalSize(options)) {
            return null;
        }

        return new LoadData(new ObjectKey(model),
                ThumbnailFetcher.createForVideo(this.appContext, model));

    }

    public boolean handlesUri(Uri model) {
        // Handles only URIs that isMediaStoreVideoUri accepts. The cast in handles still throws for
        // models that are not a Uri.
        return MediaStoreUtil.isMediaStoreVideoUri(model);
    }

    private boolean isOriginalSize(Options options) {
        Long requestedId = options.get(VideoDecoder.TARGET_FRAME);
        // The null check comes first because unboxing a missing option in the comparison would
        // throw NullPointerException.
        return requestedId != null && requestedId == -1;
    }

    public static class MediaStoreUriLoaderFactory implements ModelLoaderFactory {
        private final Context appContext;

        /**
         * The factory keeps the context as it is passed in, and the loader constructor reduces it
         * to the application context.
         */
        public MediaStoreUriLoaderFactory(Context appContext) {
            this.appContext = appContext;
        }

        @Override // model.ModelLoaderFactory
        public ModelLoader build(MultiModelLoaderFactory multiFactory) {
            return new MediaStoreUriLoader(appContext);
        }

        @Override
        public void teardown() {
        }
    }
}
