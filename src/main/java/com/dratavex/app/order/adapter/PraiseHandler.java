/*
 * Handles one like or unlike request on a single post and updates that PostEntity locally instead
 * of reloading it. onStart shows the adapter's shared LoadingDialog, creating it on first use, and
 * onFinish dismisses it. On a "0" status, onSuccess copies is_zan onto the post. It then either
 * adds one to the like count and puts the current user at the front of the liker list, or
 * subtracts one and removes the user's entry, and finally calls notifyDataSetChanged.
 */
package com.dratavex.app.order.adapter;

import android.app.Activity;

import com.dratavex.app.base.BaseActivity;
import com.dratavex.app.neighbor.entity.CancelPraiseEntity;
import com.dratavex.app.neighbor.entity.PostEntity;
import com.dratavex.app.neighbor.entity.PraiseEntity;
import com.dratavex.utils.ToastUtil;
import com.dratavex.widget.dialog.LoadingDialog;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;

class PraiseHandler extends AsyncHttpResponseHandler {
    final PostListAdapter adapter;
    final PostEntity post;
    PraiseHandler(PostListAdapter adap, PostEntity poster) {
        adapter=adap;
        post=poster;
    }

    @Override
    public void onSuccess(String content) {
        super.onSuccess(content);
        CancelPraiseEntity cancelPraiseEntity = CancelPraiseEntity
                .getInstance(content);
        // Any other status leaves the post untouched.
        if (cancelPraiseEntity.getStatus().equals("0")) {
            post.setIsZan(cancelPraiseEntity.getIs_zan());// 1 点赞成功, 0 取消点赞成功

            // 每次点赞 取消点赞 点赞数量则减一 或者 加一，不从返回数据中取
            ArrayList<PraiseEntity> list = post.getZanlist().getList();


            // Setting the liker list's status to "0" makes showPraisers redraw the avatars from
            // the edited list.
            post.getZanlist().setStatus("0");
            if (cancelPraiseEntity.getIs_zan().equals("1")) {// 点赞成功
                // getZan must hold an integer string; e.g. "4" becomes "5" here.
                int a = Integer.valueOf(post.getZan());
                a = a + 1;
                String strA = (a + "");
                post.setZan(strA);
                PraiseEntity praiseMan = new PraiseEntity();// 当前登录用户加入点赞列表中
                // adapter.context must be a BaseActivity, whose userInfo supplies the avatar and
                // nickname of the user being added.
                praiseMan.setS_comface(((BaseActivity) adapter.context).userInfo
                        .getComFace());
                praiseMan.setNickname(((BaseActivity) adapter.context).userInfo
                        .getNickName());
                if (list == null) {
                    list = new ArrayList<PraiseEntity>();
                }
                if(list.size()==0){

                    list.add(praiseMan);
                    ToastUtil.showToast(adapter.context, "点赞成功，数量+1");
                }else{
                    // Index 0 puts the new liker in the first avatar slot.
                    list.add(0, praiseMan);// 插入到第0个位置

                }


                ToastUtil.showToast(adapter.context, "点赞成功");
            } else if (cancelPraiseEntity.getIs_zan().equals("0")) {// 取消点赞成功

                int b = Integer.valueOf(post.getZan());
                b = b - 1;
                String strB = (b + "");
                post.setZan(strB);
                // Matching is by nickname, and only the first matching entry is removed.
                if (list != null && !list.isEmpty()) {// 只移除当前登录用户
                    String myName = ((BaseActivity) adapter.context).userInfo
                            .getNickName();
                    for (int i = 0; i < list.size(); i++) {
                        if (myName != null
                                && myName.equals(list.get(i).getNickname())) {
                            list.remove(i);
                            break;
                        }
                    }
                }
                ToastUtil.showToast(adapter.context, "取消点赞成功");
            }

            // Storing the list back matters when a new one was created because the original was
            // null.
            post.getZanlist().setList(list);
            adapter.notifyDataSetChanged();

        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The dialog is kept on the adapter so later requests reuse it, and context must be an
        // Activity.
        if (adapter.progressDialog == null) {
            adapter.progressDialog = new LoadingDialog(
                    (Activity) adapter.context);
        }
        adapter.progressDialog.show();
    }

    @Override
    public void onFinish() {
        super.onFinish();
        if (adapter.progressDialog != null) {
            adapter.progressDialog.dismiss();
        }
    }
}
