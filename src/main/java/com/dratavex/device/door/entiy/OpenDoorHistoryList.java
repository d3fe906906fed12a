/*
 * A door history list parsed from JSON, with two membership checks that both match entries by
 * snid. The instance isContain also raises the matched entry's count and day tally, so one call
 * both tests for a door and records a visit to it.
 */
package com.dratavex.device.door.entiy;

import android.content.Context;

import com.dratavex.utils.JsonUtils;

import java.util.ArrayList;

/**
 * 开门历史记录列表类
 * 
 */
public class OpenDoorHistoryList extends ArrayList<SmartDoorEntity> {
    public static OpenDoorHistoryList getInstance(String result) {
        return JsonUtils.fromJson(result,OpenDoorHistoryList.class);
    }


    /**
	 * 判断是list是否包含item
	 */
	public boolean isContain(SmartDoorEntity item,Context context) {
		if (item == null) {
			for (SmartDoorEntity one : this) {
				if (one == null)
					return true;
			}
			return false;
		}
        for (SmartDoorEntity one : this) {
            // getSnid never returns null, so entries without a snid match an item without a snid.
            if (one != null && one.getSnid().equals(item.getSnid())) {
                one.addCount();
                one.addDays(context);
                return true;
            }
        }
		return false;
	}

    /**
     * Same match as the instance method but only tests, leaving every entry unchanged.
     */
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
