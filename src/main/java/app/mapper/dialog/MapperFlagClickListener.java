/*
 * On a click, installs a MapperAddDialog as the activity's input listener. When the dialog reports
 * back, its boolean is merged into the activity's unsaved-changes flag and the input listener is
 * cleared. The flag is only raised here, never saved.
 */
package app.mapper.dialog;

import android.view.View;

import com.lorvirio.mivorix.views.MapperActivity;

import zenratec.MapperAddDialog;

public final class MapperFlagClickListener implements View.OnClickListener {
    public final MapperActivity mapper;

    public MapperFlagClickListener(MapperActivity mapper) {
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
                MapperActivity activity = MapperFlagClickListener.this.mapper;
                // With `|` a false result leaves an earlier true unchanged; for example, true then
                // false still yields true.
                activity.hasUnsavedChanges = changed | activity.hasUnsavedChanges;
                activity.setInputListener(null);
                return kotlin.Unit.INSTANCE;
            }
        }
        // Unlike the two MapperFlagDialog listeners, this one opens the add dialog and passes no
        // mode argument.
        mapperActivity.setInputListener(new MapperAddDialog(mapperActivity.getBinding(), new OnDialogClosed()));
    }
}
