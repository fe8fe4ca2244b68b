/*
 * Describes one message card as a Parcelable with public fields, so it can travel in Bundles and
 * be compared in lists. equals and hashCode use the same two fields, which keeps HashSet, HashMap
 * and contains lookups consistent.
 */
package com.brivorio.core.msg.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

/**
 * 消息条目 (a dynamic message card). msgUrl is the router method that gives its fragment; msgType
 * "1" is an H5 card. Two items are equal when their ids and urls are.
 */
public class MsgItem implements Parcelable {

    public String msgId;
    public String menuId;
    public String menuName;
    public String menuIcon;
    public String msgName;
    public String msgType;
    public String msgUrl;

    /**
     * Local icon used when the server gives no menuIcon.
     */
    public int[] defaultIcon;

    public MsgItem() {
    }

    /**
     * No other field takes part, so two cards with the same id and url but different names or
     * icons count as duplicates, and contains or removeAll with one finds the other.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof MsgItem)) {
            return false;
        }
        MsgItem item = (MsgItem) o;
        // Objects.equals treats two nulls as equal, so two items that both lack msgId and msgUrl
        // are equal.
        return Objects.equals(msgId, item.msgId) && Objects.equals(msgUrl, item.msgUrl);
    }

    @Override
    public int hashCode() {
        // Changing msgId or msgUrl after an item is in a HashSet, or is a HashMap key, leaves it
        // under its old hash, where lookups no longer find it.
        return Objects.hash(msgId, msgUrl);
    }

    /**
     * Field order must mirror writeToParcel. writeIntArray writes a length of -1 for a null
     * defaultIcon, and createIntArray turns that back into null.
     */
    protected MsgItem(Parcel in) {
        msgId = in.readString();
        menuId = in.readString();
        menuName = in.readString();
        menuIcon = in.readString();
        msgName = in.readString();
        msgType = in.readString();
        msgUrl = in.readString();
        defaultIcon = in.createIntArray();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(msgId);
        dest.writeString(menuId);
        dest.writeString(menuName);
        dest.writeString(menuIcon);
        dest.writeString(msgName);
        dest.writeString(msgType);
        dest.writeString(msgUrl);
        dest.writeIntArray(defaultIcon);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MsgItem> CREATOR = new Creator<MsgItem>() {
        @Override
        public MsgItem createFromParcel(Parcel in) {
            return new MsgItem(in);
        }

        @Override
        public MsgItem[] newArray(int size) {
            return new MsgItem[size];
        }
    };
}
