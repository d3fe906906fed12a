/*
 * Shows the shop's advertisement images for the signed-in member and lets the user add, view,
 * delete and upload them. loadShopAds posts the member id and passes the reply to
 * MicroShopAdsResponseHandler. showAds builds imageUrls, binds it to ShopAdsAdapter and starts
 * AdsBitmapLoadTask on a new thread. Tapping the footer row opens a camera-or-gallery picker, and
 * onActivityResult then works in two steps: the source result launches a 2:1 crop, and the crop
 * result compresses the file and appends it to both imageUrls and imageFiles. The commit button
 * posts the files in imageFiles, and the footer disappears once five images are listed.
 */
package com.dratavex.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.adapter.ShopAdsAdapter;
import com.dratavex.entity.ImgEntity;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.BitmapUtils;
import com.dratavex.utils.FileDownloader;
import com.dratavex.utils.HttpRequestHelper;
import com.dratavex.utils.ImageLoader2;
import com.dratavex.utils.NetworkUtils;
import com.dratavex.utils.ToastUtils;
import com.dratavex.utils.UserPreferences;
import com.dratavex.widget.dialog.ActionSheetDialog;
import com.dratavex.widget.dialog.LoadingDialog;
import com.dratavex.widget.dialog.MessageDialog;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class MicroShopAdsActivity extends Activity implements View.OnClickListener,
        AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener
{
    /**
     * Request codes that onActivityResult routes to separate blocks: the first two come back from
     * the camera or gallery, and the two crop codes are passed only by startCrop.
     */
    public static final int REQUEST_NONE = 0;

    public static final int REQUEST_CAMERA = 1;

    public static final int REQUEST_GALLERY = 2;

    private static final int REQUEST_CROP_CAMERA = 3;

    private static final int REQUEST_CROP_GALLERY = 4;

    ArrayList<String> imageUrls;

    /**
     * Local files sent on commit; showAds resets it to empty and each finished crop appends one,
     * in the same order its URI joined imageUrls.
     */
    ArrayList<File> imageFiles;

    LoadingDialog loadingDialog;

    ImageLoader imageLoader = ImageLoader.getInstance();

    private ActionSheetDialog pickerDialog;

    private MessageDialog deleteDialog;

    /**
     * Path relative to the external storage root; onActivityResult joins it to that root to find
     * the camera shot and to name the crop outputs.
     */
    String photoPath;

    /**
     * Crop output for the camera flow, in the external cache dir and named "c" plus the source
     * file's name, e.g. photo.jpg becomes cphoto.jpg.
     */
    private File cameraCropFile;

    private File galleryCropFile;

    /**
     * The add row below the images; its list position equals imageUrls.size(), which onItemClick
     * uses to tell it apart from an image.
     */
    private View footerView;

    private UserPreferences userSession;

    ShopAdsAdapter imageAdapter;

    private ListView imageListView;

    int currentIndex = 0;

    Context context = this;

    /**
     * Stays true until onDestroy sets it false.
     */
    boolean isActive = true;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_guanggao);

        loadingDialog = new LoadingDialog(this);
        // initViews must run before loadShopAds, since it sets userSession, which the request
        // reads for the member id.
        initViews();
        loadShopAds();
    }

    public <V extends View> V findTypedView(int id)
    {
        // Unchecked cast: the type comes from the assignment target, so an id of the wrong view
        // type fails with ClassCastException at the caller.
        return (V)findViewById(id);
    }

    public void initViews()
    {
        userSession = UserPreferences.getInstance(this);

        TextView rightText = (TextView)findViewById(R.id.textView_titleBarRight);
        rightText.setVisibility(View.VISIBLE);
        rightText.setText(R.string.commit);

        imageListView = findTypedView(R.id.listView_image);

        TextView title = (TextView)findViewById(R.id.textView_titleBarTitle);
        title.setText(R.string.title_upload_asd);

        ImageButton backBtn = (ImageButton)findViewById(R.id.imageButton_titleBarLeft);

        footerView = LayoutInflater.from(this).inflate(R.layout.add_footer_view, null);
        // The footer is added here, before any adapter is set, which older ListView versions
        // require; updateFooter later removes or re-adds it.
        imageListView.addFooterView(footerView);
        // The two true flags pause Universal Image Loader while the list scrolls or flings, so
        // rows load once scrolling stops.
        PauseOnScrollListener listener = new PauseOnScrollListener(ImageLoader2.getInstance()
                .getImageLoader(), true, true);
        imageListView.setOnScrollListener(listener);
        imageListView.setOnItemClickListener(this);
        imageListView.setOnItemLongClickListener(this);

        rightText.setOnClickListener(this);
        backBtn.setOnClickListener(this);
    }

    public void loadShopAds()
    {
        if (!NetworkUtils.isNetworkAvailable(this))
        {
            // Offline, only a toast appears and no request is sent, so imageUrls stays null and
            // the list has no adapter.
            ToastUtils.showToast(this, R.string.network_is_disabled);
        }
        else
        {
            // Starts from the shared user parameters and adds the member id as the string field
            // "mid".
            RequestParams params = HttpRequestHelper.getUserParams(this);
            int mid = userSession.getMid2();
            params.put("mid", "" + mid);
            HttpRequestHelper.postJsonRequestWithParams(this, UrlData.GET_SHOP_GUANGGAO, params,
                    new MicroShopAdsResponseHandler(this));
        }
    }

    public void showAds(ArrayList<ImgEntity> images)
    {
        // Both lists are replaced, not cleared, so images picked before the reply arrived are
        // dropped; null input gives an empty list.
        imageUrls = new ArrayList<String>();
        imageFiles = new ArrayList<File>();
        if (images != null)
        {
            for (ImgEntity entity : images)
            {
                // Each URL is SERVER_IMAGE_URL with the entity's getImg() value appended.
                String imageUrl = UrlData.SERVER_IMAGE_URL + entity.getImg();
                imageUrls.add(imageUrl);
            }
        }

        imageAdapter = new ShopAdsAdapter(this, imageUrls);
        imageListView.setAdapter(imageAdapter);

        // With no server images this keeps the footer, so the user can still add images until five
        // are listed.
        updateFooter(imageUrls.size());

        if (images != null)
        {
            // The load task runs off the main thread with the handler, and only when the server
            // returned a list.
            AdsBitmapSaveHandler saveHandler = new AdsBitmapSaveHandler(this);
            Thread bitmapDownloadThread = new Thread(new AdsBitmapLoadTask(this, saveHandler));
            bitmapDownloadThread.start();
        }
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        this.isActive = false;
    }

    public void uploadImages()
    {
        if (!NetworkUtils.isNetworkAvailable(this))
        {
            ToastUtils.showToast(this, R.string.network_is_disabled);
        }
        else
        {
            RequestParams params = HttpRequestHelper.getUserParams(this);
            int mid = userSession.getMid2();
            params.put("mid", "" + mid);

            // 上传图片
            try
            {
                // imageFiles is null until showAds has run; in that case only the user params and
                // mid are posted.
                if (imageFiles != null)
                {
                    for (int i = 0, count = imageFiles.size(); i < count; i++)
                    {
                        File imgFile = imageFiles.get(i);
                        // Files become fields pic0, pic1, … in list order, e.g. three crops give
                        // pic0 to pic2.
                        params.put("pic" + i, imgFile);
                    }
                }
            }
            catch (Exception ex)
            {
                ex.printStackTrace();
            }
            HttpRequestHelper.postJsonRequestWithParams(this, UrlData.SHOP_IMAGE, params,
                    new MessageCommitResponseHandler(this));
        }
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.textView_titleBarRight:
                uploadImages();
                break;

            case R.id.imageButton_titleBarLeft:
                finish();
                break;

            default:
                break;
        }
    }

    /*************************************** 图片选择 ********************************************/

    private void showPickerDialog()
    {
        // The dialog is created once and reused; its title and items are set again on each call,
        // and ImagePickDialogListener handles the chosen item.
        if (pickerDialog == null)
        {
            pickerDialog = new ActionSheetDialog(this);
        }

        pickerDialog.setTitle(R.string.please_select_the_style_of_adding_image);
        pickerDialog.setItems(R.string.take_a_picture, R.string.select_picture_from_gallery,
                R.string.cancel, new ImagePickDialogListener(this));
        pickerDialog.create().show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // 摄像头
        if (requestCode == REQUEST_CAMERA)
        {
            // resultCode is never checked; a cancelled capture leaves an empty or missing file,
            // File.length() gives 0 for both, and the flow stops here.
            File compressedFile = new File(Environment.getExternalStorageDirectory() + photoPath);
            if (compressedFile.length() == 0)
            {
                return;
            }
            this.cameraCropFile = new File(getExternalCacheDir(), "c" + compressedFile.getName());
            // The shot is not used directly; the REQUEST_CROP_CAMERA result later picks up
            // cameraCropFile.
            startCrop(Uri.fromFile(compressedFile), Uri.fromFile(cameraCropFile), REQUEST_CROP_CAMERA);
        }

        if (requestCode == REQUEST_GALLERY)
        {
            // data is null when the picker returns nothing, e.g. after a cancel; its Uri is the
            // crop source, while photoPath only supplies the output name.
            if (data == null)
            {
                return;
            }
            File compressedFile = new File(Environment.getExternalStorageDirectory() + photoPath);
            galleryCropFile = new File(getExternalCacheDir(), "c" + compressedFile.getName());
            startCrop(data.getData(), Uri.fromFile(galleryCropFile), REQUEST_CROP_GALLERY);
        }

        if (requestCode == REQUEST_CROP_CAMERA)
        {
            // An empty or missing crop file means the crop was cancelled or wrote nothing.
            if (this.cameraCropFile == null || this.cameraCropFile.length() == 0)
            {
                return;
            }
            Bitmap bitmap = BitmapUtils.compressBitmap(ImageLoader2.getInstance()
                    .loadBitmap(ImageDownloader.Scheme.FILE.wrap(cameraCropFile.getAbsolutePath())));
            File finalFile = FileDownloader.saveBitmap(bitmap, cameraCropFile.getAbsolutePath());
            imageUrls.add(ImageDownloader.Scheme.FILE.wrap(cameraCropFile.getAbsolutePath()));
            this.imageAdapter.notifyDataSetChanged();
            imageFiles.add(finalFile);
        }

        if (requestCode == REQUEST_CROP_GALLERY)
        {
            if (galleryCropFile == null || galleryCropFile.length() == 0)
            {
                return;
            }

            Bitmap bitmap = BitmapUtils.compressBitmap(ImageLoader2.getInstance()
                    .loadBitmap(ImageDownloader.Scheme.FILE.wrap(galleryCropFile.getAbsolutePath())));
            File finalFile = FileDownloader.saveBitmap(bitmap, galleryCropFile.getAbsolutePath());
            imageUrls.add(ImageDownloader.Scheme.FILE.wrap(galleryCropFile.getAbsolutePath()));
            this.imageAdapter.notifyDataSetChanged();
            imageFiles.add(finalFile);
        }
        // Runs for every request code, including steps that only launched a crop, so the footer
        // tracks the count; the early returns above skip it.
        if (imageUrls != null)
        {
            updateFooter(imageUrls.size());
        }
    }

    public void updateFooter(int size)
    {
        // Five is the cap: at 4 images the footer stays, adding a 5th removes it, and going back
        // to 4 re-adds it.
        if (size >= 5)
        {
            imageListView.removeFooterView(footerView);
        }
        else
        {
            // Checking getFooterViewsCount keeps the same footer from being added twice.
            if (imageListView.getFooterViewsCount() == 0)
            {
                imageListView.addFooterView(footerView);
            }
        }
    }

    private void startCrop(Uri fromFile, Uri destination, int requestCode)
    {
        Intent intent = new Intent("com.android.camera.action.CROP");// 打开一个能够运行截图设备的入口
        intent.setDataAndType(fromFile, "image/*");

        intent.putExtra("crop", "true");// crop为true是设置在开启的intent中设置显示的VIEW可裁剪

        intent.putExtra("aspectX", 2);// aspectX aspectY 是宽高的比例
        intent.putExtra("aspectY", 1);

        intent.putExtra("outputX", 480);// outputX outputY 是裁剪图片宽高
        intent.putExtra("outputY", 240);

        intent.putExtra("scale", true);
        intent.putExtra("output", destination);// 将裁剪好的图片存储在destination上

        intent.putExtra("return-data", false);// 是否将数据保留在Bitmap中返回
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());// 设置输出的格式
        intent.putExtra("noFaceDetection", true);

        // The crop code passed here decides which block of onActivityResult handles the result.
        startActivityForResult(intent, requestCode);
    }

    public static String getTimeStampFileName()
    {
        // Names have one-second resolution (14 digits plus .jpg), so two calls within the same
        // second return the same name.
        Date date = new Date();
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
        String stringDate = format.format(date);
        return stringDate + ".jpg";
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        if (imageUrls != null)
        {
            // The footer sits right after the images, e.g. with 3 images positions 0 to 2 are
            // images and 3 is the add row.
            if (position == imageUrls.size())
            {
                showPickerDialog();
            }
            else
            {
                if (!imageUrls.isEmpty())
                {
                    // The viewer gets the whole list and the tapped index, so it can page through
                    // every image.
                    openPhotoViewer(position, imageUrls);
                }
            }
        }
    }

    private void openPhotoViewer(int position, ArrayList<String> imgs)
    {
        Intent intent = new Intent(this, PhotoViewActivity.class);
        // An ArrayList<String> binds to the Serializable overload of putExtra, so the viewer must
        // read it back as a Serializable.
        intent.putExtra("image_urls", imgs);
        intent.putExtra("image_index", position);
        startActivity(intent);
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, final int position,
            long id)
    {
        // The cast assumes the adapter's items are strings; the footer row yields null and gets no
        // dialog.
        String imageUrl = (String)parent.getItemAtPosition(position);
        if (imageUrl != null)
        {
            if (deleteDialog == null)
            {
                deleteDialog = new MessageDialog(this);
            }
            deleteDialog.setTitle(R.string.title_tip);
            deleteDialog.setMessage(R.string.is_to_delete_ads);
            deleteDialog.setButtons(
                    R.string.cancel,
                    R.string.sure,
                    new DeleteConfirmListener(this, imageUrl, position));
            deleteDialog.create().show();
        }
        // Returning true consumes the long press, so onItemClick does not also fire.
        return true;
    }
}
