/*
 * Holds one scene record (id, name, button_id, mid, createtime, top and a button list) and carries
 * it across components as a Parcelable. Unlike the group entity, the list goes through the
 * typed-list calls, which write and rebuild elements through OhhSmartHomebuttonlistEntity.CREATOR.
 * writeToParcel and the Parcel constructor share a fixed field order that both must keep.
 */
package com.dratavex.app.ohh.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class OhhSmartHomesceneEntity implements Parcelable {
    private String id;
    private String name;
    private String button_id;
    private String mid;
    private String createtime;
    private String top;

    public String getTop() {
        return top;
    }

    public void setTop(String top) {
        this.top = top;
    }

    public String getButton_id() {
        return button_id;
    }

    public void setButton_id(String button_id) {
        this.button_id = button_id;
    }

    public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    /**
     * Same element type as the group entity's buttonlist2. The getter and setter share this list
     * by reference, with no copy.
     */
    private ArrayList<OhhSmartHomebuttonlistEntity> buttonlist;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ArrayList<OhhSmartHomebuttonlistEntity> getButtonlist() {
        return buttonlist;
    }

    public void setButtonlist(ArrayList<OhhSmartHomebuttonlistEntity> buttonlis) {
        this.buttonlist = buttonlis;
    }

    @Override
    public int describeContents() {
        return 0;
    }


    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(id);
        parcel.writeString(name);
        parcel.writeString(button_id);
        parcel.writeString(mid);
        parcel.writeString(createtime);
        parcel.writeString(top);
        parcel.writeTypedList(buttonlist);

    }



    public OhhSmartHomesceneEntity(){
    }
    protected OhhSmartHomesceneEntity(Parcel parcel) {
        id = parcel.readString();
        name = parcel.readString();
        button_id = parcel.readString();
        mid = parcel.readString();
        createtime = parcel.readString();
        top = parcel.readString();
        // createTypedArrayList builds a new list through the element CREATOR, which matches the
        // writeTypedList call in writeToParcel.
        buttonlist = parcel.createTypedArrayList(OhhSmartHomebuttonlistEntity.CREATOR);

    }

    public static final Creator<OhhSmartHomesceneEntity> CREATOR = new Creator<OhhSmartHomesceneEntity>() {
        @Override
        public OhhSmartHomesceneEntity createFromParcel(Parcel in) {
            return new OhhSmartHomesceneEntity(in);
        }

        @Override
        public OhhSmartHomesceneEntity[] newArray(int size) {
            return new OhhSmartHomesceneEntity[size];
        }
    };
}
