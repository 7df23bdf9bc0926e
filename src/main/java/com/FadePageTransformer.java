package com;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Fades pages while they slide: a page is opaque when centred and transparent one page away.
 */
public class FadePageTransformer implements ViewPager.PageTransformer {

    @Override
    public void transformPage(View page, float position) {
        if ( position <= -1.0F || position >= 1.0F ) {
            page.setAlpha(0.0F);
        } else {
            page.setAlpha(1.0F - Math.abs(position));
        }
    }
}
