/*
 * List adapter for a phone directory. Each row shows a title, two info lines, the phone number, a
 * round head image and a call button. The adapter itself listens to every call button, and each
 * bind stores the row's entity in that button's tag. A tap shows a reused, non-cancelable message
 * dialog holding the number, and CallDialogClickListener opens the dialer from that dialog. Each
 * tap with a tagged entity also records a statistics event.
 */
package com.dratavex.app.home.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.app.home.entity.PhoneEntity;
import com.dratavex.utils.CircularImage;
import com.dratavex.utils.ImageLoader2;
import com.dratavex.utils.ToastUtil;
import com.dratavex.utils.UmengStatistics;
import com.dratavex.widget.dialog.MessageDialog;

import java.util.ArrayList;

public class PhoneAdapter extends BaseAdapter implements View.OnClickListener {
    Context context;
    /**
     * Created on the first call and reused afterwards; because it is built from context, it shares
     * that context's lifetime for as long as the adapter keeps it.
     */
    private MessageDialog dialog;

    private ArrayList<PhoneEntity> phones;

    @Override
    public Object getItem(int position) {
        return getEntity(position);
    }

    public PhoneAdapter(Context context, ArrayList<PhoneEntity> phones) {
        super();
        // Replacing a null list with an empty one keeps phones non-null for getCount and
        // getEntity.
        if (phones == null) {
            phones = new ArrayList<PhoneEntity>();
        }
        this.phones = phones;
        this.context = context;

    }

    @Override
    public int getCount() {
        return phones.size();
    }

    public PhoneEntity getEntity(int position) {
        return phones.get(position);
    }


    @Override
    public long getItemId(int position) {
        return position;
    }

    class ViewHolder {
        TextView titleView;
        TextView info2View;
        TextView info1View;
        TextView phoneView;
        CircularImage headView;
        ImageButton callButton;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PhoneEntity entity = getEntity(position);
        // A null entry skips binding and returns convertView exactly as it was passed in.
        if (entity != null) {
            ViewHolder holder = null;
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.item_phone_center, null);
                holder = new ViewHolder();
                holder.titleView = (TextView) findView(convertView, R.id.textView_title);
                holder.info1View = (TextView) findView(convertView, R.id.textView_desc0);
                holder.info2View = (TextView) findView(convertView, R.id.textView_desc1);
                holder.phoneView = (TextView) findView(convertView, R.id.textView_phone);
                holder.headView = (CircularImage) findView(convertView, R.id.imageView_head);
                holder.callButton = (ImageButton) findView(convertView, R.id.imageButton_call);
                // The listener is set once per inflated row; a recycled row keeps it, since this
                // adapter handles every button.
                holder.callButton.setOnClickListener(this);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.titleView.setText(entity.getTitle());
            holder.info1View.setText(entity.getInfo1());
            holder.info2View.setText(entity.getInfo2());
            holder.phoneView.setText(entity.getPhone());
            // Re-tagging on each bind ties a recycled button to the entity now shown, so a tap
            // dials the visible row's number.
            holder.callButton.setTag(entity);
            ImageLoader2.getInstance().displayImage(holder.headView, entity.getPicurl());
        }
        return convertView;
    }

    @Override
    public void onClick(View v) {
        PhoneEntity entity = (PhoneEntity) v.getTag();
        // A button with no entity tag shows an error toast instead of opening the dialog.
        if (entity == null) {
            ToastUtil.showToast(context, R.string.error_call);
        } else {
            callPhone(entity.getPhone());
            // The event is recorded when the dialog is shown, before the user chooses, so
            // cancelling still counts.
            UmengStatistics.recordEventWithLabel(context, "V45_top_call_giga", "0");
        }
    }

    private void callPhone(String phoneNumber) {
        if (dialog == null) {
            dialog = new MessageDialog(context);
            dialog.setCancelable(false);
        }
        // The message and the button handler are replaced on every call, so the reused dialog
        // always carries the latest number.
        dialog.setMessage(phoneNumber);
        dialog.setButtons(R.string.cancel, R.string.call_phone, new CallDialogClickListener(this,phoneNumber));
        dialog.build().show();
    }


    /**
     * The cast is unchecked; a view of the wrong type fails with ClassCastException where the
     * result is cast or assigned.
     */
    @SuppressWarnings("unchecked")
    public <V extends View> V findView(View rootView, int id) {
        return (V) rootView.findViewById(id);
    }
}
