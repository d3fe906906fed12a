/*
 * Holds one local image's path, thumbnail path, size and selection flag; the file name has no
 * setter and is derived only in setPath.
 */
package com.dratavex.widget.selectimagehelper.entity;

/**
 * 图片文件
 */
public class ImageFile {

    private String path;
    private String fileName; // 文件名称
    private String thumbPath; //缩略图路径
    private int size; // 文件大小
    private boolean selected; // 是否被选中

    public ImageFile() {

    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
        // The name is the text after the last slash, so "a/b/c.jpg" gives "c.jpg"; with no slash
        // lastIndexOf is -1 and the whole path is kept.
        int lastIndexOf = this.path.lastIndexOf("/");
        fileName = this.path.substring(lastIndexOf + 1);
    }

    public String getThumbPath() {
        return thumbPath;
    }

    public void setThumbPath(String thumbPath) {
        this.thumbPath = thumbPath;
    }
    public String getFileName() {
        return fileName;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setSelected(boolean isSelected) {
        this.selected = isSelected;
    }

    public boolean isSelected() {
        return selected;
    }

}
