/*
 * Shows hotline rows, each with a title, two description lines, a phone number, an avatar and a
 * call button. The adapter itself is the click listener for every call button. getView stores the
 * row's PhoneEntity as the button's tag, and onClick reads it back, shows a confirmation dialog
 * with the number and logs an analytics event through UMengHelper. Confirming opens the system
 * dialer with the number reduced to digits, so the user still places the call.
 */
package com.dratavex.app.home.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.app.home.entity.PhoneEntity;
import com.dratavex.utils.CircularImage;
import com.dratavex.utils.ImageLoader2;
import com.dratavex.utils.CommonUtils;
import com.dratavex.utils.ToastUtil;
import com.dratavex.utils.UMengHelper;
import com.dratavex.widget.dialog.DialogBuilder;

import java.util.ArrayList;

/**
 * 热线电话
 *
 */
public class PhoneListAdapter extends BaseAdapter implements View.OnClickListener{
    private Context context;
    private ArrayList<PhoneEntity>list;
    //提示dialog
    private DialogBuilder builder;

    public PhoneListAdapter(Context context, ArrayList<PhoneEntity> list) {
        // A null list is swapped for an empty one, so getCount and getItem never see null.
        if(list==null){
            list = new ArrayList<>();
        }
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public PhoneEntity getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        PhoneEntity entity = getItem(i);
        if(entity!=null){
            ViewHolder viewHolder = null;
            if(view==null){
                // View.inflate with a null root gives the row no layout parameters from the list.
                view = View.inflate(context, R.layout.item_phone_center, null);
                viewHolder = new ViewHolder();
                viewHolder.textViewTitle = getView(view,R.id.textView_title);
                viewHolder.textViewDesc1 = getView(view,R.id.textView_desc0);
                viewHolder.textViewDesc2 = getView(view,R.id.textView_desc1);
                viewHolder.textViewPhone = getView(view,R.id.textView_phone);
                viewHolder.imageHead = getView(view,R.id.imageView_head);
                viewHolder.imageButtonCall = getView(view,R.id.imageButton_call);
                // One shared listener serves all buttons and is set only when the row is first
                // inflated.
                viewHolder.imageButtonCall.setOnClickListener(this);
                view.setTag(viewHolder);
            }else{
                viewHolder = (ViewHolder) view.getTag();
            }
            //设置数据
            viewHolder.textViewTitle.setText(entity.getTitle());
            viewHolder.textViewDesc1.setText(entity.getInfo1());
            viewHolder.textViewDesc2.setText(entity.getInfo2());
            viewHolder.textViewPhone.setText(entity.getPhone());
            // The button is re-tagged on every bind, so a recycled button reports the entity now
            // shown rather than the one it was created for.
            viewHolder.imageButtonCall.setTag(entity);
            ImageLoader2.getInstance().displayImage(viewHolder.imageHead,entity.getPicurl());
        }
        return view;
    }

    @Override
    public void onClick(View view) {
        PhoneEntity entity = (PhoneEntity) view.getTag();
        // A button with no entity tag shows an error toast instead of opening the dialog.
        if(entity==null){
            //错误提示
            ToastUtil.showMessage(context, R.string.error_call);
        }else{
            performCall(entity.getPhone());
            //埋点
            UMengHelper.onEvent(context,"V45_top_call_giga","0");
        }
    }

    private void performCall(final String phone){
        // The builder is created once and reused. Its message and buttons are reset on each call,
        // and a new dialog is created and shown each time.
        if (builder == null) {
            builder = new DialogBuilder(context);
            builder.setTitleVisable(false);
        }
        builder.setMessage(phone);
        builder.setButtons(R.string.cancel, R.string.call_phone,
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only the callback value 2 starts the dial intent, and any other value
                        // does nothing here.
                        if (which == 2) {
                            // ACTION_DIAL opens the dialer prefilled with "tel:" plus the digits
                            // that CommonUtils.extractDigits returns for the phone. It needs no
                            // call permission.
                            Intent intent = new Intent(
                                    Intent.ACTION_DIAL,
                                    Uri.parse("tel:"
                                            + CommonUtils.extractDigits(phone)));
                            context.startActivity(intent);
                        }
                    }
                });
        builder.create().show();
    }



    /**
     * Generic findViewById helper with an unchecked cast, so each holder field's declared type
     * must match the view in the layout.
     */
    public <V extends View> V getView(View view, int id){
        return (V) view.findViewById(id);
    }

    class ViewHolder{
        CircularImage imageHead;
        TextView textViewTitle;
        TextView textViewDesc1;
        TextView textViewDesc2;
        TextView textViewPhone;
        ImageButton imageButtonCall;
    }

}
