/*
 * Holds the relative asset paths of the Lottie JSON animations for the main-page tab presses and
 * the three login view-pager pages.
 */
package com.veltezo.tnbt.rn.lottie;

import java.io.File;

public class LottieAssets {
    /**
     * Interface fields are implicitly public static final, so each path is a constant that joins
     * the anim folder and the file name with the platform's File.separator.
     */
    public interface AnimationPaths {
        String homePressedAnimation = "anim" + File.separator + "main_page_homepage_pressed.json";
        String authorPressedAnimation = "anim" + File.separator + "main_page_author_pressed.json";
        String minePressedAnimation = "anim" + File.separator + "main_page_mine_pressed.json";
        String schedulePressedAnimation = "anim" + File.separator + "main_page_schedule_pressed.json";
        String loginFirstAnimation = "anim" +File.separator +"login_page_viewpager_first.json";
        String loginSecondAnimation = "anim" +File.separator +"login_page_viewpager_second.json";
        String loginThirdAnimation = "anim" +File.separator +"login_page_viewpager_third.json";
    }


}
