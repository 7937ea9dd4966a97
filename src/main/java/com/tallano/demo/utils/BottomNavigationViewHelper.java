/*
 * Resizes the icon of each item in a BottomNavigationView by writing the width and height into
 * each icon's existing layout params.
 */
package com.tallano.demo.utils;

import android.view.View;
import android.widget.ImageView;

import com.google.android.material.bottomnavigation.BottomNavigationItemView;
import com.google.android.material.bottomnavigation.BottomNavigationMenuView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.tallano.demo.R;

public class BottomNavigationViewHelper {
    public static void setImageSize(BottomNavigationView view,int width,int height){
        // This assumes the menu view is the first child. The cast sits outside the try, so a wrong
        // type throws to the caller.
        BottomNavigationMenuView menuView = (BottomNavigationMenuView)view.getChildAt(0);
        try{
            for (int i = 0; i < menuView.getChildCount(); i++) {
                View child = menuView.getChildAt(i);
                BottomNavigationItemView itemView = (BottomNavigationItemView) child;
                ImageView icon = (ImageView) itemView.findViewById(R.id.icon);
                icon.getLayoutParams().width = width;
                icon.getLayoutParams().height = height;
            }

        }catch (Exception e){
            // Any failure ends the loop and is only printed. Icons already resized keep their new
            // size.
            e.printStackTrace();
        }

    }
}
