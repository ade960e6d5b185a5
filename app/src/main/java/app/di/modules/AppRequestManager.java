/*
 * Extends Glide's RequestManager so that the builders it hands out are AppRequestBuilder instances
 * and its stored options are AppRequestOptions. The override of as() is where the subclass
 * builders are created. The other overrides only cast inherited results, and those casts hold as
 * long as the inherited factory and load methods obtain their builders through as().
 * setRequestOptions wraps any plain RequestOptions so that the stored options keep the app type.
 */
package app.di.modules;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.net.URL;

@SuppressWarnings("unchecked")
public class AppRequestManager extends RequestManager {

    public AppRequestManager(
            Glide glide, Lifecycle lifecycle,
            RequestManagerTreeNode treeNode, Context context) {

        // The glide and context passed here become the inherited fields that as() uses to build
        // each AppRequestBuilder.
        super(glide, lifecycle, treeNode, context);
    }

    @Override
    public void setRequestOptions(RequestOptions requestOptions) {
        // An AppRequestOptions is stored as is, while a plain RequestOptions is copied into a
        // fresh AppRequestOptions through apply, so the stored options have the app type in both
        // cases.
        if (requestOptions instanceof AppRequestOptions) {
            super.setRequestOptions(requestOptions);
        } else {
            super.setRequestOptions(new AppRequestOptions().apply(requestOptions));
        }
    }

    @Override
    public AppRequestBuilder<Drawable> load(Integer resourceId) {
        return (AppRequestBuilder<Drawable>) super.load(resourceId);
    }

    @Override
    public AppRequestBuilder<Drawable> load(File file) {
        return (AppRequestBuilder<Drawable>) super.load(file);
    }

    @Override
    public AppRequestBuilder<File> downloadOnly() {
        return (AppRequestBuilder<File>) super.downloadOnly();
    }

    @Override
    public AppRequestBuilder<Drawable> load(Uri uri) {
        return (AppRequestBuilder<Drawable>) super.load(uri);
    }

    @Override
    public synchronized AppRequestManager applyDefaultRequestOptions(
            RequestOptions requestOptions) {
        // Returns this manager for chaining; the new defaults merge into the existing ones, unlike
        // setDefaultRequestOptions, which replaces them.
        return (AppRequestManager) super.applyDefaultRequestOptions(requestOptions);
    }

    @Override
    public <ResourceType> AppRequestBuilder<ResourceType> as(Class<ResourceType> resourceClass) {
        // Passing this manager ties each builder's requests to its lifecycle, and building every
        // subclass builder here is what the casts elsewhere in this class depend on.
        return new AppRequestBuilder<>(glide, this, resourceClass, context);
    }

    @Override
    public AppRequestManager addDefaultRequestListener(RequestListener<Object> requestListener) {
        // The listener is added for every request this manager starts, on top of any per-request
        // listeners.
        return (AppRequestManager) super.addDefaultRequestListener(requestListener);
    }

    @Override
    public AppRequestBuilder<File> asFile() {
        return (AppRequestBuilder<File>) super.asFile();
    }

    @Deprecated
    @Override
    public AppRequestBuilder<Drawable> load(URL url) {
        return (AppRequestBuilder<Drawable>) super.load(url);
    }

    @Override
    public AppRequestBuilder<Bitmap> asBitmap() {
        return (AppRequestBuilder<Bitmap>) super.asBitmap();
    }

    @Override
    public AppRequestBuilder<Drawable> load(Object model) {
        return (AppRequestBuilder<Drawable>) super.load(model);
    }

    @Override
    public AppRequestBuilder<Drawable> load(Drawable drawable) {
        return (AppRequestBuilder<Drawable>) super.load(drawable);
    }

    @Override
    public AppRequestBuilder<Drawable> load(Bitmap bitmap) {
        return (AppRequestBuilder<Drawable>) super.load(bitmap);
    }

    @Override
    public AppRequestBuilder<Drawable> asDrawable() {
        return (AppRequestBuilder<Drawable>) super.asDrawable();
    }

    @Override
    public synchronized AppRequestManager setDefaultRequestOptions(
            RequestOptions requestOptions) {
        return (AppRequestManager) super.setDefaultRequestOptions(requestOptions);
    }

    @Override
    public AppRequestBuilder<Drawable> load(byte[] model) {
        return (AppRequestBuilder<Drawable>) super.load(model);
    }

    @Override
    public AppRequestBuilder<Drawable> load(String string) {
        // Loads through the drawable path, so the builder is typed to Drawable whatever the string
        // points to.
        return (AppRequestBuilder<Drawable>) super.load(string);
    }

    @Override
    public AppRequestBuilder<File> download(Object model) {
        return (AppRequestBuilder<File>) super.download(model);
    }

    @Override
    public AppRequestBuilder<GifDrawable> asGif() {
        return (AppRequestBuilder<GifDrawable>) super.asGif();
    }
}
