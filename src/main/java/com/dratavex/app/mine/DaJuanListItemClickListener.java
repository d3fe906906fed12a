package com.dratavex.app.mine;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.dratavex.app.YouJiangWenDaActivity;

class DaJuanListItemClickListener implements AdapterView.OnItemClickListener {
    final DaJuanListActivity activity;

    DaJuanListItemClickListener(DaJuanListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(activity, YouJiangWenDaActivity.class);
        intent.putExtra("id", activity.surveyEntity.getQlist().get(position).getId());
        intent.putExtra("sid", activity.surveyEntity.getQlist().get(position).getId());

        if (activity.surveyEntity.getQlist().get(position).getSubtitle() != null &&
                !activity.surveyEntity.getQlist().get(position).getSubtitle()
                        .equals("")) {
            intent.putExtra("title", activity.surveyEntity.getQlist().get(position).getSubtitle());
        } else {
            intent.putExtra("title", "问卷");
        }
        activity.startActivity(intent);
    }
}
