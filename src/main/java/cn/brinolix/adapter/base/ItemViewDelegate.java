package cn.brinolix.adapter.base;

/**
 * Describes one row type; isForViewType decides whether this delegate handles an item at a
 * position.
 */
public interface ItemViewDelegate<T>
{

    /**
     * 当前item是否为某个类型的分类条件
     * @param item 数据源
     * @param position 下标位置
     * @return
     */
    boolean isForViewType(T item, int position);


    /**
     * 列表item视图id
     * @return
     */
    int getItemViewLayoutId();


    /**
     * 填充view的数据校准并展示
     * @param holder
     * @param t
     * @param position
     */
    void convert(ViewHolder holder, T t, int position);


}
