/*
 * Holds one group record (ids, name, creation time and two button lists) and moves it between
 * Android components as a Parcelable. writeToParcel and the Parcel constructor must handle the
 * fields in the same order, because Parcel reads are positional. CREATOR is what the framework
 * calls to rebuild an instance from a Parcel. isShowDelect is not written, so a rebuilt copy
 * starts with it false.
 */
package com.dratavex.app.ohh.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class OhhSmartHomeGroupEntity implements Parcelable {
    private String group_id;
    private String id;
    private String mid;
    private String name;
    private String createtime;
    private ArrayList<OhhSmartHomebutonlistEntity> buttonlist;
    private ArrayList<OhhSmartHomebuttonlistEntity> buttonlist2;


    /**
     * Not part of the parcelled state; only its getter and setter touch it here.
     */
    private boolean isShowDelect;

    public boolean isShowDelect() {
        return isShowDelect;
    }

    public void setShowDelect(boolean showDelect) {
        isShowDelect = showDelect;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public String getGroup_id() {
        return group_id;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * The list is shared by reference. The setter keeps the caller's list and the getter returns
     * that same object, so changes made through either side show up in the entity.
     */
    public ArrayList<OhhSmartHomebutonlistEntity> getButtonlist() {
        return buttonlist;
    }

    public void setButtonlist(ArrayList<OhhSmartHomebutonlistEntity> buttonlis) {
        this.buttonlist = buttonlis;
    }

    public void setButtonlist2(ArrayList<OhhSmartHomebuttonlistEntity> buttonlist2) {
        this.buttonlist2 = buttonlist2;
    }

    public ArrayList<OhhSmartHomebuttonlistEntity> getButtonlist2() {
        return buttonlist2;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(group_id);
        parcel.writeString(id);
        parcel.writeString(mid);
        parcel.writeString(name);
        parcel.writeString(createtime);
        parcel.writeList(buttonlist);
        parcel.writeList(buttonlist2);
    }

    public OhhSmartHomeGroupEntity(){

    }
    /**
     * Reads back in exactly the write order. Each list is created empty first because readList
     * fills an existing list. The element class's loader lets Parcel resolve the element classes
     * while rebuilding them.
     */
    protected OhhSmartHomeGroupEntity(Parcel parcel) {
        group_id = parcel.readString();
        id = parcel.readString();
        mid = parcel.readString();
        name = parcel.readString();
        createtime = parcel.readString();
        buttonlist = new ArrayList<OhhSmartHomebutonlistEntity>();
        parcel.readList(buttonlist, OhhSmartHomebutonlistEntity.class.getClassLoader());
        buttonlist2 = new ArrayList<OhhSmartHomebuttonlistEntity>();
        parcel.readList(buttonlist2, OhhSmartHomebuttonlistEntity.class.getClassLoader());
    }

    public static final Creator<OhhSmartHomeGroupEntity> CREATOR = new Creator<OhhSmartHomeGroupEntity>() {
        @Override
        public OhhSmartHomeGroupEntity createFromParcel(Parcel in) {
            return new OhhSmartHomeGroupEntity(in);
        }

        @Override
        public OhhSmartHomeGroupEntity[] newArray(int size) {
            return new OhhSmartHomeGroupEntity[size];
        }
    };
}
