// Stand-in for com.bumptech.glide.RequestManager: starts requests for one context.
package com.bumptech.glide;

import android.content.Context;
import android.graphics.drawable.Drawable;

public final class RequestManager {
    private final Context context;

    public RequestManager(Context context) {
        this.context = context;
    }

    /** A request for the picture at an http(s) URL, a file path or a content/file/resource URI. */
    public RequestBuilder<Drawable> load(Object model) {
        // There is no request tracking or lifecycle pausing, unlike Glide.
        return new RequestBuilder<>(context, Drawable.class, model);
    }
}
