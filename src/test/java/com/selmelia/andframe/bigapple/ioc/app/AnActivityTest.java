/*
 * Checks that AnActivity binds @InjectView fields when setContentView runs, including a field
 * declared on a superclass. The layout holds only text1 and text2, so a third annotated field has
 * nothing to bind to.
 */
package com.selmelia.andframe.bigapple.ioc.app;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selmelia.andframe.bigapple.ioc.InjectView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AnActivityTest {

    public static class BaseScreen extends AnActivity {
        @InjectView(android.R.id.text1)
        TextView title;
    }

    public static class Screen extends BaseScreen {
        @InjectView(android.R.id.text2)
        TextView body;
        @InjectView(android.R.id.empty)
        TextView missing;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // The views are built in code with their ids set by hand, so findViewById can return
            // only these two.
            LinearLayout root = new LinearLayout(this);
            for (int id : new int[] { android.R.id.text1, android.R.id.text2 }) {
                TextView view = new TextView(this);
                view.setId(id);
                root.addView(view);
            }
            setContentView(root);
        }
    }

    @Test
    public void setContentViewBindsAnnotatedFieldsOfTheClassAndItsSuperclasses() {
        Screen screen = Robolectric.buildActivity(Screen.class).create().get();
        assertSame(screen.findViewById(android.R.id.text1), screen.title);
        assertSame(screen.findViewById(android.R.id.text2), screen.body);
        assertNull(screen.missing);
    }
}
