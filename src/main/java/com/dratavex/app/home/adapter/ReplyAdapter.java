/*
 * List adapter for replies. When the list is empty it shows one disabled, empty TextView instead
 * of rows, so the list never reports zero items. For real replies it inflates the reply row and
 * finds its views through ViewCache. It then loads the head image and fills in the nickname, the
 * content and the formatted time. It also records the last position bound, which getPosition
 * returns.
 */
package com.dratavex.app.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.app.home.entity.ReplyInfoEnity;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.DateUtils2;
import com.dratavex.utils.ImageLoader2;
import com.dratavex.widget.ViewCache;

import java.util.List;

public class ReplyAdapter extends BaseAdapter {

    private List<ReplyInfoEnity> replies;
    private Context context;
    private int position;

    public ReplyAdapter(Context context, List<ReplyInfoEnity> replies) {
        this.context = context;
        this.replies = replies;
    }

    @Override
    public int getCount() {
        // An empty list still reports one item, the placeholder; for example, 0 replies give a
        // count of 1, and 3 replies give 3.
        return replies.size() == 0 ? 1 : replies.size();
    }

    @Override
    public Object getItem(int i) {
        // The placeholder has no data behind it, so its item is null and its id is 0.
        return replies.size() == 0 ? null : replies.get(i);
    }

    @Override
    public long getItemId(int i) {
        return replies.size() == 0 ? 0 : i;
    }

    @Override
    public View getView(int postion, View view, ViewGroup viewGroup) {
        if (replies.size() == 0) {
            // A new, text-less TextView is created on every call in the empty case and marked
            // disabled.
            view = new TextView(context);
            view.setEnabled(false);
        } else {
            // A recycled placeholder TextView lacks the reply layout's views, so it is replaced
            // with a freshly inflated row instead of being reused.
            if (view == null || view instanceof TextView) {
                view = LayoutInflater.from(context).inflate(R.layout.item_record_reply_adapter, null);
            }

            ReplyInfoEnity reply = replies.get(postion);
            ImageView ivItemHead = (ImageView) ViewCache.findViewCached(view, R.id.iv_item_head);
            TextView tvItemNickname = (TextView) ViewCache.findViewCached(view, R.id.tv_item_nickname);
            TextView tvReplyContent = (TextView) ViewCache.findViewCached(view, R.id.tv_reply_content);
            TextView tvReplyTime = (TextView) ViewCache.findViewCached(view, R.id.tv_reply_time);
            String url = reply.getS_comface();
            // URLs that start with http load as they are, and anything else is treated as a path
            // on the server image base; a null URL throws NullPointerException here.
            if (url.startsWith("http")) {
                ImageLoader2.getInstance().displayImage(ivItemHead, url);
            } else {
                ImageLoader2.getInstance().displayImage(ivItemHead, UrlData.SERVER_IMAGE_URL + url);
            }
            tvItemNickname.setText(reply.getNickname());
            tvReplyContent.setText(reply.getContent());
            // ctime is parsed with Long.valueOf, so a non-numeric value throws
            // NumberFormatException.
            tvReplyTime.setText(DateUtils2.formatShortDateTime(Long.valueOf(reply.getCtime())));

            // This holds the position of the most recent getView call, which follows the order the
            // list binds rows in, not a user's selection.
            this.position = postion;
        }
        return view;
    }

    public int getPosition() {
        return position;
    }

}
