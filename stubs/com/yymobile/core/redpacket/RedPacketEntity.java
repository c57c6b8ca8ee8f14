// Stand-in for the host's red-packet SDK: an entry of the red-packet queue; it goes into a Bundle
// whole (serialized when parcelled).
package com.yymobile.core.redpacket;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public abstract class RedPacketEntity implements Parcelable, Serializable {
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(this);
    }

    /** Reads back what writeToParcel wrote. */
    static <T extends Serializable> Creator<T> creator(final Class<T> type) {
        return new Creator<T>() {
            @Override
            public T createFromParcel(Parcel source) {
                return type.cast(source.readSerializable());
            }

            @Override
            @SuppressWarnings("unchecked")
            public T[] newArray(int size) {
                return (T[]) java.lang.reflect.Array.newInstance(type, size);
            }
        };
    }
}
