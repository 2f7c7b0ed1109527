package cn.addapp.pickers.picker;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Small working replacement of addapp pickers' DatePicker in the mode the app makes, 1 (year and
 * month): a column of the years of the range and a column of the picked year's months inside the
 * range. 确定 hands the picked year and month (1 to 12) to the OnYearMonthPickListener.
 */
public class DatePicker extends ColumnPicker {

    /** Told the year and month picked when the picker is confirmed. */
    public interface OnYearMonthPickListener {
        void onDatePicked(int year, int month);
    }

    private int startYear = 2010;
    private int startMonth = 1;
    private int endYear = 2030;
    private int endMonth = 12;
    private int selectedYear;
    private int selectedMonth;
    private boolean labels;
    private OnYearMonthPickListener listener;
    private Column yearColumn;
    private Column monthColumn;

    public DatePicker(Activity activity, int mode) {
        super(activity);
    }

    /** First day of the range. */
    public void setRangeStart(int year, int month, int day) {
        startYear = year;
        startMonth = month;
    }

    /** Last day of the range. */
    public void setRangeEnd(int year, int month, int day) {
        endYear = year;
        endMonth = month;
    }

    /** The year and month picked when the picker opens. */
    public void setSelectedItem(int year, int month) {
        selectedYear = year;
        selectedMonth = month;
    }

    /** Whether the entries are labelled 年 and 月. */
    public void setLabelVisible(boolean labels) {
        this.labels = labels;
    }

    public void setOnDatePickListener(OnYearMonthPickListener listener) {
        this.listener = listener;
    }

    @Override
    protected List<Column> makeColumns() {
        yearColumn = new Column(index -> showMonths(firstMonth(year())));
        monthColumn = new Column(index -> { });
        List<String> years = new ArrayList<>();
        for (int year = startYear; year <= endYear; year++) {
            years.add(year + (labels ? "年" : ""));
        }
        yearColumn.set(years, selectedYear - startYear);
        showMonths(selectedMonth);
        List<Column> columns = new ArrayList<>();
        columns.add(yearColumn);
        columns.add(monthColumn);
        return columns;
    }

    private int year() {
        return startYear + yearColumn.picked;
    }

    private int firstMonth(int year) {
        return year == startYear ? startMonth : 1;
    }

    private void showMonths(int month) {
        int year = year();
        List<String> months = new ArrayList<>();
        for (int m = firstMonth(year); m <= (year == endYear ? endMonth : 12); m++) {
            months.add(m + (labels ? "月" : ""));
        }
        monthColumn.set(months, month - firstMonth(year));
    }

    @Override
    protected void onSubmit() {
        if (listener != null) {
            listener.onDatePicked(year(), firstMonth(year()) + monthColumn.picked);
        }
    }
}
