/*
 * Wrapper around one place's details under data: name, phone, address, image path and coordinates.
 */
package com.dorromex.styk.ui.found.schoolinfo;

public class SchoolBean {
    /**
     * Public, and also exposed through getData.
     */
    public DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        public String name;
        public String phone;
        public String address;
        public String litpic;
        /**
         * Latitude and longitude are kept as strings, so callers must parse them before using them
         * as numbers.
         */
        public String latitude;
        public String longitude;

        public String getName() {
            return name;
        }

        public String getPhone() {
            return phone;
        }

        public String getAddress() {
            return address;
        }

        public String getLitpic() {
            return litpic;
        }

        public String getLatitude() {
            return latitude;
        }

        public String getLongitude() {
            return longitude;
        }
    }
}
