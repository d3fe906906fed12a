/*
 * Lets the user browse the device's JPEG and PNG images in a three-column grid grouped by folder
 * and pick images, with the count shown against maxCount. onCreateView starts a background
 * ImageScanTask that fills the shared lists folders, imageInfos, imageNames and allImageNames. The
 * task then messages ImageHandler, which builds the views, adapter and folder popup. Picking a
 * folder posts a FolderLoadTask that rewrites imageNames. Clicks, previews and confirmation leave
 * through ImageSelectCallback, and notifyImageChanged refreshes one cell after an outside
 * selection change.
 */
package com.dratavex.widget.selectimagehelper.fragment;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dratavex.R;
import com.dratavex.app.base.BaseFragment;
import com.dratavex.utils.ToastUtils;
import com.dratavex.widget.decoration.DividerItemDecoration;
import com.dratavex.widget.selectimagehelper.SelectImageActivity;
import com.dratavex.widget.selectimagehelper.adapter.SelectImageAdapter;
import com.dratavex.widget.selectimagehelper.entity.ImageFile;
import com.dratavex.widget.selectimagehelper.entity.ImageInfo;
import com.dratavex.widget.selectimagehelper.widget.FolderPopupWindow;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

/**
 * 从媒体库中按文件夹浏览并选择图片
 */
public class SelectImageFragment extends BaseFragment implements View.OnClickListener, SelectImageAdapter
        .OnItemClickListener, SelectImageAdapter.OnSelectChangeListener, FolderPopupWindow.OnPopupDismissListener,
        FolderPopupWindow.OnDirectorySelectListener {
    @Bind(R.id.iv_back)
    ImageButton ivBack;
    @Bind(R.id.bt_certain)
    Button btCertain;
    @Bind(R.id.bt_certain_enabled)
    Button btCertainEnabled;
    @Bind(R.id.ry_view)
    RecyclerView ryView;
    @Bind(R.id.tv_catalogue)
    TextView tvCatalogue;
    @Bind(R.id.bt_perview)
    Button btPerview;
    @Bind(R.id.rl_buttom)
    RelativeLayout rlButtom;
    @Bind(R.id.rl_parent)
    RelativeLayout rlParent;
    @Bind(R.id.rl_transparent)
    RelativeLayout rlTransparent;
    @Bind(R.id.progress_bar)
    ProgressBar progressBar;
    @Bind(R.id.iv_arrows)
    ImageView ivArrows;
    @Bind(R.id.rl_show_popup)
    RelativeLayout rlShowPopup;

    /**
     * Display height in pixels, read in onCreateView; the folder popup is 70 percent of it, so a
     * 1920 px screen gives a 1344 px popup.
     */
    private int screenHeight;
    private GridLayoutManager gridLayoutManager;
    /**
     * Parent directories already met during the scan, so each folder is listed only once however
     * many cursor rows point into it; set to null when the scan ends.
     */
    private HashSet<String> folderPaths;

    /**
     * 所有文件夹
     */
    private List<ImageFile> folders;
    /**
     * 用来显示的图片
     */
    ArrayList<String> imageNames;
    /**
     * 所有图片
     */
    List<String> allImageNames;
    /**
     * 所有的图片路径
     */
    private ArrayList<ImageInfo> imageInfos;
    /**
     * 当前打开的文件夹
     */
    File currentDir;

    /**
     * Scratch entry the scan thread rebuilds for every new folder; after the scan it holds the
     * last one built.
     */
    private ImageFile currentFolder;

    /**
     * Path given to the synthetic first folder entry that stands for all images; FolderLoadTask
     * checks for the same literal to choose its all-images branch.
     */
    private static final String allImagesLabel = "/图片";
    /**
     * 图片的适配器
     */
    SelectImageAdapter imageAdapter;

    /**
     * 文件夹选择PopupWindows
     */
    FolderPopupWindow popupWindow;
    private Animation slideInAnimation;
    private RotateAnimation arrowUpAnimation;
    private RotateAnimation arrowDownAnimation;
    /**
     * 图片总数
     */
    int totalImageCount = 0;
    /**
     * 最大选择数
     */
    private int maxCount;
    /**
     * 接受消息
     */
    private Handler handler = new ImageHandler(this);

    /**
     * @param maxCount 最大选择数
     * @return SelectImageFragment
     */
    public static SelectImageFragment newInstance(int maxCount) {
        // onCreate reads max_count back and throws when no arguments were set, so this factory is
        // the supported way to create the fragment.
        Bundle args = new Bundle();
        args.putInt("max_count", maxCount);
        SelectImageFragment fragment = new SelectImageFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments == null) {
            throw new RuntimeException("必须使用 SelectImageFragment.newInstance() 方法创建");
        }
        maxCount = arguments.getInt("max_count", 3);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_select_image, null);
        ButterKnife.bind(this, view);
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenHeight = dm.heightPixels;
        // The scan runs in the background; the grid gets its layout manager, listeners and adapter
        // only when ImageHandler receives the finished message.
        loadImages();
        return view;
    }

    final void initViews() {
        //设置RecyclerView布局
        gridLayoutManager = new GridLayoutManager(hostActivity, 3, GridLayoutManager.VERTICAL, false);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(hostActivity);
        ryView.addItemDecoration(itemDecoration);
        ryView.setLayoutManager(gridLayoutManager);

        //设置监听
        ivBack.setOnClickListener(this);
        btCertain.setOnClickListener(this);
        btPerview.setOnClickListener(this);
        rlShowPopup.setOnClickListener(this);
        rlButtom.setOnClickListener(this);
    }

    @Override
    public void onFolderSelected(ImageFile folder) {
        // FolderLoadTask runs through handler 200 ms later on the handler's thread, after this
        // callback has returned.
        popupWindow.dismiss();
        handler.postDelayed(new FolderLoadTask(this, folder),200);
    }

    @Override
    public void onPopupDismissed() {
        // Reverses showPopup: hides the backdrop and turns the arrow from 180 back to 0 degrees
        // around its centre over 200 ms; the animation is built once and reused.
        rlTransparent.setVisibility(View.GONE);
        if (arrowDownAnimation == null) {
            arrowDownAnimation = new RotateAnimation(180, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation
                    .RELATIVE_TO_SELF, 0.5f);
            arrowDownAnimation.setDuration(200);
            arrowDownAnimation.setFillAfter(true);
        }
        ivArrows.startAnimation(arrowDownAnimation);
    }

    @Override
    public void onSelectChanged(boolean selected, int selectCount) {
        updateButtons(selectCount);
    }


    /**
     * With a selection, e.g. 2 of maxCount 3, the enabled confirm button shows the certain string
     * plus (2/3) and the white preview label ends in (2). With zero, the disabled button appears
     * and the preview label turns gray without a count.
     */
    private void updateButtons(int selectCount) {
        if (selectCount>0){
            btCertainEnabled.setVisibility(View.GONE);
            btCertain.setVisibility(View.VISIBLE);
            btCertain.setText(getString(R.string.certain)+"("+selectCount+"/"+maxCount+")");
            btPerview.setTextColor(ContextCompat.getColor(hostActivity,R.color.white));
            btPerview.setText(getString(R.string.preview)+"("+selectCount+")");
        }else {
            btCertainEnabled.setVisibility(View.VISIBLE);
            btCertain.setVisibility(View.GONE);
            btPerview.setTextColor(ContextCompat.getColor(hostActivity,R.color.gray));
            btPerview.setText(getString(R.string.preview));
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        // position indexes imageNames, and the catalogue text decides what goes with it. In the
        // all-images view the call carries the folder ranges in imageInfos; in a folder view it
        // carries the current directory path instead. Nothing happens without a selectListener.
        if (selectListener != null) {
            //所有图片
            if (tvCatalogue.getText().equals("图片")) {
                selectListener.onImageClick(position,imageNames, imageInfos);
            }
            //文件夹内预览
            else {
                selectListener.onPreviewRequested(imageNames, position,currentDir.getAbsolutePath());
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                getActivity().finish();
                break;
            case R.id.bt_certain:
                if (selectListener != null) {
                    selectListener.onConfirm();
                }
                break;
            case R.id.rl_show_popup:
                showPopup();
                break;
            case R.id.bt_perview:
                // Preview opens only when at least one image is selected, starting at index 0 and
                // passing no folder path.
                if (selectListener != null && SelectImageActivity.selectedImages.size() > 0) {
                    selectListener.onPreviewRequested(SelectImageActivity.selectedImages, 0, null);
                }
                break;
            default:
                break;
        }
    }

    private void showPopup() {
        if (arrowUpAnimation == null) {
            arrowUpAnimation = new RotateAnimation(0, 180, Animation.RELATIVE_TO_SELF, 0.5f, Animation
                    .RELATIVE_TO_SELF, 0.5f);
            arrowUpAnimation.setFillAfter(true);
            arrowUpAnimation.setDuration(200);
        }
        ivArrows.startAnimation(arrowUpAnimation);
        View viewById = popupWindow.contentView;
        if (slideInAnimation == null) {
            slideInAnimation = AnimationUtils.loadAnimation(hostActivity, R.anim.slide_in);
        }
        slideInAnimation.setAnimationListener(new PopupAnimationListener(this));
        int[] location = new int[2];
        rlButtom.getLocationOnScreen(location);
        // Places the popup so its bottom edge meets the top of the bottom bar: with the bar at y
        // 1800 and a 1344 px popup, it opens at y 456.
        popupWindow.showAtLocation(rlButtom, Gravity.NO_GRAVITY, location[0], location[1] - popupWindow.getHeight());
        viewById.startAnimation(slideInAnimation);
    }

    private void loadImages() {
        // Without mounted external storage it shows a toast and returns before creating the lists
        // or starting the scan, so ImageHandler never runs.
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            ToastUtils.showToast(hostActivity, "没有外部存储空间");
            return;
        }

        // The lists are created here, before the thread starts, because the scan appends into
        // these same instances.
        folders = new ArrayList<>();
        folderPaths = new HashSet<>();
        imageInfos = new ArrayList<>();
        imageNames = new ArrayList<>();
        allImageNames = new ArrayList<>();
        //获取图片
        new Thread(new ImageScanTask()).start();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    final void initPopup() {
        //创建Popupwindow
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.list_dir, null);
        // Full width and 70 percent of screen height; the popup receives the folders list the scan
        // built, with the all-images entry first.
        popupWindow = new FolderPopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, (int) (screenHeight * 0.7),
                true, folders);
        popupWindow.setOnDirectorySelectListener(SelectImageFragment.this);
        popupWindow.setOnPopupDismissListener(SelectImageFragment.this);
    }

    final void initAdapter() {
        // With no images the adapter is never created, and imageAdapter stays null. Otherwise the
        // adapter is given imageNames, the list FolderLoadTask later rewrites in place before
        // calling notifyDataSetChanged.
        if (imageNames.isEmpty()) {
            ToastUtils.showToast(hostActivity, "没有找到任何图片");
            return;
        }
        //添加适配器
        imageAdapter = new SelectImageAdapter(imageNames, R.layout.item_select_image, imageInfos, maxCount);
        imageAdapter.setItemClickListener(SelectImageFragment.this);
        imageAdapter.setSelectListener(SelectImageFragment.this);
        ryView.setAdapter(imageAdapter);
    }

    private ImageSelectCallback selectListener;

    public void setSelectListener(ImageSelectCallback selectListener) {
        this.selectListener = selectListener;
    }

    /**
     * Refreshes the buttons from the global selection count, then the single grid cell showing
     * path. The cell is found through the catalogue text: in allImageNames for the all-images
     * view, or by file name in imageNames for a folder view.
     */
    public void notifyImageChanged(String path) {
        //更新选中图片的数量
        updateButtons(SelectImageActivity.selectedImages.size());

        String tempFolder = tvCatalogue.getText().toString();
        int position;
        if (tempFolder.equals("图片")) {
            //从所有图片中获取
            if (this.allImageNames.contains(path)) {
                position = this.allImageNames.indexOf(path);
            } else {
                int first = gridLayoutManager.findFirstVisibleItemPosition();
                int last = gridLayoutManager.findLastVisibleItemPosition();
                //可见的图片数
                int notItem = last - first+1;
                position = findPosition(path, notItem);
                //找不到该位置，就只更新ryView
                if (position == -1) {
                    imageAdapter.notifyItemRangeChanged(first, notItem);
                    return;
                }
            }
        } else {
            if (path.contains(tempFolder)) {
                int index = path.lastIndexOf(tempFolder);
                // Takes what follows the last occurrence of the folder text plus one separator,
                // e.g. folder text DCIM and path /sdcard/DCIM/a.jpg give a.jpg, which is then
                // looked up in imageNames.
                String mpath = path.substring(index + tempFolder.length() + 1);
                position = imageNames.indexOf(mpath);
            }
            else {
                position = imageNames.indexOf(path);
            }
        }
        //更新单张图片
        if (imageAdapter != null) {
            imageAdapter.notifyItemChanged(position);
        }
    }

    /**
     * @param path    图片的完整路径
     * @param notItem 查找的图片数
     * @return 在allImageNames中的位置，找不到返回-1
     */
    private int findPosition(String path, int notItem) {
        // Tests each visible index against each folder range and returns the first index where the
        // folder path, a slash and the name in allImageNames equal path. For example, /sdcard/DCIM
        // covering index 7 with allImageNames[7] a.jpg matches /sdcard/DCIM/a.jpg and returns 7.
        int first = gridLayoutManager.findFirstVisibleItemPosition();
        for (ImageInfo imageInfo : imageInfos) {
            for (int i = first; i < first + notItem; i++) {
                if (imageInfo.containsIndex(i) &&
                        path.equals(imageInfo.getPath() + "/" + allImageNames.get(i))) {
                    return i;
                }
            }
        }
        return -1;
    }


    public interface ImageSelectCallback {

        /**
         * 照片被点击
         *
         * @param postion    当前位置信息
         * @param imageNames 照片的名字
         * @param imageInfos 照片信息
         */
        void onImageClick(int postion,ArrayList<String> imageNames, ArrayList<ImageInfo> imageInfos);

        /**
         * 预览请求
         *
         * @param imageNames 图片集合
         * @param postion    当前位置信息
         * @param folder     文件夹路径
         */
        void onPreviewRequested(ArrayList<String> imageNames, int postion, String folder);

        /**
         * 确定按钮被点击
         */
        void onConfirm();


    }

    /**
     * 在后台扫描媒体库中的图片并按文件夹分组
     */
    class ImageScanTask implements Runnable {
        /**
         * Runs on a background thread over the media store's JPEG and PNG rows, ordered by
         * modification time. For each row whose parent directory is new, the whole directory is
         * listed, so a folder's files enter the lists together in listing order rather than in row
         * order.
         */
        @Override
        public void run() {
            String firstImage = null;
            String folderPath;
            //存储卡的URI
            Uri mImageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            // 通过ContentProvider查询获取
            ContentResolver mContentResolver = hostActivity.getContentResolver();
            Cursor mCursor = mContentResolver.query(mImageUri, null,
                    MediaStore.Images.Media.MIME_TYPE + "=? or "
                            + MediaStore.Images.Media.MIME_TYPE + "=?",
                    new String[]{"image/jpeg", "image/png"}, MediaStore.Images.Media.DATE_MODIFIED);
            Log.e("SelectImageActivity", "Cursor Count : " + mCursor.getCount());
            //循环获取图片
            while (mCursor.moveToNext()) {
                //获取图片的路径
                String mPath = mCursor.getString(mCursor.getColumnIndex(MediaStore.Images.Media.DATA));
                Log.e("SelectImageActivity", "mPath : " + mCursor.getCount());
                if (null == firstImage) {
                    firstImage = mPath;
                }
                //获取父路径
                File parentFile = new File(mPath).getParentFile();
                if (parentFile == null) {
                    continue;
                }
                folderPath = parentFile.getAbsolutePath();
                //如果已经循环过了，则不需要循环
                if (folderPaths.contains(folderPath)) {
                    continue;
                } else {
                    folderPaths.add(folderPath);
                    //在第一通添加全部图片目录
                    if (folderPaths.size() == 1) {
                        currentFolder = new ImageFile();
                        currentFolder.setPath(allImagesLabel);
                        currentFolder.setThumbPath(mPath);
                        currentFolder.setSelected(true);
                        folders.add(currentFolder);
                    }
                }
                currentFolder = new ImageFile();
                currentFolder.setPath(folderPath);
                currentFolder.setThumbPath(mPath);
                // A directory that cannot be listed is skipped for good, since its path is already
                // in folderPaths, and it gets no folder entry.
                if (parentFile.list() == null) {
                    continue;
                }
                String[] mPaths = parentFile.list(new ImageFileFilter(this));
                ImageInfo info = new ImageInfo(folderPath);
                //totalImageCount为前面数量总和，所以当前数量要加上前面
                info.setStart(totalImageCount);
                Log.e("ImageScanner", "totalCount" + totalImageCount);
                totalImageCount += mPaths.length;
                info.setEnd(totalImageCount);
                imageInfos.add(info);
                currentFolder.setSize(mPaths.length);
                folders.add(currentFolder);
                if (parentFile != null) {
                    for (String imageName : Arrays.asList(mPaths)) {
                        // Both lists receive the same names, so before any folder is chosen the
                        // grid shows all images.
                        imageNames.add(imageName);
                        allImageNames.add(imageName);
                    }
                }

            }
            mCursor.close();
            folderPaths = null;
            handler.sendEmptyMessage(0);
        }

    }

}
