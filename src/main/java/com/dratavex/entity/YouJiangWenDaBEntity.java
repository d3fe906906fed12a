/*
 * Serializable wrapper around one list of YouJiangWenDaListEntity items. The list stays null until
 * setQlist runs, and the no-argument constructor sets nothing.
 */
package com.dratavex.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class YouJiangWenDaBEntity implements Serializable {
	private static final long serialVersionUID = 1L;
	private ArrayList<YouJiangWenDaListEntity> qlist;

	public YouJiangWenDaBEntity() {
	}

	public ArrayList<YouJiangWenDaListEntity> getQlist() {
		return qlist;
	}

	public void setQlist(ArrayList<YouJiangWenDaListEntity> qlist) {
		this.qlist = qlist;
	}

}
