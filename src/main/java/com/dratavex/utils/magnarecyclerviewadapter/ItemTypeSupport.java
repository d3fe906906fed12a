package com.dratavex.utils.magnarecyclerviewadapter;

/**
 * @describe Item 项目的封装接口，当有多种布局时，需要定义ViewType
 */

public interface ItemTypeSupport<T> {
  /** 根据viewType返回布局文件 */
  int getLayoutId(int viewType);

  /** 多种布局的情况下，使用该方法 viewType */
  int getItemViewType(int position, T t);
}
