/*
 * Base for settings that start disabled with an empty label.
 */
package unnamed;

public abstract class BaseSetting
{

    public boolean enabled;
    public String label;

    public BaseSetting()
    {
        enabled = false;
        label = "";
    }
}
