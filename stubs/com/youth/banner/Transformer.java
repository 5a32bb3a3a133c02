// Stand-in for youth banner 1.x (com.youth.banner.Transformer), which is not served: the page animations a
// banner takes in setBannerAnimation.
package com.youth.banner;

import android.support.v4.view.ViewPager;

import com.youth.banner.transformer.DefaultTransformer;

public class Transformer {
    public static Class<? extends ViewPager.PageTransformer> Default = DefaultTransformer.class;
}
