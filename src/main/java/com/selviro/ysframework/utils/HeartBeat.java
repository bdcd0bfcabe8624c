package com.selviro.ysframework.utils;

import android.os.Handler;
import android.os.Looper;

import com.selviro.ysframework.ble.Command;
import com.selviro.ysframework.ble.service.WriteOrNotify;

/**
 * Keeps the device awake during a drill: from start() until finish() the heartbeat frame
 * (Command.AWAKENING, "T") goes out every few seconds. handler is the main-thread handler the
 * drills also post their delayed writes on.
 */
public class HeartBeat {

    private static final long PERIOD = 5000;

    public static final Handler handler = new Handler(Looper.getMainLooper());

    private static final Runnable beat = new Runnable() {
        @Override
        public void run() {
            WriteOrNotify.writeData(Command.AWAKENING);
            handler.postDelayed(this, PERIOD);
        }
    };

    public static void start() {
        handler.removeCallbacks(beat);
        handler.postDelayed(beat, PERIOD);
    }

    public static void finish() {
        handler.removeCallbacks(beat);
    }
}
