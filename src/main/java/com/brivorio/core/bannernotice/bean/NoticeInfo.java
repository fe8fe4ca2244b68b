/*
 * Carries one home page notice between Android components as a Parcelable. The banner ApiService's
 * notice list call produces these objects. The private fields are read only through the getters,
 * and the Parcel constructor and writeToParcel move all six fields in one fixed order.
 */
package com.brivorio.core.bannernotice.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 公告. noticeType 0 is shown from its own title and content, 1 opens noticeLink.
 */
public class NoticeInfo implements Parcelable {
    private String noticeId;
    private String noticeTitle;
    private String noticeContent;
    private String publishTime;
    private int noticeType;
    private String noticeLink;

    public String getNoticeId() {
        return noticeId;
    }

    public String getNoticeTitle() {
        return noticeTitle;
    }

    public String getNoticeContent() {
        return noticeContent;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public int getNoticeType() {
        return noticeType;
    }

    public String getNoticeLink() {
        return noticeLink;
    }

    /**
     * Reads four strings, then the int type, then the link, in exactly the order writeToParcel
     * writes them; changing one side alone shifts every later value.
     */
    protected NoticeInfo(Parcel in) {
        noticeId = in.readString();
        noticeTitle = in.readString();
        noticeContent = in.readString();
        publishTime = in.readString();
        noticeType = in.readInt();
        noticeLink = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(noticeId);
        dest.writeString(noticeTitle);
        dest.writeString(noticeContent);
        dest.writeString(publishTime);
        dest.writeInt(noticeType);
        dest.writeString(noticeLink);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android rebuilds single objects and arrays through this field, so it must keep the name
     * CREATOR.
     */
    public static final Creator<NoticeInfo> CREATOR = new Creator<NoticeInfo>() {
        @Override
        public NoticeInfo createFromParcel(Parcel in) {
            return new NoticeInfo(in);
        }

        @Override
        public NoticeInfo[] newArray(int size) {
            return new NoticeInfo[size];
        }
    };
}
