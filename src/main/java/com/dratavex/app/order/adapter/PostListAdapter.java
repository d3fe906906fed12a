/*
 * Adapter for a feed of PostEntity posts that is also the click and grid-item listener for every
 * row it builds. When there are no posts, getCount reports one row and sets noData, and getView
 * then returns the item_nodata layout; getView relies on getCount having run first. A post row
 * shows the author, title, content, relative time, like state and count, liker avatars and an
 * image grid. Its clickable views carry tags, either the post or, for the like area, its position,
 * and onClick reads them back to open a profile, open post details or send a like request through
 * PraiseHandler.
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
import com.dratavex.adapter.ImageGridAdapter3;
import com.dratavex.widget.MyGridView;
import com.dratavex.app.PhotoViewActivity;
import com.dratavex.app.PostDetailActivity;
import com.dratavex.app.TieziReviewActivity;
import com.dratavex.app.neighbor.PersonalIndexActivity;
import com.dratavex.app.neighbor.entity.PostEntity;
import com.dratavex.app.neighbor.entity.PraiseEntity;
import com.dratavex.app.neighbor.entity.PraiseResponseEntity;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.CircularImage;
import com.dratavex.utils.DateUtils2;
import com.dratavex.utils.HttpRequestHelper;
import com.dratavex.utils.ImageLoader2;
import com.dratavex.utils.LoginUtil;
import com.dratavex.utils.NetworkUtils;
import com.dratavex.utils.ToastUtil;
import com.dratavex.utils.UserPreferences;
import com.dratavex.widget.dialog.LoadingDialog;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

public class PostListAdapter extends BaseAdapter implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Not null after construction, because the constructor swaps a null argument for an empty
     * list.
     */
    private ArrayList<PostEntity> posts;
    Context context;
    /**
     * Written by getCount and read by getView: true while the single placeholder row stands in for
     * an empty feed.
     */
    private boolean noData;
    /**
     * Created lazily by PraiseHandler.onStart and reused for later like requests.
     */
    LoadingDialog progressDialog;

    private PostActionListener listener;

    @Override
    public Object getItem(int position) {
        // Goes through getPost, so the placeholder position yields an empty PostEntity rather than
        // throwing.
        return getPost(position);
    }

    public PostListAdapter(Context context, ArrayList<PostEntity> posts, PostActionListener listener) {
        if (posts == null) {
            posts = new ArrayList<>();
        }
        this.noData = false;
        this.posts = posts;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        int count;
        // Example: an empty list gives count 1 and noData true, and a list of 5 posts gives 5 and
        // noData false.
        if (posts == null || posts.size() == 0) {
            count = 1;
            noData = true;
        } else {
            count = posts.size();
            noData = false;
        }
        return count;
    }

    /**
     * Returns a new empty PostEntity for any position while there are no posts, which covers the
     * placeholder row.
     */
    public PostEntity getPost(int position) {

        if (posts == null || posts.size() == 0) {
            return new PostEntity();
        } else {
            return posts.get(position);
        }
    }

    @Override
    public long getItemId(int position) {

        // The placeholder row gets id 1, and real rows use their position.
        if (posts == null || posts.size() == 0) {
            return 1;
        } else {

            return position;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // The placeholder is inflated anew on each call and is given no holder tag.
        if (noData) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_nodata, null);
            return convertView;
        }

        PostViewHolder viewHolder = null;
        // Listeners are attached once, when a row is first inflated, and per-post data reaches
        // them through the tags set below, so a recycled row only needs new tags.
        if (convertView == null) {

            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_neighbor_circle, parent, false);
            viewHolder = new PostViewHolder();

            viewHolder.nameText = findView(convertView, R.id.textView_name);
            viewHolder.titleText = findView(convertView, R.id.textView_title);
            viewHolder.detailText = findView(convertView, R.id.textView_detail);
            viewHolder.headImage = findView(convertView, R.id.imageView_head);
            viewHolder.headImage.setOnClickListener(this);
            viewHolder.timeText = findView(convertView, R.id.textView_time);
            viewHolder.praiseView = findView(convertView, R.id.view_praise);
            viewHolder.reviewView = findView(convertView, R.id.view_review);
            viewHolder.itemView = findView(convertView, R.id.view_item);
            viewHolder.praiseView.setOnClickListener(this);
            viewHolder.reviewView.setOnClickListener(this);
            viewHolder.itemView.setOnClickListener(this);
            viewHolder.praiseCountText = findView(convertView,
                    R.id.textView_praise);
            viewHolder.imageGrid=findView(convertView, R.id.gridView_img);
            viewHolder.imageGrid.setOnItemClickListener(this);

            viewHolder.praiseNumText = findView(convertView,
                    R.id.textView_praiseNum);
            viewHolder.image0 = findView(convertView, R.id.imageView_img0);
            viewHolder.image1 = findView(convertView, R.id.imageView_img1);
            viewHolder.image2 = findView(convertView, R.id.imageView_img2);
            viewHolder.image3 = findView(convertView, R.id.imageView_img3);
            viewHolder.praiseIcon = findView(convertView, R.id.imageview_parise);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (PostViewHolder) convertView.getTag();
        }

        PostEntity item = getPost(position);
        if (item != null) {
            viewHolder.itemView.setTag(item);
            // The like area carries the position rather than the post, because praise looks the
            // post up again by index in posts.
            viewHolder.praiseView.setTag(Integer.valueOf(position));
            viewHolder.headImage.setTag(item);
            viewHolder.reviewView.setTag(item);
            viewHolder.nameText.setText(item.getNickname());
            viewHolder.titleText.setText(item.getTitle());
            viewHolder.detailText.setText(item.getContent());
            ImageLoader2.getInstance(R.drawable.default_head_circle).display(
                    viewHolder.headImage, item.getS_comface());
            // createtime must parse as a long; a non-numeric value makes Long.parseLong throw
            // NumberFormatException.
            String time = DateUtils2.formatRelativeTime(
                    Long.parseLong(item.getCreatetime()),
                    System.currentTimeMillis(), "MM-dd HH:mm");// 转换成特殊时间格式
            viewHolder.timeText.setText(time);

            // The icon's selected state follows isZan: "1" selects it and any other value clears
            // it; getIsZan must not return null.
            if (viewHolder.praiseView instanceof LinearLayout) {
                if (item.getIsZan().equals("1")) {
                    viewHolder.praiseIcon.setSelected(true);
                } else {
                    viewHolder.praiseIcon.setSelected(false);
                }
            }
            // The URL list is also stored as the grid's tag for onItemClick, and a post with no
            // images hides the grid.
            ArrayList<String> list = buildImageUrls(item);
            if (list.size() > 0) {
                viewHolder.imageGrid.setVisibility(View.VISIBLE);
                ImageGridAdapter3 gridAdapter = new ImageGridAdapter3(list,context);
                viewHolder.imageGrid.setAdapter(gridAdapter);// 绑定数据
                viewHolder.imageGrid.setTag(list);
            } else {
                viewHolder.imageGrid.setVisibility(View.GONE);
            }

            // The like count is shown in parentheses, e.g. "(12)" when getZan returns 12.
            viewHolder.praiseNumText.setText("(" + item.getZan() + ")");
            PraiseResponseEntity praise = item.getZanlist();
            showPraisers(praise, viewHolder);
        }
        return convertView;
    }

    /**
     * Fills the slots image0 to image3 with liker avatars taken from the response's list.
     */
    private void showPraisers(PraiseResponseEntity praiseResponse,
                              PostViewHolder holder) {
        // 点赞人头像，最多显示前4个
        String praiseStatus = praiseResponse == null ? null : praiseResponse.getStatus();
        if (praiseResponse == null || praiseResponse.getList() == null
                || praiseResponse.getList().size() == 0) {// 没有点赞人时隐藏头像
            holder.image0.setVisibility(View.GONE);
            holder.image1.setVisibility(View.GONE);
            holder.image2.setVisibility(View.GONE);
            holder.image3.setVisibility(View.GONE);
        }
        // Only a status of "0" redraws the avatars. All four slots are hidden first, so a recycled
        // row keeps none of the previous post's likers, and then they are filled in list order.
        if (praiseResponse != null && "0".equals(praiseStatus)) {

            holder.image0.setVisibility(View.GONE);
            holder.image1.setVisibility(View.GONE);
            holder.image2.setVisibility(View.GONE);
            holder.image3.setVisibility(View.GONE);
            ArrayList<PraiseEntity> praiseList = praiseResponse.getList();
            if (praiseList != null) {
                int size = praiseList.size();
                // The loop reads at most eight entries, but only indexes 0 to 3 have a slot; six
                // likers show the first four, and the fifth and sixth reach the default case.
                if (size > 8) {
                    size = 8;
                }
                for (int i = 0; i < size; i++) {
                    PraiseEntity entity = praiseList.get(i);
                    // A null entry leaves its own slot hidden, and the next entry still goes to
                    // its own index.
                    if (entity == null) {
                        continue;
                    }
                    switch (i) {
                        case 0:
                            ImageLoader2.getInstance(R.drawable.default_head_circle).display(
                                    holder.image0, entity.S_comface());

                            holder.image0.setVisibility(View.VISIBLE);
                            break;

                        case 1:
                            ImageLoader2.getInstance(R.drawable.default_head_circle).display(
                                    holder.image1, entity.S_comface());

                            holder.image1.setVisibility(View.VISIBLE);
                            break;
                        case 2:
                            ImageLoader2.getInstance(R.drawable.default_head_circle).display(
                                    holder.image2, entity.S_comface());

                            holder.image2.setVisibility(View.VISIBLE);
                            break;
                        case 3:
                            ImageLoader2.getInstance(R.drawable.default_head_circle).display(
                                    holder.image3, entity.S_comface());

                            holder.image3.setVisibility(View.VISIBLE);
                            break;
                        default:
                            break;
                    }

                }
            }

        }
    }

    /**
     * The unchecked generic cast spares each caller a cast; a wrong target type fails with
     * ClassCastException at the caller's assignment.
     */
    @SuppressWarnings("unchecked")
    public <V extends View> V findView(View layout, int ResourceId) {
        return (V) layout.findViewById(ResourceId);
    }

    /**
     * Cached child views of one post row, stored as that row's tag.
     */
    private static class PostViewHolder {
        TextView nameText;
        TextView titleText;
        TextView detailText;
        TextView timeText;

        CircularImage headImage;

        TextView praiseCountText;// 点赞个数
        View praiseView;// 点赞view,整个点赞区域
        ImageView praiseIcon;// 点赞图标
        ImageView iconImage;
        View reviewView;// 回复view
        View itemView;// 当前item
        MyGridView imageGrid;// 图片
        CircularImage image0;
        CircularImage image1;
        CircularImage image2;
        CircularImage image3;
        TextView praiseNumText;// 点赞数量
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id and reads its data from the tag set in getView.
        switch (v.getId()) {
            case R.id.imageView_head:// 点击头像，跳转到个人中心
                PostEntity entity = (PostEntity) v.getTag();
                if (entity != null) {
                    // context must be an Activity, because the launch casts it; the profile screen
                    // receives the author's mid and nickname under request code 321.
                    Intent intent = new Intent(context,
                            PersonalIndexActivity.class);
                    intent.putExtra("mid", entity.getMid());
                    intent.putExtra("nickname", entity.getNickname());
                    ((Activity)context).startActivityForResult(intent, 321);
                }
                break;
            // The like area's tag is the Integer row position set in getView, unboxed for praise.
            case R.id.view_praise:
                if (!LoginUtil.ensureLoggedIn(context)) {
                    praise((Integer) v.getTag(), v);
                }
                break;
            case R.id.view_item:
            case R.id.view_review:
                // 打开帖子详情
                PostEntity post = (PostEntity) v.getTag();
                if (post != null) {
                    // indexOf matches by equals and gives -1 if the post is no longer in posts;
                    // that index goes out as DATA_KEY with the post id under request code 1.
                    int index = posts.indexOf(post);
                    Intent detailIntent = new Intent(context,
                            PostDetailActivity.class);
                    detailIntent.putExtra("flag", "tiezi");
                    detailIntent.putExtra("id", post.getId());
                    detailIntent.putExtra("DATA_KEY", index);
                    ((Activity) context).startActivityForResult(detailIntent, 1);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 打开回复界面
     *
     */
    private void openReview(View v) {

        PostEntity entity = (PostEntity) v.getTag();
        if (entity != null) {
            Intent intent = new Intent(context, TieziReviewActivity.class);
            intent.putExtra("id", entity.getId());
            intent.putExtra("reviewOrReply", 0);
            ((Activity) context).startActivityForResult(intent, 1);

        }
    }

    public interface PostActionListener {
        public void onPraiseChanged(int position);
    }

    /**
     * 点赞
     *
     * @param position
     */
    private void praise(int position, final View v) {

        // Without a network the user gets a toast and no request is sent.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            ToastUtil.showToast(context,
                    R.string.tips_new_passwords_net_is_unable);
            return;
        }
        // position must be a valid index into posts; it comes from the like area's tag, so it
        // reflects the list as of the last bind.
        final PostEntity entity = posts.get(position);// 当前点赞帖子
        if (entity != null) {
            // Adds the post id as qid, the current user's mid and the post type to the common user
            // params; PraiseHandler later edits this same entity and refreshes the adapter.
            RequestParams params = HttpRequestHelper.getUserParams(context);
            params.put("qid", entity.getId());
            params.put("mid", UserPreferences.getInstance(context).getMid2()
                    + "");
            params.put("type", entity.getType());
            HttpRequestHelper.postRequestWithParams(context,
                    UrlData.TIEZI_LIST_ZAN_URL, params, new PraiseHandler(this,entity));

        }
    }

    @SuppressWarnings("unchecked")
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // The grid's tag holds the URL list set in getView, so position indexes into it directly;
        // a grid without a tag opens nothing.
        ArrayList<String> list = (ArrayList<String>) parent.getTag();
        if (list != null) {
            openPhotoViewer(position, list);
        }

    }

    /**
     * 浏览大图
     *
     * @param position
     * @param list
     */
    private void openPhotoViewer(int position, ArrayList<String> list) {
        // Started with plain startActivity, so, unlike the other screens this adapter opens, no
        // result comes back.
        Intent intentPhoto = new Intent(context, PhotoViewActivity.class);
        intentPhoto.putExtra("image_urls", list);
        intentPhoto.putExtra("image_index", position);
        context.startActivity(intentPhoto);
    }

    /**
     * 处理帖子图片列表
     *
     * @param item
     * @return 图片URL列表
     */
    private ArrayList<String> buildImageUrls(PostEntity item) {
        // Collects img1 through img8 in order, skips null or empty fields and prefixes each with
        // SERVER_IMAGE_URL; e.g. only img1 and img3 set give a two-item list, and a null post
        // returns null.
        if (item == null) {
            return null;
        }
        ArrayList<String> list = new ArrayList<String>();

        if (item.getImg1() != null && !"".equals(item.getImg1())) {
            list.add(UrlData.SERVER_IMAGE_URL + item.getImg1());
        }
        if (item.getImg2() != null && !"".equals(item.getImg2())) {
            list.add(UrlData.SERVER_IMAGE_URL + item.getImg2());
        }
        if (item.getImg3() != null && !"".equals(item.getImg3())) {
            list.add(UrlData.SERVER_IMAGE_URL + item.getImg3());
        }
        if (item.getImg4() != null && !"".equals(item.getImg4())) {
            list.add(UrlData.SERVER_IMAGE_URL + item.getImg4());
        }
        if (item.getImg5() != null && !"".equals(item.getImg5())) {
            list.add(UrlData.SERVER_IMAGE_URL + item.getImg5());
        }
        if (item.getImg6() != null && !"".equals(item.getImg6())) {
            list.add(UrlData.SERVER_IMAGE_URL + item.getImg6());
        }
        if (item.getImg7() != null && !"".equals(item.getImg7())) {
            list.add(UrlData.SERVER_IMAGE_URL + item.getImg7());
        }
        if (item.getImg8() != null && !"".equals(item.getImg8())) {
            list.add(UrlData.SERVER_IMAGE_URL + item.getImg8());
        }

        return list;
    }
}
