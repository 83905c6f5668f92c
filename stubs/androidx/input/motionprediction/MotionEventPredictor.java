// Stand-in for androidx.input:input-motionprediction (MotionEventPredictor), which no registry
// serves: it records the events of the pointer that went down first and predicts by carrying its
// last velocity on for one frame (16 ms).
package androidx.input.motionprediction;

import android.view.MotionEvent;
import android.view.View;

public final class MotionEventPredictor {
    private static final long PREDICTION_MS = 16;

    private float lastX;
    private float lastY;
    private long lastTime;
    private float velocityX;
    private float velocityY;
    private int samples;
    private MotionEvent last;

    private MotionEventPredictor() {
    }

    public static MotionEventPredictor newInstance(View view) {
        return new MotionEventPredictor();
    }

    public void record(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            samples = 0;
        }
        float x = event.getX(0);
        float y = event.getY(0);
        long time = event.getEventTime();
        if (samples > 0 && time > lastTime) {
            velocityX = (x - lastX) / (time - lastTime);
            velocityY = (y - lastY) / (time - lastTime);
        }
        lastX = x;
        lastY = y;
        lastTime = time;
        samples++;
        last = MotionEvent.obtain(event);
    }

    /** Null until two samples of the stroke are known. */
    public MotionEvent predict() {
        if (samples < 2 || last == null) {
            return null;
        }
        return MotionEvent.obtain(last.getDownTime(), lastTime + PREDICTION_MS, MotionEvent.ACTION_MOVE,
                lastX + velocityX * PREDICTION_MS, lastY + velocityY * PREDICTION_MS,
                last.getPressure(0), last.getSize(0), last.getMetaState(), 1f, 1f, last.getDeviceId(), 0);
    }
}
