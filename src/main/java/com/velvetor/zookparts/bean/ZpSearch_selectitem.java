/*
 * Holds one row of a search filter selection that code builds directly rather than through Gson:
 * two titles set by the constructor, the chosen item's text and id, an icon flag and, optionally,
 * the ZpSearchSelectConutListItem it came from. Until set, select_item is "", its id 0, isIcon
 * false and the linked item null.
 */
package com.velvetor.zookparts.bean;

public class ZpSearch_selectitem {
	String title = "";
	String title2 = "";

	String select_item = "";
	long select_item_id = 0;
	boolean isIcon;
	ZpSearchSelectConutListItem zpSearchSelectConutListItem;

	/**
	 * Only the two titles are set here; every other field keeps its default until a setter runs.
	 */
	public ZpSearch_selectitem(String title, String title2) {
		super();
		this.title = title;
		this.title2 = title2;
	}


	public long getSelect_item_id() {
		return select_item_id;
	}

	public void setSelect_item_id(long select_item_id) {
		this.select_item_id = select_item_id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getSelect_item() {
		return select_item;
	}

	public void setSelect_item(String select_item) {
		this.select_item = select_item;
	}

	public boolean isIcon() {
		return isIcon;
	}

	public void setIsIcon(boolean isIcon) {
		this.isIcon = isIcon;
	}

	public String getTitle2() {
		return title2;
	}

	public void setTitle2(String title2) {
		this.title2 = title2;
	}

	public ZpSearchSelectConutListItem getZpSearchSelectConutListItem() {
		return zpSearchSelectConutListItem;
	}


	public void setZpSearchSelectConutListItem(
			ZpSearchSelectConutListItem zpSearchSelectConutListItem) {
		this.zpSearchSelectConutListItem = zpSearchSelectConutListItem;
	}
}
