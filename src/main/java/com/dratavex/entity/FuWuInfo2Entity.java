/*
 * Pairs two lists for one service-detail entry: Image items of FuWuInfoImgEntity and Total items
 * of FuWuInfoEntity. Each list has a plain getter and setter.
 */
package com.dratavex.entity;

import java.util.ArrayList;

public class FuWuInfo2Entity {
	private ArrayList<FuWuInfoImgEntity> Image;
	private ArrayList<FuWuInfoEntity> Total;
	public ArrayList<FuWuInfoImgEntity> getImage() {
		return Image;
	}
	public void setImage(ArrayList<FuWuInfoImgEntity> image) {
		Image = image;
	}
	public ArrayList<FuWuInfoEntity> getTotal() {
		return Total;
	}
	public void setTotal(ArrayList<FuWuInfoEntity> total) {
		Total = total;
	}


}
