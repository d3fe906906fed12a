/*
 * Matches file names ending in .jpg, .jpeg or .png, in any letter case, during the folder scan.
 */
package com.dratavex.widget.selectimagehelper.fragment;

import java.io.File;
import java.io.FilenameFilter;

/**
 * Accepts the picture files (jpg, jpeg, png, by name) of a folder during the image scan.
 */
class ImageFileFilter implements FilenameFilter {

	final SelectImageFragment.ImageScanTask task;

	ImageFileFilter(SelectImageFragment.ImageScanTask task) {
		this.task = task;
	}

	@Override
	public boolean accept(File dir, String filename) {
		return isImage(filename);
	}

	static boolean isImage(String filename) {
		// Lower-casing first lets IMG.PNG pass, while photo.gif still fails.
		String name = filename.toLowerCase();
		return name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png");
	}
}
