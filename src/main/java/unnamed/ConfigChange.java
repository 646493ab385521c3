/*
 * Holds whether a change needs recreation plus an optional Configuration; the one-argument
 * constructor leaves the configuration null.
 */
package unnamed;

import android.content.res.Configuration;

public final class ConfigChange {
   public final boolean recreate;
   public final Configuration configuration;

   public ConfigChange(boolean recreate) {
      this.recreate = recreate;
      this.configuration = null;
   }

   public ConfigChange(boolean recreate, Configuration configuration) {
      this.recreate = recreate;
      this.configuration = configuration;
   }
}
