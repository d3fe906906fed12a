/*
 * Stores groups of doors that were seen together, so that when several doors are near the phone
 * the largest known group can be used. setDoorData loads the stored groups from SmartDoorManager,
 * removes a group that shares a door with the new list when the new list is larger, and saves
 * everything back as JSON. getDoorData returns the larger of the incoming list and the first
 * stored group that shares a door with it. Both match doors by snid through isContain.
 */
package com.dratavex.device.door.entiy;

import android.content.Context;

import com.dratavex.device.door.manager.SmartDoorManager;
import com.dratavex.utils.JsonUtils;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 蓝牙设备 集合 二维数组
 * 用于处理手机附近 有多个设备的情况
 */
public class SmartDoorData extends ArrayList<ArrayList<SmartDoorEntity>> {
    public static SmartDoorData getInstance(String value) {
        return JsonUtils.fromJson(value,SmartDoorData.class);
    }

    /**
     * 存储指定数据 优先存储最大组合
     */
    public static void setDoorData(Context context,ArrayList<SmartDoorEntity> value) {
        SmartDoorManager manager = SmartDoorManager.getInstance(context);
        //获取交互数据
        SmartDoorData result = manager.getSmartDoorData();
        if (result == null) result = new SmartDoorData();
        // With nothing stored, value is added here; the loop then finds value itself as a group
        // sharing its doors, and because it is not larger than itself hasSame turns false, so it
        // is not added a second time.
        if (result.isEmpty()) result.add(value);
        boolean hasSame = true;

        for (SmartDoorEntity door: value){
            Iterator<ArrayList<SmartDoorEntity>> iterator = result.iterator();
            while(iterator.hasNext()){
                ArrayList<SmartDoorEntity> doors = iterator.next();
                if (isContain(doors,door)) {
                    // Example: stored [A,B] and incoming [A,B,C]: door A matches [A,B], 3 > 2
                    // removes it, and with no other match hasSame stays true, so [A,B,C] is added.
                    // Incoming [A] against [A,B] sets hasSame false and nothing is added.
                    if(value.size() > doors.size()) {
                        iterator.remove();
                    } else {//新进来的数据不大于数据库中的组合，则不做处理
                        hasSame = false;
                    }
                    // Only the first group containing this door is considered for each door.
                    break;
                }
            }
        }

        //没有更大或相同的已有组合时 添加到数据库中
        if (hasSame) {
            result.add(value);
        }

        //处理完以后 对SmartDoorData进行存储操作
        manager.saveSmartDoorData(JsonUtils.objectToJson(result));
    }
    public static ArrayList<SmartDoorEntity> getDoorData(Context context, ArrayList<SmartDoorEntity> value) {
        SmartDoorManager manager = SmartDoorManager.getInstance(context);
        //获取交互数据
        SmartDoorData result = manager.getSmartDoorData();
        if (result == null) return value;
        for (SmartDoorEntity door: value){
            for (ArrayList<SmartDoorEntity> doors:result){
                if (isContain(doors,door)) {
                    // Returns at the first door that has a stored group; on equal sizes the stored
                    // group wins.
                    return value.size() > doors.size() ? value : doors;
                }
            }
        }
        return value;

    }


    public static boolean isContain(ArrayList<SmartDoorEntity> list,SmartDoorEntity item) {
        if (item == null) {
            for (SmartDoorEntity one : list) {
                if (one == null)
                    return true;
            }
            return false;
        }

        for (SmartDoorEntity one : list) {
            if (one == null) continue;
            if (one.getSnid().equals(item.getSnid())) {
                return true;
            }
        }
        return false;
    }


}
