/*
 * Serializable pair of a ListEntry list and a TotalEntry list. Serializing it succeeds only if
 * both list implementations and their elements are serializable as well.
 */
package com.dratavex.app.home.entity;

import com.dratavex.entity.ListEntry;
import com.dratavex.entity.TotalEntry;

import java.io.Serializable;
import java.util.List;

/**
 * @ClassName: UserGetFeeEntity
 * @Description: TODO(物业缴费列表借口返回的数据)
 */
public class UserGetFeeEntity implements Serializable{
	/**
	 * Pinned explicitly so the serialized form's version does not change when the class is
	 * recompiled.
	 */
	private static final long serialVersionUID = 1L;
	private List<ListEntry> List ;
	private List<TotalEntry> Total;
	
	public List<ListEntry> getList() {
		return List;
	}
	public void setList(List<ListEntry> list) {
		List = list;
	}
	public List<TotalEntry> getTotal() {
		return Total;
	}
	public void setTotal(List<TotalEntry> total) {
		Total = total;
	}
	
}
