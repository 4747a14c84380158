/*
 * Implements Kotlin's Function0 so that Kotlin code expecting a () -> Unit can call it; it closes
 * the holder's dialog, then has the list adapter redraw every card.
 */
package app.appmenu;

import com.lorvirio.mivorix.views.ListActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** Runs when the install completes: closes the card's waiting dialog and reloads the list. */
public final class WaitDismissTask implements Function0<Unit> {
    public final CloudAppViewHolder holder;

    public WaitDismissTask(CloudAppViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final Unit invoke() {
        holder.getDialog().dismiss();
        ListActivity.Companion.reloadList();
        return Unit.INSTANCE;
    }
}
