package com.midenor.hang.admin.bean;

/**
 * 应用基础信息，api/base/app 返回 {type, value} 数组
 */
public class AppBaseInfo {

    public static class NumberDataBean {
        private String type;//kf 或 banben
        private String value;

        public String getType() {
            return type;
        }

        public String getValue() {
            return value;
        }
    }
}
