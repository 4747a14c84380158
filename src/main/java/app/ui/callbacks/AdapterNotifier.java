/*
 * Redraws one row of the list screen by reading ListActivity's static binding and asking its
 * adapter to rebind the stored position.
 */
package app.ui.callbacks;

import androidx.recyclerview.widget.RecyclerView;

import com.lorvirio.mivorix.views.ListActivity;

import databinding.ListBinding;
import kotlin.jvm.internal.Intrinsics;

public final class AdapterNotifier implements Runnable {
    public final int position;

    @Override
    public final void run() {
        int position = this.position;
        ListBinding binding = ListActivity.binding;
        // Throws UninitializedPropertyAccessException if the list screen has not set its binding
        // yet.
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        RecyclerView.Adapter adapter = binding.list.getAdapter();
        // With no adapter attached there is nothing to refresh, so run does nothing.
        if (adapter != null) {
            adapter.notifyItemChanged(position);
        }
    }

    public AdapterNotifier(int position) {
        this.position = position;
    }
}
