/*
 * Commits the grid's checked images into the shared ImageSelection.selectedPaths when done is
 * clicked, then leaves the grid. How many are kept is capped by the screen's flag; afterwards it
 * either opens PublishInfoActivity or broadcasts that the selection changed, and finally calls
 * ActivityStack.finishAll.
 */
package com.dratavex.widget.picture;

import android.content.Intent;
import android.view.View;

import com.dratavex.app.PublishInfoActivity;
import com.dratavex.utils.ActivityStack;
import com.dratavex.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

class DoneClickListener implements View.OnClickListener {
    final ImageGridActivity activity;


    DoneClickListener(ImageGridActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        List<Object> list = new ArrayList<Object>();
        // Only the values of selectedMap are used, and each is cast to String as a path; with
        // nothing selected a toast is shown and the screen stays.
        for (Object object : activity.adapter.selectedMap.values()) {
            list.add(object);
        }
        if (list.size() == 0) {
            ToastUtils.showToast(activity, "请先选择图片");
            return;
        }
        // The cap is checked per image against the total already held: with flag evaluate (cap 5),
        // 2 paths held and 4 newly checked, only 3 are added and the fourth is dropped silently.
        // Order follows HashMap iteration, not tap order; flag main falls to the default cap of 4.
        for (int i = 0; i < list.size(); i++) {

            if (activity.flag.equals("evaluate")) { // 最多选择5张

                if (ImageSelection.selectedPaths.size() < ImageSelection.EVALUATE_MAX_COUNT) {
                    ImageSelection.selectedPaths.add((String) list.get(i));
                }

            } else if (activity.flag.equals("publishinfo")) { // 最多选择6张
                if (ImageSelection.selectedPaths.size() < ImageSelection.PUBLISH_MAX_COUNT) {
                    ImageSelection.selectedPaths.add((String) list.get(i));
                }
            } else if (activity.flag.equals("TESCO_GOOD_EVALUATE")) {//最多选择3张
                if (ImageSelection.selectedPaths.size() < ImageSelection.TESCO_MAX_COUNT) {
                    ImageSelection.selectedPaths.add((String) list.get(i));
                }
            } else { // 选择4张
                if (ImageSelection.selectedPaths.size() < ImageSelection.DEFAULT_MAX_COUNT) {
                    ImageSelection.selectedPaths.add((String) list.get(i));
                }
            }

        }
        if (activity.flag.equals("main")) {
            Intent intent = new Intent(activity, PublishInfoActivity.class);
            intent.putExtra("flag", activity.flag);
            activity.startActivity(intent);
            activity.finish();
        } else {
            Intent intent = new Intent();
            intent.setAction("com.dratavex.ui.picture");
            intent.putExtra("flag", activity.flag);
            activity.sendBroadcast(intent);

            Intent intent_mine = new Intent("com.dratavex.main.mine.ischange");
            intent_mine.putExtra("flag", activity.flag);
            activity.sendBroadcast(intent_mine);
            activity.finish();
        }
        ActivityStack.getInstance().finishAll();
    }


}
