package app.cloud;

import checks.Checks;
import core.Unit;
import functions.Function1;
import json.JsonFormatBuilder;
import lambdas.LambdaBase;

/**
 * Configuration lambda that Information passes to createJson when building its shared JSON format.
 */
public final class JsonSettings extends LambdaBase implements Function1 {
   public static final JsonSettings instance = new JsonSettings();
   public JsonSettings() {
      super(1);
   }

   @Override
   public final Object invoke(Object value) {
      JsonFormatBuilder builder = (JsonFormatBuilder)value;
      Checks.checkNotNullParameter(builder, "$this$Json");
      // Decoding skips keys the descriptors do not declare instead of raising an error.
      builder.ignoreUnknownKeys = true;
      return Unit.INSTANCE;
   }
}
