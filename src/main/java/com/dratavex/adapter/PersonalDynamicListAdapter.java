package com.dratavex.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.app.PhotoViewActivity;
import com.dratavex.app.PostDetailActivity;
import com.dratavex.entity.PersonalDynamicEntity;
import com.dratavex.entity.TieziListItemData;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.ImageLoader2;
import com.dratavex.utils.TimeUtil;

import java.util.ArrayList;

/**
 * Lists a user's posts. The adapter also acts as the click listener for the three thumbnails and
 * opens all of a post's images in PhotoViewActivity.
 */
public class PersonalDynamicListAdapter extends BaseAdapter implements View.OnClickListener{
    private ArrayList<PersonalDynamicEntity> dynamics;
    private Context context;

    /**
     * One list is reused across clicks. It is cleared and refilled before each preview, and that
     * same instance is put into the intent.
     */
    private ArrayList<String> mUrls;
    public PersonalDynamicListAdapter(Context mContext, ArrayList<PersonalDynamicEntity> listDatas) {
        if (listDatas == null)
            dynamics = new ArrayList<PersonalDynamicEntity>();
        else
            dynamics = listDatas;
        context = mContext;
        mUrls = new ArrayList<String>();
    }

    @Override
    public int getCount() {
        return dynamics.size();
    }

    @Override
    public Object getItem(int i) {
        return dynamics.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_personal_dynamic, viewGroup, false);
            holder = new ViewHolder();
            holder.textViewDay = (TextView) getView(view, R.id.textView_day);
            holder.textViewMonth = (TextView) getView(view, R.id.textView_month);
            holder.textViewContent = (TextView) getView(view, R.id.textView_content);
            holder.imageView1 = (ImageView) getView(view, R.id.imageView_image1);
            // Listeners are attached once per inflated row. The clicked post is read from the
            // view's tag, so recycled rows act on their current post.
            holder.imageView1.setOnClickListener(this);
            holder.imageView2 = (ImageView) getView(view, R.id.imageView_image2);
            holder.imageView2.setOnClickListener(this);
            holder.imageView3 = (ImageView) getView(view, R.id.imageView_image3);
            holder.imageView3.setOnClickListener(this);

            holder.textViewPraiseNum = (TextView) getView(view, R.id.textView_praiseNum);
            holder.textViewReviewNum = (TextView) getView(view, R.id.textView_reviewNum);

            holder.linearLayoutDynamic = (LinearLayout) getView(view, R.id.linearLayout_dynamic);
            // Reads the post stored by the tag set at the end of getView. A view with no tag yet
            // does nothing.
            holder.linearLayoutDynamic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PersonalDynamicEntity dynamic = (PersonalDynamicEntity) view.getTag();
                    if (dynamic != null) {
                        getTieziItemData(dynamic);
                        Intent intent = new Intent(context, PostDetailActivity.class);
                        intent.putExtra("flag", "tiezi");
                        intent.putExtra("id", dynamic.getId());
                        context.startActivity(intent);
                    }
                }
            });

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        PersonalDynamicEntity dynamic = dynamics.get(i);
        // millionToDate returns either "今天" or a dash-separated month and day. For "03-15", the
        // day view shows "15" and the month view shows "03" plus the month string.
        String date = TimeUtil.millionToDate(Long.valueOf(dynamic.getCreatetime()));
        if ("今天".equals(date)) {
            holder.textViewDay.setText(date);
            holder.textViewMonth.setText("");
        } else {
            // Any result other than "今天" must contain a dash, or dates[1] is out of bounds.
            String[] dates = date.split("-");
            holder.textViewDay.setText(dates[1]);
            holder.textViewMonth.setText(dates[0] + context.getResources().getString(R.string.month));
        }
        holder.textViewContent.setText(dynamic.getContent());

        // A null or empty image hides its thumbnail. Otherwise the post is stored as the tag, so
        // onClick can collect all of its images.
        if (dynamic.getImg1() == null || "".equals(dynamic.getImg1())) {
            holder.imageView1.setVisibility(View.GONE);
        } else {
            holder.imageView1.setTag(dynamic);
            holder.imageView1.setVisibility(View.VISIBLE);
            ImageLoader2.getInstance().displayImage(holder.imageView1, UrlData.SERVER_IMAGE_URL + dynamic.getImg1());
        }
        if (dynamic.getImg2() == null || "".equals(dynamic.getImg2())) {
            holder.imageView2.setVisibility(View.GONE);
        } else {
            holder.imageView2.setTag(dynamic);
            holder.imageView2.setVisibility(View.VISIBLE);
            ImageLoader2.getInstance().displayImage(holder.imageView2, UrlData.SERVER_IMAGE_URL + dynamic.getImg2());
        }
        if (dynamic.getImg3() == null || "".equals(dynamic.getImg3())) {
            holder.imageView3.setVisibility(View.GONE);
        } else {
            holder.imageView3.setTag(dynamic);
            holder.imageView3.setVisibility(View.VISIBLE);
            ImageLoader2.getInstance().displayImage(holder.imageView3, UrlData.SERVER_IMAGE_URL + dynamic.getImg3());
        }

        holder.textViewReviewNum.setText("(" + dynamic.getCmtnum() + ")");
        holder.textViewPraiseNum.setText("(" + dynamic.getZan() + ")");

        // This tag is what the row click listener reads.
        holder.linearLayoutDynamic.setTag(dynamic);
        return view;
    }

    /**
     * Copies the post's fields, including all eight image paths, into a TieziListItemData.
     */
    private TieziListItemData getTieziItemData(PersonalDynamicEntity dynamic) {
        TieziListItemData data = new TieziListItemData();
        data.setId(dynamic.getId());
        data.setCmtnum(dynamic.getCmtnum());
        data.setContent(dynamic.getContent());
        data.setCreatetime(dynamic.getCreatetime());
        data.setMid(dynamic.getMid());
        data.setTitle(dynamic.getTitle());
        data.setType(dynamic.getType());
        data.setNickname(dynamic.getNickname());
        data.setS_comface(dynamic.getS_comface());
        data.setImg1(dynamic.getImg1());
        data.setImg2(dynamic.getImg2());
        data.setImg3(dynamic.getImg3());
        data.setImg4(dynamic.getImg4());
        data.setImg5(dynamic.getImg5());
        data.setImg6(dynamic.getImg6());
        data.setImg7(dynamic.getImg7());
        data.setImg8(dynamic.getImg8());
        return data;
    }

    //传一个view找到孩子view
    private <V extends View> V getView(View baseView, int id) {
        return (V) baseView.findViewById(id);
    }

    @Override
    public void onClick(View view) {
        // The tag is set only on thumbnails whose image is non-empty, and only those are visible
        // to click.
        PersonalDynamicEntity dynamic = (PersonalDynamicEntity) view.getTag();

        // Maps the clicked thumbnail to the index the preview starts at. Any other id starts at 0.
        int index = 0;
        switch (view.getId()) {
            case R.id.imageView_image1:
                index = 0;
                break;
            case R.id.imageView_image2:
                index = 1;
                break;
            case R.id.imageView_image3:
                index = 2;
                break;
            default:break;
        }

        // All eight images are gathered even though only three thumbnails exist, so the preview
        // can page through up to eight.
        mUrls.clear();
        addImageUrl(dynamic.getImg1());
        addImageUrl(dynamic.getImg2());
        addImageUrl(dynamic.getImg3());
        addImageUrl(dynamic.getImg4());
        addImageUrl(dynamic.getImg5());
        addImageUrl(dynamic.getImg6());
        addImageUrl(dynamic.getImg7());
        addImageUrl(dynamic.getImg8());

        previewImage(index, mUrls);
    }

    /**
     * Null or empty paths are skipped. Other paths are prefixed with SERVER_IMAGE_URL, e.g.
     * "a.jpg" becomes SERVER_IMAGE_URL + "a.jpg".
     */
    private void addImageUrl(String imgUrl) {
        if (imgUrl == null || "".equals(imgUrl)) {
            return;
        }
        mUrls.add(UrlData.SERVER_IMAGE_URL + imgUrl);
    }

    /**
     * PhotoViewActivity receives the list under "image_urls" and the starting position under
     * "image_index".
     */
    private void previewImage(int index, ArrayList<String> urls) {
        Intent intent = new Intent(context, PhotoViewActivity.class);
        intent.putExtra("image_urls", urls);
        intent.putExtra("image_index", index);
        context.startActivity(intent);
    }

    class ViewHolder {
        public LinearLayout linearLayoutDynamic;
        public TextView textViewDay;
        public TextView textViewMonth;
        public TextView textViewContent;
        public ImageView imageView1;
        public ImageView imageView2;
        public ImageView imageView3;
        public TextView textViewPraiseNum;
        public TextView textViewReviewNum;
    }

}
