/*
 * Lets the user pick a date from a calendar, rejects dates a day or more in the past, and
 * otherwise posts the date as a TimeSelectModel tagged with the code given to launch, then closes.
 */
package com.ralrotia.xunsutransationplatform.business;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.samsistemas.calendarview.widget.CalendarView;
import com.ralrotia.xunsutransationplatform.R;
import com.ralrotia.xunsutransationplatform.base.RalroTiaApplication;
import com.ralrotia.xunsutransationplatform.base.RalroTiaBaseActivity;
import com.ralrotia.xunsutransationplatform.message.TimeSelectModel;

import util.KeyboardUtils;
import util.ToastUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

/**
 * 日历选择界面
 */
public class CalendarSelectActivity extends RalroTiaBaseActivity {
    private CalendarView calendarView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_calendar);
        RalroTiaApplication.activitiesList.add(this);
        setUpView();
    }

    @Override
    public void hideSoftKeyBoard() {
        KeyboardUtils.hideKeyboard(this);
    }

    private void setUpView() {
        calendarView = (CalendarView) findViewById(R.id.calendar_view);
        // Weeks start on Monday.
        calendarView.setFirstDayOfWeek(Calendar.MONDAY);
        calendarView.setIsOverflowDateVisible(true);
        calendarView.setCurrentDay(new Date(System.currentTimeMillis()));
        calendarView.a(Calendar.getInstance(Locale.getDefault()));
        calendarView.setOnDateClickListener(date -> {
           //获取当前的时间
            long currentTime = System.currentTimeMillis();
            long targetTime = date.getTime();
           //如果所选日期早于当前时间24小时以上，就提示错误
            if (currentTime - targetTime >= 24 * 60 * 60 * 1000) {
                ToastUtils.showToast(getApplicationContext(), getString(R.string.please_input_correct_time));
                return;
            }
            TimeSelectModel timeSelectModel = new TimeSelectModel();
            timeSelectModel.date = date;
            // Echoes the code from launch so the subscriber knows which field asked; -1 if none
            // was given.
            timeSelectModel.code = getIntent().getIntExtra("selected_time", -1);
            EventBus.getDefault().post(timeSelectModel);
            finish();
        });
    }

    @Override
    public RalroTiaBaseActivity getActivityInstance() {
        return this;
    }

    /**
     * Same start rules as AddressListActivity.launch; the chosen date arrives through EventBus,
     * not an activity result.
     */
    public static void launch(Context context, int code) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, CalendarSelectActivity.class);
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        Bundle bundle = new Bundle();
        intent.putExtra("bundle", bundle);
        intent.putExtra("selected_time", code);
        context.startActivity(intent);
    }
}
