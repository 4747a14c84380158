// Stand-in for com.bumptech.glide.RequestBuilder: loads a picture off the main thread, sizes and transforms it.
package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import request.BaseSettings;
import target.ImageTarget;

public class RequestBuilder<TranscodeType> extends BaseSettings<RequestBuilder<TranscodeType>> {
    public final Class<TranscodeType> transcodeClass;
    private final Context context;
    private final Object model;

    RequestBuilder(Context context, Class<TranscodeType> transcodeClass, Object model) {
        this.context = context;
        this.transcodeClass = transcodeClass;
        this.model = model;
    }

    /** Hands the picture, loaded with the given options, to the target on the main thread. */
    public void into(ImageTarget<TranscodeType> target, BaseSettings<?> options) {
        Handler main = new Handler(Looper.getMainLooper());
        // Each load gets a fresh thread, with no memory or disk cache and no way to cancel, unlike
        // Glide's pooled, cached and cancellable requests.
        new Thread(() -> {
            Bitmap bitmap;
            try {
                bitmap = decode();
            } catch (IOException e) {
                Log.w("Glide", "Load failed for " + model, e);
                // A failure is only logged, so the target never hears of it, unlike Glide, which
                // reports failures to its target.
                return;
            }
            int width = options.width != -1 ? options.width : bitmap.getWidth();
            int height = options.height != -1 ? options.height : bitmap.getHeight();
            if (options.scaleMode != null) {
                bitmap = options.scaleMode.scale(bitmap, width, height);
            }
            if (options.transformation != null) {
                bitmap = options.transformation.transform(bitmap, width, height);
            }
            Object resource = Bitmap.class.equals(transcodeClass) ? bitmap : new BitmapDrawable(context.getResources(), bitmap);
            main.post(() -> target.onResourceReady(transcodeClass.cast(resource)));
        }).start();
    }

    private Bitmap decode() throws IOException {
        String source = String.valueOf(model);
        String scheme = Uri.parse(source).getScheme();
        InputStream in = scheme == null ? new FileInputStream(source)
                : scheme.startsWith("http") ? new URL(source).openStream()
                : context.getContentResolver().openInputStream(Uri.parse(source));
        try (InputStream stream = in) {
            Bitmap bitmap = BitmapFactory.decodeStream(stream);
            if (bitmap == null) {
                throw new IOException("Not a picture: " + source);
            }
            return bitmap;
        }
    }
}
