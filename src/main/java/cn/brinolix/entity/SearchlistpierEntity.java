/*
 * Adds an id and an image string to Pier; both can be set here, but this class never reads them.
 */
package cn.brinolix.entity;

/**
 * 码头搜索列表条目: 码头加上编号与图片
 */
public class SearchlistpierEntity extends Pier {

	private static final long serialVersionUID = 1L;
	private String id;
	private String img;

	public void setId(String id) {
		this.id = id;
	}

	public void setImg(String img) {
		this.img = img;
	}
}
