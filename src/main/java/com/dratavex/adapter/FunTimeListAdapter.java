/*
 * Renders FunTimeEntity rows with title, content, an image, a funny count and a comment count. The
 * three action text views share one caller-supplied click listener. Each action view is tagged
 * with its row's entity on every bind, so the listener can tell which item was clicked from the
 * view alone. blueString splices a count into a resource string as a coloured HTML span.
 * dealWithNum caps the comment count for display.
 */
package com.dratavex.adapter;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.entity.FunTimeEntity;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.ImageLoader2;

import java.util.ArrayList;

public class FunTimeListAdapter extends BaseAdapter {

    private ArrayList<FunTimeEntity> funTimes;
    private Context context;
    private View.OnClickListener listener;

    public FunTimeListAdapter(Context context, ArrayList<FunTimeEntity> funTimes, View.OnClickListener listener) {
        this.funTimes = funTimes;
        this.context = context;
        this.listener = listener;
    }


    @Override
    public int getCount() {
        return funTimes == null ? 0 : funTimes.size();
    }

    @Override
    public Object getItem(int i) {
        return funTimes == null ? null : funTimes.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if(view == null){
            view = LayoutInflater.from(context).inflate(R.layout.item_fun_time, viewGroup, false);
            holder = new ViewHolder();
            holder.title = (TextView) getView(view, R.id.textView_title);
            holder.content = (TextView) getView(view, R.id.textView_content);
            holder.image = (ImageView) getView(view, R.id.imageView_image);
            holder.fun = (TextView) getView(view, R.id.textView_fun);
            holder.review = (TextView) getView(view, R.id.textView_review);
            holder.share = (TextView) getView(view, R.id.textView_share);
            // Listeners are attached only when a row is first inflated. Recycled rows keep them,
            // and the tags refreshed on each bind point them at the current entity.
            if(listener != null){
                holder.fun.setOnClickListener(listener);
                holder.review.setOnClickListener(listener);
                holder.share.setOnClickListener(listener);
            }
            view.setTag(holder);
        }else{
            holder = (ViewHolder) view.getTag();
        }

        FunTimeEntity funTime = funTimes.get(i);
        // For a null entity nothing is rebound, so a recycled row keeps the previous item's text,
        // image and tags.
        if(funTime != null){
            holder.title.setText(funTime.getTitle());
            holder.content.setText(funTime.getContent());
            ImageLoader2.getInstance().displayImage(holder.image, UrlData.SERVER_IMAGE_URL + funTime.getPicurl());
            holder.fun.setText(blueString(R.string.fun_time_fun, funTime.getFunnynum()));
            holder.review.setText(blueString(R.string.life_review, dealWithNum(funTime.getCommentnum())));

            holder.fun.setTag(funTime);
            holder.review.setTag(funTime);
            holder.share.setTag(funTime);
        }

        return view;
    }

    /**
     * Caps the displayed count. For example, "150" becomes "+99", "99" stays "99", and "42" stays
     * "42". A null or non-numeric string makes Integer.valueOf throw, which the catch turns into
     * "0".
     */
    private String dealWithNum(String num) {
        try {
            if(Integer.valueOf(num) > 99){
                num = "+99";
            }
        } catch (Exception e) {
            e.printStackTrace();
            num = "0";
        }
        return num;
    }

    /**
     * Wraps the value in a red font tag, then replaces every "0" character in the resource text
     * with it before parsing the result as HTML. For example, a template "x 0" with value "5"
     * renders as "x " followed by a red "5". Any other zero in the template is replaced as well.
     */
    private Spanned blueString(int baseStrResId, String tagStr){
        tagStr = "<font color='red'>" + tagStr + "</font>";
        return Html.fromHtml(context.getResources().getString(baseStrResId).replace("0", tagStr));
    }

    /**
     * The cast is unchecked, so a wrong target type surfaces as a ClassCastException at the
     * caller's assignment rather than here.
     */
    public <V extends View>V getView(View convertView, int id) {
        return (V) convertView.findViewById(id);
    }

    class ViewHolder {
        public ImageView image;
        public TextView title;
        public TextView content;
        public TextView fun;
        public TextView review;
        public TextView share;
    }

}
