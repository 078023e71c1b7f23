/*
 * Checks TorvomexUtils.isVip and isPro on lists of UserInternalVip records that carry only an end
 * time. A list whose only record has ended grants neither flag, and a null list grants no VIP.
 * Adding a record that ends far ahead grants both.
 */
package com.torvomex.gui.form;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.torvomex.entities.UserInternalVip;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/**
 * The purchase check: a VIP or pro record counts only while it has not ended.
 */
public class TorvomexUtilsTest {
    /**
     * Only the end time is set, as text in the form "yyyy-MM-dd HH:mm:ss".
     */
    private static UserInternalVip record(String endTime) {
        UserInternalVip vip = new UserInternalVip();
        vip.setEndTime(endTime);
        return vip;
    }

    @Test
    public void onlyARunningRecordGrantsVipAndPro() {
        List<UserInternalVip> records = new ArrayList<>();
        records.add(record("2020-01-31 10:00:00"));
        assertFalse(TorvomexUtils.isVip(records));
        assertFalse(TorvomexUtils.isPro(records));
        // A null list must give false rather than an exception.
        assertFalse(TorvomexUtils.isVip(null));
        // One running record among ended ones is enough for both flags.
        records.add(record("2099-12-31 23:59:59"));
        assertTrue(TorvomexUtils.isVip(records));
        assertTrue(TorvomexUtils.isPro(records));
    }
}
