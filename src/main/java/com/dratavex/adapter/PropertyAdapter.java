/*
 * Lists property-management contacts (ContactWuYeData) as rows. Each row shows a picture, name,
 * detail text, service hours and a rating, plus three tappable areas: consult online, call and
 * rate service. All three areas share one PropertyClickListener. getView tags each area with a
 * prefix string plus the row position, and the click code strips the prefix to find the contact
 * again. context and contacts are package-visible so the listener can read them. The contact list
 * must keep its order between drawing and a tap, or a tag will point at a different entry.
 */
package com.dratavex.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.app.RateServiceActivity;
import com.dratavex.app.neighbor.ChatActivity;
import com.dratavex.entity.ContactWuYeData;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.ImageLoader2;
import com.dratavex.utils.Logger2;
import com.dratavex.utils.LoggerFactory;
import com.dratavex.utils.ToastUtils;
import com.dratavex.utils.UserPreferences;
import com.dratavex.utils.CircularImage;
import com.dratavex.widget.StarsLine;

import java.util.List;

public class PropertyAdapter extends BaseAdapter {

    private Logger2 logger = LoggerFactory.getDefaultLogger();
    Context context;
    List<ContactWuYeData> contacts;
    private UserPreferences userSession;
    private ListView listView;

    /**
     * One listener instance serves every row. It tells rows apart only by each view's tag.
     */
    View.OnClickListener clickListener = new PropertyClickListener(this);

    public PropertyAdapter(Context context, ListView listView, List<ContactWuYeData> list) {
        this.listView = listView;
        this.context = context;
        contacts = list;
        userSession = UserPreferences.getInstance(context);
    }

    public void refresh() {

    }

    @Override
    public int getCount() {
        return contacts.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    static class PropertyViewHolder {
        RelativeLayout consultOnlineLayout;
        RelativeLayout callLayout;
        RelativeLayout rateServiceLayout;

        CircularImage propertyImage;
        TextView nameText;
        TextView msgText;
        TextView timeText;
        StarsLine starsLine;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PropertyViewHolder holder;
        if (convertView == null) {
            holder = new PropertyViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_property, null);

            holder.consultOnlineLayout = (RelativeLayout) convertView.findViewById(R.id.relativeLayout_consultOnline);
            // Listeners are attached once, when the row is inflated. The tags that identify the
            // row are rewritten on every bind below, so a recycled row always reports its current
            // position.
            holder.consultOnlineLayout.setOnClickListener(clickListener);
            holder.callLayout = (RelativeLayout) convertView.findViewById(R.id.relativeLayout_call);
            holder.callLayout.setOnClickListener(clickListener);
            holder.rateServiceLayout = (RelativeLayout) convertView.findViewById(R.id.relativeLayout_rateService);
            holder.rateServiceLayout.setOnClickListener(clickListener);

            holder.propertyImage = (CircularImage) convertView.findViewById(R.id.imageView_property);
            holder.nameText = (TextView) convertView.findViewById(R.id.textView_property_name);
            holder.msgText = (TextView) convertView.findViewById(R.id.textView_msg);
            holder.timeText = (TextView) convertView.findViewById(R.id.textView_time);
            holder.starsLine = (StarsLine) convertView.findViewById(R.id.starLine);
            // The rating line is hidden when the row is inflated, and nothing in this adapter
            // makes it visible again.
            holder.starsLine.setVisibility(View.GONE);
            convertView.setTag(holder);
        } else {
            holder = (PropertyViewHolder) convertView.getTag();
        }

        ContactWuYeData data = contacts.get(position);
        // The tag is a prefix plus the position; for example, row 3 gives "relativeLayoutCall3".
        // The click code removes the prefix and parses "3" back into an index.
        holder.consultOnlineLayout.setTag("relativeLayoutConsultOnline" + position);
        holder.callLayout.setTag("relativeLayoutCall" + position);
        holder.rateServiceLayout.setTag("relativeLayoutRateService" + position);

        ImageLoader2.getInstance().displayImage(holder.propertyImage, UrlData.SERVER_IMAGE_URL + data.getPicurl());
        holder.nameText.setText(data.getName());
        holder.msgText.setText(data.getDetail());
        // stime and endtime are read as digit strings with the hour in their first two characters.
        // A colon is inserted at index 2, so "0830" and "1730" become "08:30-17:30". A value
        // shorter than two characters makes insert throw StringIndexOutOfBoundsException.
        holder.timeText.setText(context.getString(R.string.servicing_time)+"  " + new StringBuffer(data.getStime()).insert(2, ":") + "-" + new StringBuffer(data.getEndtime()).insert(2, ":"));

        // The rating text is parsed as a float and truncated toward zero, so "4.7" gives 4. A null
        // or unparsable value leaves score at 0.
        int score = 0;
        try {
            score = (int) Float.valueOf(data.getPingfen()).floatValue();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A score of 0, whether parsed (e.g. from "0.5") or defaulted, is drawn as 4 stars.
        if (score == 0) {
            holder.starsLine.setRate(4);
        } else {
            holder.starsLine.setRate(score);
        }

        return convertView;
    }

    public void release() {

    }

    public void onStop() {

    }

    /**
     * Reached from PropertyClickListener after its login and verification checks. It recovers the
     * contact from the tag and opens ChatActivity with the contact and its type as extras.
     */
    final void onConsultOnlineClick(final View v) {
        try {
            Object obj = v.getTag();
            if (obj == null || contacts == null) {
                ToastUtils.showToast(context, R.string.error_handle);
                return;
            }

            String position = obj.toString().replace("relativeLayoutConsultOnline", "");
            ContactWuYeData data = contacts.get(Integer.valueOf(position));
            if (data == null) {
                ToastUtils.showToast(context, R.string.error_handle);
                return;
            }
            Intent intent = new Intent(context, ChatActivity.class);
            intent.putExtra("ContactWuYeData", data);
            intent.putExtra("type", data.getTypes());
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the same tag-to-index lookup without a try block, so a missing or unparsable tag throws
     * out of the click. The contact's id reaches RateServiceActivity under the key "id".
     */
    final void onRateServiceClick(final View v) {
        String position = v.getTag().toString().replace("relativeLayoutRateService", "");
        Intent intent = new Intent(context, RateServiceActivity.class);
        intent.putExtra("id", contacts.get(Integer.valueOf(position)).getId());

        context.startActivity(intent);
    }

}
