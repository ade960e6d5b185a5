package app.di.modules;

import com.bumptech.glide.request.RequestOptions;

/** The options type AppRequestManager stores; clone() and apply() keep this runtime class. */
public class AppRequestOptions extends RequestOptions {
}
