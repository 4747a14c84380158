// Stand-in for com.bumptech.glide.manager.RequestManagerRetriever: gives a context its request manager.
package com.bumptech.glide.manager;

import android.content.Context;

import com.bumptech.glide.RequestManager;

public final class RequestManagerRetriever {
    public RequestManager get(Context context) {
        // A new manager comes back on every call, unlike Glide, which reuses one per lifecycle.
        return new RequestManager(context);
    }
}
