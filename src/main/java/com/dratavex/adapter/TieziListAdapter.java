/*
 * Binds posts to list rows in one of two layouts picked by listType: "我的帖子" rows show a day and
 * month badge, counts and thumbnails, open the detail screen on tap and offer delete on long
 * press; other rows show avatar, author, time, the zan bar and thumbnails. Thumbnail taps in
 * either layout open the photo viewer. Delete, share, collect and zan first store their post in
 * selectedItem and then post a request; the response handlers in this package read selectedItem
 * back to update items and refresh. TieziPopupWindow holds the zan, collect and share actions for
 * a single post.
 */
package com.dratavex.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.app.PhotoViewActivity;
import com.dratavex.app.PostDetailActivity;
import com.dratavex.entity.TieziListItemData;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.CircularImage;
import com.dratavex.widget.MyGridView;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

public class TieziListAdapter extends BaseAdapter {
    /**
     * Session preferences; getView uses the stored nickname when a zan count of one arrives with
     * no name list.
     */
    private com.dratavex.utils.UserPreferences userSession;


    /**
     * Set only in the constructor; "我的帖子" selects the item_my_tiezi layout, any other value the
     * tiezi_list_item layout, and "官方" changes the type label handling.
     */
    private String listType;
    private LayoutInflater inflater;
    /**
     * Package-visible so DeleteTieziResponseHandler can remove from it; getCount and getItem treat
     * null as empty.
     */
    List<TieziListItemData> items;
    Activity context;
    /**
     * Post of the latest delete, share, collect or zan call; the response handlers read it when
     * the reply arrives, so it names whichever item the most recent of those calls set.
     */
    TieziListItemData selectedItem;
    /**
     * Replaced by a new dialog on each long press.
     */
    private com.dratavex.widget.dialog.MessageDialog deleteDialog;
    private int pageMode;


    /**
     * The caller's list is kept by reference, so later changes made to it show up after
     * notifyDataSetChanged.
     */
    public TieziListAdapter(String listType, Activity context, List<TieziListItemData> items, int pageMode) {
        super();
        this.listType = listType;
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.items = items;
        userSession = com.dratavex.utils.UserPreferences.getInstance(context);
        this.pageMode = pageMode;
    }


    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * Needs a non-null items list; the view refreshes at once.
     */
    public void addItem(TieziListItemData item) {
        items.add(item);
        notifyDataSetChanged();
    }

    @Override
    public Object getItem(int position) {
        return items == null ? null : items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they shift when an earlier item is removed.
        return items == null ? 0 : position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // position comes from the ListView, which asks only for positions below getCount().
        final TieziListItemData item = items.get(position);
        if (item != null) {
            // listType never changes after construction, so every recycled convertView was
            // inflated by this same branch and carries the matching holder type in its tag.
            if (("我的帖子").equals(listType)) {
                MyTieziViewHolder myViewHolder = new MyTieziViewHolder();
                // Views are looked up only when a row is first inflated; recycled rows reuse the
                // holder stored as their tag, and the fresh holder made above is dropped.
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.item_my_tiezi, null);
                    myViewHolder.dateView = (TextView) convertView.findViewById(R.id.textView_date);
                    myViewHolder.monthView = (TextView) convertView.findViewById(R.id.textView_month);
                    myViewHolder.titleView = (TextView) convertView.findViewById(R.id.tiezi_item_title_tv);
                    myViewHolder.contentView = (TextView) convertView.findViewById(R.id.tiezi_item_content_tv);

                    myViewHolder.zanCountView = (TextView) convertView.findViewById(R.id.textView_zanTotalNum);
                    myViewHolder.replyCountView = (TextView) convertView.findViewById(R.id.textView_replaceTotalNum);
                    myViewHolder.imageGrid = (MyGridView) convertView.findViewById(R.id.tiezi_item_image_gridview);
                    myViewHolder.layout = (LinearLayout) convertView.findViewById(R.id.ll_myTiezi);
                    convertView.setTag(myViewHolder);
                } else {
                    myViewHolder = (MyTieziViewHolder) convertView.getTag();
                }


                myViewHolder.titleView.setText(item.getTitle());
                myViewHolder.contentView.setText(item.getContent());


                // Counts are wrapped in parentheses, so a zan value of "3" shows as "(3)".
                myViewHolder.zanCountView.setText("(" + item.getZan() + ")");


                myViewHolder.replyCountView.setText("(" + item.getCmtnum() + ")");

                // createtime must be a numeric string, since Long.parseLong throws
                // NumberFormatException on anything else; the MM-dd result looks like "03-07".
                String timeText = com.dratavex.utils.DateUtils2.formatEpochSecondsPattern(Long.parseLong(item.getCreatetime()), "MM-dd");
                // Today's MM-dd is formatted in the JVM default time zone.
                SimpleDateFormat format = new SimpleDateFormat("MM-dd");
                String today = format.format(new Date(System.currentTimeMillis()));
                // Only month and day are compared, so the badge reads "今天" whenever they match
                // today's.
                if (timeText.equals(today)) { // 今天
                    myViewHolder.dateView.setText("今天");
                    myViewHolder.monthView.setVisibility(View.GONE);
                } else {
                    myViewHolder.monthView.setVisibility(View.VISIBLE);
                    // Otherwise the day goes in dateView and the month plus "月" in monthView:
                    // "03-07" gives "07" and "03月".
                    String[] parts = timeText.split("-");
                    myViewHolder.dateView.setText(parts[1]);
                    String month = parts[0] + "月";
                    myViewHolder.monthView.setText(month);
                }


                // 如果图数大于0张则显示图片
                ArrayList<String> imageUrls = getImageUrls(item);
                // The grid adapter and its click listener get the same list, so a tapped grid
                // position is also the photo viewer's start index.
                if (imageUrls.size() > 0) {
                    myViewHolder.imageGrid.setVisibility(View.VISIBLE);
                    myViewHolder.imageGrid.setAdapter(new ThumbGridAdapter(imageUrls, context));
                    myViewHolder.imageGrid.setOnItemClickListener(new MyTieziImageClickListener(this, imageUrls));
                } else {
                    myViewHolder.imageGrid.setVisibility(View.GONE);
                }

                // 点击跳转
                myViewHolder.layout.setOnClickListener(new DetailClickListener(item));

                //长按删除
                myViewHolder.layout.setOnLongClickListener(new DeleteLongClickListener(item));


            } else {
                // General list row: the same holder pattern, using the tiezi_list_item layout.
                TieziViewHolder viewHolder = new TieziViewHolder();
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.tiezi_list_item, null);
                    viewHolder.avatarView = (ImageView) convertView.findViewById(R.id.tiezi_item_touxiang_iv);
                    viewHolder.avatarCircle = (CircularImage) convertView.findViewById(R.id.imageView_touxiang);
                    viewHolder.nameView = (TextView) convertView.findViewById(R.id.tiezi_item_name_tv);
                    viewHolder.titleView = (TextView) convertView.findViewById(R.id.tiezi_item_title_tv);
                    viewHolder.typeView = (TextView) convertView.findViewById(R.id.tiezi_item_type_tv);
                    viewHolder.contentView = (TextView) convertView.findViewById(R.id.tiezi_item_content_tv);
                    viewHolder.timeView = (TextView) convertView.findViewById(R.id.tiezi_item_time_tv);
                    viewHolder.joinNumView = (TextView) convertView.findViewById(R.id.tiezi_item_jion_num_tv);
                    viewHolder.imageGrid = (MyGridView) convertView.findViewById(R.id.tiezi_item_image_gridview);
                    viewHolder.zanButton = (Button) convertView.findViewById(R.id.tiezi_item_dianzan_btn);
                    viewHolder.zanManView = (TextView) convertView.findViewById(R.id.tv_zanMan);
                    viewHolder.zanTotalView = (TextView) convertView.findViewById(R.id.tv_zanTotalNum);
                    viewHolder.zanBackground = (LinearLayout) convertView.findViewById(R.id.ll_zanBg);

                    convertView.setTag(viewHolder);
                } else {
                    viewHolder = (TieziViewHolder) convertView.getTag();
                }
                // The avatar URL is SERVER_IMAGE_URL plus s_comface, shown in the circular image
                // view.
                com.dratavex.utils.ImageLoader2.getInstance().displayImage(viewHolder.avatarCircle, UrlData.SERVER_IMAGE_URL + item.getS_comface());

                TieziListItemData.ZanMan zm = item.getZanlist();
                // The like area below is bound only when zanlist is non-null.
                if (zm != null) {
                    // Status "0" shows the zan bar with the total and the joined nicknames; any
                    // other status hides it.
                    if ("0".equals(zm.getStatus())) {
                        viewHolder.zanBackground.setVisibility(View.VISIBLE);
                        // 显示点赞总个数
                        viewHolder.zanTotalView.setText("( " + item.getZan() + " ): ");
                        // A null name list is treated as empty, which leaves an empty name string.
                        List<TieziListItemData.NickName> list = zm.getList();
                        if (list == null) {
                            list = new ArrayList<TieziListItemData.NickName>();
                        }
                        // 显示点赞的人  
                        StringBuilder cmanStr = new StringBuilder("");
                        for (TieziListItemData.NickName nickName : list) {
                            cmanStr.append(nickName.getNickname()).append(", ");
                        }
                        String str = cmanStr.toString();
                        // Drops the trailing ", ": names A and B build "A, B, " and show "A, B";
                        // an empty list gives "" and nothing is cut.
                        if (str.length() >= 2) {
                            str = str.substring(0, str.length() - 2);
                        }
                        viewHolder.zanManView.setText(str);


                    } else {
                        viewHolder.zanBackground.setVisibility(View.GONE);
                    }
                    // 如果当前zan的总人数为1,列表显示有人赞也为空,则设置为当前用户昵称
                    if (item.getZan().equals("1") && item.getZanlist().getStatus().equals("0") && item.getZanlist().getList() == null) {
                        viewHolder.zanManView.setText(userSession.getNickName());
                    }
                }
                    viewHolder.titleView.setText(item.getTitle());
                    viewHolder.nameView.setText(item.getNickname());
                    // Sets the process-wide default zone to Etc/GMT-8, which under the Etc sign
                    // convention is UTC+8; every later default-zone date formatting in the app is
                    // affected, not only this row.
                    TimeZone.setDefault(TimeZone.getTimeZone("Etc/GMT-8"));
                    // 将服务器的时间转为显示的时间格式
                    viewHolder.timeView.setText(com.dratavex.utils.DateUtils2.formatRelativeTime(Long.parseLong(item.getCreatetime()), System.currentTimeMillis(), "MM-dd"));

                    viewHolder.joinNumView.setText("");


                    //部分版块特殊处理
                    if (listType.equals("官方")) {
                        // "官方" lists never show the type label.
                        viewHolder.typeView.setVisibility(View.GONE);
                    } else {
                        // getType() must be non-null here; an empty type hides the label, and any
                        // other value is shown on a #77BAFF background.
                        if (item.getType().length() > 0) {
                            viewHolder.typeView.setVisibility(View.VISIBLE);
                            viewHolder.typeView.setText(item.getType());
                            viewHolder.typeView.setBackgroundColor(Color.parseColor("#77BAFF"));
                        } else {
                            viewHolder.typeView.setVisibility(View.GONE);
                        }
                    }


                    viewHolder.contentView.setText(item.getContent());
                    // Each bind creates new listeners holding this row's item, so a recycled row
                    // never acts on the item it showed before.
                    viewHolder.zanButton.setOnClickListener(new ZanClickListener(item, viewHolder.zanBackground, viewHolder.zanTotalView, viewHolder.zanManView));
                    // Tapping the zan bar switches the name list between one line and wrapped; the
                    // listener is new on every bind, so its state restarts as collapsed.
                    viewHolder.zanBackground.setOnClickListener(new ExpandTextClickListener(viewHolder.zanManView));
                    // 如果图数大于0张则显示图片
                    ArrayList<String> imageUrls = getImageUrls(item);
                    if (imageUrls.size() > 0) {
                        viewHolder.imageGrid.setVisibility(View.VISIBLE);
                        viewHolder.imageGrid.setAdapter(new ThumbGridAdapter(imageUrls, context));
                        viewHolder.imageGrid.setOnItemClickListener(new TieziImageClickListener(this, imageUrls));
                    } else {
                        viewHolder.imageGrid.setVisibility(View.GONE);
                    }
                    // Runs after the listType check above, so in this layout the type label ends
                    // up hidden on every row.
                    viewHolder.typeView.setVisibility(View.GONE);

            }
        }
        return convertView;
    }

    /**
     * Builds full URLs for img1 to img8 in that order, skipping null and empty slots: img1
     * "a.jpg", img2 "", img3 "b.jpg" gives SERVER_IMAGE_URL plus "a.jpg" then plus "b.jpg", so
     * position 1 is b.jpg. A null item yields null instead of a list.
     */
    private ArrayList<String> getImageUrls(TieziListItemData item) {
        ArrayList<String> imageUrls = new ArrayList<String>();
        if (null == item) {
            imageUrls = null;
        } else {
            if (!(item.getImg1() == null) && !"".equals(item.getImg1())) {
                imageUrls.add(UrlData.SERVER_IMAGE_URL + item.getImg1());
            }
            if (!(item.getImg2() == null) && !"".equals(item.getImg2())) {
                imageUrls.add(UrlData.SERVER_IMAGE_URL + item.getImg2());
            }
            if (!(item.getImg3() == null) && !"".equals(item.getImg3())) {
                imageUrls.add(UrlData.SERVER_IMAGE_URL + item.getImg3());
            }
            if (!(item.getImg4() == null) && !"".equals(item.getImg4())) {
                imageUrls.add(UrlData.SERVER_IMAGE_URL + item.getImg4());
            }
            if (!(item.getImg5() == null) && !"".equals(item.getImg5())) {
                imageUrls.add(UrlData.SERVER_IMAGE_URL + item.getImg5());
            }
            if (!(item.getImg6() == null) && !"".equals(item.getImg6())) {
                imageUrls.add(UrlData.SERVER_IMAGE_URL + item.getImg6());
            }
            if (!(item.getImg7() == null) && !"".equals(item.getImg7())) {
                imageUrls.add(UrlData.SERVER_IMAGE_URL + item.getImg7());
            }
            if (!(item.getImg8() == null) && !"".equals(item.getImg8())) {
                imageUrls.add(UrlData.SERVER_IMAGE_URL + item.getImg8());
            }
        }
        return imageUrls;
    }

    /**
     * Row views for the general layout, stored as the row's tag so the lookups happen once per
     * inflated view.
     */
    class TieziViewHolder {
        ImageView avatarView;

        CircularImage avatarCircle;
        TextView nameView;
        TextView typeView;
        TextView titleView;
        TextView contentView;
        TextView timeView;
        TextView joinNumView;
        MyGridView imageGrid;
        LinearLayout actionLayout;
        Button zanButton;
        Button commentButton;
        Button shareButton;
        Button reportButton;
        Button deleteButton;
        TextView zanManView;
        TextView zanTotalView;
        LinearLayout zanBackground;

    }

    /**
     * Row views for the "我的帖子" layout, kept in the row's tag the same way.
     */
    class MyTieziViewHolder {

        TextView dateView;

        TextView monthView;


        TextView titleView;

        TextView contentView;

        TextView zanCountView;

        TextView replyCountView;

        MyGridView imageGrid;

        LinearLayout layout;
    }

    /**
     * Popup offering zan, collect and share for one post, shown beside an anchor view. Its actions
     * set the adapter's selectedItem and send requests whose handlers reach back through
     * getAdapter; zanBackground is the row view that ZanResponseHandler2 makes visible on success.
     */
    class TieziPopupWindow extends PopupWindow {
        Activity activity;
        TextView zanCountView, replyCountView;
        LinearLayout zanBackground;
        /**
         * 动画
         */
        AnimationDrawable zanAnimation = null;
        /**
         * 当前对应的帖子条目
         */
        TieziListItemData item;
        /**
         * 收藏,赞,分享
         */
        private LinearLayout collectLayout, zanLayout, shareLayout;
        /**
         * PopupClickListener2 casts its background to AnimationDrawable to play the zan animation.
         */
        ImageView zanIcon;
        private com.dratavex.utils.UserPreferences userSession;

        /**
         * picture loader初始化
         */
        private ImageLoader imageLoader = ImageLoader.getInstance();
        DisplayImageOptions options;
        /**
         * 用于分享的图片
         */
        private Bitmap shareBitmap = null;

        /**
         * 分享管理和配置
         */
        final UMSocialService shareService = UMServiceFactory.getUMSocialService("com.umeng.share");

        /**
         * width and height fix the popup's size, which showAnchored uses to place it.
         */
        public TieziPopupWindow(TextView zanCountView,
                                TextView replyCountView,
                                LinearLayout zanBackground,
                                TieziListItemData item,
                                Activity context, final int width,
                                final int height) {
            this.userSession = com.dratavex.utils.UserPreferences.getInstance(context);
            this.zanCountView = zanCountView;
            this.replyCountView = replyCountView;
            this.zanBackground = zanBackground;
            this.activity = context;
            this.item = item;
            // Focusable and outside-touchable with a background drawable, so a tap outside or the
            // back key closes the popup.
            setFocusable(true);
            setTouchable(true);
            setOutsideTouchable(true);
            setWidth(width);
            setHeight(height);
            setBackgroundDrawable(new BitmapDrawable());
            LayoutInflater inflater = LayoutInflater.from(context);
            View contentView = inflater.inflate(R.layout.popupwindow_tiezi_item, null);
            setContentView(contentView);
            collectLayout = (LinearLayout) contentView.findViewById(R.id.ll_shouchang);
            zanLayout = (LinearLayout) contentView.findViewById(R.id.ll_zan);
            shareLayout = (LinearLayout) contentView.findViewById(R.id.ll_fenxian);
            zanIcon = (ImageView) contentView.findViewById(R.id.imageView_zan);
            // clickListener is a field initializer, and those run before the constructor body, so
            // it is already set here.
            zanLayout.setOnClickListener(clickListener);
            collectLayout.setOnClickListener(clickListener);
            shareLayout.setOnClickListener(clickListener);
        }

        /**
         * Lets the package-level handlers reach the enclosing adapter's selectedItem and
         * notifyDataSetChanged.
         */
        TieziListAdapter getAdapter() {
            return TieziListAdapter.this;
        }

        /**
         * 当前popup所需的跟点击区域对接的矩形
         */
        private Rect anchorRect = new Rect();
        private final int[] location = new int[2];

        /**
         * Places the popup to the left of the anchor with a 10 px gap, centred vertically on it,
         * in screen coordinates. An anchor at (500, 300) with height 40 and a 200 by 80 popup
         * gives x = 500 - 200 - 10 = 290 and y = 300 - (80 - 40) / 2 = 280.
         */
        public void showAnchored(View anchor) {
            anchor.getLocationOnScreen(location);
            anchorRect.set(
                    location[0],
                    location[1],
                    location[0] + anchor.getWidth(),
                    location[1] + anchor.getHeight()
            );
            showAtLocation(
                    anchor,
                    0,
                    location[0] - getWidth() - 10,  // margin
                    location[1] - (getHeight() - anchor.getHeight()) / 2
            );
        }


        /**
         * One listener serves all three action layouts and tells them apart by view id.
         */
        View.OnClickListener clickListener = new PopupClickListener2(this);

        /**
         * loadImage fetches the first image in the background and the share follows from its
         * callback. Share text is title, " 详情", then the share URL with the post id.
         */
        void share(TieziListItemData item) {
            // Sets the adapter-level selectedItem, the same field that collect, zan and deleteItem
            // write.
            selectedItem = item;
            final String finalContent =
                    selectedItem.getTitle() + " 详情" + UrlData.TIEZI_CONTENT_SHARE_URL + selectedItem
                            .getId();
            final String targetUrl = UrlData.TIEZI_CONTENT_SHARE_URL + selectedItem.getId();
            // Without an img1 the share goes out at once; with one, the return below leaves
            // sharing to the load callback, so it happens once.
            if (selectedItem.getImg1() != null && !selectedItem.getImg1().equals("")) {
                imageLoader.loadImage(UrlData.SERVER_IMAGE_URL + selectedItem.getImg1(), new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        shareBitmap = loadedImage;
                        com.dratavex.utils.ShareHelper.shareToAllPlatforms(shareService, activity, finalContent, "邻里圈", shareBitmap, targetUrl);
                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                        // A failed load still shares, just without a picture.
                        shareBitmap = null;
                        com.dratavex.utils.ShareHelper.shareToAllPlatforms(shareService, activity, finalContent, "邻里圈", shareBitmap, targetUrl);
                    }
                });
                return;
            }
            com.dratavex.utils.ShareHelper.shareToAllPlatforms(shareService, activity, finalContent, "邻里圈", shareBitmap, targetUrl);
        }

        /**
         * 等待点赞动画播放完毕后关闭弹窗
         */
        final void startAnimationThenDismiss() {
            // Total play time is the sum of the frame durations: five frames of 100 ms give 500
            // ms. zanAnimation must be set before this call.
            int duration = 0;
            for (int i = 0; i < zanAnimation.getNumberOfFrames(); i++) {
                duration += zanAnimation.getDuration(i);
            }
            // new Handler() binds to the calling thread's Looper, so this must run on a Looper
            // thread such as the UI thread that delivered the click.
            new Handler().postDelayed(new DismissPopupRunnable(this), duration);
        }

        /**
         * Posts the user params plus mid and the post id; CollectResponseHandler2 toasts the
         * reply.
         */
        final void collect(TieziListItemData item) {
            selectedItem = item;
            RequestParams params = com.dratavex.utils.HttpRequestHelper.getUserParams(activity);
            params.put("mid", String.valueOf(userSession.getMid2()));
            params.put("id", selectedItem.getId());
            com.dratavex.utils.HttpRequestHelper.postRequestWithParams(activity, UrlData.TIEZI_SHOUCHANG, params,
                    new CollectResponseHandler2(this));
        }

        /**
         * Posts the user params plus qid, mid and the post type; ZanResponseHandler2 raises
         * selectedItem's zan count on success.
         */
        final void zan(TieziListItemData item) {
            selectedItem = item;
            RequestParams params = com.dratavex.utils.HttpRequestHelper.getUserParams(
                    activity);
            params.put("qid", selectedItem.getId());
            params.put("mid", String.valueOf(userSession.getMid2()));
            params.put("type", selectedItem.getType());
            com.dratavex.utils.Logger2.debugLog(params.toString());
            com.dratavex.utils.HttpRequestHelper.postRequestWithParams(
                    activity,
                    UrlData.TIEZI_LIST_ZAN_URL,
                    params,
                    new ZanResponseHandler2(this)
            );
        }
    }


    class ZanClickListener implements View.OnClickListener {
        TieziListItemData item;
        LinearLayout zanBackground;
        TextView zanTotalView;
        TextView zanManView;

        public ZanClickListener(TieziListItemData item, LinearLayout zanBackground, TextView zanTotalView, TextView zanManView) {
            this.item = item;
            this.zanBackground = zanBackground;
            this.zanTotalView = zanTotalView;
            this.zanManView = zanManView;
        }

        @Override
        public void onClick(View v) {

        }

    }

    /**
     * Each tap flips textView between wrapped and single-line; collapsed records the state the
     * last tap left.
     */
    class ExpandTextClickListener implements View.OnClickListener {
        boolean collapsed = true;
        TextView textView;

        public ExpandTextClickListener(TextView textView) {
            this.textView = textView;
        }

        @Override
        public void onClick(View v) {
            if (collapsed) {
                collapsed = false;
                textView.setSingleLine(false);
            } else {
                textView.setSingleLine(true);
                collapsed = true;
            }
        }

    }


    /**
     * Starts PhotoViewActivity with the URL list under "image_urls" and the tapped index under
     * "image_index"; position indexes imageUrls.
     */
    final void openPhotoViewer(int position, ArrayList<String> imageUrls) {
        Intent intent;
        intent = new Intent(context, PhotoViewActivity.class);
        intent.putExtra("image_urls", imageUrls);
        intent.putExtra("image_index", position);
        context.startActivity(intent);
    }

    /**
     * Opens PostDetailActivity with flag "tiezi" and the post id.
     */
    class DetailClickListener implements View.OnClickListener {
        TieziListItemData item;

        public DetailClickListener(TieziListItemData item) {
            this.item = item;
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(context, PostDetailActivity.class);

            com.dratavex.utils.Logger2.debugLog(item.getNickname() + "--------nickname");
            intent.putExtra("flag", "tiezi");
            intent.putExtra("id", item.getId());
            context.startActivity(intent);
        }

    }

    /**
     * Asks for confirmation before deleting; DeleteConfirmListener2 reads item and getAdapter to
     * call deleteItem.
     */
    class DeleteLongClickListener implements View.OnLongClickListener {
        TieziListItemData item;

        public DeleteLongClickListener(TieziListItemData item) {
            this.item = item;
        }

        TieziListAdapter getAdapter() {
            return TieziListAdapter.this;
        }

        @Override
        public boolean onLongClick(View v) {
            deleteDialog = new com.dratavex.widget.dialog.MessageDialog(context);
            deleteDialog.setTitle("提示");
            deleteDialog.setMessage("确定要删除此贴吗？");
            // Buttons are labelled cancel and sure; DeleteConfirmListener2 deletes only on
            // RIGHT_BUTTON.
            deleteDialog.setButtons(R.string.cancel, R.string.sure, new DeleteConfirmListener2(this));
            deleteDialog.create().show();
            // Returning true consumes the long press, so the click listener on the same layout
            // does not also open the detail screen.
            return true;
        }
    }

    /**
     * Records item as selectedItem before posting qid and type, because DeleteTieziResponseHandler
     * removes selectedItem, not the id, when the reply has status "0".
     */
    final void deleteItem(String id, String type, TieziListItemData item) {
        selectedItem = item;
        RequestParams params = com.dratavex.utils.HttpRequestHelper.getUserParams(context);
        params.put("qid", id);
        params.put("type", type);
        com.dratavex.utils.HttpRequestHelper.postRequestWithParams(context, UrlData.TIEZI_LIST_DELETE_ITEM_URL,
                params, new DeleteTieziResponseHandler(this));
    }


}
