package com.zalnotra.core.network.entity.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class OptionContextTest {

    @Test
    public void anOptionComesBackWholeFromAParcel() {
        OptionContext option = new OptionContext();
        option.productsCount = 12;
        option.url = "/shoes/?color=red";
        option.defaultState = true;
        Parcel parcel = Parcel.obtain();
        option.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);

        OptionContext back = OptionContext.CREATOR.createFromParcel(parcel);
        assertEquals(12, back.productsCount);
        assertEquals("/shoes/?color=red", back.url);
        assertTrue(back.defaultState);
    }
}
