package app.ui.callbacks;

import app.cloud.LocalApp;

import java.util.function.Predicate;

import runtime.Checks;

public final class ItemMatchPredicate implements Predicate<Object> {
    public final int kind;
    public final LocalApp item;

    // Kind 0 matches a string key against the item, any other kind matches a LocalApp.
    @Override
    public final boolean test(Object arg) {
        switch (kind) {
            case 0: {
                java.lang.String it = (java.lang.String) arg;
                LocalApp item = this.item;
                Checks.checkNotNullParameter(item, "$item");
                Checks.checkNotNullExpressionValue(it, "it");
                return Checks.areEqual(LocalApp.FACTORY.fromString(it).id, item.id);
            }

            default:
                LocalApp it = (LocalApp) arg;
                LocalApp item2 = this.item;
                Checks.checkNotNullParameter(item2, "$item");
                Checks.checkNotNullParameter(it, "it");
                return Checks.areEqual(it.id, item2.id);
        }
    }

    public ItemMatchPredicate(LocalApp item, int kind) {
        this.kind = kind;
        this.item = item;
    }
}
