// Stand-in for com.github.florent37:singledateandtimepicker (not served here). Only the members the app
// calls exist. Instead of the library's wheels it shows a plain dialog with one NumberPicker listing every
// selectable slot between minDateRange and maxDateRange, minutesStep apart.
package com.github.florent37.singledateandtimepicker.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.NumberPicker;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class SingleDateAndTimePickerDialog {

    public interface Listener {
        void onDateSelected(Date date);
    }

    public static class Builder {
        private static final int DEFAULT_DAYS = 7;

        private final Context context;
        private Listener listener;
        private Date defaultDate;
        private Date minDate;
        private Date maxDate;
        private String title;
        private int minutesStep = 5;
        private AlertDialog dialog;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder listener(Listener listener) {
            this.listener = listener;
            return this;
        }

        public Builder defaultDate(Date defaultDate) {
            this.defaultDate = defaultDate;
            return this;
        }

        public Builder minDateRange(Date minDate) {
            this.minDate = minDate;
            return this;
        }

        public Builder maxDateRange(Date maxDate) {
            this.maxDate = maxDate;
            return this;
        }

        public Builder minutesStep(int minutesStep) {
            this.minutesStep = Math.max(1, minutesStep);
            return this;
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        /**
         * Unlike the library's separate day, hour and minute wheels, every choice is listed up
         * front in one list. The list starts at minDateRange, or now if that is unset. The start
         * is rounded up to a whole minute and then to a multiple of minutesStep; for example,
         * 10:03:20 with step 5 becomes 10:04 and then 10:05. Slots run up to maxDateRange, or
         * seven days on from the start if that is unset.
         */
        List<Date> slots() {
            Date from = minDate != null ? minDate : new Date();
            Calendar cal = Calendar.getInstance();
            cal.setTime(from);
            cal.set(Calendar.SECOND, 0);
            cal.set(Calendar.MILLISECOND, 0);
            if (cal.getTime().before(from)) cal.add(Calendar.MINUTE, 1);
            int rest = cal.get(Calendar.MINUTE) % minutesStep;
            if (rest != 0) cal.add(Calendar.MINUTE, minutesStep - rest);
            long end = maxDate != null ? maxDate.getTime() : from.getTime() + DEFAULT_DAYS * 24L * 3600_000L;
            List<Date> result = new ArrayList<>();
            while (cal.getTimeInMillis() <= end) {
                result.add(cal.getTime());
                cal.add(Calendar.MINUTE, minutesStep);
            }
            if (result.isEmpty()) result.add(from);
            return result;
        }

        public void display() {
            close();
            final List<Date> slots = slots();
            SimpleDateFormat format = new SimpleDateFormat("EEE dd.MM HH:mm", Locale.getDefault());
            String[] labels = new String[slots.size()];
            int selected = 0;
            for (int i = 0; i < slots.size(); i++) {
                labels[i] = format.format(slots.get(i));
                if (defaultDate != null && !slots.get(i).after(defaultDate)) selected = i;
            }
            final NumberPicker picker = new NumberPicker(context);
            picker.setMinValue(0);
            picker.setMaxValue(labels.length - 1);
            picker.setDisplayedValues(labels);
            picker.setWrapSelectorWheel(false);
            picker.setValue(selected);
            AlertDialog.Builder builder = new AlertDialog.Builder(context)
                    .setView(picker)
                    .setPositiveButton(android.R.string.ok, (d, which) -> {
                        if (listener != null) listener.onDateSelected(slots.get(picker.getValue()));
                    })
                    .setNegativeButton(android.R.string.cancel, null);
            if (title != null) builder.setTitle(title);
            dialog = builder.create();
            dialog.show();
        }

        public void close() {
            if (dialog != null && dialog.isShowing()) dialog.dismiss();
            dialog = null;
        }
    }
}
