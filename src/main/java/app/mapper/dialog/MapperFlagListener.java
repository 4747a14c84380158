/*
 * On a click, installs a MapperFlagDialog built with mode argument 0 as the activity's input
 * listener. When the dialog reports back, its boolean is OR-ed into the activity's unsaved-changes
 * flag and the dialog is removed as input listener.
 */
package app.mapper.dialog;

import android.view.View;

import com.lorvirio.mivorix.views.MapperActivity;

import zenratec.MapperFlagDialog;

public final class MapperFlagListener implements View.OnClickListener {
    public final MapperActivity mapper;

    public MapperFlagListener(MapperActivity mapper) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(mapper, "mapper");
        this.mapper = mapper;
    }

    @Override
    public final void onClick(View view) {
        MapperActivity mapperActivity = this.mapper;
        // Dialog callback: ORs its flag into hasUnsavedChanges and clears the input listener
        final class OnDialogClosed extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
            public OnDialogClosed() {
                super(1);
            }

            @Override
            public final Object invoke(Object result) {
                boolean changed = ((Boolean) result).booleanValue();
                MapperActivity activity = MapperFlagListener.this.mapper;
                // A false result never clears a true flag that was set earlier.
                activity.hasUnsavedChanges = changed | activity.hasUnsavedChanges;
                activity.setInputListener(null);
                return kotlin.Unit.INSTANCE;
            }
        }
        // Mode 0 here; MapperFlagAltListener opens the same dialog with 1.
        mapperActivity.setInputListener(new MapperFlagDialog(mapperActivity.getBinding(), new OnDialogClosed(), 0));
    }
}
