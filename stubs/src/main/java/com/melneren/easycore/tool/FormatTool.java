// 替身：代替作者旧版 easycore 库（无法获取），只含本项目调用的成员
package com.melneren.easycore.tool;

/**
 * 格式转换
 */
public class FormatTool {

    /**
     * 驼峰转下划线：userName 转 user_name
     */
    public static String camel2Underline(String name) {
        StringBuilder sb = new StringBuilder();
        for (char c : name.toCharArray()) {
            if (Character.isUpperCase(c)) {
                if (sb.length() > 0) {
                    sb.append('_');
                }
                sb.append(Character.toLowerCase(c));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }
}
