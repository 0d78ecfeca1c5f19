/*
 * Glide model loader that turns MediaStore image URIs into thumbnail loads. handles accepts only
 * URIs that isMediaStoreImageUri accepts. buildLoadData returns LoadData backed by
 * ThumbnailFetcher.createForImage only when the requested size counts as thumbnail size, and null
 * otherwise. The nested factory builds each loader from the context it stores.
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

public class ContentUriLoader implements ModelLoader {
    private final Context appContext;

    public ContentUriLoader(Context context) {
        // Only the application context is kept, so the loader does not hold an Activity.
        this.appContext = context.getApplicationContext();
    }

    @Override // model.ModelLoader
    public LoadData buildLoadData(Object model, int width, int height, Options options) {
        // This cast, like the one in handles, throws ClassCastException for a model that is not a
        // Uri.
        return buildUriLoadData((Uri) model, width, height, options);
    }

    @Override // model.ModelLoader
    public boolean handles(Object model) {
        return handlesUri((Uri) model);
    }

    public LoadData buildUriLoadData(Uri model, int width, int height, Options options) {
        if (MediaStoreUtil.isThumbnailSize(width, height)) {
            // The Uri wrapped in ObjectKey is the cache key, so the same Uri requested again maps
            // to the same cache entry.
            return new LoadData(new ObjectKey(model), ThumbnailFetcher.createForImage(this.appContext, model));
        }
        return null;
    }

    public boolean handlesUri(Uri model) {
        return MediaStoreUtil.isMediaStoreImageUri(model);
    }

    public static class ContentUriLoaderFactory implements ModelLoaderFactory {
        private final Context appContext;

        public ContentUriLoaderFactory(Context appContext) {
            this.appContext = appContext;
        }

        @Override // model.ModelLoaderFactory
        public ModelLoader build(MultiModelLoaderFactory multiFactory) {
            return new ContentUriLoader(this.appContext);
        }

        @Override
        public void teardown() {
        }
    }
}
