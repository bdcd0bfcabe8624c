/*
 * Paces writes to the BLE driver held by MyApp so that consecutive commands go out at least 150 ms
 * apart. writeData sends at once when idle and otherwise queues the data. The runnable drains one
 * queued item per tick and leaves isSend false once the queue is empty. clearInfo drops queued
 * data and pending ticks.
 */
package com.selviro.ysframework.ble.service;

import android.os.Handler;
import android.os.Message;

import com.selviro.ysframework.MyApp;
import com.selviro.ysframework.activity.base.BaseReconnectActivity;

import java.util.ArrayList;
import java.util.List;

public class WriteOrNotify {


    public static List<byte[]> sendBytes = new ArrayList<>();
    public static boolean isSend = false;
    public static Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    // 每隔150ms发送队列中的下一条数据
    public static Runnable run = new Runnable() {
        @Override
        public void run() {

            // Cleared first so that, with an empty queue, the next writeData sends immediately;
            // otherwise data queued later would have no tick left to drain it.
            isSend = false;

            if (sendBytes.size() != 0) {
                isSend = true;

                MyApp.getDriver().writeData(sendBytes.get(0));
                sendBytes.remove(0);

                handler.postDelayed(run, 150);
            }

        }
    };

    public static void clearInfo() {
        sendBytes.clear();
        handler.removeCallbacksAndMessages(null);

        isSend = false;
    }

    public static void writeData(byte[] data) {
        if (sendBytes.size() == 0 && !isSend) {
            isSend = true;
            MyApp.getDriver().writeData(data);
            handler.postDelayed(run, 150);
        } else {
            sendBytes.add(data);
        }
    }

    /**
     * Bypasses the queue and its 150 ms spacing; info is not used.
     */
    public static boolean writeData(String info, byte[] data) {
        return MyApp.getDriver().writeData(data);
    }


    public static void notify(String info, byte[] data, BaseReconnectActivity baseActivity) {
    }


}
