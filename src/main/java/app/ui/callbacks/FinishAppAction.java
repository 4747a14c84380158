/*
 * Zero-argument Kotlin callback that shows a short toast on the splash activity and then closes
 * it, along with every activity beneath it in the task, through finishAffinity. It returns Unit
 * because Function0 must return a value.
 */
package app.ui.callbacks;

import com.lorvirio.mivorix.views.SplashActivity;

import app.DeviceUtils;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class FinishAppAction extends Lambda implements Function0 {
    public final SplashActivity activity;

    public FinishAppAction(SplashActivity splashActivity) {
        super(0);
        this.activity = splashActivity;
    }

    @Override
    public final Object invoke() {
        DeviceUtils.showShortToast(this.activity, "Actualizado...");
        this.activity.finishAffinity();
        return Unit.INSTANCE;
    }
}
