/*
 * Full-screen advert shown after a door record upload. It reads the picture path, link type,
 * content, url and title from the launching intent and loads the picture from the image server.
 * The image is wired to AdvertClickListener and the close icon to AdvertCloseListener. The first
 * back press is consumed, so the advert is left through one of those two listeners.
 */
package com.dratavex.device.door;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dratavex.R;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.ImageLoader2;

/**
 * 门禁广告
 */
public class EntranceGuardAdvertActivity extends Activity{
    /**
     * The extra keys are shared with DoorRecordUploadHandler, which fills them.
     */
    public static final String EXTRA_PIC = "pic_ture";//广告图片路径扩展属性
    public static final String EXTRA_CONTENT = "content";//打开连接内容
    public static final String EXTRA_LINK_TYPE = "linkType";
    public static final String EXTRA_URL = "url";
    public static final String EXTRA_TITLE = "title";

    @Bind(R.id.iv_close)
    ImageView ivClose;
    @Bind(R.id.iv_advert)
    ImageView ivAdvert;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_entrance_guard_advert);
        // Must run after setContentView so the two @Bind fields can be found in the layout.
        ButterKnife.bind(this);
        //接受传递过来的参数
        Intent intent = getIntent();
        String pic = intent.getStringExtra(EXTRA_PIC);//获取pic_ture
        String content = intent.getStringExtra(EXTRA_CONTENT);
        String linkType = intent.getStringExtra(EXTRA_LINK_TYPE);
        String linkUrl = intent.getStringExtra(EXTRA_URL);
        String title = intent.getStringExtra(EXTRA_TITLE);
        //加载图片
        ImageLoader2.getInstance().getImageLoader().displayImage(UrlData.SERVER_IMAGE_URL + pic, ivAdvert);//pic_ture的图片路径获取在线广告图片
        //点击事件
        ivAdvert.setOnClickListener(new AdvertClickListener(this,linkType,content,linkUrl,title));
        //点击关闭
        ivClose.setOnClickListener(new AdvertCloseListener(this));
    }

    /**
     * 系统返回键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A back press with repeat count 0 returns true and is ignored; held-key repeats and other
        // keys get default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
