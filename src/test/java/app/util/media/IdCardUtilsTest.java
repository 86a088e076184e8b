/*
 * Unit-tests IdCardUtils.isValidIdCard on plain strings, with no Android runner. It has two
 * accepted numbers, then rejections for a wrong check character, letter case, stray letters, a
 * short length and null. Last come numbers whose check character fits but whose birth date cannot
 * exist.
 */
package app.util.media;

import org.junit.Test;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class IdCardUtilsTest {

    @Test
    public void checkDigitAndBirthDateRule() {
        assertTrue(IdCardUtils.isValidIdCard("11010519491231002X"));
        assertTrue(IdCardUtils.isValidIdCard("330102199003071230"));
        // A wrong check character, a lowercase x, letters among the digits, a wrong length.
        assertFalse(IdCardUtils.isValidIdCard("110105194912310021"));
        assertFalse(IdCardUtils.isValidIdCard("11010519491231002x"));
        assertFalse(IdCardUtils.isValidIdCard("1101051949123100AX"));
        assertFalse(IdCardUtils.isValidIdCard("11010519491231002"));
        // The null input is rejected with false rather than an exception.
        assertFalse(IdCardUtils.isValidIdCard(null));
        // Right check characters around impossible birth dates: 30 February, the future, before 1900.
        assertFalse(IdCardUtils.isValidIdCard("110105202302300016"));
        assertFalse(IdCardUtils.isValidIdCard("110105210001010015"));
        assertFalse(IdCardUtils.isValidIdCard("110105189912310015"));
    }
}
