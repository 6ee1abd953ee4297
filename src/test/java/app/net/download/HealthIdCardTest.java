package app.net.download;

import static org.junit.Assert.assertEquals;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HealthIdCardTest {
    @Test
    public void ageAndSexComeFromBothIdCardForms() {
        // Born January 1980: the birth month never lies after the current one, so the age is the
        // year difference; born December 1980, it is a year less until December.
        int age = Calendar.getInstance().get(Calendar.YEAR) - 1980;
        assertEquals(age, (int) IdCardUtils.calculateAge("110101198001011234"));
        assertEquals(age, (int) IdCardUtils.calculateAge("110101800101123"));
        int month = Calendar.getInstance().get(Calendar.MONTH) + 1;
        assertEquals(month < 12 ? age - 1 : age, (int) IdCardUtils.calculateAge("110101198012011234"));
        assertEquals("男", IdCardUtils.getGenderFromIdCard("110101198001011234"));
        assertEquals("女", IdCardUtils.getGenderFromIdCard("110101198001011244"));
        assertEquals("女", IdCardUtils.getGenderFromIdCard("110101800101124"));
        assertEquals(0, (int) IdCardUtils.calculateAge("1101011980"));
        assertEquals("", IdCardUtils.getGenderFromIdCard("1101011980"));
    }
}
