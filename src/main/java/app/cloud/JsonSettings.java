/*
 * Supplies the builder step used when Information creates its json instance. It turns
 * ignoreUnknownKeys on and returns Unit.
 */
package app.cloud;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlinx.serialization.json.JsonBuilder;
import kotlin.jvm.internal.Lambda;

/**
 * Configuration lambda that Information passes to Json when building its shared JSON format.
 */
public final class JsonSettings extends Lambda implements Function1 {
   public static final JsonSettings instance = new JsonSettings();
   public JsonSettings() {
      // Arity 1, because Function1 takes one argument, the JsonBuilder.
      super(1);
   }

   @Override
   public final Object invoke(Object value) {
      JsonBuilder builder = (JsonBuilder)value;
      Intrinsics.checkNotNullParameter(builder, "$this$Json");
      builder.setIgnoreUnknownKeys(true);
      return Unit.INSTANCE;
   }
}
