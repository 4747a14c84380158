// Stand-in for com.bumptech.glide.Glide: the entry point of picture loading.
package com.bumptech.glide;

import android.content.Context;

import com.bumptech.glide.manager.RequestManagerRetriever;

public final class Glide {
    private static final Glide glide = new Glide();
    private final RequestManagerRetriever requestManagerRetriever = new RequestManagerRetriever();

    private Glide() {
    }

    public static Glide get(Context context) {
        // The context is ignored here, unlike Glide, which uses it to set up its singleton on the
        // first call.
        return glide;
    }

    public RequestManagerRetriever getRequestManagerRetriever() {
        return requestManagerRetriever;
    }

    public static RequestManager with(Context context) {
        return get(context).getRequestManagerRetriever().get(context);
    }
}
