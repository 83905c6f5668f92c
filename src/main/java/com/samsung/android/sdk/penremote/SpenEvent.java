/*
 * A Parcelable holds a timestamp and a float array that crosses the Binder callback. On the wire
 * it is a long timestamp, an int count, then the float array. ButtonEvent and AirMotionEvent read
 * their fields from it by index.
 */
package com.samsung.android.sdk.penremote;

import android.os.Parcel;
import android.os.Parcelable;

public class SpenEvent implements Parcelable {

    public static final int TYPE_BUTTON = 0;
    public static final int TYPE_AIR_MOTION = 1;

    private float[] mValues;
    private long mTimeStamp;

    public SpenEvent(Parcel in) {
        readFromParcel(in);
    }

    public SpenEvent(int count) {
        // All values start at 0.0f and the timestamp at 0 until the setters are called.
        mValues = new float[count];
    }

    private void readFromParcel(Parcel in) {
        mTimeStamp = in.readLong();
        int size;
        // The size read here sizes the array exactly. readFloatArray then reads its own length
        // prefix and needs an array of that same length.
        size = in.readInt();
        mValues = new float[size];
        in.readFloatArray(mValues);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public long getTimeStamp() {
        return mTimeStamp;
    }

    public float getValue(int index) {
        // an out-of-range index yields an error value
        if (mValues.length <= index) return -987654321;
        return mValues[index];
    }

    public void setTimeStamp(long ts) {
        mTimeStamp = ts;
    }

    public void setValue(int index, float value) {
        // The index must be below the count given to the constructor.
        mValues[index] = value;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(mTimeStamp);
        // Since writeFloatArray also writes a length, the count appears twice on the wire, and
        // readFromParcel reads both.
        int size = mValues.length;
        dest.writeInt(size);
        dest.writeFloatArray(mValues);
    }

    public static final Parcelable.Creator<SpenEvent> CREATOR = new Parcelable.Creator<SpenEvent>() {

        @Override
        public SpenEvent createFromParcel(Parcel in) {
            return new SpenEvent(in);
        }

        @Override
        public SpenEvent[] newArray(int size) {
            return new SpenEvent[size];
        }
    };
}
