// Stand-in for AndroidPicker's (cn.qqtheme.framework) DatePicker: only the members this app calls. show() opens the
// platform DatePickerDialog limited to the range; each change of year, month or day calls the wheel listener, and
// "OK" reports the date through OnYearMonthDayPickListener. Years are 4 digits, months and days zero-padded.
// The wheel-layout options (weight, top padding, reset while wheeling) have no counterpart in that dialog.
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.app.DatePickerDialog;

import java.util.Calendar;
import java.util.Locale;

public class DatePicker {
    private final Activity activity;
    private int startYear = 1900, startMonth = 1, startDay = 1;
    private int endYear = 2100, endMonth = 12, endDay = 31;
    private int year, month, day;
    private boolean canceledOnTouchOutside = true;
    private CharSequence title;
    private DatePickerDialog dialog;
    private OnYearMonthDayPickListener pickListener;
    private OnWheelListener wheelListener;

    public DatePicker(Activity activity) {
        this.activity = activity;
        Calendar today = Calendar.getInstance();
        setSelectedItem(today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1, today.get(Calendar.DAY_OF_MONTH));
    }

    public void setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        this.canceledOnTouchOutside = canceledOnTouchOutside;
    }

    /**
     * These three setters ignore their arguments in this stub, whereas in AndroidPicker they set
     * whether the wheels share the width by weight, the padding above the wheels, and whether the
     * lower wheels reset when a higher wheel turns.
     */
    public void setUseWeight(boolean useWeight) {
    }

    public void setTopPadding(int topPadding) {
    }

    public void setResetWhileWheel(boolean resetWhileWheel) {
    }

    public void setTitleText(CharSequence text) {
        title = text;
        if (dialog != null) dialog.setTitle(text);
    }

    public void setRangeStart(int year, int month, int day) {
        startYear = year;
        startMonth = month;
        startDay = day;
    }

    public void setRangeEnd(int year, int month, int day) {
        endYear = year;
        endMonth = month;
        endDay = day;
    }

    public void setSelectedItem(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    public String getSelectedYear() {
        return String.format(Locale.US, "%04d", year);
    }

    public String getSelectedMonth() {
        return String.format(Locale.US, "%02d", month);
    }

    public String getSelectedDay() {
        return String.format(Locale.US, "%02d", day);
    }

    public void setOnDatePickListener(OnYearMonthDayPickListener listener) {
        pickListener = listener;
    }

    public void setOnWheelListener(OnWheelListener listener) {
        wheelListener = listener;
    }

    public void show() {
        dialog = new DatePickerDialog(activity, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(android.widget.DatePicker view, int y, int m, int d) {
                setSelectedItem(y, m + 1, d);
                if (pickListener != null) pickListener.onDatePicked(getSelectedYear(), getSelectedMonth(), getSelectedDay());
            }
        }, year, month - 1, day) {
            @Override
            public void onDateChanged(android.widget.DatePicker view, int y, int m, int d) {
                super.onDateChanged(view, y, m, d);
                wheeled(y, m + 1, d);
            }
        };
        dialog.getDatePicker().setMinDate(millis(startYear, startMonth, startDay));
        dialog.getDatePicker().setMaxDate(millis(endYear, endMonth, endDay));
        if (title != null) dialog.setTitle(title);
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        dialog.show();
    }

    private void wheeled(int y, int m, int d) {
        boolean yearChanged = y != year, monthChanged = m != month, dayChanged = d != day;
        setSelectedItem(y, m, d);
        if (wheelListener == null) return;
        if (yearChanged) wheelListener.onYearWheeled(y - startYear, getSelectedYear());
        if (monthChanged) wheelListener.onMonthWheeled(m - 1, getSelectedMonth());
        if (dayChanged) wheelListener.onDayWheeled(d - 1, getSelectedDay());
    }

    private static long millis(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, day);
        return calendar.getTimeInMillis();
    }

    public interface OnYearMonthDayPickListener {
        void onDatePicked(String year, String month, String day);
    }

    public interface OnWheelListener {
        void onYearWheeled(int index, String year);

        void onMonthWheeled(int index, String month);

        void onDayWheeled(int index, String day);
    }
}
