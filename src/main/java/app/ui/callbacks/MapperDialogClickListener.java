/*
 * Dialog button handler for the mapper screen: kind 0 saves and leaves through
 * MapperActivity.saveAndExit, and any other kind leaves without saving. The clicked button index
 * is ignored, so the behaviour depends only on the kind fixed at construction.
 */
package app.ui.callbacks;

import android.content.DialogInterface;

import com.lorvirio.mivorix.views.MapperActivity;

public final class MapperDialogClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final MapperActivity activity;

    public MapperDialogClickListener(MapperActivity mapperActivity, int kind) {
        this.kind = kind;
        this.activity = mapperActivity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 0:
                MapperActivity.saveAndExit(this.activity, dialog);
                return;

            default:
                MapperActivity.exitWithoutSaving(this.activity, dialog);
                return;
        }
    }
}
