/*
 * Nests the purchase data two levels deep: getData returns a DataBean, which holds a GroupDataBean
 * with pricing and a BaseBean with an id and name. GroupDataBean carries three prices, price,
 * group_price and discount_price, and pairs each with a description string. Every price is a
 * string, so a value such as "19.9" must go through Double.parseDouble or BigDecimal before any
 * comparison or arithmetic.
 */
package com.dorromex.styk.ui.home.treatcourses.buy;

public class BuyBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private GroupDataBean groupData;
        private BaseBean base;

        public GroupDataBean getGroupData() {
            return groupData;
        }

        public BaseBean getBase() {
            return base;
        }

        /**
         * Each price field has a matching _description field, so the three prices give six values,
         * plus id and name.
         */
        public static class GroupDataBean {
            private String id;
            private String name;
            private String price;
            private String group_price;
            private String discount_price;
            private String price_description;
            private String group_price_description;
            private String discount_price_description;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getPrice() {
                return price;
            }

            public String getGroup_price() {
                return group_price;
            }

            public String getDiscount_price() {
                return discount_price;
            }

            public String getPrice_description() {
                return price_description;
            }

            public String getGroup_price_description() {
                return group_price_description;
            }

            public String getDiscount_price_description() {
                return discount_price_description;
            }
        }

        /**
         * Reached as getData().getBase(); it holds only an id and a name.
         */
        public static class BaseBean {
            private String id;
            private String name;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }
        }
    }
}
