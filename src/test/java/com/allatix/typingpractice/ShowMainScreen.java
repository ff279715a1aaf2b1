/*
 * Builds the real MainActivity under Robolectric, prints its action bar title, then walks the view
 * tree depth-first from the root, printing the hint of each EditText and the text of each other
 * TextView. A view that is not visible is skipped along with all its children.
 */
package com.allatix.typingpractice;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: builds the real MainActivity under Robolectric and prints what its screen shows.
 * Run with: mvn -q test -Dtest=ShowMainScreen
 */
@RunWith(RobolectricTestRunner.class)
public class ShowMainScreen {

    @Test
    public void show() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        System.out.println("[action bar] " + activity.getSupportActionBar().getTitle());
        print(activity.findViewById(R.id.editInput).getRootView());
    }

    private static void print(View view) {
        // Returning here drops the whole subtree, since children of a hidden group are not shown
        // either.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        } else if (view instanceof EditText) {
            System.out.println("[" + view.getClass().getSimpleName() + "] hint: " + ((EditText) view).getHint());
        } else if (view instanceof TextView) {
            System.out.println("[" + view.getClass().getSimpleName() + "] " + ((TextView) view).getText());
        }
    }
}
