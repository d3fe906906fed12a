/*
 * Switches the image grid to one folder. It empties the fragment's shared imageNames list and
 * refills it, either from allImageNames when the folder path equals the all-images label or from
 * the directory listing otherwise. It then updates the catalogue text and refreshes the adapter.
 * SelectImageFragment posts it through its handler 200 ms after a folder is picked in the popup.
 */
package com.dratavex.widget.selectimagehelper.fragment;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import com.dratavex.widget.selectimagehelper.entity.ImageFile;

/**
 * 切换到选中的文件夹并刷新图片列表
 */

class FolderLoadTask implements Runnable {
    final SelectImageFragment fragment;
    final ImageFile folder;

    FolderLoadTask(SelectImageFragment fragment, ImageFile folder) {
        this.fragment = fragment;
        this.folder = folder;
    }

    @Override
    public void run() {

        String folderPath = folder.getPath();
        fragment.imageNames.clear();
        //如果是全部图片，直接使用allImageNames
        if (folderPath.equals("/图片")) {
            for (String imageName : fragment.allImageNames) {
                fragment.imageNames.add(imageName);
            }
            fragment.imageAdapter.useImageInfoPaths();
        }
        //否则显示文件夹内的图片
        else {
            fragment.currentDir = new File(folderPath);
            // The list was already cleared, so an unreadable or missing directory leaves an empty
            // grid and leaves the catalogue text unchanged.
            if (fragment.currentDir.list() == null) {
                fragment.imageAdapter.notifyDataSetChanged();
                fragment.popupWindow.dismiss();
                return;
            }

            List<String> imageNames = Arrays.asList(fragment.currentDir.list(new SubdirImageFilter
                    (this)));
            for (String imageName : imageNames) {
                fragment.imageNames.add(imageName);
            }
            fragment.imageAdapter.setFolder(fragment.currentDir.getAbsolutePath());
            Collections.reverse(fragment.imageNames);
        }
        fragment.tvCatalogue.setText(folder.getFileName());
        fragment.imageAdapter.notifyDataSetChanged();
    }
}
