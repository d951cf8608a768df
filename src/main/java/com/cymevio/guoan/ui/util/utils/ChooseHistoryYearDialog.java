/*
 * Shows a one-wheel year picker as a title-less activity and returns the chosen year to the
 * caller. initWidget fills the wheel with years from the current year down to 1994, seeds
 * mCurrentYear with the first entry and registers itself as the change listener. onChanged keeps
 * mCurrentYear equal to the label under the wheel. DoneIntent puts that label into the result
 * intent before finishing, while CloseIntent finishes without setting a result.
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
import com.cymevio.guoan.util.wheel.adapters.ArrayWheelAdapter;
import com.cymevio.guoan.util.wheel.adapters.NumericWheelAdapter;

import java.util.Calendar;

public class ChooseHistoryYearDialog extends BaseActivity implements OnWheelChangedListener {
    @Bind(R.id.wvYear)
    WheelView yearWV;
    @Bind(R.id.tvClose)
    TextView tvClose;
    @Bind(R.id.tvDone)
    TextView tvDone;
    private Calendar calendar;
    private int fromYear;
    String[] year;
    /**
     * The value returned on Done: the selected year label.
     */
    String mCurrentYear = "";

    public static final int INTENT_CODE = 502;
    /**
     * Extra key under which DoneIntent stores the chosen year string.
     */
    public static final String INTENT_ENTITY = "intent_entity";

    @OnClick(R.id.tvClose)
    void CloseIntent() {
        finish();
    }

    /**
     * Returns mCurrentYear as the result, so it must be kept in step with the wheel by
     * onChanged.
     */
    @OnClick(R.id.tvDone)
    void DoneIntent() {
        Intent intent = new Intent();
        intent.putExtra(INTENT_ENTITY, mCurrentYear);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Creates the object with new, which neither starts the activity nor runs onCreate.
     */
    public static ChooseHistoryYearDialog newInstance() {
        return new ChooseHistoryYearDialog();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView adds content, so this call has
        // to come first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_fragment_choose_year);
    }

    @Override
    protected void initWidget() {
        super.initWidget();

        calendar = Calendar.getInstance();


        int curYear = calendar.get(Calendar.YEAR);

        fromYear = 1994;


        // Index 0 holds the current year and the last index holds fromYear. For example, in 2024
        // the array has 2024 - 1994 + 1 = 31 entries, "2024" down to "1994".
        year = new String[curYear - fromYear + 1];

        if (curYear > fromYear) {
            for (int i = 0; i <= curYear - fromYear; i++) {
                year[i] = (curYear-i) + "";
            }
        }

        // The anonymous subclass only restyles each row: centered text, the default typeface and
        // 24sp size.
        ArrayWheelAdapter<String> yearAdapter = new ArrayWheelAdapter<String>(this, year) {
            @Override
            protected void configureTextView(TextView view) {
                super.configureTextView(view);
                view.setGravity(Gravity.CENTER);
                view.setTypeface(Typeface.DEFAULT);
                view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
            }
        };
        yearWV.setViewAdapter(yearAdapter);
        // Selects index 0, the current year, which matches the value seeded into mCurrentYear
        // below.
        yearWV.setCurrentItem(0);
        // The listener is registered after setCurrentItem(0), so that initial selection cannot
        // reach onChanged; mCurrentYear is assigned directly instead.
        yearWV.addChangingListener(this);
        mCurrentYear=year[0];
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        updateDays(yearWV);
        if (year != null) {
            // newValue is the wheel index and maps straight into the descending array; for
            // example, index 2 in 2024 gives "2022".
            mCurrentYear = year[newValue];
        } else {
            mCurrentYear = "";
        }

    }

    /**
     * Numeric adapter that records the index of the last row requested in currentItem and keeps
     * the value passed as current in currentValue.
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

    private void updateDays(WheelView year) {
        calendar.set(Calendar.YEAR, fromYear + year.getCurrentItem());
    }
}
