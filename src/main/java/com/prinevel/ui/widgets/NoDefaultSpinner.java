/*
 * Spinner that starts with no item selected and shows its prompt text in the closed view until the
 * user picks an item. setAdapter wraps the given adapter in a dynamic proxy, passes the proxy to
 * the base spinner, then uses reflection on AdapterView's non-public selection setters to force
 * both the next and the current position to -1. The proxy's handler sends every adapter call to
 * the wrapped adapter, except getView with a negative position, which it answers with a text view
 * holding getPrompt().
 */
package com.prinevel.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class NoDefaultSpinner extends AppCompatSpinner {
    public NoDefaultSpinner(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public NoDefaultSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoDefaultSpinner(Context context) {
        super(context);
    }

    /**
     * The proxy implements only SpinnerAdapter and is defined in the given adapter's class loader.
     */
    public SpinnerAdapter wrapAdapter(SpinnerAdapter adapter) {
        return (SpinnerAdapter) Proxy.newProxyInstance(adapter
                        .getClass().getClassLoader(),
                new Class[]{SpinnerAdapter.class},
                new PromptAdapterHandler(adapter));
    }

    @Override
    public void setAdapter(SpinnerAdapter adapter) {
        // The reset comes after the base setAdapter, because that call may choose an initial
        // position which the reflective calls then overwrite.
        super.setAdapter(wrapAdapter(adapter));
        try {
            final Class<?>[] argClass = new Class[1];
            argClass[0] = int.class;

            // Reset the selection so that no item is shown as selected by default
            Method m = AdapterView.class.getDeclaredMethod("setNextSelectedPositionInt", argClass);

            m.setAccessible(true);
            m.invoke(this, -1);

            // The current position is reset as well as the pending one, so neither still records
            // an item.
            m = AdapterView.class.getDeclaredMethod("setSelectedPositionInt", argClass);
            m.setAccessible(true);
            m.invoke(this, -1);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Holds the real adapter and the getView Method, resolved once so that invoke can recognise
     * getView calls by Method equality.
     */
    public class PromptAdapterHandler implements InvocationHandler {
        public SpinnerAdapter adapter;
        public Method getViewMethod;

        public PromptAdapterHandler(SpinnerAdapter adapter) {
            this.adapter = adapter;
            try {
                final Class<?>[] argClass = new Class<?>[3];
                argClass[0] = int.class;
                argClass[1] = View.class;
                argClass[2] = ViewGroup.class;
                // A failed lookup is rethrown unchecked, so constructing the handler fails instead
                // of leaving getViewMethod null.
                this.getViewMethod = SpinnerAdapter.class.getMethod("getView", argClass);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }

        /**
         * For negative positions a fresh simple_spinner_item is inflated on each call, convertView
         * is ignored, and the spinner's prompt becomes its text; other positions go to the real
         * adapter.
         */
        public View getView(int position, View convertView, ViewGroup parent) {
            if (position < 0) {
                // Show the prompt when nothing is selected
                TextView textView = (TextView) ((LayoutInflater) (getContext()
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE)))
                        .inflate(android.R.layout.simple_spinner_item, parent, false);
                textView.setText(getPrompt());
                return textView;
            } else {
                return this.adapter.getView(position, convertView, parent);
            }
        }

        @Override
        public Object invoke(Object proxy, Method method, Object[] args)
                throws Throwable {
            try {
                // The && short-circuits, so args is cast only when the method is getView, because
                // other methods may take no arguments. For example getView(-1, ...) returns the
                // prompt view, while getView(2, ...), getCount or getDropDownView reach the real
                // adapter unchanged.
                if (method.equals(getViewMethod) && ((Integer) args[0]) < 0) {
                    return getView((Integer) args[0], (View) args[1], (ViewGroup) args[2]);
                } else {
                    return method.invoke(this.adapter, args);
                }
            } catch (InvocationTargetException iTE) {
                // Must unwrap the generic Invocation exception
                throw iTE.getTargetException();
            } catch (Exception e) {
                // Any other reflection failure is wrapped in an unchecked exception.
                throw new RuntimeException(e);
            }
        }
    }
}
