/*
 * Shows a year, month and day wheel picker as a title-less activity, with a label that echoes the
 * picked date and its weekday, and returns the date to the caller. initWidget builds the three
 * wheels, selects today and writes the first label. Each wheel change goes to onChanged, which
 * calls updateDays to resize the day wheel to the chosen month and refresh the label. DoneIntent
 * reads the three wheel positions and returns them as a year-month-day string, while CloseIntent
 * finishes without a result.
 */
package com.cymevio.guoan.ui.util.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.cymevio.guoan.R;
import com.cymevio.guoan.ui.common.BaseActivity;
import com.cymevio.guoan.util.wheel.OnWheelChangedListener;
import com.cymevio.guoan.util.wheel.WheelView;
import com.cymevio.guoan.util.wheel.adapters.NumericWheelAdapter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class ChooseMatchDateDialog extends BaseActivity implements OnWheelChangedListener {
    @Bind(R.id.wvYear)
    WheelView yearWV;
    @Bind(R.id.wvMonth)
    WheelView monthWV;
    @Bind(R.id.wvDay)
    WheelView dayWV;
    @Bind(R.id.tvClose)
    TextView tvClose;
    @Bind(R.id.tvDone)
    TextView tvDone;
    @Bind(R.id.tvMatchDate)
    TextView tvMatchDate;
    private Calendar calendar;
    private int fromYear;
    Date chooseDate;

    /**
     * Parses the unpadded label text back to a Date; numeric fields are accepted without zero
     * padding, so "2024-3-5" parses.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * Gives the full weekday name in the default locale, which is appended to the label with no
     * separator, for example "2024-3-5" plus "Tuesday".
     */
    SimpleDateFormat weekFormat = new SimpleDateFormat("EEEE");
    String date = "";
    String week = "";

    public static final int INTENT_CODE = 503;
    /**
     * Extra key under which DoneIntent stores the date string.
     */
    public static final String INTENT_ENTITY = "intent_entity";

    @OnClick(R.id.tvClose)
    void CloseIntent() {
        finish();
    }

    @OnClick(R.id.tvDone)
    void DoneIntent() {
        // Wheel indexes become calendar values here. For example, year index 30, month index 2 and
        // day index 4 give 2024, 3 and 5, returned as "2024-3-5" with no zero padding. The local
        // date shadows the field of the same name.
        int choosedYear = fromYear + yearWV.getCurrentItem();
        int choosedMonth = monthWV.getCurrentItem() + 1;
        int choosedDay = dayWV.getCurrentItem() + 1;
        String date = choosedYear + "-" + choosedMonth + "-" + choosedDay;
        Intent intent = new Intent();
        intent.putExtra(INTENT_ENTITY, date);
        setResult(RESULT_OK, intent);
        finish();
    }

    public static ChooseMatchDateDialog newInstance() {
        return new ChooseMatchDateDialog();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView adds content, so this call has
        // to come first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_fragment_choose_match);
    }

    @Override
    protected void initWidget() {
        super.initWidget();

        calendar = Calendar.getInstance();

        int curYear = calendar.get(Calendar.YEAR);

        fromYear = 1994;



        // Years run from fromYear up to the current year, so the last index, getItemsCount() - 1,
        // is the current year.
        DateNumericAdapter yearAdapter = new DateNumericAdapter(this, fromYear, curYear, curYear) {
            @Override
            protected void configureTextView(TextView view) {
                super.configureTextView(view);
                view.setGravity(Gravity.CENTER);
                view.setTypeface(Typeface.DEFAULT);
                view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
            }
        };
        yearWV.setViewAdapter(yearAdapter);
        yearWV.setCurrentItem(yearAdapter.getItemsCount() - 1);
        yearWV.addChangingListener(this);

        int curMonth = calendar.get(Calendar.MONTH);
        // Calendar.MONTH is zero-based, so curMonth is already the wheel index for the 1 to 12
        // labels; for example, March is 2 and is shown as 3.
        DateNumericAdapter monthAdapter = new DateNumericAdapter(this, 1, 12, curMonth) {
            @Override
            protected void configureTextView(TextView view) {
                super.configureTextView(view);
                view.setGravity(Gravity.CENTER);
                view.setTypeface(Typeface.DEFAULT);
                view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
            }
        };
        monthWV.setViewAdapter(monthAdapter);
        monthWV.setCurrentItem(curMonth);
        monthWV.addChangingListener(this);

        // The first day range uses the current month's length, because calendar still holds today.
        DateNumericAdapter dayAdapter = new DateNumericAdapter(this, 1, calendar.getActualMaximum(Calendar.DAY_OF_MONTH), 0) {
            @Override
            protected void configureTextView(TextView view) {
                super.configureTextView(view);
                view.setGravity(Gravity.CENTER);
                view.setTypeface(Typeface.DEFAULT);
                view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
            }
        };
        dayWV.setViewAdapter(dayAdapter);
        // Day labels start at 1, so day of month 5 is index 4.
        dayWV.setCurrentItem(calendar.get(Calendar.DAY_OF_MONTH) - 1);
        dayWV.addChangingListener(this);

        // Addition runs left to right, so fromYear and the year index are summed as numbers before
        // the first "-" turns the rest into text.
        date = fromYear + yearWV.getCurrentItem() + "-" + (monthWV.getCurrentItem() + 1) + "-" + (dayWV.getCurrentItem() + 1);
        try {
            chooseDate = dateFormat.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        week = weekFormat.format(chooseDate);
        tvMatchDate.setText(date + week);
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        updateDays(yearWV, monthWV, dayWV);

    }

    /**
     * Numeric adapter that records the last requested row index in currentItem and keeps the value
     * given as current in currentValue.
     */
    private class DateNumericAdapter extends NumericWheelAdapter {
        int currentItem;
        int currentValue;

        public DateNumericAdapter(Context context, int minValue, int maxValue, int current) {
            super(context, minValue, maxValue);
            this.currentValue = current;
        }


        @Override
        protected void configureTextView(TextView view) {
            super.configureTextView(view);
        }

        @Override
        public View getItem(int index, View cachedView, ViewGroup parent) {
            currentItem = index;
            return super.getItem(index, cachedView, parent);
        }


    }

    private void updateDays(WheelView year, WheelView month, WheelView day) {
        // Reset the day first so a late day of month does not roll the calendar into the next month
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.YEAR, fromYear + year.getCurrentItem());
        calendar.set(Calendar.MONTH, month.getCurrentItem());

        // This is the length of the chosen month, for example 29 for February 2024 and 28 for
        // February 2023.
        int maxDays = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        day.setViewAdapter(new DateNumericAdapter(this, 1, maxDays, 0) {
            @Override
            protected void configureTextView(TextView view) {
                super.configureTextView(view);
                view.setGravity(Gravity.CENTER);
                view.setTypeface(Typeface.DEFAULT);
                view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
            }
        });
        // Clamps the previous day to the new month; day 31 becomes 30, index 29, after switching
        // to a 30-day month.
        int curDay = Math.min(maxDays, day.getCurrentItem() + 1);
        day.setCurrentItem(curDay - 1, true);
        date = fromYear + year.getCurrentItem() + "-" + (month.getCurrentItem() + 1) + "-" + (day.getCurrentItem() + 1);
        try {
            chooseDate = dateFormat.parse(date);
            week = weekFormat.format(chooseDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        tvMatchDate.setText(date + week);

    }
}
