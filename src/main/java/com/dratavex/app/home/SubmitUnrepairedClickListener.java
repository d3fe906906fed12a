/*
 * Submit handler for the repair form that branches on photoMode. Mode "1" packs the type, voice
 * file name, media path and text into an Intent and opens the confirmation screen for result 201.
 * Mode "2" builds request params with user fields, the selected photos and the encoded voice clip,
 * and posts them straight to the online repair URL with RepairSubmitHandler. Both paths first stop
 * voice playback and refresh voiceFileExists, and neither continues when text, voice and photos
 * are all empty.
 */
package com.dratavex.app.home;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.dratavex.R;
import com.dratavex.codec.ImageEncoder;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.FileDownloader;
import com.dratavex.utils.HttpRequestHelper;
import com.dratavex.utils.SelectedImages;
import com.dratavex.widget.dialog.MessageDialog;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.io.FileNotFoundException;

    class SubmitUnrepairedClickListener implements View.OnClickListener {
        final WuyeUnrepairedActivity activity;

        SubmitUnrepairedClickListener(WuyeUnrepairedActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            // Playback is stopped first, so the clip is not still playing once submission starts.
            if (activity.voiceAttached.equals("true")) {
                activity.mediaPlayer.stop();
                activity.voiceAttached = "false";
                activity.speakerAnimation.stop();
                activity.speakerAnimation.selectDrawable(0);
            }
            Intent intent = new Intent();
            // Updates voiceFileExists, which both branches read to decide whether a voice note is
            // attached.
            activity.checkVoiceFileExists();
            if (activity.photoMode.equals("1")) {
                // Mode "1" needs voiceText as the type id; without it, the user gets a notice and
                // nothing is sent.
                if (activity.voiceText == null && activity.photoMode.equals("1")) {
                    MessageDialog dialog = new MessageDialog(activity);
                    dialog.setTitleResource(R.string.title_tip);
                    dialog.setMessageResource(R.string.repair_item_selctor);
                    dialog.setSingleButton("确定", new ItemSelectDialogListener(this));
                    dialog.create().show();
                } else {
                    intent.putExtra("typeid", activity.voiceText);
                    intent.putExtra("typeitem",
                            activity.photoMode == null ? "" : activity.photoMode);
                    intent.putExtra("savePath", activity.voiceDirPath);
                    // A missing voice file is sent as an empty file name rather than being left
                    // out.
                    if (activity.voiceFileExists) {
                        intent.putExtra("fileName", activity.voiceFileName);
                    } else {
                        intent.putExtra("fileName", "");
                    }

                    intent.putExtra("typename", activity.mediaPath);

                    if (TextUtils.isEmpty(activity.contentEdit.getText())) {
                        intent.putExtra("content", "");
                    } else {
                        intent.putExtra("content", activity.contentEdit.getText()
                                .toString());
                    }

                    // The submission needs at least one of text, a voice file or a photo. For
                    // example, two photos with no text or voice still go through.
                    if (TextUtils.isEmpty(activity.contentEdit.getText())
                            && !activity.voiceFileExists && (SelectedImages.bitmaps.size() == 0)) {
                        MessageDialog dialog = new MessageDialog(activity);
                        dialog.setTitleResource(R.string.title_tip);
                        dialog.setMessageResource(R.string.repair_content);
                        dialog.setSingleButton("确定", new ContentEmptyDialogListener(this));
                        dialog.create().show();
                    } else {
                        intent.setClass(activity.getApplicationContext(),
                                WuyeRepairQuerenActivity.class);
                        // Request code 201 pairs with the result 201 that
                        // RepairSubmitResponseHandler sets before it closes the confirmation
                        // screen.
                        activity.startActivityForResult(intent, 201);
                    }
                }
            } else if (activity.photoMode.equals("2")) {
                // Mode "2" skips the confirmation screen. The base user params come from
                // HttpRequestHelper, with type "2" and empty pjid, ordertime and serviceadd.
                RequestParams params = HttpRequestHelper.getUserParams(activity);
                params.put("mid", activity.userManager.getMid() + "");
                params.put("eid", activity.userManager.getEid());
                params.put("type", "2");
                params.put("pjid", "");
                // Empty text is replaced by a fixed content string, so the content field is never
                // blank in this mode.
                if (TextUtils.isEmpty(activity.contentEdit.getText())) {
                    params.put("content", "公共区域");
                } else {
                    params.put("content", activity.contentEdit
                            .getText().toString());
                }
                // User type "1" sends the nickname when it is set and falls back to the user name;
                // other user types always send the user name.
                if (activity.userManager.getUserType().equals("1")) {
                    params.put(
                            "username",
                            activity.userManager.getNickName() == null ? activity.userManager
                                    .getUserName()
                                    : activity.userManager.getNickName());
                } else {
                    params.put("username",
                            activity.userManager.getUserName());
                }
                params.put("userid", activity.userManager.getUserId());
                params.put("ordertime", "");
                params.put("serviceadd", "");

                if (SelectedImages.bitmaps != null && SelectedImages.bitmaps.size() > 0) {
                    // Each selected bitmap is saved to a file and attached as img1, img2 and so
                    // on, in list order. A photo that throws FileNotFoundException is skipped, and
                    // the rest are still sent.
                    for (int i = 0; i < SelectedImages.bitmaps.size(); i++) {
                        try {
                            params.put("img" + (i + 1), new File(activity.saveBitmapToFile(SelectedImages.bitmaps
                                    .get(i))));
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        }
                    }
                }

                try {
                    // The voice temp file is read and encoded into a string sent as vods, with its
                    // file name sent as vodurl. If reading or encoding throws or returns null, the
                    // request goes out without voice.
                    String audioData = ImageEncoder.encode(FileDownloader
                            .readFile(new File(activity.voiceTempPath, activity.voiceTempName)));
                    if (audioData != null) {
                        params.put("vods", audioData);
                        params.put("vodurl", activity.voiceTempName);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // This check reads voiceFileExists rather than whether vods was added, and it runs
                // after the params are built, so nothing is posted when all three are empty.
                if (TextUtils.isEmpty(activity.contentEdit.getText())
                        && !activity.voiceFileExists && (SelectedImages.bitmaps.size() == 0)) {
                    MessageDialog dialog = new MessageDialog(activity);
                    dialog.setTitleResource(R.string.title_tip);
                    dialog.setMessageResource(R.string.repair_content);
                    dialog.setSingleButton("确定", new ContentEmptyVodDialogListener(this));
                    dialog.create().show();
                } else {
                    HttpRequestHelper.postRequestWithParams(activity,
                            UrlData.URL_online_repair, params,
                            new RepairSubmitHandler(this));
                }
            }
        }
    }
