package app.loader;

import android.content.Context;
import android.net.Uri;

import data.UriDataFetcher;

import option.Options;

import model.ModelLoader;
import model.ModelLoaderFactory;
import model.MultiModelFactory;

import thumbnail.MediaUriUtil;
import thumbnail.ThumbnailFetcher;

import media.MediaStoreIdKey;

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
        // Both conditions must hold: a valid size and an ID option of exactly -1. Otherwise null
        // is returned, and this loader yields no data.
        if (!MediaUriUtil.isValidSize(width, height) || !isOriginalSize(options)) {
            return null;
        }

        return new LoadData(new UriDataFetcher(model),
                ThumbnailFetcher.createForVideo(this.appContext, model));

    }

    public boolean handlesUri(Uri model) {
        // Handles only URIs that isMediaStoreUri accepts. The cast in handles still throws for
        // models that are not a Uri.
        return MediaUriUtil.isMediaStoreUri(model);
    }

    private boolean isOriginalSize(Options options) {
        // A missing option gives null, which counts as not original size. The null check comes
        // first, so the Long is never unboxed while null.
        Long requestedId = (Long) options.get(MediaStoreIdKey.ID);
        return requestedId != null && requestedId == -1;
    }

    public static class MediaStoreUriLoaderFactory implements ModelLoaderFactory {
        private final Context appContext;

        public MediaStoreUriLoaderFactory(Context appContext) {
            this.appContext = appContext;
        }

        @Override // model.ModelLoaderFactory
        public ModelLoader build(MultiModelFactory multiFactory) {
            return new MediaStoreUriLoader(appContext);
        }
    }
}
