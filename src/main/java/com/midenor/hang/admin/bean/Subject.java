/*
 * Wraps one repair subject entry whose only content is a string value.
 */
package com.midenor.hang.admin.bean;

/**
 * 报修科目，api/repair/subjects 返回 {value} 数组
 */
public class Subject {

    public static class NumberDataBean {
        private String value;

        public String getValue() {
            return value;
        }
    }
}
