/*
 * Random helpers for a rating value and a sample comment phrase.
 */
package com.braterex.sajiao.utils;

import java.util.Random;

public class Utils {

    public static float getRatingBarValue() {
        Random seed = new Random();
        // Two uniform floats in [0,1) plus 3 give a value in [3,5), clustered near 4.
        return seed.nextFloat() + seed.nextFloat() + 3.0f;
    }

    public static String getCommentContentValue() {
        Random seed = new Random();
        return Constants.commentContent[seed.nextInt(Constants.commentContent.length)];
    }
}
