/*
 * Shows editor-picked neighbourhood content as a list in which each row is one HandpickEntity
 * holding up to five detail items. getView inflates a row or reuses one, then bindEntity fills
 * slots 0 to 4 from the entity's list. bindEntity hides the slots past each index, shows the
 * filled ones and tags each container with its detail item. The adapter itself is the click
 * listener for all five containers. onClick reads the tag and opens a detail screen chosen by the
 * item's key. The row date appears once, next to the first slot.
 */
package com.dratavex.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.app.HandPickLifeContentNewActivity;
import com.dratavex.app.PostDetailActivity;
import com.dratavex.app.neighbor.ActivityDetailActivity;
import com.dratavex.app.neighbor.CommunityNewsDetailNewActivity;
import com.dratavex.app.neighbor.FunTimeContentNewActivity;
import com.dratavex.app.neighbor.entity.HandpickDetailEntity;
import com.dratavex.app.neighbor.entity.HandpickEntity;
import com.dratavex.utils.ImageLoader2;
import com.dratavex.utils.DateUtils2;
import com.dratavex.utils.UserPreferences;

import java.util.ArrayList;

/**
 * 邻里街坊 -- 编者推荐Adapter
 */
public class NeighborHandpickAdapter extends BaseAdapter implements View.OnClickListener {
    /**
     * The context inflates rows and starts every detail screen in onClick.
     */
    private Context context;
    private ArrayList<HandpickEntity> entities;

    private UserPreferences appSettings;

    public NeighborHandpickAdapter(Context context, ArrayList<HandpickEntity> entities) {
        super();
        // A null list becomes an empty one, so getCount returns 0 instead of throwing.
        if (entities == null) {
            entities = new ArrayList<HandpickEntity>();
        }
        this.context = context;
        // A non-null list is stored by reference, not copied.
        this.entities = entities;
        appSettings = UserPreferences.getInstance(context);
    }

    @Override
    public int getCount() {
        return this.entities.size();
    }

    @Override
    public Object getItem(int position) {
        return this.getEntity(position);
    }

    /**
     * An out-of-range position throws IndexOutOfBoundsException, because ArrayList.get does.
     */
    public HandpickEntity getEntity(int position) {
        return this.entities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HandpickEntity entity = getEntity(position);

        // A null entry returns convertView as passed in, without inflating or binding.
        if (entity == null) return convertView;

        HandpickViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_neighbor_handpick, null);
            holder = new HandpickViewHolder();

            holder.image1 = findView(convertView, R.id.imageView_imageNews1);
            holder.title1 = findView(convertView, R.id.textView_titleNews1);

            holder.image2 = findView(convertView, R.id.imageView_imageNews2);
            holder.title2 = findView(convertView, R.id.textView_titleNews2);

            holder.image3 = findView(convertView, R.id.imageView_imageNews3);
            holder.title3 = findView(convertView, R.id.textView_titleNews3);

            holder.image4 = findView(convertView, R.id.imageView_imageNews4);
            holder.title4 = findView(convertView, R.id.textView_titleNews4);

            holder.image5 = findView(convertView, R.id.imageView_imageNews5);
            holder.title5 = findView(convertView, R.id.textView_titleNews5);

            holder.time = findView(convertView, R.id.textView_time);

            holder.container1 = findView(convertView, R.id.linearLayout_news1);
            holder.container2 = findView(convertView, R.id.linearLayout_news2);
            holder.container3 = findView(convertView, R.id.linearLayout_news3);
            holder.container4 = findView(convertView, R.id.linearLayout_news4);
            holder.container5 = findView(convertView, R.id.linearLayout_news5);

            // Listeners are attached only at inflation. Each bind refreshes the container tags
            // that onClick reads, so a recycled row opens its current items.
            holder.container1.setOnClickListener(this);
            holder.container2.setOnClickListener(this);
            holder.container3.setOnClickListener(this);
            holder.container4.setOnClickListener(this);
            holder.container5.setOnClickListener(this);

            convertView.setTag(holder);
        } else {
            holder = (HandpickViewHolder) convertView.getTag();
        }

        // The entity is fetched again by position; it is the same one checked above.
        bindEntity(getEntity(position), holder);

        return convertView;
    }

    private void bindEntity(HandpickEntity entity, HandpickViewHolder holder) {
        if (entity == null) return;

        ArrayList<HandpickDetailEntity> items = entity.getList();
        // A null list returns before any visibility change, so a recycled row keeps the previous
        // row's slots.
        if (items == null) return;

        int itemsSize = items.size();
        for (int i = 0; i < itemsSize; i++) {
            HandpickDetailEntity item = items.get(i);
            // Each pass hides every slot after i, and later passes show their own slot again. For
            // example, with three items, i=0 hides slots 2 to 5, i=1 hides 3 to 5 and i=2 hides 4
            // to 5. Slots 1 to 3 stay visible. An empty list runs no pass, so nothing is hidden.
            hideItemsAfter(holder, i);

            switch (i) {
                case 0:
                    // A null item hides only its own slot; the later slots are still handled by
                    // the following passes.
                    if (item == null) {
                        holder.container1.setVisibility(View.GONE);
                    } else {
                        holder.container1.setVisibility(View.VISIBLE);
                        holder.container1.setTag(item);
                        // The row date is parsed with Long.valueOf, so a non-numeric string throws
                        // NumberFormatException out of getView. It is formatted from epoch seconds
                        // as "MM月dd日".
                        long time = Long.valueOf(entity.getDate());
                        holder.time.setText(DateUtils2.formatEpochSeconds(time, "MM月dd日"));
                        // Only the first slot passes the default_icon_2 drawable to
                        // ImageLoader2.getInstance. The other slots go through bindNewsItem, which
                        // calls getInstance with no argument.
                        ImageLoader2.getInstance(R.drawable.default_icon_2).display(holder.image1, item.getPicurl());
                        // The text is "【column】title", two spaces, then the summary, rendered as
                        // HTML, so any markup in the title or content is interpreted.
                        holder.title1.setText(Html.fromHtml("【" + item.getColumnName() + "】" + item.getTitle()
                                + "  " + getSummary(item)));
                    }
                    break;
                case 1:
                    if (item == null) {
                        holder.container2.setVisibility(View.GONE);
                    } else {
                        holder.container2.setVisibility(View.VISIBLE);
                        holder.container2.setTag(item);
                        this.bindNewsItem(holder.image2, holder.title2, item);
                    }
                    break;
                case 2:
                    if (item == null) {
                        holder.container3.setVisibility(View.GONE);
                    } else {
                        holder.container3.setVisibility(View.VISIBLE);
                        holder.container3.setTag(item);
                        this.bindNewsItem(holder.image3, holder.title3, item);
                    }
                    break;

                case 3:
                    if (item == null) {
                        holder.container4.setVisibility(View.GONE);
                    } else {
                        holder.container4.setVisibility(View.VISIBLE);
                        holder.container4.setTag(item);
                        this.bindNewsItem(holder.image4, holder.title4, item);
                    }
                    break;
                case 4:
                    if (item == null) {
                        holder.container5.setVisibility(View.GONE);
                    } else {
                        holder.container5.setVisibility(View.VISIBLE);
                        holder.container5.setTag(item);
                        this.bindNewsItem(holder.image5, holder.title5, item);
                    }
                    break;
                // Items from index 5 onward have no slot and are skipped.
                default:
                    break;
            }
        }
    }

    private String getSummary(HandpickDetailEntity item) {
        // The content is trimmed and cut to 25 characters plus "..." when longer. For example, 30
        // characters become 28 characters, while exactly 25 are kept whole. Null content throws
        // NullPointerException.
        String summary = item.getContent().trim();
        if (summary.length() > 25) {
            summary = summary.substring(0, 25) + "...";
        }
        return summary;
    }

    private void hideItemsAfter(HandpickViewHolder holder, int index) {
        // Index 4 and above have no later slots, so they fall to default and hide nothing.
        switch (index) {
            case 0:
                holder.container2.setVisibility(View.GONE);
                holder.container3.setVisibility(View.GONE);
                holder.container4.setVisibility(View.GONE);
                holder.container5.setVisibility(View.GONE);
                break;

            case 1:
                holder.container3.setVisibility(View.GONE);
                holder.container4.setVisibility(View.GONE);
                holder.container5.setVisibility(View.GONE);
                break;

            case 2:
                holder.container4.setVisibility(View.GONE);
                holder.container5.setVisibility(View.GONE);

                break;
            case 3:
                holder.container5.setVisibility(View.GONE);

                break;
            default:
                break;
        }
    }

    /**
     * Slots 2 to 5 share this binder. Unlike slot 1, it sets no date.
     */
    private void bindNewsItem(ImageView image, TextView title, HandpickDetailEntity item) {
        if (item == null) return;

        ImageLoader2.getInstance().display(image, item.getPicurl());

        title.setText(Html.fromHtml("【" + item.getColumnName() + "】" + item.getTitle()
                + "  " + getSummary(item)));
    }

    class HandpickViewHolder {
        public ImageView image1;
        public TextView title1;

        public ImageView image2;
        public TextView title2;

        public ImageView image3;
        public TextView title3;

        public ImageView image4;
        public TextView title4;

        public ImageView image5;
        public TextView title5;

        public TextView time;

        public LinearLayout container1;
        public LinearLayout container2;
        public LinearLayout container3;
        public LinearLayout container4;
        public LinearLayout container5;
    }

    @Override
    public void onClick(View v) {
        // bindEntity sets the tag. A container that was never bound has a null tag and the click
        // is ignored.
        HandpickDetailEntity entity = (HandpickDetailEntity) v.getTag();

        if (entity == null) return;

        Intent intent = new Intent();
        // Keys "3", "2", "10" and "14" open their own detail screens with the item id. Every other
        // key opens PostDetailActivity with flag "tiezi". A null key throws NullPointerException
        // in this String switch.
        switch (entity.getKey()) {
            case "3":
                intent.setClass(context, ActivityDetailActivity.class);
                intent.putExtra("id", entity.getId());
                // The "type" extra is always the fixed label "同城活动".
                intent.putExtra("type", "同城活动");
                this.context.startActivity(intent);
                break;

            case "2":
                intent.setClass(context, CommunityNewsDetailNewActivity.class);
                intent.putExtra("id", entity.getId());
                this.context.startActivity(intent);
                break;

            case "10":
                intent.setClass(context, FunTimeContentNewActivity.class);
                intent.putExtra("id", entity.getId());
                this.context.startActivity(intent);
                break;

            case "14":
                intent.setClass(context, HandPickLifeContentNewActivity.class);
                intent.putExtra("id", entity.getId());
                this.context.startActivity(intent);
                break;

            default:
                // The default branch builds its own intent with the target class set in the
                // constructor. The earlier intent is left unused.
                Intent postIntent = new Intent(context, PostDetailActivity.class);
                postIntent.putExtra("flag", "tiezi");
                postIntent.putExtra("id", entity.getId());
                context.startActivity(postIntent);
                break;
        }
    }

    /**
     * The cast is unchecked. A view whose class does not match the type the caller assigns to
     * throws ClassCastException at that assignment.
     */
    public <V extends View> V findView(View container, int id) {
        return (V) container.findViewById(id);
    }
}
