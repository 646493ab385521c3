package unnamed;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * WidgetGroup outline the variables of a group of widgets for measurement by the solver
 *
 */
public class WidgetGroup {
    public ArrayList<Widget> widgets = new ArrayList<Widget>();
    public boolean authoritative = false;
    public int orientation;
    public ArrayList<WidgetBounds> bounds = null;
    public int lastSourceId = -1;

    /**
     * Shared by all instances. Each new group takes the next value, starting from 0.
     */
    public static int idCounter = 0;

    public int id = idCounter++;

    public WidgetGroup(int orientation) {
        this.orientation = orientation;
    }

    /**
     * Add a widget to the group
     * @param widget the added widget
     * @return true if added, false otherwise (already in the group)
     */
    public boolean addWidget(Widget widget) {
        // Duplicates are refused, so absorbing the same widget twice leaves a single entry.
        if (widgets.contains(widget)) {
            return false;
        }
        widgets.add(widget);
        return true;
    }

    /**
     * Move this group's widgets into the group it was last absorbed into,
     * and remove this group from the list if it is empty
     *
     * @param groups list of groups
     */
    public void removeEmptyGroups(ArrayList<WidgetGroup> groups) {
        // Size is taken before absorbing, and absorbing never removes widgets from this group.
        int size = widgets.size();
        // Pushes the widgets again into the group last absorbed into. -1 means there is none.
        if (lastSourceId != -1 && size > 0) {
            for (int i = 0; i < groups.size(); i++) {
                WidgetGroup group = groups.get(i);
                if (lastSourceId == group.id) {
                    absorb(orientation, group);
                }
            }
        }
        // Only a group with no widgets is removed from the list.
        if (size == 0) {
            groups.remove(this);
        }
    }

    public int getId() {
        return id;
    }

    public int getOrientation() {
        return orientation;
    }

    public final String getOrientationName() {
        if (orientation == 0) {
            return "Horizontal";
        } else if (orientation == 1) {
            return "Vertical";
        } else if (orientation == 2) {
            return "Both";
        }
        return "Unknown";
    }

    /**
     * Measure the widgets of this group and store the measured bounds
     *
     * @param system a Solver instance
     * @return the size measured in the desired orientation
     */
    public int measure(Solver system, int orientation) {
        // An empty group measures as 0 and leaves the solver untouched.
        if (widgets.size() == 0) {
            return 0;
        }
        return computeBounds(system, widgets, orientation);
    }

    /**
     * Absorb widgets from another group
     *
     * @param orientation which orientation this is happening for
     * @param group the group to absorb
     */
    public void absorb(int orientation, WidgetGroup group) {
        // Widgets are copied, not moved, so they stay in this list too. Any orientation other than
        // 0 updates the vertical group id.
        for (Widget widget : widgets) {
            group.addWidget(widget);
            if (orientation == 0) {
                widget.horizontalGroupId = group.getId();
            } else {
                widget.verticalGroupId = group.getId();
            }
        }
        lastSourceId = group.id;
    }

    /**
     * Set if this group is considered authoritative
     *
     * @param authoritative true if authoritative, false otherwise
     */
    public void setAuthoritative(boolean authoritative) {
        this.authoritative = authoritative;
    }

    /**
     * Set the orientation of the group
     *
     * @param orientation the orientation under which this widget will be measured
     */
    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    /**
     * Measure the bounds of the widgets and report the size computed for the given orientation.
     *
     * @param system a Solver instance
     * @param widgets the list of widgets to measure
     * @param orientation the orientation to use for the measurement
     * @return the size computed for the widgets
     */
    public final int computeBounds(Solver system, ArrayList<Widget> widgets, int orientation) {
        // Needs a non-empty list whose first widget has a ContainerWidget parent. Otherwise the
        // get or the cast throws.
        ContainerWidget container = (ContainerWidget) widgets.get(0).getParent();
        // The solver is cleared before and after, so each measurement starts and ends empty.
        system.reset();
        container.measure(system, false);
        for (int i = 0; i < widgets.size(); i++) {
            Widget widget = widgets.get(i);
            widget.measure(system, false);
        }
        // Chain constraints apply only along the measured orientation.
        if (orientation == 0 && container.horizontalChainCount > 0) {
            Optimizer.applyChainConstraints(container, system, widgets, 0);
        }
        if (orientation == 1 && container.verticalChainCount > 0) {
            Optimizer.applyChainConstraints(container, system, widgets, 1);
        }

        try {
            // A failed minimize is printed, and measurement goes on with the current variable
            // values.
            system.minimize();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Bounds are read before the reset below clears the solver.
        bounds = new ArrayList<WidgetBounds>();
        for (int i = 0; i < widgets.size(); i++) {
            Widget widget = widgets.get(i);
            WidgetBounds widgetBounds = new WidgetBounds(widget, system, orientation);
            bounds.add(widgetBounds);
        }
        int size;
        // Orientation 0 measures width and any other value measures height. For example, left 10
        // and right 330 give 320.
        if (orientation == 0) {
            int l = system.getVariableValue(container.left);
            int r = system.getVariableValue(container.right);
            size = r - l;
            system.reset();
        } else {
            int t = system.getVariableValue(container.top);
            int b = system.getVariableValue(container.bottom);
            size = b - t;
            system.reset();
        }
        return size;
    }

    @Override
    public String toString() {
        String result = getOrientationName() + " [" + id + "] <";

        for (Widget widget : widgets) {
            result += " " + widget.toDebugString();
        }
        result += " >";
        return result;
    }

    public class WidgetBounds {
        public WeakReference<Widget> widgetRef;
        public int left, top, right, bottom;
        public int baseline;
        public int orientation;

        public WidgetBounds(Widget widget, Solver system, int orientation) {
            // A weak reference, so stored bounds do not keep the widget alive.
            widgetRef = new WeakReference<Widget>(widget);
            left = system.getVariableValue(widget.left);
            top = system.getVariableValue(widget.top);
            right = system.getVariableValue(widget.right);
            bottom = system.getVariableValue(widget.bottom);
            baseline = system.getVariableValue(widget.baseline);
            this.orientation = orientation;
        }
    }
}
