/*
 * Binds a list of messages about posts, where each PingLunEntity carries the post (HdDetailEntity)
 * and the member who acted on it. A row shows the member's nickname and avatar and the formatted
 * creation time. It shows either the comment text or the post's zan count, and either the post's
 * image or its title. Tapping a row opens PostDetailActivity for that post. The adapter keeps the
 * list reference it is given, so the list must be non-null, and later changes appear after
 * notifyDataSetChanged.
 */
package com.dratavex.app.neighbor.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.app.PostDetailActivity;
import com.dratavex.app.neighbor.entity.HdDetailEntity;
import com.dratavex.app.neighbor.entity.MemberEntity;
import com.dratavex.app.neighbor.entity.PingLunEntity;
import com.dratavex.utils.CircularImage;
import com.dratavex.utils.ImageLoader2;
import com.dratavex.utils.TimeUtil;

import java.util.ArrayList;

public class TieZiMessagetAdapter extends BaseAdapter implements View.OnClickListener {
    private Context context;
    private  ArrayList<PingLunEntity>entities;
    public TieZiMessagetAdapter(Context context, ArrayList<PingLunEntity>entities){
        this.context = context;
        this.entities = entities;

    }
    @Override
    public int getCount() {
        return entities.size();
    }

    @Override
    public Object getItem(int i) {
        return entities.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_tiezi_message, viewGroup, false);
            holder = new ViewHolder();
            holder.textViewName = (TextView) view.
                    findViewById(R.id.textView_message_nickname);
            holder.textViewContent = (TextView) view.
                    findViewById(R.id.textView_message_content);
            holder.textViewZan = (TextView) view.
                    findViewById(R.id.textView_message_zan);
            holder.textViewTieziTitle = (TextView) view.
                    findViewById(R.id.textView_message_tiezi);
            holder.textViewDate = (TextView) view.
                    findViewById(R.id.textView_message_date);
            holder.imageHead = (CircularImage) view.
                    findViewById(R.id.imageView_head);
            holder.imageViewTieZi = (ImageView)view.
                    findViewById(R.id.imageView_tiezi);
            holder.imageHead.setOnClickListener(this);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();

        }
        final PingLunEntity entity = (PingLunEntity)getItem(i);

        if(entity != null) {
           // en is final so the row's click listener can capture it; the listener is replaced on
           // every bind, so a recycled row opens the post it currently shows.
           final HdDetailEntity en = entity.getHdDetail();
           MemberEntity m = entity.getMember();

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent in= new Intent(context, PostDetailActivity.class);
                    in.putExtra("id",en.getId());
                    context.startActivity(in);
                }
            });

            // m and en are dereferenced without checks, so every entry needs both a member and a
            // post.
            holder.textViewName.setText(m.getNickname());
            //通过评论进来的消息
            if(entity.getComment() != null && !entity.getComment().trim().equals("")){
                holder.textViewZan.setVisibility(View.GONE);
                holder.textViewContent.setVisibility(View.VISIBLE);
                holder.textViewContent.setText(entity.getComment());
            }else {
                //通过点赞进来的消息
                holder.textViewContent.setVisibility(View.GONE);
                holder.textViewZan.setVisibility(View.VISIBLE);
                holder.textViewZan.setText("("+en.getZan()+")");
            }
            // createtime must be a decimal millisecond timestamp string, or Long.parseLong throws
            // NumberFormatException; the result is formatted as month, day, hour and minute.
            holder.textViewDate.setText(TimeUtil.millToTime(Long.
                    parseLong(entity.getCreatetime()),"MM月dd日  HH:mm "));

            //通过图片的长度，判断显示图片还是帖子标题
            if(en.getImg1().trim().length()>25){
                holder.textViewTieziTitle.setVisibility(View.GONE);
                holder.imageViewTieZi.setVisibility(View.VISIBLE);
                ImageLoader2.getInstance(R.drawable.default_head_circle).
                        displayImage(holder.imageViewTieZi,en.getImg1());
            }else {
                holder.imageViewTieZi.setVisibility(View.GONE);
                holder.textViewTieziTitle.setVisibility(View.VISIBLE);
                holder.textViewTieziTitle.setText(en.getTitle());
            }
            // The avatar loads for every entry, whichever branch above ran.
            ImageLoader2.getInstance(R.drawable.default_head_circle).
                    displayImage(holder.imageHead,m.getM_comface());
        }

        return view;
    }
    class ViewHolder {
        TextView textViewName;
        TextView textViewZan;
        TextView textViewContent;
        TextView textViewTieziTitle;
        TextView textViewDate;
        CircularImage imageHead;
        ImageView imageViewTieZi;
    }

    @Override
    public void onClick(View view) {

    }
}
