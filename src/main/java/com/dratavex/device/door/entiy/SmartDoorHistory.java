/*
 * Stores the open-door history through SmartDoorManager and keeps a cached copy in mList for
 * getTargetDoor. The constructor runs init, and both add methods return early while util is null.
 * addOneHistory replaces the stored history with the single new entry and reloads the cache, so
 * getTargetDoor then returns that entry. addOneHistory2 instead merges the entry into the stored
 * list, sorts it by count and trims large counts before saving, but it leaves mList as it was.
 */
package com.dratavex.device.door.entiy;

import android.content.Context;

import com.dratavex.device.door.manager.SmartDoorManager;

import java.util.ArrayList;

public class SmartDoorHistory implements BluetoothHistoryInterf {
    private Context context;
    private SmartDoorManager util;
    private OpenDoorHistoryList mList;

    public SmartDoorHistory(Context context){
        this.context = context;
        init();
    }

    /**
     * 初始化
     */
    public void init(){
        // The manager is fetched once; later calls only reload the cached history.
        if (util == null)
            util = SmartDoorManager.getInstance(context);
        if (util != null)
            mList = util.getOpenDoorHistory();
    }

    /**
     * 存储数据
     */
    public void addOneHistory2(SmartDoorEntity openEntity){
        if (openEntity == null || util == null) return ;
        // This local list shadows the mList field, so the cache is not touched here.
        OpenDoorHistoryList mList = util.getOpenDoorHistory();
        if (mList == null){
            mList = new OpenDoorHistoryList();
        }
        // isContain also raises count and days of a matching stored entry, so a repeat visit is
        // recorded without adding a duplicate.
        if (!mList.isContain(openEntity,context)) {
            mList.add(openEntity);
        }

        //需要保存的数据
        OpenDoorHistoryList value = mList.size() > 1 ? sortHistoryList(mList) : mList;
        value = initHistoryList(value);

        //处理完毕，存储数据
        util.saveOpenDoorHistory(value);
    }

    @Override
    public void addOneHistory(SmartDoorEntity openEntity) {
        if (openEntity == null || util == null) return ;
        OpenDoorHistoryList value = util.getOpenDoorHistory();
        if (value == null){
            value = new OpenDoorHistoryList();
        }
        // Clearing means only openEntity is saved, dropping any earlier history.
        value.clear();
        //需要保存的数据
        value.add(openEntity);
        //处理完毕，存储数据
        util.saveOpenDoorHistory(value);
        // Reloads mList so getTargetDoor sees the entry just saved.
        init();
    }

    /**
     * 初始化
     */
    private OpenDoorHistoryList initHistoryList (OpenDoorHistoryList mList){
        if (mList == null) return mList;
        int end =mList.size();
        SmartDoorEntity one;
        for (int i = 0; i < end; i++) {
            one = mList.get(i);
            if(one == null) continue;
            // Counts of 3 or less are left as they are; larger counts are reset, with index 0 set
            // to 2, index 2 set to 1, others to 0, and days cleared. Example: counts [5,4,2]
            // become [2,0,2].
            if (one.getCount() <= 3) continue;
            one.setCount(0);
            one.setDays();
            if (i == 0) {
                one.setCount(2);
            } else if (i == 2) {
                one.setCount(1);
            }
        }
        return mList;
    }
    /**
     * Bubble sort by count, highest first; it swaps only on a strictly smaller count, so equal
     * counts keep their order, and [1,3,2] becomes [3,2,1].
     */
    private OpenDoorHistoryList sortHistoryList(OpenDoorHistoryList mList){
        int len = mList.size();
        SmartDoorEntity temp;
        //排序
        for (int i = 0; i < len-1; i++) {
            for (int j = 1; j < len - i; j++) {
                if (mList.get(j-1).getCount() < mList.get(j).getCount()) {
                    temp = mList.get(j-1);
                    mList.set(j-1,mList.get(j));
                    mList.set(j,temp);
                }
            }
        }
        return mList;
    }

    @Override
    public ArrayList<SmartDoorEntity> getTargetDoor() {
        ArrayList<SmartDoorEntity> list = new ArrayList<>();
        // Returns at most one door: the first entry of the cached history.
        if (mList == null || mList.size() == 0) return list;
        list.add(mList.get(0));
        return list;
    }
}
