package unnamed;

import androidx.constraintlayout.core.LinearSystem;
import androidx.constraintlayout.core.widgets.Chain;
import androidx.constraintlayout.core.widgets.ConstraintWidget;
import androidx.constraintlayout.core.widgets.ConstraintWidgetContainer;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * WidgetGroup outline the variables of a group of widgets for measurement by the solver
 *
 */
public class WidgetGroup {
    public ArrayList<ConstraintWidget> widgets = new ArrayList<ConstraintWidget>();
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
    public boolean addWidget(ConstraintWidget widget) {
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
     * @param system a LinearSystem instance
     * @return the size measured in the desired orientation
     */
    public int measure(LinearSystem system, int orientation) {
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
        for (ConstraintWidget widget : widgets) {
            group.addWidget(widget);
            if (orientation == 0) {
                widget.horizontalGroup = group.getId();
            } else {
                widget.verticalGroup = group.getId();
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
     * @param system a LinearSystem instance
     * @param widgets the list of widgets to measure
     * @param orientation the orientation to use for the measurement
     * @return the size computed for the widgets
     */
    public final int computeBounds(LinearSystem system, ArrayList<ConstraintWidget> widgets, int orientation) {
        // Needs a non-empty list whose first widget has a ConstraintWidgetContainer parent. Otherwise the
        // get or the cast throws.
        ConstraintWidgetContainer container = (ConstraintWidgetContainer) widgets.get(0).getParent();
        // The solver is cleared before and after, so each measurement starts and ends empty.
        system.reset();
        container.addToSolver(system, false);
        for (int i = 0; i < widgets.size(); i++) {
            ConstraintWidget widget = widgets.get(i);
            widget.addToSolver(system, false);
        }
        // Chain constraints apply only along the measured orientation.
        if (orientation == 0 && container.mHorizontalChainsSize > 0) {
            Chain.applyChainConstraints(container, system, widgets, 0);
        }
        if (orientation == 1 && container.mVerticalChainsSize > 0) {
            Chain.applyChainConstraints(container, system, widgets, 1);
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
            ConstraintWidget widget = widgets.get(i);
            WidgetBounds widgetBounds = new WidgetBounds(widget, system, orientation);
            bounds.add(widgetBounds);
        }
        int size;
        // Orientation 0 measures width and any other value measures height. For example, left 10
        // and right 330 give 320.
        if (orientation == 0) {
            int l = system.getObjectVariableValue(container.mLeft);
            int r = system.getObjectVariableValue(container.mRight);
            size = r - l;
            system.reset();
        } else {
            int t = system.getObjectVariableValue(container.mTop);
            int b = system.getObjectVariableValue(container.mBottom);
            size = b - t;
            system.reset();
        }
        return size;
    }

    @Override
    public String toString() {
        String result = getOrientationName() + " [" + id + "] <";

        for (ConstraintWidget widget : widgets) {
            result += " " + widget.getDebugName();
        }
        result += " >";
        return result;
    }

    public class WidgetBounds {
        public WeakReference<ConstraintWidget> widgetRef;
        public int left, top, right, bottom;
        public int baseline;
        public int orientation;

        public WidgetBounds(ConstraintWidget widget, LinearSystem system, int orientation) {
            // A weak reference, so stored bounds do not keep the widget alive.
            widgetRef = new WeakReference<ConstraintWidget>(widget);
            left = system.getObjectVariableValue(widget.mLeft);
            top = system.getObjectVariableValue(widget.mTop);
            right = system.getObjectVariableValue(widget.mRight);
            bottom = system.getObjectVariableValue(widget.mBottom);
            baseline = system.getObjectVariableValue(widget.mBaseline);
            this.orientation = orientation;
        }
    }
}
