/*
 * Runs a timed drill as a bound service: a main-looper countdown publishes the remaining time and
 * the running state through drillingBean, while EventBus messages feed sampled values into pdjList
 * and fjList and can pause the drill. Clients bind to get the service through DrillBinder, set the
 * total time and a listener, then call start, pause, resume and stop. The listener can veto a
 * start, is told of each state change and can rewrite every incoming value before it is stored.
 * Pausing and resuming keep the countdown exact by shifting startTime by the paused span.
 */
package com.selviro.ysframework.other;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.selviro.ysframework.bean.AlarmBean;
import com.selviro.ysframework.bean.DrillingBean;
import com.selviro.ysframework.other.event.MessageEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DrillService extends Service {

    private long startTime = 0;
    private long endTime = 0;
    private long totalTime = 0;//计划时间
    private long pauseTime = 0;
    /**
     * Optional; every call site checks for null, so the service also works with no listener set.
     */
    private OnDrillListener listener = null;
    private DrillingBean drillingBean = new DrillingBean();
    private List<Integer> pdjList = new ArrayList<>();
    private List<Integer> fjList = new ArrayList<>();

    private DrillBinder binder = new DrillBinder(this);
    /**
     * Bound to the looper of the thread that constructs the service, so mTimeRun and the
     * drillingBean updates run on that thread.
     */
    private Handler mHandler = new Handler(Looper.myLooper());
    private Runnable mTimeRun = new Runnable() {
        @Override
        public void run() {
            // Remaining time is the plan minus the elapsed time since startTime; for example,
            // totalTime 60000 at 59950 ms elapsed gives 50, and at 60050 ms gives -50, which is
            // shown as 0 and ends the drill.
            long currentTime = totalTime - (System.currentTimeMillis() - startTime);
            drillingBean.currentTime.setValue(Math.max(currentTime, 0));
            if (currentTime <= 0) {
                drillingBean.isDrilling.setValue(false);
                // Returning without reposting ends the 100 ms tick loop, so an expired drill needs
                // startDrill or resumeDrill to tick again.
                return;
            } else {
                drillingBean.isDrilling.setValue(true);
            }

            mHandler.postDelayed(this, 100);
        }
    };


    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onCreate() {
        EventBus.getDefault().register(this);
    }

    public void startDrill() {
        // A listener that returns true from onStartDrill cancels the start, leaving the timer and
        // startTime unchanged.
        if (listener != null && listener.onStartDrill()) {
            return;
        }
        startTime = System.currentTimeMillis();
        pauseTime = 0;
        mHandler.post(mTimeRun);
    }

    public void pauseDrill() {
        mHandler.removeCallbacks(mTimeRun);
        // Only the first pause is recorded, so repeated pauses, including an alarm pause followed
        // by a manual one, do not lose the paused time already counted.
        if (pauseTime == 0)
            pauseTime = System.currentTimeMillis();
        if (listener != null)
            listener.onPauseDrill(null);
    }

    public void resumeDrill() {
        if (pauseTime > 0) {
            // Moves the start forward by the time spent paused; a 5000 ms pause adds 5000 to
            // startTime, so the remaining time picks up where it stopped.
            startTime += System.currentTimeMillis() - pauseTime;
            pauseTime = 0;
        }
        mHandler.post(mTimeRun);
        if (listener != null)
            listener.onResumeDrill();
    }

    //手动停止
    public void stopDrill() {
        mHandler.removeCallbacks(mTimeRun);
        if (listener != null)
            listener.onStopDrill();
        // Reads the running flag before clearing it, so saveDrill runs only for a drill that was
        // still counting down.
        if (drillingBean.isDrilling.getValue()) {
            saveDrill();
        }
        drillingBean.isDrilling.setValue(false);
    }

    public void setTotalTime(long totalTime) {
        this.totalTime = totalTime;
    }

    public void setOnDrillListener(OnDrillListener listener) {
        this.listener = listener;
    }

    private void saveDrill() {

    }

    /**
     * Delivered on the main thread, the same thread as the timer, so the sample lists and
     * drillingBean are not touched from two threads.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        switch (event.type) {
            case 2004:
            case 2008:
                int pdj = (int) event.data;
                if (listener != null) {
                    // The listener receives the value in the first slot with -1 in the others and
                    // returns the value to store.
                    pdj = listener.onRealValueUpdate(pdj, -1, -1);
                }
                // Samples are kept only while drilling and while the list size is at most five per
                // planned second; with totalTime 60000 the check passes until 301 entries are
                // stored.
                if (drillingBean.isDrilling.getValue() && pdjList.size() <= (totalTime / 1000) * 5) {
                    pdjList.add(pdj);
                }
                break;
            case 2009:
                int fj = (int) event.data;
                if (listener != null) {
                    fj = listener.onRealValueUpdate(-1, fj, -1);
                }
                if (drillingBean.isDrilling.getValue() && fjList.size() <= (totalTime / 1000) * 5) {
                    fjList.add(fj);
                }
                break;
            case 2002:
                // Same steps as pauseDrill, except the event data is passed to the listener as an
                // AlarmBean.
                mHandler.removeCallbacks(mTimeRun);
                if (pauseTime == 0)
                    pauseTime = System.currentTimeMillis();
                if (listener != null)
                    listener.onPauseDrill((AlarmBean) event.data);
                break;
            case 2001:
                int value = (int) event.data;
                // Only forwarded to the listener in the third slot; the returned value is not used
                // or stored.
                if (listener != null)
                    listener.onRealValueUpdate(-1, -1, value);
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        // Removes any pending tick so mTimeRun does not fire after the service is gone.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }


    /**
     * Binder for in-process clients; it hands back the service instance itself, so clients call
     * its methods directly.
     */
    public static class DrillBinder extends Binder {
        private DrillService service;

        public DrillBinder(DrillService service) {
            this.service = service;
        }

        public DrillService getDrillService() {
            return service;
        }
    }

    public interface OnDrillListener {
        boolean onStartDrill();

        void onPauseDrill(AlarmBean callBean);

        void onResumeDrill();

        void onStopDrill();

        //更新数值，返回值是更新后的值
        int onRealValueUpdate(int pdj, int fj, int qhhd);
    }
}
