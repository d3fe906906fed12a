/*
 * Filters a directory listing down to picture files, judged by the file name alone through
 * ImageFileFilter.isImage; neither the directory nor the kept task changes the answer.
 */
package com.dratavex.widget.selectimagehelper.fragment;

import java.io.File;
import java.io.FilenameFilter;

/**
 * Accepts the picture files of the folder picked in the folder list.
 */
class SubdirImageFilter implements FilenameFilter {

	final FolderLoadTask task;

	SubdirImageFilter(FolderLoadTask task) {
		this.task = task;
	}

	@Override
	public boolean accept(File dir, String filename) {
		return ImageFileFilter.isImage(filename);
	}
}
