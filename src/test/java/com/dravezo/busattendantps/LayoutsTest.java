/*
 * Lists the compiled databinding classes under target/classes and calls each one's static
 * inflate(LayoutInflater) by reflection. A layout that fails to inflate fails the test under its
 * binding's name. The final count catches a binding that was added or dropped.
 */
package com.dravezo.busattendantps;

import static org.junit.Assert.assertEquals;

import android.view.LayoutInflater;

import androidx.viewbinding.ViewBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/**
 * Every layout inflates through its binding class, with each view the binding looks up.
 */
@RunWith(RobolectricTestRunner.class)
public class LayoutsTest {

    @Test
    public void everyBindingInflatesItsLayout() throws Exception {
        AppHost.startProviders();
        // A set-up activity supplies a themed LayoutInflater for every binding; the providers are
        // started before the activity is built.
        LayoutInflater inflater = Robolectric.buildActivity(MDMMessageActivity.class).setup().get().getLayoutInflater();
        // The path is relative to the working directory, so the test expects to run from the
        // module root after compilation.
        String[] classes = new File("target/classes/com/dravezo/busattendantps/databinding").list();
        int inflated = 0;
        for (String file : classes) {
            if (file.endsWith("Binding.class")) {
                Class<?> binding = Class.forName("com.dravezo.busattendantps.databinding." + file.replace(".class", ""));
                try {
                    ((ViewBinding) binding.getMethod("inflate", LayoutInflater.class).invoke(null, inflater)).getRoot();
                } catch (Exception e) {
                    throw new AssertionError(binding.getSimpleName(), e);
                }
                inflated++;
            }
        }
        // The expected number of Binding classes; adding or removing a layout that has a binding
        // changes it.
        assertEquals(49, inflated);
    }
}
