package com.dratavex.widget.dateview;

/**
 * Wheel adapter.
 */
public interface WheelAdapter {
    
    /**
     *  获取轮中指定项目的文本
     *  @param index the item index
     * 	@return the wheel item text or null
     */
	public String getItem(int index) ; 

    /**
     *  获取轮中项目的数量
     *  @return the count of wheel items
     */
    public int getItemsCount();
    
    /**
     * 函数获取轮项的最大长度
     *  @return the maximum length of wheel item texts
     */
    public int getMaximumLength() ;
   
}
