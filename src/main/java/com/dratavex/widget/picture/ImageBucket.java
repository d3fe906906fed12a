/*
 * Holds one album: its name, its displayed image count, and its images.
 */
package com.dratavex.widget.picture;

import java.util.List;

public class ImageBucket {
    public int imageCount = 0;
    public String name;
    public List<PhotoItem> images;

}
