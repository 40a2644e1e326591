/*
 * Holds one person the user observes, with a selection flag and an optional last location, and
 * carries it through a Parcel. writeToParcel and the Parcel constructor must read and write in the
 * same order: the three strings, the checked int, a presence marker, then the six location fields
 * only when the marker is 1. CREATOR sends every unparcel through the protected constructor, so
 * reordering a field on one side shifts every later read.
 */
package com.drarevik.querylocation.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A person the user observes, with that person's last location. Written in Java so that Kotlin
 * callers can store a nullable id and read it where a non-null one is expected.
 */
public class ObserverObserved implements Parcelable {

    private String observedId;

    private String observedUsername;

    private String remark;

    /**
     * Selection flag, parcelled as an int; only 1 restores true.
     */
    private boolean checked;

    /**
     * Null until the person has reported a location.
     */
    private LatestLocation location;

    /**
     * Empty constructor for callers that fill the object through its setters.
     */
    public ObserverObserved() {
    }

    protected ObserverObserved(Parcel in) {
        observedId = in.readString();
        observedUsername = in.readString();
        remark = in.readString();
        // Any value other than 1 reads back as false.
        checked = in.readInt() == 1;
        // The marker keeps a null location null after the round trip; when it is 1, a fresh
        // LatestLocation is filled in the order writeToParcel wrote it.
        if (in.readInt() == 1) {
            location = new LatestLocation();
            location.setLat(in.readDouble());
            location.setLng(in.readDouble());
            location.setTime(in.readLong());
            location.setAddress(in.readString());
            location.setAccuracy(in.readFloat());
            location.setSpeed(in.readFloat());
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(observedId);
        dest.writeString(observedUsername);
        dest.writeString(remark);
        dest.writeInt(checked ? 1 : 0);
        // Writes the marker the constructor checks before it reads any location field; without it,
        // a null location could not be told apart from a present one.
        dest.writeInt(location != null ? 1 : 0);
        if (location != null) {
            dest.writeDouble(location.getLat());
            dest.writeDouble(location.getLng());
            dest.writeLong(location.getTime());
            dest.writeString(location.getAddress());
            dest.writeFloat(location.getAccuracy());
            dest.writeFloat(location.getSpeed());
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this static field by name when it rebuilds an ObserverObserved from a Parcel.
     */
    public static final Creator<ObserverObserved> CREATOR = new Creator<ObserverObserved>() {
        @Override
        public ObserverObserved createFromParcel(Parcel in) {
            return new ObserverObserved(in);
        }

        @Override
        public ObserverObserved[] newArray(int size) {
            return new ObserverObserved[size];
        }
    };

    public String getObservedId() {
        return observedId;
    }

    public void setObservedId(String observedId) {
        this.observedId = observedId;
    }

    public String getObservedUsername() {
        return observedUsername;
    }

    public void setObservedUsername(String observedUsername) {
        this.observedUsername = observedUsername;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * Kotlin reads this as the property checked, and isChecked below as isChecked; callers use
     * both.
     */
    public boolean getChecked() {
        return checked;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public LatestLocation getLocation() {
        return location;
    }

    public void setLocation(LatestLocation location) {
        this.location = location;
    }
}
