/*
 * Adapts a list of calendar time slots for an AdapterView. Each row is a TextView whose text comes
 * from an l.ab provider filled with the slot. Binding also gives that provider to an an click
 * listener. Row views are reused through convertView, with the holder stored as the view's tag.
 */
package com.freshchat.consumer.sdk.a;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.freshchat.consumer.sdk.R;
import com.freshchat.consumer.sdk.beans.CalendarDay;

import java.util.List;

public class al extends BaseAdapter {
    private final List<CalendarDay.TimeSlot> jQ;
    private final a jR;

    public interface a {
        void a(CalendarDay.TimeSlot timeSlot);
    }

    public al(List<CalendarDay.TimeSlot> timeSlots, final a listener) {
        this.jQ = timeSlots;
        this.jR = listener;
    }

    /**
     * Static access to the private listener, for code outside this class.
     */
    public static a a(al adapter) {
        return adapter.jR;
    }

    @Override
    public int getCount() {
        return com.freshchat.consumer.sdk.k.w.b(jQ);
    }

    @Override
    public Object getItem(int position) {
        return r(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so ids change when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        b holder;
        // A new view is inflated only when there is none to reuse. Recycled views get their holder
        // back from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.freshchat_calendar_timeslot_view, parent, false);
            holder = new b(convertView, null);
            convertView.setTag(holder);
        } else {
            holder = (b) convertView.getTag();
        }

        CalendarDay.TimeSlot timeSlot = r(position);
        // A null slot (empty list) leaves a recycled view's old text and listener in place.
        if (holder != null && timeSlot != null) {
            com.freshchat.consumer.sdk.l.ab timeSlotDataProvider = new com.freshchat.consumer.sdk.l.ab(parent.getContext());
            timeSlotDataProvider.c(timeSlot);
            b.a(holder, timeSlotDataProvider);
        }

        return convertView;
    }

    /**
     * Returns null for an empty list. On a non-empty list the position must be in range.
     */
    public CalendarDay.TimeSlot r(int position) {
        if (com.freshchat.consumer.sdk.k.w.isEmpty(jQ)) {
            return null;
        }

        return jQ.get(position);
    }

    /**
     * The whole inflated view is cast to TextView, so the layout's root must be a TextView.
     */
    public class b {
        private final TextView jS;

        private b(View itemView) {
            this.jS = (TextView) itemView;
        }

        public b(View itemView, am marker) {
            this(itemView);
        }

        public static void a(b holder, com.freshchat.consumer.sdk.l.ab timeSlotDataProvider) {
            holder.a(timeSlotDataProvider);
        }

        /**
         * Each bind replaces both the text and the click listener, so a recycled row never keeps
         * the previous slot's handler.
         */
        private void a(com.freshchat.consumer.sdk.l.ab timeSlotDataProvider) {
            jS.setText(timeSlotDataProvider.lA());
            jS.setOnClickListener(new an(this, timeSlotDataProvider));
        }
    }
}
