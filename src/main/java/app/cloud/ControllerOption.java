/*
 * Every option card reports an empty name, and no subclass shown here overrides it.
 */
package app.cloud;

/**
 * An option card of the list, not a game. CloudAppList and ControllerMapperOption pick its holder.
 */
public class ControllerOption implements NamedItem {
   @Override
   public String getName() {
      return "";
   }
}
