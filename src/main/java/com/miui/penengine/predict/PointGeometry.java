/*
 * Static helpers for pen-point geometry with no shared state. They compute signed three-point
 * curvature and distances, and pick the newest points of an array by history flag, by count or by
 * time window. Others build an android Path from an anchor through predicted points, or resample a
 * point list at a fixed time step by linear interpolation.
 */
package com.miui.penengine.predict;

import android.graphics.Path;

import com.miui.penengine.event.MotionPoint;

import java.util.List;

public class PointGeometry {
    public static float computeCurvature(float x1, float y1, float x2, float y2, float x3, float y3) {
        float dx12 = x1 - x2;
        float dy12 = y1 - y2;
        float dx32 = x3 - x2;
        float dy32 = y3 - y2;
        float dx31 = x3 - x1;
        float dy31 = y3 - y1;
        float r12 = (float) Math.sqrt((double) ((dx12 * dx12) + (dy12 * dy12)));
        float r32 = (float) Math.sqrt((double) ((dx32 * dx32) + (dy32 * dy32)));
        float r31 = (float) Math.sqrt((double) ((dx31 * dx31) + (dy31 * dy31)));
        // Twice the cross product over the product of the three side lengths is 1/R of the circle
        // through the points, signed by turn direction; e.g. (1,0),(0,0),(0,1) gives 2/(1*1*1.414)
        // = 1.414. The 1e-9 keeps coincident points from dividing by zero, so they give 0.
        return (float) (((double) (2.0f * ((dx12 * dy32) - (dx32 * dy12)))) / (((double) (r12 * r32 * r31)) + 1.0E-9d));
    }

    public static float computeCurvature(MotionPoint p1, MotionPoint p2, MotionPoint p3) {
        // Same formula as the float overload, but null points give 0.
        if (p1 == null || p2 == null || p3 == null) {
            return 0.0f;
        }
        float x1 = p1.getX();
        float y1 = p1.getY();
        float x2 = p2.getX();
        float y2 = p2.getY();
        float x3 = p3.getX();
        float y3 = p3.getY();
        float dx12 = x1 - x2;
        float dy12 = y1 - y2;
        float dx23 = x3 - x2;
        float dy23 = y3 - y2;
        float dx31 = x3 - x1;
        float dy31 = y3 - y1;
        float r12 = (float) Math.sqrt(dx12 * dx12 + dy12 * dy12);
        float r23 = (float) Math.sqrt(dx23 * dx23 + dy23 * dy23);
        float r31 = (float) Math.sqrt(dx31 * dx31 + dy31 * dy31);
        double area = 2f * ((dx12 * dy23 - dx23 * dy12));
        return (float) (area / ((double) (r12 * r23 * r31) + 1.0E-9d));
    }

    public static double distance(double x1, double y1, double x2, double y2) {
        double dx2 = x1 - x2;
        double dy2 = y1 - y2;
        return Math.sqrt(dx2 * dx2 + dy2 * dy2);
    }

    public static double pointDistance(MotionPoint p1, MotionPoint p2) {
        float dx = p1.getX() - p2.getX();
        float dy = p1.getY() - p2.getY();

        return Math.sqrt(dx * dx + dy * dy);
    }

    public static MotionPoint[] selectFlagged(MotionPoint[] newPoints, int count) {
        if (newPoints == null || newPoints.length < count) return null;

        MotionPoint[] result = new MotionPoint[count];
        int remaining = count - 1;

        // Walks from the newest point back and fills result from its end, so the chosen history
        // points stay in time order; null if fewer than count qualify.
        for (int i = newPoints.length - 1; i >= 0; i--) {
            if (newPoints[i].isHistoryPoint()) {
                result[remaining] = newPoints[i];
                remaining--;
            }

            if (remaining < 0) break;
        }

        return remaining < 0 ? result : null;
    }

    public static MotionPoint[] takeRecentByTime(MotionPoint[] newPoints, long duration, long minDistance) {
        if (newPoints == null) return null;

        // cutoff is measured from the newest point's time; the walk below stops at the newest
        // point whose time is at or before it.
        long cutoff = newPoints[newPoints.length - 1].getTime() - duration;

        int index = newPoints.length - 1;
        double distance = 0.0;

        while (index >= 0 && newPoints[index].getTime() > cutoff) {
            if (index < newPoints.length - 1)
                distance += pointDistance(newPoints[index], newPoints[index + 1]);

            index--;
        }

        // Fails when the history never reaches the cutoff (index -1), or when only the first point
        // is older and the window moved no more than minDistance. E.g. times 0,10,20,30 with
        // duration 15: cutoff 15, index stops at 1, and points at 20 and 30 are returned.
        if (index != -1 && (!(distance <= minDistance) || index != 0)) {
            MotionPoint[] result = new MotionPoint[(newPoints.length - index) - 1];
            System.arraycopy(newPoints, newPoints.length - result.length, result, 0, result.length);
            return result;
        }

        return null;
    }


    public static Path toPath(MotionPoint p, PredictPoint[] newPoints) {
        if (newPoints == null) {
            return null;
        }
        // Null for null or empty predictions; otherwise a polyline from p through each prediction.
        if (newPoints.length > 0) {
            Path path = new Path();
            path.moveTo(p.getX(), p.getY());

            for (PredictPoint point : newPoints) {
                path.lineTo(point.getX(), point.getY());
            }

            return path;
        } else {
            return null;
        }
    }

    // Resamples input backwards in time from index offset at a fixed step into output
    public static boolean resample(List<MotionPoint> input, List<MotionPoint> output, float timeStep, int offset, boolean allowGreedy) {

        // output's size sets the sample count; its existing points are overwritten through update,
        // so it must be pre-filled.
        int target = output.size();
        // offset is the index of the newest input point used, and it needs a point before it to
        // interpolate.
        if (offset <= 0) return false;

        float firstTime = input.get(0).getTime();
        float lastTime  = input.get(offset).getTime();
        float span = (target - 1) * timeStep;

        // span is the time the samples cover; if input[0..offset] is shorter, fail unless
        // allowGreedy.
        if (firstTime > lastTime - span && !allowGreedy) return false;
        if (input.get(0).getTime() > input.get(offset).getTime() - span && allowGreedy) {
            // Greedy mode shrinks the step to the average spacing over the whole input list minus
            // 0.1, e.g. times 0 to 40 over 5 points give 9.9.
            timeStep = (input.get(offset).getTime() - input.get(0).getTime()) / (float) (input.size() - 1) - 0.1f;
        }
        double baseTime = input.get(offset).getTime();
        int anchorIdx = offset - 1;

        for (int i = 0; i < target; i++) {
            double tCursor = baseTime - i * timeStep;
            while (anchorIdx >= 0 && input.get(anchorIdx).getTime() > tCursor) anchorIdx--;
            anchorIdx = Math.max(anchorIdx, 0);
            MotionPoint p0 = input.get(anchorIdx);
            MotionPoint p1 = input.get(anchorIdx + 1);

            // E.g. times 0,10,20, offset 2, step 5: tCursor 20 gives alpha 1 (point 2), 15 gives
            // 0.5, 10 gives alpha 0 (point 1).
            double alpha = Math.max(0, (tCursor - p0.getTime()) / (p1.getTime() - p0.getTime()));
            double omb = 1 - alpha;

            float ix = (float) (p0.getX() * omb + p1.getX() * alpha);
            float iy = (float) (p0.getY() * omb + p1.getY() * alpha);
            float ip = (float) (p0.getPressure() * omb + p1.getPressure() * alpha);
            float io = (float) (p0.getOrientation() * omb + p1.getOrientation() * alpha);
            float it = (float) (p0.getTilt() * omb + p1.getTilt() * alpha);

            // Filled from the end so output runs oldest to newest; each sample is flagged as
            // history and takes p0's action.
            output.get(target - 1 - i).update(ix, iy, (long) tCursor, ip, io, it, true, p0.getMotionAction());
        }
        return true;
    }

    public static MotionPoint[] selectUnflagged(MotionPoint[] newPoints, int count) {
        if (newPoints == null || newPoints.length < count) return null;

        MotionPoint[] result = new MotionPoint[count];
        int remaining = count - 1;

        for (int i = newPoints.length - 1; i >= 0; i--) {
            // Same walk as selectFlagged but collects points not marked as history.
            if (!newPoints[i].isHistoryPoint()) {
                result[remaining] = newPoints[i];
                remaining--;
            }
            if (remaining < 0) break;
        }

        return remaining < 0 ? result : null;
    }

    public static MotionPoint[] takeLast(MotionPoint[] newPoints, int count) {
        if (newPoints == null || newPoints.length < count) return null;

        // Returns the same array, not a copy, when it already has exactly count points.
        if (newPoints.length == count) return newPoints;

        MotionPoint[] result = new MotionPoint[count];
        System.arraycopy(newPoints, newPoints.length - count, result, 0, count);
        return result;
    }
}
