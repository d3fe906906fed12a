/*
 * Shares the post from PostDetailActivity through ShareImageTask. The link is built from the post
 * id, the title from the type and title, a short description from the content, and the image URL
 * from img1.
 */
package com.dratavex.app;

import android.view.View;

import com.dratavex.entity.UrlData;
import com.dratavex.utils.ShareImageTask;

class PostShareClickListener implements View.OnClickListener {
    final PostDetailActivity activity;

    PostShareClickListener(PostDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // shareOpened is set before the null check, so it is true even when no post is loaded.
        activity.shareOpened = true;
        if (activity.post == null) {
            return;
        }

        String url=UrlData.TIEZI_CONTENT_SHARE_URL + activity.post.getId();
        String content=activity.post.getContent();
        String costContenr="";
		// Content longer than 12 characters is cut to its first 13; a 20-character text keeps 13
		// and a 12-character one is kept whole.
		if (content.length()>12){
			costContenr=content.substring(0,13);
		}else{
			costContenr=content;
		}
        String descttext="详情:"+costContenr+".......";
        String title = activity.post.getType() + "\n" + activity.post.getTitle();
        ShareImageTask shareImageTask = new ShareImageTask(
                activity.context, title, descttext, url,
                UrlData.SERVER_IMAGE_URL + activity.post.getImg1());

        shareImageTask.execute();

    }
}
