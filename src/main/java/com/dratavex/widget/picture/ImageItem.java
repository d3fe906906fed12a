/*
 * Serializable holder for one picture's thumbnail path, image path, id and selection flag.
 */
package com.dratavex.widget.picture;

import java.io.Serializable;

public class ImageItem implements Serializable {
	public String thumbnailPath;
	public String imagePath;
	public String imageId;
	public boolean isSelected = false;
}
