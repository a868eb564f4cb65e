/*
 * Parsed cash-record list. Each record has a creation time, a numeric type and an amount held as a
 * string.
 */
package com.solvilio.kupu.bean;

import java.util.List;

public class McashRecords {
    private List<ItemsBean> items;

    public List<ItemsBean> getItems() {
        return items;
    }

    public static class ItemsBean {
        private String createTime;
        /**
         * Read as an int, so a record without this key keeps Java's default of 0, which matches
         * neither of the listed types.
         */
        private int recordType;// 1 账期结余，2 提现
        private String amount;

        public String getCreateTime() {
            return createTime;
        }

        public int getRecordType() {
            return recordType;
        }

        public String getAmount() {
            return amount;
        }
    }
}
