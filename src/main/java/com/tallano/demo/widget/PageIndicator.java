package com.tallano.demo.widget;

import androidx.viewpager.widget.ViewPager;

/**
 * Any UI widget that is to be used as a view pager indicator should implement this interface.
 */
public interface PageIndicator extends ViewPager.OnPageChangeListener {

  public void setViewPager(ViewPager view);

  public void setViewPager(ViewPager view, int initialPosition);

  public void setCurrentItem(int item);

  public void notifyDataSetChanged();

  /**
   * The indicator is itself the pager's page listener, so other code registers here to get page
   * events.
   */
  public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener);
}
