/*
 * Checks the two steps of the caller-area lookup: Receiver.processPhoneNumber cleaning a raw
 * number, then JavaTelArea.searchTel finding its area, with null expected for numbers the table
 * lacks.
 */
package com.braterex.sajiao.receiver;

import static org.junit.Assert.*;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The area lookup as Receiver does it: clean the number up, then search assets/code.dat. */
@RunWith(RobolectricTestRunner.class)
public class TelAreaTest {

    static String area(String number) {
        // init runs before every search, so each test can call area on its own.
        JavaTelArea.getInstance().init(RuntimeEnvironment.getApplication());
        return JavaTelArea.getInstance().searchTel(Receiver.processPhoneNumber(number));
    }

    @Test
    public void cleanUpDropsCountryAndDialPrefixes() {
        // Spaces, dashes, +86 or 86, and the 17951, 12593 and 2010-style dial prefixes are
        // removed. A prefix with nothing after it (17951), or 86 followed by only nine digits,
        // stays as it is.
        assertEquals("13800138000", Receiver.processPhoneNumber("+86 138-0013-8000"));
        assertEquals("13800138000", Receiver.processPhoneNumber("8613800138000"));
        assertEquals("13800138000", Receiver.processPhoneNumber("1795113800138000"));
        assertEquals("13800138000", Receiver.processPhoneNumber("1259313800138000"));
        assertEquals("02012345678", Receiver.processPhoneNumber("20102012345678"));
        assertEquals("17951", Receiver.processPhoneNumber("17951"));
        assertEquals("86123456789", Receiver.processPhoneNumber("86123456789"));
    }

    @Test
    public void mobileNumbersAreFoundByTheirFirstSevenDigits() {
        // Both numbers begin with 1380010 and so share an area. The +86 and 86 forms are cleaned
        // up before the search.
        assertEquals("北京", area("13800105678"));
        assertEquals("北京", area("13800199999"));
        assertEquals("上海", area("+86 186-2100-4321"));
        assertEquals("广东深圳", area("8613507551234"));
    }

    @Test
    public void landlinesAreFoundByThreeOrTwoDigitCode() {
        // Landlines are expected to resolve by their area code whether the separator is a dash or
        // a space.
        assertEquals("广东深圳", area("0755-12345678"));
        assertEquals("北京", area("010 12345678"));
        assertEquals("上海", area("021-55556666"));
        assertEquals("广东广州", area("020-87654321"));
    }

    @Test
    public void numbersTheTableLacksHaveNoArea() {
        // In order: mobile prefixes absent from the table, an unknown area code, a five-digit
        // service number, and an empty string.
        assertNull(area("13912345678"));
        assertNull(area("13800200000"));
        assertNull(area("09991234567"));
        assertNull(area("95588"));
        assertNull(area(""));
    }
}
