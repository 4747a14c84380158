/*
 * A span that turns a click on linked text into an accessibility action on the node held by host,
 * tagged with this span's id.
 */
package ui.accessibility;

import android.os.Bundle;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * Clickable span that forwards a click as an accessibility action on the wrapped node.
 */
public final class AccessibilityClickableSpan extends ClickableSpan {
    public final int spanId;
    public final AccessibilityNodeWrapper host;
    public final int actionId;

    public AccessibilityClickableSpan(int spanId, AccessibilityNodeWrapper host, int actionId) {
        super();
        this.spanId = spanId;
        this.host = host;
        this.actionId = actionId;
    }

    @Override
    public final void onClick(View view) {
        Bundle args = new Bundle();
        // The clicked view is ignored. The action's arguments carry only spanId under a fixed key,
        // which lets one actionId serve many spans.
        args.putInt("ACCESSIBILITY_CLICKABLE_SPAN_ID", this.spanId);
        this.host.node.performAction(this.actionId, args);
    }
}
