/*
 * Counts a TextView down once per second: a Timer thread decrements Time and messages a Handler,
 * which shows the remaining count and, at zero, re-enables the view, restores its label, resets
 * Time from TIME and cancels the timer.
 */
package com.talretro.business.utils;

import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import java.util.Timer;
import java.util.TimerTask;

public class TimeTaskHelper {

    private TextView textView;
    private int Time;
    private int TIME;
    private Timer timer;

    public TimeTaskHelper(TextView textView, int Time) {
        this.textView = textView;
        this.Time = Time;
        this.TIME = Time;
    }

    /**
     * Created with the constructing thread's looper, so text updates run there rather than on the
     * Timer thread.
     */
    Handler hander = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (Time <= 0) {
                textView.setEnabled(true);
                textView.setText("获取验证码");
                Time = TIME;
                timer.cancel();
            } else {
                if (textView != null)
                    textView.setText("重新发送:" + Time);
            }
        }
    };

    public void Waiting() {
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // The first tick comes after 1 ms, so with Time 60 the view shows 59 almost at
                // once.
                Time--;
                hander.sendEmptyMessage(0);
            }
        }
                , 1, 1000);
    }

    public void cancel() {
        try {
            timer.cancel();
        } catch (Exception ignored) {
        }
    }
}
