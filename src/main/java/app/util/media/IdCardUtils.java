/*
 * Checks an 18-character mainland ID number in three stages, each run only if the previous one
 * passed: the format, the weighted check character, then the embedded birth date.
 */
package app.util.media;

import java.text.SimpleDateFormat;
import java.util.Date;

public class IdCardUtils {

    /**
     * Birth dates must fall strictly after this instant.
     */
    public static final Date MIN_BIRTH_DATE = new Date(-2209017600000L);

    // 大陆身份证判定算法

    // 根据加权因子和校验位映射表验证
    public static final char[] CHECK_CODES = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};
    public static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};

    /**
     * 校验身份证信息是否有效
     */
    public static boolean isValidIdCard(String idCard) {
        /*
         *  验证格式
         */
        boolean basic = idCard != null && 18 == idCard.length();
        for (int i = 0; basic && i < 17; i++) {
            char ch = idCard.charAt(i);
            basic = basic && ch >= '0' && ch <= '9';
        }
        /*
         * 验证校验位
         */
        boolean validCheckCode = false;
        // The 17 digits times WEIGHTS, summed and taken modulo 11, index CHECK_CODES; e.g. a sum
        // of 100 gives 100 % 11 = 1 and needs '0' as the last character, and a lowercase x never
        // matches 'X'.
        if (basic) {
            int sum = 0;
            for (int i = 0; i < 17; i++) {
                int digit = idCard.charAt(i) - '0';
                sum += digit * WEIGHTS[i];
            }
            // 校验码验证
            validCheckCode = CHECK_CODES[sum % 11] == idCard.charAt(17);
        }
        /*
         * 验证日期码
         */
        boolean validDateOfBirth = false;
        if (validCheckCode) {
            try {
                // Characters 7 to 14 are read as yyyyMMdd and must fall before the current time.
                Date birthDate = (new SimpleDateFormat("yyyyMMdd")).parse(idCard.substring(6, 14));
                validDateOfBirth = birthDate != null;
                validDateOfBirth = validDateOfBirth && birthDate.before(new Date());
                validDateOfBirth = validDateOfBirth && birthDate.after(MIN_BIRTH_DATE);
                // 校验每月的天数
                String date = idCard.substring(6, 14);
                // The lenient parser rolls 20230230 over to 20230302, so formatting back and
                // comparing rejects days that do not exist.
                String formatted = new SimpleDateFormat("yyyyMMdd").format(birthDate);
                validDateOfBirth = validDateOfBirth && date.equals(formatted);
            } catch (Exception e) {
                // 有异常则验证不通过
                return false;
            }
        }

        return validDateOfBirth;
    }

}
