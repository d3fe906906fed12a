/*
 * Backs the camera list with an ordered list of CameraInfo entries and builds one row per camera,
 * showing its online state, its name, a cover image, and counts of local .jpg and .mp4 files whose
 * paths end with the camera's device serial. Row clicks go through one shared ItemClickListener,
 * which reads the row position stored in each clickable view's tag and forwards it to the
 * OnItemActionListener set by the caller. For online cameras with an empty snapshot path,
 * loadSnapshot queues a SnapshotTask on a lazily created single-thread executor. cameraMap, locked
 * on itself, keeps one pending task per camera id, and each task posts a list refresh through
 * handler.
 */
package com.dratavex.device.cam2.cameralist;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.dratavex.R;
import com.videogo.openapi.EzvizAPI;
import com.videogo.openapi.bean.resp.CameraInfo;
import com.videogo.universalimageloader.core.DisplayImageOptions;
import com.videogo.universalimageloader.core.ImageLoader;
import com.videogo.universalimageloader.core.listener.ImageLoadingListener;
import com.videogo.util.LogUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 摄像头列表Adapter
 * 
 */
public class CameraListAdapter extends BaseAdapter {
    private static final String LOG_TAG = "CameraListAdapter";
    private Context context = null;
    /**
     * Created on the constructing thread's looper; SnapshotTask posts list refreshes through it,
     * so notifyDataSetChanged runs on that thread.
     */
    Handler handler = null;
    private List<CameraInfo> cameraInfos = null;
    private ImageLoader imageLoader;
    /**
     * Created on the first loadSnapshot and set back to null by stopSnapshotExecutor, so the next
     * load builds a new one.
     */
    private ExecutorService executor = null;
    /**
     * Camera ids whose snapshot task is queued or running; loadSnapshot adds them and SnapshotTask
     * removes them, both inside synchronized blocks on this map.
     */
    public Map<String, CameraInfo> cameraMap = null;
    /**
     * Result buffer that findFiles appends into and returns; getView clears it before each search,
     * so a returned list is valid only until the next search.
     */
    private List<String> snapshotPaths = new ArrayList<String>();

    

    /**
     * 监听图片加载
     */
    private final ImageLoadingListener imageLoadingListener = new ImageLoadingCallback(this);

    /**
     * 监听Item点击
     */
    private View.OnClickListener clickListener = new ItemClickListener(this);

    /**
     * Item点击回调
     */
    OnItemActionListener itemListener;

    /**
     * 构造
     */
    public CameraListAdapter(Context context) {
        this.context = context;
        handler = new Handler();
        cameraInfos = new ArrayList<CameraInfo>();
        imageLoader = ImageLoader.getInstance();
        cameraMap = new HashMap<String, CameraInfo>();

    }

    /**
     * Clears only the image loader's memory cache; the adapter's own camera list is untouched.
     */
    public void clearImageCache() {
        imageLoader.clearMemoryCache();
    }

    /**
     * 设置Item点击
     */
    public void setItemListener(OnItemActionListener l) {
        this.itemListener = l;
    }
	public Object getItem(int position) {
		return getCamera(position);
	}
	
    /**
     * 添加摄像头
     */
    public void addCamera(CameraInfo cameraInfo) {
        // Appends without notifying the list; the caller must call notifyDataSetChanged for the
        // row to appear.
        this.cameraInfos.add(cameraInfo);
    }
    

    /**
     * 移除摄像头
     */
    public void removeCamera(CameraInfo cameraInfo) {
        // Matches by reference (==), so a distinct CameraInfo object with equal contents is not
        // removed.
        for (int i = 0; i < cameraInfos.size(); i++) {
            if (cameraInfo == cameraInfos.get(i)) {
                cameraInfos.remove(i);
            }
        }
    }

    /**
     * 清除摄像头
     *
     */
    public void clearCameras() {
    	cameraInfos.clear();
    }
    
    /**
     * 获取摄像头个数
     */
    public int getCount() {
        return cameraInfos.size();
    }

    /**
     * 根据位置获取摄像头
     */
    public CameraInfo getCamera(int position) {
        // An out-of-range position, such as -1 or getCount(), gives null instead of throwing;
        // getView then skips filling that row.
        return ((position >= 0) && (getCount() > position)) ? cameraInfos.get(position) : null;
    }

    /**
     * 根据位置获取对应的ID
     */
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell items apart.
        return 0;
    }

    public View getView(final int position, View convertView, final ViewGroup parent) {
        ViewHolder holder = null;

        // A new row is inflated and wired only when no recycled view is passed in; listeners are
        // attached once here, and the holder is kept as the view's tag for reuse.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.cameralist_small_item, null);
            holder.iconView = (ImageView) convertView.findViewById(R.id.item_icon);
            holder.iconView.setDrawingCacheEnabled(false);
            holder.iconView.setWillNotCacheDrawing(true);
            holder.playButton = (ImageView) convertView.findViewById(R.id.item_play_btn);
            holder.offlineIcon = (ImageView) convertView.findViewById(R.id.item_offline);
            holder.nameText = (TextView) convertView.findViewById(R.id.camera_name_tv);
            TextView cameraStatusTv = (TextView) convertView.findViewById(R.id.cameraStatusTv);
            holder.statusText = cameraStatusTv;
            holder.deleteButton = (ImageButton) convertView.findViewById(R.id.camera_del_btn);
            holder.offlineBackground = (ImageView) convertView.findViewById(R.id.offline_bg);
            holder.iconArea = convertView.findViewById(R.id.item_icon_area);
            
            // 图片、视频文件标签
            holder.secondDeleteButton = (ImageButton) convertView.findViewById(R.id.camera_del_btn);
            holder.pictureTab = convertView.findViewById(R.id.tab_devicepicture_ll);
            holder.videoTab = convertView.findViewById(R.id.tab_devicevideo_ll);
            holder.pictureNum = (TextView) convertView.findViewById(R.id.cameraPicNumTv);
            holder.videoNum = (TextView) convertView.findViewById(R.id.cameraVidNumTv);
            // 注册点击事件
            holder.playButton.setOnClickListener(clickListener);
            holder.deleteButton.setOnClickListener(clickListener);
            holder.secondDeleteButton.setOnClickListener(clickListener);
            holder.pictureTab.setOnClickListener(clickListener);
            holder.videoTab.setOnClickListener(clickListener);
            convertView.setTag(holder);
        }
        else {
            holder = (ViewHolder) convertView.getTag();
        }

        // 重置行为
        holder.playButton.setTag(position);
        holder.secondDeleteButton.setTag(position);
        holder.pictureTab.setTag(position);
        holder.videoTab.setTag(position);
        CameraInfo mCameraInfo = getCamera(position);

        if (mCameraInfo != null) {
            // 在线状态
            if (mCameraInfo.getStatus() == 0) {
                holder.statusText.setText("已断开");
                holder.offlineIcon.setVisibility(View.VISIBLE);
                holder.offlineBackground.setVisibility(View.VISIBLE);
                holder.playButton.setVisibility(View.GONE);
            }
            else {
                holder.statusText.setText("已连接");
                holder.offlineIcon.setVisibility(View.GONE);
                holder.offlineBackground.setVisibility(View.GONE);
                holder.playButton.setVisibility(View.VISIBLE);
            }

            // 名字
            holder.nameText.setText(mCameraInfo.getCameraName());

            // 封面
            holder.iconView.setVisibility(View.VISIBLE);
            String photoPath = EzvizAPI.getInstance().getSnapshotPath(mCameraInfo.getCameraId());
            File photo = new File(photoPath);
            String imageUri;
            if (photo.exists()) {
                imageUri = "file://" + photoPath;
            }
            else {
                imageUri = mCameraInfo.getPicUrl();
            }

            LogUtil.warnLog("封面imageUri", imageUri);
            // When both sources are empty, no load is started and the icon view keeps whatever it
            // showed last.
            if (!TextUtils.isEmpty(imageUri)) {
                DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true)
                        .cacheOnDisk(true).considerExifParams(true).build();
                imageLoader.displayImage(imageUri, holder.iconView, options, imageLoadingListener);
            }
            // 加载封面
            if (mCameraInfo.getStatus() == 1 && TextUtils.isEmpty(photoPath)) {
                loadSnapshot(mCameraInfo);
            }
            
            //基于EzViz lib读取本地图片和视频文件标签
            String directory = Environment.getExternalStorageDirectory().getPath() + "/VideoGo";
            File dir = new File(directory);
            if (!dir.exists()) {
            	dir.mkdir();
            }
            
            // findFiles appends into the shared buffer, so it is cleared first, and the count is
            // read before the next clear; pictures and videos are the same list object.
            snapshotPaths.clear();
            // This is a suffix match on the whole path, so for serial ABC the file xABC.jpg is
            // counted too; subfolders are searched because the last argument is true.
            List<String> pictures = this.findFiles(directory, mCameraInfo.getDeviceSerial()+".jpg", true);
            String pictureCount = String.valueOf(pictures.size());
            holder.pictureNum.setText("(" + pictureCount + ")");
            
            snapshotPaths.clear();
            List<String> videos = this.findFiles(directory, mCameraInfo.getDeviceSerial()+".mp4", true);
            String videoCount = String.valueOf(videos.size());
            holder.videoNum.setText("(" + videoCount + ")");
            
        }

        return convertView;
    }
    
    /**
     * Walks baseDirName depth-first and appends to snapshotPaths every file whose full path ends
     * with targetFileName, then returns that same shared list. Directories whose path contains
     * "/." or whose name ends with "thumbnails" are skipped. When createDir is false, the loop in
     * each directory stops after the first file it meets, whether or not that file matches.
     */
    public List<String> findFiles(String baseDirName, String targetFileName, boolean createDir) {  
        File baseDir = new File(baseDirName);  
        File[] files = baseDir.listFiles();  
        // 目录不存在或无法读取时listFiles返回null
        if (files == null) {
            return snapshotPaths;
        }
        for(int i=0; i<files.length; i++) {  
            File tempFile = files[i];  
            if (tempFile.isFile()) {
                // Takes the last targetFileName.length() characters of the path, which is a plain
                // suffix comparison.
                String tempName = tempFile.getPath().substring(tempFile.getPath().length()-targetFileName.length());  
                if (tempName.equals(targetFileName)) { 
                	snapshotPaths.add(tempFile.getPath());
                }  
                if (!createDir) {  
                    break;  
                }  
            } else if (tempFile.isDirectory()) {
            	// The whole path is checked, so hidden directories and everything beneath them are
            	// skipped.
            	if (tempFile.getPath().indexOf("/.") != -1) {  
            		continue;
	            }
            	//缩略图过滤
                if (tempFile.getName().endsWith("thumbnails")) {  
                    continue;  
                }  
                // Matches from the recursive call land in the shared snapshotPaths, so its return
                // value is not needed here.
                findFiles(tempFile.getPath(), targetFileName, createDir); 
		    }
        }  
        return snapshotPaths;
	}

    

    /**
     * 加载截图
     */
    private void loadSnapshot(CameraInfo cameraInfo) {
        // The check and the put happen under one lock, so two binds of the same camera queue only
        // one task; the id stays until SnapshotTask removes it.
        synchronized (cameraMap) {
            if (cameraMap.containsKey(cameraInfo.getCameraId())) {
                return;
            }
            else {
                cameraMap.put(cameraInfo.getCameraId(), cameraInfo);
            }
        }

        Runnable task = new SnapshotTask(this, cameraInfo);

        // 线程池执行
        if (executor == null) {
            executor = Executors.newSingleThreadExecutor();
        }
        executor.submit(task);

    }

    /**
     * 停止截图
     */
    public void stopSnapshotExecutor() {
        // shutdown lets tasks already queued run but rejects new ones; clearing the field makes
        // the next loadSnapshot create a fresh executor.
        if (executor != null) {
            if (!executor.isShutdown()) {
                executor.shutdown();
            }
            executor = null;
        }
    }
    
    /**
     * ListView中Item控件
     *
     */
    public static class ViewHolder {
        public ImageView iconView;
        public ImageView playButton;
        public ImageView offlineIcon;
        public TextView nameText;
        public ImageButton deleteButton;
        public View iconArea;
        public ImageView offlineBackground;
        public TextView statusText;
        
        public ImageButton secondDeleteButton;
        public View pictureTab;
        public View videoTab;
        public TextView pictureNum;
        public TextView videoNum;
    }


    /**
     * Item点击回调
     */
    public interface OnItemActionListener {
        void onPlayClick(BaseAdapter adapter, View view, int position);

        void onDeleteClick(BaseAdapter adapter, View view, int position);
        
        void onPictureClick(BaseAdapter adapter, View view, int position);
        
        void onVideoClick(BaseAdapter adapter, View view, int position);
    }

}
