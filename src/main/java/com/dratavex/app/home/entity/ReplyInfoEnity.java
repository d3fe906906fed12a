/*
 * Holds one reply's face image path, nickname, content and time as strings, and can be written to
 * and rebuilt from an Android Parcel. Getters turn a null field into an empty string, or into "0"
 * for the time, so callers can use the values without null checks. writeToParcel and the Parcel
 * constructor move the four fields in the same order, and CREATOR relies on that order to rebuild
 * an instance.
 */
package com.dratavex.app.home.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class ReplyInfoEnity implements Parcelable {

    private String s_comface;
    private String nickname;
    private String content;
    private String ctime;

    /**
     * 获取用户头像
     */
    public String getS_comface() {
       return s_comface==null ?"" :s_comface;
    }

    public String getNickname() {
        return nickname==null ?"" :nickname;
    }

    public String getContent() {
        return content==null ?"" :content;
    }

    /**
     * A missing time reads as "0" rather than "", unlike the other getters.
     */
    public String getCtime() {
        return  ctime==null ? "0" : ctime;
    }

    public void setS_comface(String s_comface) {
        this.s_comface = s_comface;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCtime(String ctime) {
        this.ctime = ctime;
    }

    @Override
    public String toString() {
        return "ReplyInfoEnity{" +
                "s_comface='" + s_comface + '\'' +
                ", nickname='" + nickname + '\'' +
                ", content='" + content + '\'' +
                '}';
    }

    public ReplyInfoEnity() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must match the read order in the Parcel constructor; reordering
        // either side would put values into the wrong fields.
        dest.writeString(this.s_comface);
        dest.writeString(this.nickname);
        dest.writeString(this.content);
        dest.writeString(this.ctime);
    }

    protected ReplyInfoEnity(Parcel in) {
        this.s_comface = in.readString();
        this.nickname = in.readString();
        this.content = in.readString();
        this.ctime = in.readString();
    }

    public static final Parcelable.Creator<ReplyInfoEnity> CREATOR = new Parcelable.Creator<ReplyInfoEnity>() {
        @Override
        public ReplyInfoEnity createFromParcel(Parcel source) {
            return new ReplyInfoEnity(source);
        }

        @Override
        public ReplyInfoEnity[] newArray(int size) {
            return new ReplyInfoEnity[size];
        }
    };
}
