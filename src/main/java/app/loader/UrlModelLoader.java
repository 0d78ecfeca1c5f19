/*
 * Glide loader for GlideUrl models: each request builds an HttpUrlFetcher whose timeout comes from
 * the TIMEOUT_MS option, 2500 ms by default. When a ModelCache is present, equal URLs are
 * deduplicated, so later requests reuse the first stored GlideUrl instance. The factory owns one
 * ModelCache of size 500, shared by every loader it builds.
 */
package app.loader;

import com.bumptech.glide.load.data.HttpUrlFetcher;

import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Options;

import com.bumptech.glide.load.model.ModelCache;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

import strings.StringLookup;

/**
 * Loads {@link GlideUrl}s through an {@link HttpUrlFetcher}, using the timeout taken from the options.
 */
public class UrlModelLoader implements ModelLoader {

    /**
     * Callers can override the default per request through Options, under a key name taken from
     * StringLookup.
     */
    public static final Option TIMEOUT_MS = Option.memory(StringLookup.get(4180), 2500);

    private final ModelCache cache;

    public UrlModelLoader(ModelCache cache) {
        this.cache = cache;
    }

    @Override
    public LoadData buildLoadData(Object model, int width, int height, Options options) {
        return buildUrlLoadData((GlideUrl) model, width, height, options);
    }

    @Override
    public boolean handles(Object model) {
        return handlesUrl((GlideUrl) model);
    }

    public LoadData buildUrlLoadData(GlideUrl model, int width, int height, Options options) {
        GlideUrl url;
        if (this.cache != null) {
            // reuse an already cached url, otherwise cache this one
            url = (GlideUrl) this.cache.get(model, 0, 0);
            if (url == null) {
                this.cache.put(model, 0, 0, model);
                url = model;
            }
        } else {
            url = model;
        }
        // options.get falls back to the option's default of 2500 when no timeout was set, so the
        // Integer can be unboxed without a null check.
        return new LoadData(url, new HttpUrlFetcher(url, ((Integer) options.get(TIMEOUT_MS)).intValue()));
    }

    public boolean handlesUrl(GlideUrl model) {
        // Accepts every GlideUrl.
        return true;
    }

    public static class UrlModelLoaderFactory implements  ModelLoaderFactory {

        private final ModelCache cache = new ModelCache(500L);

        public UrlModelLoaderFactory() {
        }

        @Override
        public ModelLoader build(MultiModelLoaderFactory multiFactory) {
            return new UrlModelLoader(this.cache);
        }

        @Override
        public void teardown() {
        }
    }
}
