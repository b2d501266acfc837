// Stand-in for RollViewPager's page indicator type (the stand-in pager draws no indicator).
package com.jude.rollviewpager;

/**
 * Declares no methods, unlike RollViewPager's HintView.
 */
public interface HintView {
}
