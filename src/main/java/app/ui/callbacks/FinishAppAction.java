package app.ui.callbacks;

import com.lorvirio.mivorix.views.SplashActivity;

import app.DeviceUtils;
import core.UnitValue;
import functions.NoArgFunction;
import lambdas.FunctionBase;

public final class FinishAppAction extends FunctionBase implements NoArgFunction {
    public final SplashActivity activity;

    public FinishAppAction(SplashActivity splashActivity) {
        super(0);
        this.activity = splashActivity;
    }

    @Override
    public final Object invoke() {
        DeviceUtils.showShortToast(this.activity, "Actualizado...");
        this.activity.finishAffinity();
        return UnitValue.INSTANCE;
    }
}
