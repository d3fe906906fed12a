/*
 * Binds a list of neighborhood circle posts to rows that show the author, title, text, time,
 * praise state, an image grid and up to four praiser avatars, or a single no-data row when the
 * list is empty. getCount decides between empty and filled and records the result in isNull, which
 * getView then reads, so the list must call getCount before getView. Row views carry their post or
 * their position as tags, and the adapter is the click listener for them and for the image grid. A
 * click opens a profile, the post detail or the photo viewer, or sends a praise toggle whose reply
 * updates the post in place and redraws the list.
 */
package com.dratavex.app.order.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.widget.MyGridView;
import com.dratavex.adapter.ImageGridAdapter3;
import com.dratavex.app.BaseActivity;
import com.dratavex.app.PhotoViewActivity;
import com.dratavex.app.PostDetailActivity;
import com.dratavex.app.TieziReviewActivity;
import com.dratavex.app.neighbor.PersonalIndexActivity;
import com.dratavex.app.neighbor.entity.CancelPraiseEntity;
import com.dratavex.app.neighbor.entity.PostEntity;
import com.dratavex.app.neighbor.entity.PraiseEntity;
import com.dratavex.app.neighbor.entity.PraiseResponseEntity;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.CircularImage;
import com.dratavex.utils.HttpRequestHelper;
import com.dratavex.utils.ImageLoader2;
import com.dratavex.utils.LoginUtil;
import com.dratavex.utils.MyPreference;
import com.dratavex.utils.NetworkUtil;
import com.dratavex.utils.TimeUtil;
import com.dratavex.utils.ToastUtil;
import com.dratavex.widget.dialog.LoadDialog;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

/**
 * 圈子
 */
public class CircleTypeListAdapter extends BaseAdapter implements View.OnClickListener, AdapterView.OnItemClickListener {
    private OnPraiseClickListener listener;
    private ArrayList<PostEntity> entities;
    /**
     * Progress dialog created on the first praise request and reused for later ones.
     */
    private LoadDialog loadDialog;
    private Context context;

    /**
     * True when the last getCount found no posts; getView switches to the no-data layout on it.
     */
    private boolean isNull;

    public CircleTypeListAdapter(Context context, ArrayList<PostEntity> entities, OnPraiseClickListener listener) {
        // A null list is replaced by an empty one, so entities is non-null from here on.
        if (entities == null) {
            entities = new ArrayList<PostEntity>();
        }
        isNull = false;
        this.entities = entities;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        int size;
        // An empty list still reports one row, so zero posts gives a count of 1 and the no-data
        // view can be shown.
        if (entities == null || entities.size() == 0) {
            isNull = true;
            size = 1;
        } else {
            isNull = false;
            size = entities.size();
        }
        return size;
    }

    @Override
    public PostEntity getItem(int position) {
        PostEntity entity;
        // With no posts, position 0 maps to a blank PostEntity instead of raising an index error.
        if (entities == null || entities.size() == 0) {
            entity = new PostEntity();
        } else {
            entity = entities.get(position);
        }
        return entity;
    }

    @Override
    public long getItemId(int position) {
        long id;
        if (entities == null || entities.size() == 0) {
            id = 1;
        } else {
            id = position;
        }
        return id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = null;
        // isNull comes from the latest getCount call. The no-data row is inflated fresh each time,
        // and convertView is not reused for it.
        if (isNull) {
            view = LayoutInflater.from(context).inflate(R.layout.item_nodata, null);
        } else {
            ViewHolder holder;
            // A filled row's child views are looked up once and cached in a ViewHolder stored as
            // the row's tag, and recycled rows reuse it. Click listeners are attached only here,
            // because one adapter handles every row and tells them apart by the tags set below.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_neighbor_circle, parent, false);
                holder = new ViewHolder();
                holder.textViewName = (TextView) getView(convertView, R.id.textView_name);//名字
                holder.textViewTitle = (TextView) getView(convertView, R.id.textView_title);//标题
                holder.textViewDetail = (TextView) getView(convertView, R.id.textView_detail);//内容
                holder.imageHead = (CircularImage) getView(convertView, R.id.imageView_head);//头像
                holder.imageHead.setOnClickListener(this);
                holder.textViewTime = (TextView) getView(convertView, R.id.textView_time);//时间
                holder.viewPraise = getView(convertView, R.id.view_praise);//点赞
                holder.viewReview = getView(convertView, R.id.view_review);//评论
                holder.viewItem = getView(convertView, R.id.view_item);//主布局
                holder.viewPraise.setOnClickListener(this);
                holder.viewReview.setOnClickListener(this);
                holder.viewItem.setOnClickListener(this);
                holder.textViewPraise = (TextView) getView(convertView, R.id.textView_praise);
                holder.gridView = (MyGridView) getView(convertView, R.id.gridView_img);//图片列表
                holder.gridView.setOnItemClickListener(this);
                holder.textViewPraiseNum = (TextView) getView(convertView, R.id.textView_praiseNum);//点赞数
                holder.img0 = (CircularImage) getView(convertView, R.id.imageView_img0);//点赞的头像
                holder.img1 = (CircularImage) getView(convertView, R.id.imageView_img1);//点赞的头像
                holder.img2 = (CircularImage) getView(convertView, R.id.imageView_img2);//点赞的头像
                holder.img3 = (CircularImage) getView(convertView, R.id.imageView_img3);//点赞的头像
                holder.ivpraise = (ImageView) getView(convertView, R.id.imageview_parise);//点赞状态图标
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            PostEntity entity = getItem(position);
            if (entity != null) {
                // The item, head and review views carry the post itself, while the praise view
                // carries the row index, which addPraise uses to look up entities.
                holder.viewItem.setTag(entity);

                holder.viewPraise.setTag(position);
                holder.imageHead.setTag(entity);
                holder.viewReview.setTag(entity);

                holder.textViewName.setText(entity.getNickname());//名字
                holder.textViewTitle.setText(entity.getTitle());//标题
                holder.textViewDetail.setText(entity.getContent());
                ImageLoader2.getInstance(R.drawable.default_head_circle).displayImage(holder.imageHead, entity.getS_comface());//头像
                // createtime is parsed as epoch milliseconds; a non-numeric value throws
                // NumberFormatException.
                holder.textViewTime.setText(TimeUtil.millToTime(Long.parseLong(entity.getCreatetime()), System.currentTimeMillis(), "MM-dd HH:mm"));//时间

                // The praise icon's selected state follows isZan, where "1" matches the value the
                // server returns after a successful praise.
                if (holder.viewPraise instanceof LinearLayout) {
                    if (entity.getIsZan().equals("1")) {
                        holder.ivpraise.setSelected(true);
                    } else {
                        holder.ivpraise.setSelected(false);
                    }
                }
                // A new ImageGridAdapter3 is built on each bind. The url list is also stored as
                // the grid's tag so that onItemClick can hand it to the photo viewer.
                ArrayList<String> urls = getImagePathList(entity);
                if (urls.size() > 0) {
                    holder.gridView.setVisibility(View.VISIBLE);
                    ImageGridAdapter3 adapter = new ImageGridAdapter3(urls, context);
                    holder.gridView.setAdapter(adapter);
                    holder.gridView.setTag(urls);
                } else {
                    holder.gridView.setVisibility(View.GONE);
                }
                // For example, a zan of "12" shows as (12).
                holder.textViewPraiseNum.setText("(" + entity.getZan() + ")");//点赞数量
                PraiseResponseEntity entity1 = entity.getZanlist();
                showPraiseHead(entity1, holder);
            }
            view = convertView;
        }
        return view;
    }

    /***
     * 显示点赞人的头像
     */
    private void showPraiseHead(final PraiseResponseEntity entity, final ViewHolder holder) {
        String status = entity == null ? null : entity.getStatus();
        // A missing or empty praiser list, or a status other than "0", hides all four avatar slots.
        if (entity == null || !"0".equals(status) || entity.getList() == null || entity.getList().size() == 0) {
            holder.img0.setVisibility(View.GONE);
            holder.img1.setVisibility(View.GONE);
            holder.img2.setVisibility(View.GONE);
            holder.img3.setVisibility(View.GONE);
        }
        // For status "0" the slots are reset before filling, so a recycled row never keeps the
        // avatars of another post.
        if (entity != null && "0".equals(status)) {
            holder.img0.setVisibility(View.GONE);
            holder.img1.setVisibility(View.GONE);
            holder.img2.setVisibility(View.GONE);
            holder.img3.setVisibility(View.GONE);
            ArrayList<PraiseEntity> list = entity.getList();
            if (list != null) {
                int size = list.size();
                // The count is capped at 8, but only indexes 0 to 3 have a slot. Six praisers show
                // four avatars, and entries 4 and 5 match no case.
                if (size > 8) {
                    size = 8;
                }
                for (int i = 0; i < size; i++) {
                    PraiseEntity e = list.get(i);
                    // A null entry leaves its slot hidden, and later avatars do not shift left to
                    // fill it.
                    if (e != null) {
                        switch (i) {
                            case 0:
                                ImageLoader2.getInstance(R.drawable.default_head_circle).displayImage(holder.img0, e.S_comface());//头像
                                holder.img0.setVisibility(View.VISIBLE);
                                break;
                            case 1:
                                ImageLoader2.getInstance(R.drawable.default_head_circle).displayImage(holder.img1, e.S_comface());//头像
                                holder.img1.setVisibility(View.VISIBLE);
                                break;
                            case 2:
                                ImageLoader2.getInstance(R.drawable.default_head_circle).displayImage(holder.img2, e.S_comface());//头像
                                holder.img2.setVisibility(View.VISIBLE);
                                break;
                            case 3:
                                ImageLoader2.getInstance(R.drawable.default_head_circle).displayImage(holder.img3, e.S_comface());//头像
                                holder.img3.setVisibility(View.VISIBLE);
                                break;
                        }
                    }
                }
            }
        }

    }

    /**
     * Generic findViewById whose result is cast to the type the caller expects; a wrong type fails
     * with ClassCastException at the caller's cast.
     */
    public <V extends View> V getView(View holder, int id) {
        return (V) holder.findViewById(id);
    }

    /**
     * Callback interface receiving the row position of a praise tap, supplied through the
     * constructor.
     */
    public interface OnPraiseClickListener {
        public void onPraiseClick(int position);
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Dispatches on view id. The tags read here are the ones set in getView, so each case
        // casts to the matching type.
        switch (id) {
            case R.id.imageView_head:
                PostEntity tempHead = (PostEntity) v.getTag();
                if (tempHead != null) {

                    // Opens the author's profile for a result with request code 321, which
                    // requires context to be an Activity.
                    Intent intent = new Intent(context, PersonalIndexActivity.class);
                    intent.putExtra("mid", tempHead.getMid());
                    intent.putExtra("nickname", tempHead.getNickname());
                    ((Activity) context).startActivityForResult(intent, 321);
                }


                break;
            case R.id.view_item:
            case R.id.view_review:
                PostEntity temp = (PostEntity) v.getTag();
                if (temp != null) {
                    // POS is the post's index in entities found by indexOf, or -1 if absent. It is
                    // sent as DATA_KEY with request code 1.
                    int POS = entities.indexOf(temp);
                    Intent intent = new Intent(context, PostDetailActivity.class);
                    intent.putExtra("flag", "tiezi");
                    intent.putExtra("id", temp.getId());
                    intent.putExtra("DATA_KEY", POS);
                    ((Activity) context).startActivityForResult(intent, 1);
                }

                break;
            case R.id.view_praise:
                // addPraise runs only when ensureLoggedIn returns false. The tag is the row
                // position set in getView.
                if (!LoginUtil.ensureLoggedIn(context)) {
                    addPraise((Integer) v.getTag(), v);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 跳转到评论界面
     */
    private void toReview(View tag) {
        // Reads the post from the clicked view's tag and opens the review screen with
        // reviewOrReply 0 and request code 1.
        PostEntity postEntity = (PostEntity) tag.getTag();
        if (postEntity != null) {
            Intent intent = new Intent(context, TieziReviewActivity.class);
            intent.putExtra("id", postEntity.getId());
            intent.putExtra("reviewOrReply", 0);
            ((Activity) context).startActivityForResult(intent, 1);
        }

    }

    /**
     * 点赞
     */
    private void addPraise(final int postion, View view) {
        // Without a network the user gets a toast and no request is sent.
        if (!NetworkUtil.isNetworkAvailable(context)) {
            ToastUtil.showMessage(context, R.string.tips_new_passwords_net_is_unable);
            return;
        }
        // postion indexes entities directly, so it must come from a filled row, not the no-data
        // row.
        final PostEntity tempEntity = entities.get(postion);
        if (tempEntity != null) {
            // The request carries the user's base params plus the post id as qid, the stored mid
            // and the post type.
            final RequestParams params = HttpRequestHelper.getUserParams(context);
            params.put("qid", tempEntity.getId());
            //添加mid、type
            params.put("mid", MyPreference.getInstance(context).getMid() + "");
            params.put("type", tempEntity.getType());
            HttpRequestHelper.postRequestWithParams(context, UrlData.TIEZI_LIST_ZAN_URL,
                    params, new AsyncHttpResponseHandler() {
                        @Override
                        public void onSuccess(String res) {
                            super.onSuccess(res);
                            CancelPraiseEntity entity = CancelPraiseEntity.getInstance(res);

                            // Only status "0" updates the post; any other reply changes nothing.
                            // getZanlist() must be non-null here, because it is dereferenced
                            // before is_zan is checked.
                            if (entity.getStatus().equals("0")) {
                                tempEntity.setIsZan(entity.getIs_zan());//更改
                                ArrayList<PraiseEntity> temd = tempEntity.getZanlist().getList();
                                // Setting the praiser list status to "0" makes showPraiseHead
                                // display the updated list.
                                tempEntity.getZanlist().setStatus("0");
                                if (entity.getIs_zan().equals("1")) {
                                    //点赞成功
                                    int temp = Integer.valueOf(tempEntity.getZan());
                                    tempEntity.setZan((temp + 1) + "");
                                    //头象显示
                                    PraiseEntity praiseEntity = new PraiseEntity();
                                    // The current user's avatar and nickname come from the
                                    // activity's preferences, so context must be a BaseActivity.
                                    praiseEntity.setS_comface(((BaseActivity) context).pref.getMComFace());
                                    praiseEntity.setNickname(((BaseActivity) context).pref.getNickName());
                                    if (temd == null) temd = new ArrayList<>();
                                    // An empty list gets the user appended. Otherwise the user
                                    // replaces entry 0 instead of being inserted, so the list
                                    // length stays the same.
                                    if (temd.size() == 0) {
                                        temd.add(praiseEntity);
                                        ToastUtil.showMessage(context, "点赞成功，数量+1");
                                    } else {
                                        temd.set(0, praiseEntity);
                                    }
                                    ToastUtil.showMessage(context, "点赞成功");
                                } else if (entity.getIs_zan().equals("0")) {
                                    //取消点赞成功
                                    int temp = Integer.valueOf(tempEntity.getZan());
                                    // Cancelling lowers the count, e.g. "6" becomes "5", and drops
                                    // the user's own entry of the praiser list.
                                    tempEntity.setZan((temp - 1) + "");
                                    if (temd != null && !temd.isEmpty()) {
                                        // The first entry whose nickname equals the user's is
                                        // removed; a null nickname removes nothing.
                                        String myName = ((BaseActivity) context).pref.getNickName();
                                        for (int i = 0; i < temd.size(); i++) {
                                            if (myName != null && myName.equals(temd.get(i).getNickname())) {
                                                temd.remove(i);
                                                break;
                                            }
                                        }
                                    }
                                    ToastUtil.showMessage(context, "取消点赞成功");
                                }

                                // The edited list is written back, and notifyDataSetChanged
                                // rebinds the rows so the count, icon and avatars show the new
                                // state.
                                tempEntity.getZanlist().setList(temd);
                                notifyDataSetChanged();
                            }
                        }

                        @Override
                        public void onStart() {
                            super.onStart();
                            // The dialog is created on the first request and shown for each one.
                            // onFinish hides it whether the request succeeded or failed.
                            if (loadDialog == null) {
                                loadDialog = new LoadDialog((Activity) context);
                            }
                            loadDialog.show();
                        }

                        @Override
                        public void onFinish() {
                            super.onFinish();
                            if (loadDialog != null) {
                                loadDialog.dismiss();
                            }
                        }
                    });
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // parent is the row's image grid, whose tag holds the url list set in getView; a grid with
        // no tag opens nothing.
        ArrayList<String> tagList = (ArrayList<String>) parent.getTag();
        if (tagList != null) {
            imageBrowser(position, tagList);
        }
    }

    /**
     * 图片浏览
     */
    private void imageBrowser(int position, ArrayList<String> urls) {
        // The photo viewer receives the full url list and the tapped index, so tapping the third
        // image sends index 2.
        Intent intent = new Intent(context, PhotoViewActivity.class);
        intent.putExtra("image_urls", urls);
        intent.putExtra("image_index", position);
        context.startActivity(intent);
    }

    /**
     * 获取图片列表
     */
    private ArrayList<String> getImagePathList(PostEntity data) {
        ArrayList<String> strings = new ArrayList<String>();
        // A null post gives null rather than an empty list; getView only calls this with a
        // non-null post.
        if (data == null) {
            return null;
        }
        // Each of img1 to img8 that is non-null and non-empty is prefixed with SERVER_IMAGE_URL
        // and added in that order, so empty fields leave no gaps.
        if (data.getImg1() != null && !"".equals(data.getImg1()))
            strings.add(UrlData.SERVER_IMAGE_URL + data.getImg1());

        if (data.getImg2() != null && !"".equals(data.getImg2()))
            strings.add(UrlData.SERVER_IMAGE_URL + data.getImg2());

        if (data.getImg3() != null && !"".equals(data.getImg3()))
            strings.add(UrlData.SERVER_IMAGE_URL + data.getImg3());

        if (data.getImg4() != null && !"".equals(data.getImg4()))
            strings.add(UrlData.SERVER_IMAGE_URL + data.getImg4());

        if (data.getImg5() != null && !"".equals(data.getImg5()))
            strings.add(UrlData.SERVER_IMAGE_URL + data.getImg5());

        if (data.getImg6() != null && !"".equals(data.getImg6()))
            strings.add(UrlData.SERVER_IMAGE_URL + data.getImg6());

        if (data.getImg7() != null && !"".equals(data.getImg7()))
            strings.add(UrlData.SERVER_IMAGE_URL + data.getImg7());

        if (data.getImg8() != null && !"".equals(data.getImg8()))
            strings.add(UrlData.SERVER_IMAGE_URL + data.getImg8());
        return strings;
    }

    /**
     * Holds the child views of one filled row, cached as the row's tag.
     */
    class ViewHolder {
        TextView textViewName;
        TextView textViewTitle;
        TextView textViewDetail;

        CircularImage imageHead;
        TextView textViewTime;

        View viewPraise;
        View viewReview;
        TextView textViewPraise;


        MyGridView gridView;

        TextView textViewPraiseNum;

        CircularImage img0, img1, img2, img3;

        View viewItem;

        ImageView ivpraise;
        ImageView ivpraise2;

    }
}
