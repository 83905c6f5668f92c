/*
 * Collects pen input as point lists. Stroke.Builder turns each MotionEvent into an x/y PointF, and
 * its build copies the points into an ArrayList-backed Stroke. MiuiInk.Builder then gathers each
 * stroke's point list, in insertion order, into the final ink. Each build copies only the outer
 * list, so later adds to a builder leave ink that was already built unchanged.
 */
package com.miui.penengine.ocr;

import android.graphics.PointF;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class MiuiInk {
    public final List<List<PointF>> strokes;

    public static class Stroke {
        public final List<PointF> points;

        public static class Builder {
            public final List<PointF> points = new LinkedList();

            public Stroke build() {
                return new Stroke(new ArrayList(this.points));
            }

            public Builder addPoint(MotionEvent pointEvent) {
                // Takes only the event's current x and y; historical samples and any other axes
                // are not recorded.
                PointF temp = new PointF(pointEvent.getX(), pointEvent.getY());
                this.points.add(temp);
                return this;
            }
        }

        public Stroke(List<PointF> points) {
            this.points = points;
        }

        public List<PointF> getPoints() {
            return this.points;
        }

        public static Builder builder2() {
            return new Builder();
        }
    }

    public static class Builder {
        public final List<List<PointF>> strokes = new LinkedList();

        public MiuiInk build() {
            // Copies only the outer list; each inner list is the same object its Stroke holds, so
            // changing a Stroke's points changes the ink too.
            return new MiuiInk(new ArrayList(this.strokes));
        }

        public Builder addStroke(Stroke stroke) {
            this.strokes.add(stroke.getPoints());
            return this;
        }
    }

    public MiuiInk(List<List<PointF>> strokes) {
        this.strokes = strokes;
    }

    public List<List<PointF>> getStrokes() {
        return this.strokes;
    }

    /**
     * Returns zero for ink built without any strokes.
     */
    public int getStrokesCount() {
        return this.strokes.size();
    }

    public static Builder builder() {
        return new Builder();
    }
}
