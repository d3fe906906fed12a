/*
 * List adapter for the user's received replies. Each row shows the replier's nickname and avatar,
 * the comment text or the post's like count, the reply time, and the post's image or title.
 * Tapping a row opens the post through CommentClickListener.
 */
package com.dratavex.app.neighbor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.app.neighbor.entity.HdDetailEntity;
import com.dratavex.app.neighbor.entity.MemberEntity;
import com.dratavex.app.neighbor.entity.PingLunEntity;
import com.dratavex.utils.CircularImage;
import com.dratavex.utils.DateUtils2;
import com.dratavex.utils.ImageLoader2;

import java.util.ArrayList;

/**
 * Description：我的回复adapter
 * **/
public class CommentAdapter extends BaseAdapter implements View.OnClickListener {


    /**
     * Package-visible so that CommentClickListener can start activities with it.
     */
    Context context;
    private ArrayList<PingLunEntity> comments;

    public CommentAdapter(Context context, ArrayList<PingLunEntity> comments) {
        this.context = context;
        this.comments = comments;
    }

    @Override
    public int getCount() {
        return comments.size();
    }

    @Override
    public Object getItem(int position) {
        return comments.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        CommentViewHolder mineNeighborTieziViewHolder;
        // Child views are looked up once per new row and kept in a holder set as the tag. Recycled
        // rows reuse that holder.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_tiezi_message, parent, false);
            mineNeighborTieziViewHolder = new CommentViewHolder();
            mineNeighborTieziViewHolder.nicknameView = (TextView) convertView.findViewById(R.id.textView_message_nickname);
            mineNeighborTieziViewHolder.contentView = (TextView) convertView.findViewById(R.id.textView_message_content);
            mineNeighborTieziViewHolder.zanView = (TextView) convertView.findViewById(R.id.textView_message_zan);
            mineNeighborTieziViewHolder.titleView = (TextView) convertView.findViewById(R.id.textView_message_tiezi);
            mineNeighborTieziViewHolder.dateView = (TextView) convertView.findViewById(R.id.textView_message_date);
            // 头像
            mineNeighborTieziViewHolder.headView = (CircularImage) convertView.findViewById(R.id.imageView_head);
            // 帖子图片
            mineNeighborTieziViewHolder.imageView = (ImageView) convertView.findViewById(R.id.imageView_tiezi);

            // The listener is this adapter, whose onClick is empty. Because the avatar is now
            // clickable, a tap on it does not reach the row click.
            mineNeighborTieziViewHolder.headView.setOnClickListener(this);

            convertView.setTag(mineNeighborTieziViewHolder);

        } else
            mineNeighborTieziViewHolder = (CommentViewHolder) convertView.getTag();

        PingLunEntity pingLunEntity = (PingLunEntity) getItem(position);

        // A null entry leaves the row, which may be recycled, showing its old content.
        if (pingLunEntity != null) {
            final HdDetailEntity hdDetailEntity = pingLunEntity.getHdDetail();
            MemberEntity memberEntity = pingLunEntity.getMember();
            // 跳转到帖子详情界面
            convertView.setOnClickListener(new CommentClickListener(this, hdDetailEntity));

            //昵称
            mineNeighborTieziViewHolder.nicknameView.setText(memberEntity.getNickname());

            //给我的回复
            if (pingLunEntity.getComment() == null || pingLunEntity.getComment().trim().equals("")) {
                mineNeighborTieziViewHolder.contentView.setVisibility(View.GONE);
                mineNeighborTieziViewHolder.zanView.setVisibility(View.VISIBLE);
                //点赞数
                mineNeighborTieziViewHolder.zanView.setText("(" + hdDetailEntity.getZan() + ")");
            } else {
                mineNeighborTieziViewHolder.zanView.setVisibility(View.GONE);
                mineNeighborTieziViewHolder.contentView.setVisibility(View.VISIBLE);

                mineNeighborTieziViewHolder.contentView.setText(pingLunEntity.getComment());

            }
            //回复时间
            String dateString = DateUtils2.formatEpochSeconds(Long.parseLong(pingLunEntity.getCreatetime()),
                    "MM月dd日  HH:mm ");

            mineNeighborTieziViewHolder.dateView.setText(dateString);

            //帖子内容
            if (hdDetailEntity.getImg1().trim().length() > 25) {

                mineNeighborTieziViewHolder.titleView.setVisibility(View.GONE);
                mineNeighborTieziViewHolder.imageView.setVisibility(View.VISIBLE);
                ImageLoader2.getInstance(R.drawable.default_head_circle).display(mineNeighborTieziViewHolder.imageView, hdDetailEntity.getImg1());
            } else {
                mineNeighborTieziViewHolder.imageView.setVisibility(View.GONE);
                mineNeighborTieziViewHolder.titleView.setVisibility(View.VISIBLE);
                mineNeighborTieziViewHolder.titleView.setText(hdDetailEntity.getTitle());
            }
            //头像
            ImageLoader2.getInstance(R.drawable.default_head_circle).display(mineNeighborTieziViewHolder.headView, memberEntity.getM_comface());
        }
        return convertView;
    }

    /**
     * Target of avatar clicks. It has no body.
     */
    @Override
    public void onClick(View v) {
    }

    /**
     * Holds the row's child views so that they are looked up only once per inflated row.
     */
    class CommentViewHolder {
        //昵称
        TextView nicknameView;
        //回复内容
        TextView contentView;
        //点赞数
        TextView zanView;
        //日期
        TextView dateView;
        //头像
        CircularImage headView;
        //标题
        TextView titleView;
        //帖子
        ImageView imageView;

    }

}
