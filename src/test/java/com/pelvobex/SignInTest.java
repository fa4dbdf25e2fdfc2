package com.pelvobex;

import static org.junit.Assert.assertEquals;

import com.pelvobex.common.CacheUtils;
import com.pelvobex.common.StaticDataUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    @Rule
    public ServerRule server = new ServerRule();

    @Test
    public void passwordSignInBindsDeviceAndOpensHome() {
        App.signIn(server, "lihongmei", "123456");
        assertEquals("1", CacheUtils.getInstance().loadCache(StaticDataUtils.isBand));
    }
}
