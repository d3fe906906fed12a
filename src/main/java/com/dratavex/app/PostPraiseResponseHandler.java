/*
 * Applies a praise toggle result to PostDetailActivity's post and shows a shared LoadingDialog
 * while the request runs. For status "0", is_zan "1" raises the count, marks the post praised and
 * puts the current user first in the praise list. is_zan "0" lowers the count, clears the mark and
 * removes the user's entry by nickname. The list is then written back and needRefresh is set, and
 * showDetail redraws after every success.
 */
package com.dratavex.app;

import com.dratavex.app.base.BaseActivity;
import com.dratavex.app.neighbor.entity.CancelPraiseEntity;
import com.dratavex.app.neighbor.entity.PraiseEntity;
import com.dratavex.utils.ToastUtils;
import com.dratavex.widget.dialog.LoadingDialog;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;

class PostPraiseResponseHandler extends AsyncHttpResponseHandler {
    final PostDetailActivity activity;

    PostPraiseResponseHandler(PostDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response) {
        super.onSuccess(response);
        CancelPraiseEntity callback = CancelPraiseEntity.getInstance(response);
        if (callback.getStatus().equals("0")) {
            // praises is null when the post has no list yet; only the praise path creates a new
            // list.
            ArrayList<PraiseEntity> praises = activity.post.getZanlist().getList();
            // The praise list's status is set to "0" whenever the toggle succeeds.
            activity.post.getZanlist().setStatus("0");
            if (callback.getIs_zan().equals("1")) {
                // zan is kept as a string; for example "4" becomes 5 and is stored back as "5".
                int count = Integer.valueOf(activity.post.getZan());
                count++;
                activity.post.setZan(count + "");
                activity.post.setIsZan("1");
                PraiseEntity item = new PraiseEntity();
                // activity.context is cast to BaseActivity to read the signed-in user's face and
                // nickname for the new entry.
                item.setS_comface(((BaseActivity) activity.context).userInfo.getSComFace());
                item.setNickname(((BaseActivity) activity.context).userInfo.getNickName());
                if (praises == null) {
                    praises = new ArrayList<PraiseEntity>();
                }
                // An empty list gets the entry appended with a count-plus-one toast; otherwise the
                // entry is inserted at index 0 so the current user comes first.
                if (praises.size() == 0) {
                    praises.add(item);
                    ToastUtils.showToast(activity, "点赞成功，数量+1");
                } else {
                    praises.add(0, item);
                    ToastUtils.showToast(activity, "点赞成功");
                }
                activity.praiseTextView.setSelected(true);
            } else if (callback.getIs_zan().equals("0")) {
                int count = Integer.valueOf(activity.post.getZan());
                count--;
                activity.post.setZan(count + "");
                activity.post.setIsZan("0");
                // Removes the current user's entry, found by nickname.
                if (praises != null && !praises.isEmpty()) {
                    String myName = ((BaseActivity) activity.context).userInfo.getNickName();
                    for (int i = 0; i < praises.size(); i++) {
                        // Only the first entry with a matching nickname is removed, and a null
                        // name removes nothing.
                        if (myName != null && myName.equals(praises.get(i).getNickname())) {
                            praises.remove(i);
                            break;
                        }
                    }
                }
                ToastUtils.showToast(activity, "取消点赞成功");
                activity.praiseTextView.setSelected(false);
            }
            // The list is written back, possibly newly created, so the post holds it even when
            // getList returned null.
            activity.post.getZanlist().setList(praises);
            activity.needRefresh = true;

        }
        // This runs after every success, even when the status is not "0".
        activity.showDetail();

    }

    @Override
    public void onFinish() {
        super.onFinish();
        if (activity.progressDialog != null) {
            activity.progressDialog.dismiss();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (activity.progressDialog == null) {
            activity.progressDialog = new LoadingDialog(activity);
        }
        activity.progressDialog.show();
    }
}
