package com.dratavex.app.mine;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.dratavex.R;
import com.dratavex.app.ConversationListActivity;
import com.dratavex.app.mine.entity.MessageCenterEntity;

class MessageCenterItemClickListener implements AdapterView.OnItemClickListener {
    final MessageCenterActivity activity;

    MessageCenterItemClickListener(MessageCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent;
        MessageCenterEntity entity = activity.adapter.getMessage(position - 1);
        String messageCategory = entity.getMessage_category();
        view.findViewById(R.id.textView_mesageunread).setVisibility(View.INVISIBLE);
        switch (messageCategory) {
            case "1":   //私信
                intent = new Intent(activity.activity, ConversationListActivity.class);
                intent.putExtra("type", "1");
                intent.putExtra("title", "私信");
                intent.putExtra("message_category", "1");
                intent.putExtra("message_type", entity.getMessage_type());
                activity.startActivityForResult(intent, 1);
                break;
            case "2": //系统消息
                intent = new Intent(activity.activity, SystemmessageActivity.class);
                intent.putExtra("type", "2");
                intent.putExtra("title", "系统消息");
                intent.putExtra("message_category", "2");
                intent.putExtra("message_type", entity.getMessage_type());
                activity.startActivityForResult(intent, 1);
                break;
            case "3": //社区管家
                intent = new Intent(activity.activity, ManageMessageActivity.class);
                intent.putExtra("type", "3");
                intent.putExtra("title", "社区管家");
                intent.putExtra("message_category", "3");
                intent.putExtra("message_type", entity.getMessage_type());
                activity.startActivityForResult(intent, 1);
                break;
            default:
                break;
        }
        if ("3".equals(messageCategory)) {
            return;
        }
        int count = Integer.parseInt(entity.getRedpoint());
        if (count <= 0) {
            return;
        }
        activity.deleteRedpoint(entity.getMessage_category(), entity.getMessage_type(), entity.getRedpoint());
        intent = new Intent();
        intent.setAction("com.dratavex.requestMessagerCenterDate.action");
        activity.sendBroadcast(intent);
    }
}
