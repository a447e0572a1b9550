/*
 * Makes a page indicator a ViewPager page-change listener without adding any methods.
 */
package de.velleren.connected.livedashboard;

import android.support.v4.view.ViewPager;

public interface PageIndicator extends ViewPager.OnPageChangeListener {
}
