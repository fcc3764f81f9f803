/*
 * Records one visited folder for ImageListFragment's back history: its path, the clicked position,
 * that item's top offset and the adapter's item count, which sets the first page size when the
 * user returns.
 */
package com.baidu.tv.app.activity.picture;

class ImageListTrack {

	final ImageListFragment owner;
	String path;
	int position;
	int top;
	int listSize;

	public ImageListTrack(ImageListFragment owner, String path, int position,
			int top, int listSize) {
		this.owner = owner;
		this.path = path;
		this.position = position;
		this.top = top;
		this.listSize = listSize;
	}

	@Override
	public String toString() {
		return "Track [path=" + path + ", postion=" + position + ", top=" + top
				+ ", curListSize=" + listSize + "]";
	}

}
