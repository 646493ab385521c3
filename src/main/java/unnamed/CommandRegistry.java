/*
 * Base for registries that build ScriptValue commands by name. commandFor never returns a value:
 * it throws UnsupportedOperationException when the name's CommandType is in commands, and
 * IllegalArgumentException otherwise.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public abstract class CommandRegistry {
    public final List commands = new ArrayList<>();

    public abstract ScriptValue createCommand(String name, ScriptScope scope, List arguments);

    public final ScriptValue commandFor(String name) {
        if (this.commands.contains(CommandType.forName(name))) {
            String nameText = String.valueOf(name);
            throw new UnsupportedOperationException("Command not implemented: ".concat(nameText));
        }
        throw new IllegalArgumentException("Command not supported");
    }
}
