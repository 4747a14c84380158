/*
 * Tests whether an entry refers to the same app as the stored LocalApp by comparing their id
 * fields with null-safe equality. The kind decides whether entries arrive as strings to parse or
 * as LocalApp objects.
 */
package app.ui.callbacks;

import app.cloud.LocalApp;

import java.util.function.Predicate;

import kotlin.jvm.internal.Intrinsics;

public final class ItemMatchPredicate implements Predicate<Object> {
    public final int kind;
    public final LocalApp item;

    // Kind 0 matches a string key against the item, any other kind matches a LocalApp.
    @Override
    public final boolean test(Object arg) {
        switch (kind) {
            case 0: {
                // The argument must be a String here, or the cast throws ClassCastException. It is
                // turned into a LocalApp by parse so that its id can be compared.
                String it = (String) arg;
                LocalApp item = this.item;
                Intrinsics.checkNotNullParameter(item, "$item");
                Intrinsics.checkNotNullExpressionValue(it, "it");
                return Intrinsics.areEqual(LocalApp.parse(it).id, item.id);
            }

            default:
                LocalApp it = (LocalApp) arg;
                LocalApp item = this.item;
                Intrinsics.checkNotNullParameter(item, "$item");
                Intrinsics.checkNotNullParameter(it, "it");
                return Intrinsics.areEqual(it.id, item.id);
        }
    }

    public ItemMatchPredicate(LocalApp item, int kind) {
        this.kind = kind;
        this.item = item;
    }
}
