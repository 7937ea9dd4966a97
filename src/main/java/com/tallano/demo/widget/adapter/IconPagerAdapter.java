/*
 * Maps a page index to an icon resource id, alongside the page count.
 */
package com.tallano.demo.widget.adapter;

public interface IconPagerAdapter {

	int getIconResId(int index);
	
	int getCount();
}
