/*
 * Lets the user pick a birth date on year, month and day wheels covering the last hundred years up
 * to the current year, then saves it to the user profile and returns it to the caller. initWidget
 * sets calendar and fromYear, which updateDays and DoneIntent read, so it must run before any
 * wheel moves. Moving the year or month wheel resizes the day wheel to that month's length.
 * DoneIntent rejects future dates and otherwise sends the date, which is handed back only when the
 * server reports success.
 */
package com.cymevio.guoan.ui.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.galvino.library.util.CheckUtil;
import com.galvino.library.util.ToastUtil;
import com.google.gson.JsonObject;
import com.cymevio.guoan.R;
import com.cymevio.guoan.entity.user.ModificationDataEntity;
import com.cymevio.guoan.net.RestClient;
import com.cymevio.guoan.ui.activity.user.ModificationDataActivity;
import com.cymevio.guoan.ui.common.BaseActivity;
import com.cymevio.guoan.util.CalendarDay;
import com.cymevio.guoan.util.wheel.OnWheelChangedListener;
import com.cymevio.guoan.util.wheel.WheelView;
import com.cymevio.guoan.util.wheel.adapters.NumericWheelAdapter;

import java.util.Calendar;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * 日期选择
 */
public class ChooseBirthdayDialog extends BaseActivity implements OnWheelChangedListener {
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
    /**
     * Set to now in initWidget, then reused by updateDays as scratch space to measure month
     * lengths.
     */
    private Calendar calendar;
    /**
     * Year shown at wheel index 0, one hundred years before the current year.
     */
    private int fromYear;
    /**
     * Kept in a field because the save callback reads it after DoneIntent returns.
     */
    private String choosedDate;
    public static final int INTENT_CODE = 501;
    public static final String INTENT_ENTITY = "intent_entity";

    @OnClick(R.id.tvClose)
    void CloseIntent() {
        finish();
    }

    @OnClick(R.id.tvDone)
    void DoneIntent() {
        // Turns wheel indices into values: the year is fromYear plus the index, and month and day
        // are the index plus one. For example, month index 3 and day index 6 give month 4 and day
        // 7.
        int choosedYear = fromYear + yearWV.getCurrentItem();
        int choosedMonth = monthWV.getCurrentItem() + 1;
        int choosedDay = dayWV.getCurrentItem() + 1;
        // The month goes into CalendarDay as choosedMonth - 1, which is the wheel index. A date
        // after today shows a toast naming today's date and leaves the dialog open.
        if (CalendarDay.today().isBefore(CalendarDay.from(choosedYear, choosedMonth - 1, choosedDay))) {
            Toast.makeText(this, "不能选择晚于今天(" + CalendarDay.today() + ")的日期", Toast.LENGTH_SHORT).show();
            return;
        } else {
            // No zero padding: year Y, month 4 and day 7 become "Y-4-7".
            choosedDate = choosedYear + "-" + choosedMonth + "-" + choosedDay;
            if (!CheckUtil.isEmpty(choosedDate)) {
                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty("id", ModificationDataActivity.UpdataId);
                jsonObject.addProperty("birthday", choosedDate);
                saveUserInfo(jsonObject);
            }
        }


    }

    public void saveUserInfo(JsonObject jsonObject) {
        RestClient.getInstance()
                .putUserInfoService()
                .putUserInfo(jsonObject, new Callback<ModificationDataEntity>() {
                    @Override
                    public void success(ModificationDataEntity modificationDataEntity, Response response) {
                        if (!CheckUtil.isEmpty(modificationDataEntity)) {
                            // The result is returned and the dialog closed only when the
                            // response's success field is true. Otherwise only the message is
                            // shown.
                            if (modificationDataEntity.success) {
                                ToastUtil.toast(modificationDataEntity.message);
                                //返回生日日期到编辑页
                                Intent intent = new Intent();
                                intent.putExtra(INTENT_ENTITY, choosedDate);
                                setResult(RESULT_OK, intent);
                                finish();
                            } else {
                                ToastUtil.toast(modificationDataEntity.message);
                            }
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        // On failure only a log line is written, and the dialog stays open.
                        Log.d("error==", error + "");
                    }
                });
    }

    /**
     * Constructs the activity object directly; nothing here starts it.
     */
    public static ChooseBirthdayDialog newInstance() {
        return new ChooseBirthdayDialog();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_fragment_choose_birthday);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        calendar = Calendar.getInstance();

        // year
        int curYear = calendar.get(Calendar.YEAR);
        // The year adapter spans fromYear to curYear, which is 101 values. Index 100, the last
        // one, is selected so the wheel opens on the current year.
        fromYear = curYear - 100;
        DateNumericAdapter yearAdapter = new DateNumericAdapter(this, fromYear, curYear, curYear) {
            @Override
            protected void configureTextView(TextView view) {
                super.configureTextView(view);
                view.setTextColor(Color.BLACK);
                view.setTypeface(Typeface.DEFAULT);
                view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
            }
        };
        yearWV.setViewAdapter(yearAdapter);
        yearWV.setCurrentItem(yearAdapter.getItemsCount() - 1);
        yearWV.addChangingListener(this);

        //month
        int curMonth = calendar.get(Calendar.MONTH);
        // Calendar.MONTH is zero-based, so it serves directly as the month wheel index for the
        // values 1 to 12.
        monthWV.setViewAdapter(new DateNumericAdapter(this, 1, 12, curMonth) {
            @Override
            protected void configureTextView(TextView view) {
                super.configureTextView(view);
                view.setTextColor(Color.BLACK);
                view.setTypeface(Typeface.DEFAULT);
                view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
            }
        });
        monthWV.setCurrentItem(curMonth);
        // Only the year and month wheels get the listener, so only they trigger updateDays; the
        // day wheel takes its range from them.
        monthWV.addChangingListener(this);

        // day
        int curDay = calendar.get(Calendar.DAY_OF_MONTH);
        // The first day wheel is sized to the current month's length and set to today at index
        // curDay - 1.
        dayWV.setViewAdapter(new DateNumericAdapter(this, 1, calendar.getActualMaximum(Calendar.DAY_OF_MONTH), 0) {
            @Override
            protected void configureTextView(TextView view) {
                super.configureTextView(view);
                view.setTextColor(Color.BLACK);
                view.setTypeface(Typeface.DEFAULT);
                view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
            }
        });
        dayWV.setCurrentItem(curDay - 1);
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        // Every change on a listened wheel rebuilds the day wheel, whichever value moved.
        updateDays(yearWV, monthWV, dayWV);
    }

    /**
     * Updates day wheel. Sets Max days according to selected month and year
     */
    private void updateDays(WheelView yearWheel, WheelView monthWheel, WheelView dayWheel) {
        // Reset the day first so a late day (e.g. the 31st) does not roll into the next month
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        // With the day at 1, setting the year and month gives that month's length: month index 1
        // gives 29 days in a leap year and 28 otherwise.
        calendar.set(Calendar.YEAR, fromYear + yearWheel.getCurrentItem());
        calendar.set(Calendar.MONTH, monthWheel.getCurrentItem());
        int maxDays = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        dayWheel.setViewAdapter(new DateNumericAdapter(this, 1, maxDays, 0) {
            @Override
            protected void configureTextView(TextView view) {
                super.configureTextView(view);
                view.setTextColor(Color.BLACK);
                view.setTypeface(Typeface.DEFAULT);
                view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
            }
        });
        // Keeps the old day where it still exists and clamps it otherwise: day 31 (index 30) moved
        // to a 30-day month becomes day 30, index 29.
        int curDay = Math.min(maxDays, dayWheel.getCurrentItem() + 1);
        dayWheel.setCurrentItem(curDay - 1, true);
    }

    /**
     * Adapter for numeric wheels.
     */
    private class DateNumericAdapter extends NumericWheelAdapter {
        // Index of the last requested item
        int currentItem;
        // Current value passed in by the caller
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
            // Records the last index the wheel asked to draw, then delegates to the numeric
            // adapter.
            currentItem = index;
            return super.getItem(index, cachedView, parent);
        }

    }

}
